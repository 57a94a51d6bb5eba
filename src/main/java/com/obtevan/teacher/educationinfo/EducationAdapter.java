/*
 * Supplies EducationAdapter's rows to the ListView. getCount uses the list size. getView reuses
 * rows through a ViewHoldercityedcation stored in the row's tag and fills in time, title and
 * photo. Tapping any row opens DetailEduActivity.
 */
package com.obtevan.teacher.educationinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.List;

class EducationAdapter extends BaseAdapter{
    List<Educationinfo> list;
    Context context;
    private LayoutInflater mInflater;
    /**
     * The list must not be null, because getCount calls size on it. The raw List is stored without
     * a type check.
     */
    public EducationAdapter(Context context,List list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoldercityedcation holder;
        // Views are looked up only when a row is first inflated. Recycled rows take them from the
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_education_info, null);
            holder = new ViewHoldercityedcation();

            holder.educationinfo_item_photo = ((ImageView)convertView.findViewById(R.id.educationinfo_item_photo));
            holder.educationinfo_item_time = ((TextView)convertView.findViewById(R.id.educationinfo_item_time));
            holder.educationinfo_item_title = ((TextView)convertView.findViewById(R.id.educationinfo_item_title));
            convertView.setTag(holder);
        } else {
            holder = (ViewHoldercityedcation)convertView.getTag();
        }

        // Clearing the image first keeps a recycled row from showing the previous item's picture.
        // For example, item 0 has an image; if its row is reused for item 1, whose photo is 1, the
        // picture is cleared.
        holder.educationinfo_item_photo.setImageResource(0);
        holder.educationinfo_item_time.setText(list.get(position).getEducationinfo_item_time());
        holder.educationinfo_item_title.setText(list.get(position).getEducationinfo_item_title());
        // 1 is the "no picture" marker set in EdcaInfoActivity's photo array.
        if (list.get(position).getEducationinfo_item_photo() != 1) {
            holder.educationinfo_item_photo.setImageResource(list.get(position).getEducationinfo_item_photo());
        }
        // This layout is looked up on every call, and any earlier listener is replaced.
        LinearLayout item_education_info_edcainfo = (LinearLayout)convertView.findViewById(R.id.item_education_info_edcainfo);
        item_education_info_edcainfo.setOnClickListener(new View.OnClickListener() {//点击条目进入详情页面
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // No extras are passed, so every row opens the same detail page.
                context.startActivity(intent.setClass(context,DetailEduActivity.class));

            }
        });

        return convertView;
    }
}
