/*
 * Shows a list of RankInf as ranking rows, recycling rows through a ViewHolder kept in each row's
 * tag. The rank number comes from the row position, not from RankInf, so the list must already be
 * in ranking order. The adapter holds the caller's list reference.
 */
package com.obtevan.teacher.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.List;

/**
 * 积分排行榜列表：名次、头像、昵称、身份和积分，数据是调用处从服务器取到的排行
 */
public class RankAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RankInf> list;

    public RankAdapter(Context context, List<RankInf> list) {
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
            convertView = mInflater.inflate(R.layout.ranking_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_number_ranking_item = (TextView) convertView.findViewById(R.id.tv_number_ranking_item);
            viewHolder.iv_headicon_ranking_item = (ImageView) convertView.findViewById(R.id.iv_headicon_ranking_item);
            viewHolder.tv_name_ranking_item = (TextView) convertView.findViewById(R.id.tv_name_ranking_item);
            viewHolder.tv_level_ranking_item = (TextView) convertView.findViewById(R.id.tv_level_ranking_item);
            viewHolder.tv_score_ranking_item = (TextView) convertView.findViewById(R.id.tv_score_ranking_item);
            convertView.setTag(viewHolder);
        } else {
            // Reuses the holder saved when the row was inflated, skipping the findViewById calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RankInf rankInf = list.get(position);
        // The rank is position + 1, so the first row shows "1". The "" + turns the int into a
        // string, because setText(int) would treat it as a resource id.
        viewHolder.tv_number_ranking_item.setText("" + (position + 1));
        // headIcon is a drawable resource id, not a URL.
        viewHolder.iv_headicon_ranking_item.setImageResource(rankInf.getHeadIcon());
        viewHolder.tv_name_ranking_item.setText(rankInf.getName());
        viewHolder.tv_level_ranking_item.setText(rankInf.getLevel());
        // The same string conversion as for the rank, for the same reason.
        viewHolder.tv_score_ranking_item.setText("" + rankInf.getScore());
        return convertView;
    }

    /**
     * Caches the five child lookups of one row.
     */
    class ViewHolder {
        TextView tv_number_ranking_item;
        ImageView iv_headicon_ranking_item;
        TextView tv_name_ranking_item;
        TextView tv_level_ranking_item;
        TextView tv_score_ranking_item;
    }
}
