/*
 * Binds a List<NewsInf> to rows inflated from news_item, reusing row views through a ViewHolder
 * stored as each row's tag. getView reads the item at the row's position for the avatar bitmap,
 * nickname, message text, time and an unread badge. It also wires the delete label to remove that
 * item from the same list and refresh. The list is stored by reference, so removals here change
 * the caller's list too.
 */
package com.obtevan.teacher.news.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    /**
     * Must be an Activity: getView casts it to reach the layout inflater, so any other Context
     * throws ClassCastException on the first row.
     */
    Context context = null;
   List<NewsInf> list;
    public NewsAdapter(Context context, List<NewsInf> list) {
        super();
        this.context = context;
        this.list = list;

        // Calling size() here means a null list fails at construction rather than at first layout.
        Log.i("trlog","list的长度________________"+list.size());
    }


    @Override
    public int getCount() {

        return list.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the NewsInf, so callers that need the
     * item must read it from the list.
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
        ViewHolder viewHolder = null;
        // Inflates only when no recycled view is offered; passing parent with attachToRoot false
        // lets the root layout params of news_item apply without adding the row to the parent.
        if (convertView == null) {
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.news_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_headicon_news_item = (ImageView) convertView.findViewById(R.id.iv_headicon_news_item);
            viewHolder.tv_nickname_news_item = (TextView) convertView.findViewById(R.id.tv_nickname_news_item);
            viewHolder.tv_news_news_item = (TextView) convertView.findViewById(R.id.tv_news_news_item);
            viewHolder.tv_time_news_item = (TextView) convertView.findViewById(R.id.tv_time_news_item);
            viewHolder.layout_num_news_item = (FrameLayout) convertView.findViewById(R.id.layout_num_news_item);
            viewHolder.tv_num_news_item = (TextView) convertView.findViewById(R.id.tv_num_news_item);
            viewHolder.tv_del_news_item = (TextView)convertView.findViewById(R.id.tv_del_news_item);
            // The holder saved as the tag is what the else branch reads back, so every recycled
            // row must have come from this inflate path.
            convertView.setTag(viewHolder);
        } else {//convertView复用
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //根据position，设置条目数据
        viewHolder.iv_headicon_news_item.setImageBitmap(list.get(position).getHeadIcon());
        viewHolder.tv_nickname_news_item.setText(list.get(position).getNickName());
        viewHolder.tv_news_news_item.setText(list.get(position).getCurrentNews());
        // Time is blanked when null so a recycled row does not keep the previous item's time.
        if (list.get(position).getTime() != null){
            viewHolder.tv_time_news_item.setText(list.get(position).getTime());
        }else {
            viewHolder.tv_time_news_item.setText("");
        }


        // Badge by count: 0 clears the background and text; 1 to 99 shows the number on news1, for
        // example 7 gives "7" and 42 gives "42"; 100 or more shows "99+". Negative counts fall
        // into the below-ten branch and are shown as they are.
        if (list.get(position).getNumber() == 0){
            viewHolder.layout_num_news_item.setBackgroundResource(0);
            viewHolder.tv_num_news_item.setText("");
        }else if (list.get(position).getNumber()<10){
            viewHolder.layout_num_news_item.setBackgroundResource(R.mipmap.news1);
            viewHolder.tv_num_news_item.setText("" + list.get(position).getNumber());
        }else if (list.get(position).getNumber()>9&&list.get(position).getNumber()<100){
            viewHolder.layout_num_news_item.setBackgroundResource(R.mipmap.news1);
            viewHolder.tv_num_news_item.setText("" + list.get(position).getNumber());
        }else {
            viewHolder.layout_num_news_item.setBackgroundResource(R.mipmap.news1);
            viewHolder.tv_num_news_item.setText("99+");
        }

        // Position is copied to a final local so the anonymous listener can capture it; the
        // listener is replaced each time the row is bound, so it refers to the latest position
        // shown.
        final int k = position;

        viewHolder.tv_del_news_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the shared list and then notifies, which rebinds the rows so the
                // remaining items shift up.
                list.remove(k);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder{
        ImageView iv_headicon_news_item;
        TextView tv_nickname_news_item;
        TextView tv_news_news_item;
        TextView tv_time_news_item;
        FrameLayout layout_num_news_item;
        TextView tv_num_news_item;
        TextView tv_del_news_item;
        RelativeLayout layout_del_news_item;
    }
}
