/*
 * List adapter for moment entries. Each row shows the poster's avatar, name and praise count, the
 * entry's first image and a like icon, with images loaded through a shared ImageLoader that caches
 * in memory and on disc. Tapping the like area posts to the applypraise endpoint with the row
 * position as the request code. doRespnse uses that code to flip the entry's praise state and
 * count, then redraws. Rows appear only after setList, since the count starts at 0.
 */
package com.obtevan.teacher.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.notework.BeautifulClassInfo;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精彩瞬间
 */
class MyBeautifulMomentAdapter extends BaseAdapter implements NoteVolley.willdo {
    private String applyPraiseUrl = UserInformation.getInstance().getIp()+"/moment/applypraise.do";
    private Context context;
    private ImageLoader mImageLoader;
    private LayoutInflater inflater;
    List<BeautifulClassInfo> list;
    /**
     * Size cached by setList and returned by getCount, so items added to the same list later are
     * not counted until setList runs again.
     */
    int length=0;
    /**
     * Shared field reused by every getView call; it holds the current row's holder only during
     * that call.
     */
    ViewHolder viewHolder = null;
    RelativeLayout.LayoutParams layoutParams;
    private DisplayImageOptions mOptions;
    /**
     * Written by both the click and the response; doRespnse picks the row from its request code,
     * not from this value.
     */
    int currentPosition=0;

    public void setList(List<BeautifulClassInfo> list) {
       this.list = list;
        length = list.size();
        }

        public MyBeautifulMomentAdapter(Context context){
            this.context = context;
            mImageLoader = ImageLoaderCompat.getInstance(context);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory
            // but dropping alpha.
            mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return length;

        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the BeautifulClassInfo at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder in the view tag, so the findViewById lookups run
            // only once per inflated row.
            if (convertView==null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.beautiful_moment_item,parent,false);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_buaifua);
                viewHolder.name_beautifui = (TextView) convertView.findViewById(R.id.name_beautifui);
                viewHolder.head = (RoundedImageView) convertView.findViewById(R.id.head);
                viewHolder.likeNum = (TextView) convertView.findViewById(R.id.likeNum);
                viewHolder.imageLike = (ImageView) convertView.findViewById(R.id.imageLike);
                viewHolder.layout_like = (FrameLayout) convertView.findViewById(R.id.layout_like);
                viewHolder.layout_nickname = (LinearLayout)convertView.findViewById(R.id.layout_nickname);
                convertView.setTag(viewHolder);
            }else viewHolder = (ViewHolder) convertView.getTag();
            layoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE,R.id.layout_like);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.layout_nickname);
            final BeautifulClassInfo beautifulClassInfo = list.get(position);
            // Each image URL is AliYAddress, then the stored path, then the ImageQual suffix.
            mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress() + beautifulClassInfo.getHeadPic() + UserInformation.getInstance().getImageQual(), viewHolder.head, mOptions);
            Log.d("MyBeautifulMomentAdapte", "瞬间获取到的头像网址：" + UserInformation.getInstance().getAliYAddress() + beautifulClassInfo.getHeadPic());
            viewHolder.name_beautifui.setText(beautifulClassInfo.getName());
            viewHolder.likeNum.setText(beautifulClassInfo.getPraiseNum());
            // imageUrl may hold several paths joined by "&", and only the first is shown; for
            // example, "a.jpg&b.jpg" gives "a.jpg", and a value without "&" is used whole.
            String []strs = beautifulClassInfo.getImageUrl().split("&");
            mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress()+strs[0]+UserInformation.getInstance().getImageQual(),viewHolder.imageView,mOptions);
            Log.d("MyBeautifulMomentAdapte", "获取到的图片信息"+strs[0]);
            // Status "1" shows the filled icon sjzan; any other value shows sjwzan.
            if("1".equals(beautifulClassInfo.getPrsStatus()))viewHolder.imageLike.setImageResource(R.mipmap.sjzan);
            else viewHolder.imageLike.setImageResource(R.mipmap.sjwzan);
            viewHolder.layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String>map =  new HashMap<String,String>();
                    map.put("userId", UserInformation.getInstance().getUserId());
                    map.put("greatId",beautifulClassInfo.getGreatId());//精彩瞬间ID
                    currentPosition=position;
                    Log.d("MyBeautifulMomentAdapte", "点赞状态" + beautifulClassInfo.getPrsStatus());
                    // Status "3" blocks the request with a toast. Otherwise the position goes out
                    // as the request code, so the reply can find its row even after the view is
                    // recycled.
                    if (!"3".equals(beautifulClassInfo.getPrsStatus()))
                        NoteVolley.postnum(applyPraiseUrl,MyBeautifulMomentAdapter.this,context,map,position);
                    else  Toast.makeText(context,"你不能给自己点赞",0).show();
                }
            });
            return convertView;
        }

        @Override
        public void doRespnse(String response, int requestCode) {
            // The response body is not read, so any reply is treated as success.
            currentPosition=requestCode;
            // praiseNum must be a decimal string, or parseInt throws NumberFormatException.
            int num =Integer.parseInt(list.get(currentPosition).getPraiseNum());
            // Status "1" becomes "2" with one fewer praise, for example 5 to 4; "2" or any other
            // status becomes "1" with one more, for example 5 to 6.
            if ("1".equals(list.get(currentPosition).getPrsStatus())){
                list.get(currentPosition).setPrsStatus("2");
                list.get(currentPosition).setPraiseNum(""+(num-1));
            } else if ("2".equals(list.get(currentPosition).getPrsStatus())){
                list.get(currentPosition).setPrsStatus("1");
                list.get(currentPosition).setPraiseNum(""+(num+1));
            }else{
                list.get(currentPosition).setPrsStatus("1");
                list.get(currentPosition).setPraiseNum(""+(num+1));
            }
            // Redraws the list so the new icon and count appear.
            notifyDataSetChanged();
        }

        /**
         * Row view references, cached in the view tag by getView.
         */
        class  ViewHolder{
            RoundedImageView head;//头像
            ImageView imageView ,imageLike;//图片
            TextView name_beautifui,  likeNum ;//用户名，点赞数
            FrameLayout layout_like;
            LinearLayout layout_nickname;
        }
    }
