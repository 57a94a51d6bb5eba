/*
 * List adapter that turns each DingDongBiInf into one row and recycles rows through a ViewHolder
 * kept in the view tag. The record's type picks the income or expense label and the prefix in
 * front of the amount, fhname fills the status text, and the time in seconds is formatted to the
 * minute. The extra time view in the layout is hidden on every bind.
 */
package com.obtevan.teacher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 叮咚币收支明细的列表：类型、金额、时间和说明
 */
public class MyDingDongBiAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DingDongBiInf> list;
    /**
     * SimpleDateFormat keeps mutable state; this instance is used only inside getView and formats
     * in the device's default time zone.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MyDingDongBiAdapter(Context context, List<DingDongBiInf> list) {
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
            convertView = mInflater.inflate(R.layout.dingdongbi_more_listview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.money_type = (TextView) convertView.findViewById(R.id.money_type);
            viewHolder.tixiantime_big = (TextView) convertView.findViewById(R.id.tixiantime_big);
            viewHolder.time_type = (TextView) convertView.findViewById(R.id.time_type);
            viewHolder.type_name = (TextView) convertView.findViewById(R.id.type_name);
            viewHolder.statuie_type = (TextView) convertView.findViewById(R.id.statuie_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DingDongBiInf dingDongBiInf = list.get(position);
        // Hidden again on each bind, including recycled rows.
        viewHolder.tixiantime_big.setVisibility(View.GONE);
        // type为1是收益，其他为支出
        if ("1".equals(dingDongBiInf.getType())) {
            viewHolder.type_name.setText("收益");
            viewHolder.money_type.setText("收益¥：" + dingDongBiInf.getAmount());
        } else {
            viewHolder.type_name.setText("支出");
            viewHolder.money_type.setText("支出¥：" + dingDongBiInf.getAmount());
        }
        viewHolder.statuie_type.setText(dingDongBiInf.getFhname());
        // time为秒数
        try {
            // Seconds become milliseconds, e.g. "90" gives 90000 ms; a time that is not a number
            // throws NumberFormatException and the raw text is shown instead.
            viewHolder.time_type.setText(sf.format(new Date(Long.valueOf(dingDongBiInf.getTime()) * 1000)));
        } catch (NumberFormatException e) {
            viewHolder.time_type.setText(dingDongBiInf.getTime());
        }
        return convertView;
    }

    class ViewHolder {
        TextView money_type;
        TextView tixiantime_big;
        TextView time_type;
        TextView type_name;
        TextView statuie_type;
    }
}
