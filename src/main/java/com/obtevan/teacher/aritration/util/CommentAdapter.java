/*
 * Supplies rows for an Android list from a list of CommentInf objects passed to the constructor.
 * getCount follows that list's size. For a new row, getView inflates the aritration_comment_view
 * layout, looks up its child views into a ViewHolder and stores the holder as the view's tag. A
 * recycled row reads the holder back from its tag instead.
 */
package com.obtevan.teacher.aritration.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter{

    /**
     * Must be an Activity, because getView casts it to reach the layout inflater.
     */
    Context context;
    /**
     * Kept by reference from the constructor, so later changes to the caller's list show up in
     * getCount.
     */
    List<CommentInf> list ;
    public CommentAdapter(Context context,List<CommentInf> list){
        this.context = context ;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Throws if the list passed in was null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the CommentInf at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so an id changes when items before it are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row to reuse, so a fresh one is inflated.
        if (view==null){
            // With a null root, layout params declared on the layout's root element are not
            // applied.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.aritration_comment_view,null,false);
            viewHolder= new ViewHolder();
            viewHolder.iv_headicon_comment_view = (ImageView)view.findViewById(R.id.iv_headicon_comment_view);
            viewHolder.tv_nickname_comment_view = (TextView)view.findViewById(R.id.tv_nickname_comment_view);
            viewHolder.iv_metal_comment_view = (TextView)view.findViewById(R.id.iv_metal_comment_view);
            viewHolder.iv_headicon_comment_view = (ImageView)view.findViewById(R.id.iv_headicon_comment_view);
            viewHolder.iv_headicon_comment_view=  (ImageView)view.findViewById(R.id.iv_headicon_comment_view);
            viewHolder.iv_headicon_comment_view=  (ImageView)view.findViewById(R.id.iv_headicon_comment_view);
            viewHolder.iv_headicon_comment_view=  (ImageView)view.findViewById(R.id.iv_headicon_comment_view);
            viewHolder.iv_headicon_comment_view=  (ImageView)view.findViewById(R.id.iv_headicon_comment_view);
            // Tagging the row with its holder lets later calls with this recycled view skip the
            // findViewById lookups.
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        return view;
    }

    /**
     * Caches references to a row's child views so they are looked up only once per inflated row.
     */
    class ViewHolder{
        ImageView iv_headicon_comment_view ;//头像
        TextView tv_nickname_comment_view;//昵称
        TextView tv_grade_comment_view;//等级
        TextView iv_metal_comment_view ;
        FrameLayout layout_comment_comment_view;//评论布局
        TextView tv_content_comment_view;//内容
        TextView tv_status_comment_view ;//审核状态
        TextView tv_time_comment_view ;//时间

    }
}
