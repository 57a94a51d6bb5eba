/*
 * Feeds ActionInfo entries to a ListView, one row per entry with an optional picture and the
 * category name. setListData sets the list and its length together, and getCount reports that
 * stored length, so no rows exist until it is called. Row views are recycled through a holder kept
 * in each view's tag, and pictures go through the shared image loader.
 */
package com.obtevan.teacher.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.List;

public class ActionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    /**
     * Held by reference; entries added to the caller's list later are not counted until
     * setListData is called again.
     */
    List<ActionInfo> list;
    /**
     * Starts at 0, so getCount returns 0 and getView is never asked for a row before data arrives.
     */
    int length=0;


    public ActionAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoaderCompat.getInstance(context);
        mOptions = ImageLoaderCompat.getOptions();
    }
    public void setListData(List<ActionInfo> list){
        this.list=list;
        this.length=list.size();
    }


    @Override
    public int getCount() {
        return length;
    }

    /**
     * Returns the position, not the ActionInfo; ActionActivity reads the entry from its own mList
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldercity holdercity;
        // Inflate only when no recycled view is offered; otherwise reuse the holder stored in the
        // tag and skip the findViewById lookups.
        if(convertView==null) {
            convertView = mInflater.inflate(R.layout.action_item, null);
            holdercity = new ViewHoldercity();
            holdercity.action_huodongtu=(ImageView)convertView.findViewById(R.id.action_huodongtu);//链接组件
            holdercity.wenzi=(TextView)convertView.findViewById(R.id.wenzi);
            convertView.setTag(holdercity);
        }else{
            holdercity = (ViewHoldercity)convertView.getTag();
        }
        // Visibility is set in both branches because rows are recycled; a reused row would
        // otherwise keep the previous entry's picture state. A null or empty path hides the image.
        if(list.get(position).getCategory_picurl()!=null&&!"".equals(list.get(position).getCategory_picurl())){
            holdercity.action_huodongtu.setVisibility(View.VISIBLE);
            // The stored path is relative and is appended to the address from UserInformation.
            mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress()+list.get(position).getCategory_picurl(), holdercity.action_huodongtu);

        }else{
            holdercity.action_huodongtu.setVisibility(View.GONE);
        }
        holdercity.wenzi.setText(list.get(position).getCategory_name());
        return convertView;
    }

    /**
     * Caches the picture and text views of one row.
     */
    class ViewHoldercity {
        public ImageView action_huodongtu;
        public TextView wenzi;

    }
}
