/*
 * List adapter for followed schools that also keeps the compare selection held in the static
 * FocusedSchoolActivity.list1. Each row shows the logo loaded through MyTools.down, plus the name,
 * address and introduction. Its checkbox is ticked when list1 already holds a school with the same
 * code. Clicking the box adds or removes that school, matched by school code and not by object, so
 * the selection survives a reload that creates new objects. Rows are recycled through a ViewHolder
 * kept as the view tag.
 */
package com.obtevan.teacher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.FocusedSchoolActivity;
import com.obtevan.teacher.tools.MyTools;

import java.util.List;

/**
 * 关注学校的列表：校徽、名称、所在地、简介；勾选“对比”把学校放进FocusedSchoolActivity.list1，取消勾选则移出
 */
public class FocusedSchoolAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Held by reference, not copied.
     */
    private List<FocusedSchoolInf> list;

    public FocusedSchoolAdapter(Context context, List<FocusedSchoolInf> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false so the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.focusedschool_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_logo_focusedschool_item = (ImageView) convertView.findViewById(R.id.iv_logo_focusedschool_item);
            viewHolder.tv_name_focusedschool_item = (TextView) convertView.findViewById(R.id.tv_name_focusedschool_item);
            viewHolder.tv_address_focusedschool_item = (TextView) convertView.findViewById(R.id.tv_address_focusedschool_item);
            viewHolder.tv_introduce_focusedschool_item = (TextView) convertView.findViewById(R.id.tv_introduce_focusedschool_item);
            viewHolder.cb_compare_focusedschool_item = (CheckBox) convertView.findViewById(R.id.cb_compare_focusedschool_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FocusedSchoolInf focusedSchoolInf = list.get(position);
        // The recycled view's old logo is cleared first, because down returns without loading when
        // the logo is empty and the previous school's logo would otherwise stay.
        viewHolder.iv_logo_focusedschool_item.setImageDrawable(null);
        new MyTools().down(context, focusedSchoolInf.getLogo(), viewHolder.iv_logo_focusedschool_item);
        viewHolder.tv_name_focusedschool_item.setText(focusedSchoolInf.getName());
        viewHolder.tv_address_focusedschool_item.setText(focusedSchoolInf.getAddress());
        viewHolder.tv_introduce_focusedschool_item.setText(focusedSchoolInf.getIntroduce());
        // 已在对比集合里的学校显示为勾选
        viewHolder.cb_compare_focusedschool_item.setChecked(indexInCompare(focusedSchoolInf) != -1);
        // Each bind sets a new listener so it refers to this row's school; a click has already
        // toggled the box, so isChecked() gives the new state.
        viewHolder.cb_compare_focusedschool_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexInCompare(focusedSchoolInf);
                if (((CheckBox) v).isChecked()) {
                    // The index check keeps repeated taps, or a school already added from another
                    // row, from creating duplicates.
                    if (index == -1) {
                        FocusedSchoolActivity.list1.add(focusedSchoolInf);
                    }
                } else if (index != -1) {
                    // Removes at the index just found, since list1 may hold a different object
                    // with the same code.
                    FocusedSchoolActivity.list1.remove(index);
                }
            }
        });
        return convertView;
    }

    // 按学校代码在对比集合里查找，没有返回-1
    private int indexInCompare(FocusedSchoolInf focusedSchoolInf) {
        for (int i = 0; i < FocusedSchoolActivity.list1.size(); i++) {
            String code = FocusedSchoolActivity.list1.get(i).getSchoolcode();
            // Entries in list1 whose code is null never match.
            if (code != null && code.equals(focusedSchoolInf.getSchoolcode())) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        ImageView iv_logo_focusedschool_item;
        TextView tv_name_focusedschool_item;
        TextView tv_address_focusedschool_item;
        TextView tv_introduce_focusedschool_item;
        CheckBox cb_compare_focusedschool_item;
    }
}
