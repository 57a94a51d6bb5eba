/*
 * Backs an Android list of BeautifulMomentInf entries, each row showing a year, a selection
 * marker, and either one to three images or a video cover. setData must run before the list is
 * displayed, since getCount reads len and getView reads momentList. getView builds full URLs from
 * the base address in UserInformation and sizes image views as fractions of the stored screen
 * width. It loads images through a shared ImageLoader and sends taps to ImagePagerActivity or
 * VideoPlayerActivity. setIsManager switches the marker between a plain icon and checked or
 * unchecked icons.
 */
package com.obtevan.teacher.beautifulmoment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.ImagePagerActivity;
import com.obtevan.teacher.activity.VideoPlayerActivity;
import com.obtevan.teacher.beautifulmoment.util.BeautifulMomentInf;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.List;

public class MomentAdapter extends BaseAdapter{
    /**
     * Cached in setData, so it does not follow later size changes to the same list unless setData
     * is called again.
     */
    int len = 0;
    Context context;
    public List<BeautifulMomentInf> momentList ;
    /**
     * A single field reassigned on every getView call, so it only ever refers to the holder of the
     * most recently bound row.
     */
    ViewHolder viewHolder;
    private boolean isManager = false;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * The context must be an Activity, because getView casts it to inflate rows and it is also
     * used to start activities.
     */
    public MomentAdapter(Context context){
        this.context = context ;
        mImageLoader = ImageLoaderCompat.getInstance(context);//UIL的初始化和相关的设置
        mOptions = ImageLoaderCompat.getOptions();
    }

    /**
     * Throws on a null list, because the size is read at once.
     */
    public void setData(List<BeautifulMomentInf> list){
        this.momentList = list;
        len = momentList.size();
    }

    @Override
    public int getCount() {
        return len;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the BeautifulMomentInf, so callers needing the item should
        // read momentList directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        if (view == null) {
            // Passing the parent with attachToRoot false lets the layout's params be resolved
            // against the list without adding the row to it.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.beautiful_moment_details_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.year = (TextView) view.findViewById(R.id.year);
            viewHolder.checkBox = (ImageView) view.findViewById(R.id.checkBox);
            viewHolder.image1 = (ImageView) view.findViewById(R.id.image1);
            viewHolder.image2 = (ImageView) view.findViewById(R.id.image2);
            viewHolder.image3 = (ImageView) view.findViewById(R.id.image3);
            viewHolder.imageCover = (ImageView)view.findViewById(R.id.imageCover);
            viewHolder.layout1 = (FrameLayout) view.findViewById(R.id.layout1);
            viewHolder.layout2 = (LinearLayout) view.findViewById(R.id.layout2);
            viewHolder.layout3 = (LinearLayout) view.findViewById(R.id.layout3);
            viewHolder.layout = (LinearLayout)view.findViewById(R.id.layout);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        final BeautifulMomentInf beautifulMomentInf = momentList.get(i);
        String fileType = beautifulMomentInf.getFileType() ;

        // The string "1" marks an image entry; any other value, including null, is handled as a
        // video.
        if("1".equals(fileType)){//表示是图片
            viewHolder.imageCover.setVisibility(View.GONE);
            // imageUrl holds relative paths joined by '&'; for example "a.jpg&b.jpg" yields two
            // entries, each prefixed with the base address. The array is final so the click
            // listeners below can capture it.
            final String imagUrls[] = beautifulMomentInf.getImageUrl().split("&");
            for (int j =0 ;j<imagUrls.length ;j++){
                imagUrls[j] =UserInformation.getInstance().getAliYAddress()+imagUrls[j];
            }
            ViewGroup.LayoutParams layoutParams;
            ViewGroup.LayoutParams layoutParams1;
            int width;
            // Only counts of 1, 2 or 3 match a branch; for other counts the image views keep
            // whatever a recycled row last set.
            if(imagUrls.length == 1){
                viewHolder.layout2.setVisibility(View.GONE);
                viewHolder.layout3.setVisibility(View.GONE);

                // One image spans 0.748 of the screen width at a 3:2 ratio; a width of 1080 gives
                // 807 by 538.
                width = (int)(0.748*UserInformation.getInstance().getWidth());
                layoutParams = new FrameLayout.LayoutParams(width,(int)(width*2/3f));
                viewHolder.image1.setLayoutParams(layoutParams);
                // Listeners are set again on every bind, so a recycled row opens the URLs of the
                // item it now shows.
                viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(0,imagUrls);
                    }
                });

