/*
 * Shows SortModel rows from the list it is given and reuses row views through ViewHolder. For each
 * row it finds the group from the first sort letter, and shows the letter header only on the first
 * row of that group, found by a scan from the top. setSelectedItem only stores the position; the
 * new colour shows when rows are next drawn.
 */
package com.obtevan.teacher.fillwish.Sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.List;

/**
 * 按首字母分组的列表：每组第一行显示首字母，选中的一行名称变色。
 * The list must already be sorted by sortLetters (PinyinComparator).
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list = null;
	private Context mContext;
	//选中的位置，-1为没有
	private int selectedItem = -1;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_province, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title_sort);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		SortModel mContent = list.get(position);

		//该组的第一行显示首字母
		int section = getSectionForPosition(position);
		// For the letters "A", "A", "B", the group of position 1 is 'A', whose first row is 0, so
		// position 1 hides its header.
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(mContent.getName());
		viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(
				position == selectedItem ? R.color.titile_orange : R.color.text_black));
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 该位置所在组的首字母
	 */
	private int getSectionForPosition(int position) {
		// Returns the first char as an int, e.g. 66 for "B"; sortLetters must be non-empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母为section的第一行的位置，没有则为-1
	 */
	public int getPositionForSection(int section) {
		// Linear scan, so each getView call costs up to one pass over the list.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// Upper-cased before comparing, so a lowercase first letter still matches its capital
			// section.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