                // The displayed image uses the URL plus the getImageQual suffix, while the browser
                // receives the URLs without that suffix.
                mImageLoader.displayImage(imagUrls[0]+ UserInformation.getInstance().getImageQual(),viewHolder.image1,mOptions);
            }else if (imagUrls.length == 2){
                viewHolder.layout2.setVisibility(View.VISIBLE);
                viewHolder.layout3.setVisibility(View.GONE);

                // Half the single-image width so two images fit side by side; a width of 1080
                // gives 0.374*1080 = 403.92, which becomes 403 by 268.
                width = (int)(0.374*UserInformation.getInstance().getWidth());
                layoutParams1 = new LinearLayout.LayoutParams(width,(int)(width*2/3f));
                // image1 gets FrameLayout params and image2 gets LinearLayout params; each view's
                // parent reads these as its own params class, so the classes must match where the
                // view sits.
                layoutParams = new FrameLayout.LayoutParams(width,(int)(width*2/3f));
                viewHolder.image1.setLayoutParams(layoutParams);
                viewHolder.image2.setLayoutParams(layoutParams1);
                viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(0,imagUrls);
                    }
                });
                viewHolder.image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(1,imagUrls);
                    }
                });
                mImageLoader.displayImage(imagUrls[0]+ UserInformation.getInstance().getImageQual(),viewHolder.image1,mOptions);
                mImageLoader.displayImage(imagUrls[1]+ UserInformation.getInstance().getImageQual(),viewHolder.image2,mOptions);

            }else if(imagUrls.length == 3){
                // Both extra rows are shown and all three images use the same half-width size as
                // the two-image case.
                viewHolder.layout2.setVisibility(View.VISIBLE);//三个图片的情况
                viewHolder.layout3.setVisibility(View.VISIBLE);

                width = (int)(0.374*UserInformation.getInstance().getWidth());
                layoutParams1 = new LinearLayout.LayoutParams(width,(int)(width*2/3f));
                layoutParams = new FrameLayout.LayoutParams(width,(int)(width*2/3f));
                viewHolder.image1.setLayoutParams(layoutParams);
                viewHolder.image2.setLayoutParams(layoutParams1);
                viewHolder.image3.setLayoutParams(layoutParams1);
                viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(0,imagUrls);
                    }
                });
                viewHolder.image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(1,imagUrls);
                    }
                });
                viewHolder.image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(2,imagUrls);
                    }
                });
                mImageLoader.displayImage(imagUrls[0]+ UserInformation.getInstance().getImageQual(),viewHolder.image1,mOptions);
                mImageLoader.displayImage(imagUrls[1]+ UserInformation.getInstance().getImageQual(),viewHolder.image2,mOptions);
                mImageLoader.displayImage(imagUrls[2]+ UserInformation.getInstance().getImageQual(),viewHolder.image3,mOptions);
            }
        }else{//这里表明可能是视频
            // The play-icon overlay is shown only for videos; the image branch hides it so
            // recycled rows do not keep it.
            viewHolder.imageCover.setVisibility(View.VISIBLE);//显示播放的图标

            Log.d("MomentAdapter","获取到的视频的url："+beautifulMomentInf.getVideoUrl());
            beautifulMomentInf.getVideoUrl().split("&"); //视频地址
            // A video always uses the single large slot, so the second and third image rows are
            // hidden.
            viewHolder.layout2.setVisibility(View.GONE);
            viewHolder.layout3.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = null;

            int width = (int)(0.748*UserInformation.getInstance().getWidth());
            // The cover uses the single-image width at a 2:1 ratio; a width of 1080 gives 807 by
            // 403.
            layoutParams = new FrameLayout.LayoutParams(width,(int)(width*1/2.0)); //展示的模样是2:1形式的比例缩放展示

            viewHolder.image1.setLayoutParams(layoutParams);

            viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both the video URL and its cover image URL get the base address prefix but
                    // not the quality suffix.
                    context.startActivity(new Intent(context, VideoPlayerActivity.class)
                            .putExtra("videoUrl", UserInformation.getInstance().getAliYAddress() + beautifulMomentInf.getVideoUrl())
                            .putExtra("imageUrl",UserInformation.getInstance().getAliYAddress() + beautifulMomentInf.getImageUrl()));

                }
            });

            // For a video, imageUrl is treated as one cover path, not split on '&'.
            mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress()+beautifulMomentInf.getImageUrl()+ UserInformation.getInstance().getImageQual(),viewHolder.image1,mOptions);
        }
        viewHolder.year.setText(beautifulMomentInf.getYear());

        // Outside manager mode, each row clears its item's checked flag as it is bound. Items
        // never scrolled into view keep their flag until they are shown.
        if(!isManager) {
            viewHolder.checkBox.setImageResource(R.mipmap.sjdian);
            momentList.get(i).setIsChecked(false);//当处于非管理中时都设置为false
        }else{
            if(beautifulMomentInf.isChecked()){
                viewHolder.checkBox.setImageResource(R.mipmap.sjxuanzhong);
            }else{
                viewHolder.checkBox.setImageResource(R.mipmap.sjwxuanzhong);
            }
        }
        return view;
    }

    /**
     * Opens the image browser at the given index with the full URLs, without the quality suffix.
     */
    private void imageBrower(int position, String[] img_urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", img_urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Only stores the flag; the caller must refresh the list, for example with
     * notifyDataSetChanged, before the markers change.
     */
    public void setIsManager(boolean isManager){//设为是否是管理状态
        this.isManager = isManager;
    }

    public boolean isManager(){
        return isManager ;
    }

    /**
     * Public along with checkBox, so code outside the adapter can reach a row's marker through the
     * view's tag.
     */
    public class ViewHolder{
        TextView year ;
        public ImageView checkBox ;
        ImageView image1,image2,image3;
        FrameLayout layout1;
        LinearLayout layout2 ;
        LinearLayout layout3 ;
        LinearLayout layout ;
        ImageView imageCover;
    }


}
