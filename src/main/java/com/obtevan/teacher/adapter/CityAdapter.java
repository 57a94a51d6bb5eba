/*
 * Lists the string form of each item and highlights flagged rows. It keeps one flag per row in
 * flagList, parallel to list, and only row 0 starts flagged. Rows are recycled through a
 * ViewHoldercity tag. setFlagList changes one flag and does not refresh the list by itself.
 */
package com.obtevan.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List list;
	List<Boolean>flagList;
	int cur=3;

	public CityAdapter(Context context, List list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		// Flags are sized once here, so the list must not grow afterwards or getView finds no flag
		// for the new rows.
		flagList=new ArrayList<>();
		for(int i=0;i<list.size();i++){
			if(i==0)
				flagList.add(true);
			else
			flagList.add(false);
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the list element.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldercity holder = null;
		if (convertView == null) {
			holder = new ViewHoldercity();
			convertView = mInflater.inflate(R.layout.list_item_city, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.item_text_list_item_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoldercity) convertView.getTag();
		}
		if(flagList.get(position)){
			convertView.setBackgroundResource(R.color.titile_orange);
			holder.text.setTextColor(Color.WHITE);
		}
		else {
			// The reset matters because a recycled view may still carry another row's highlight.
			convertView.setBackgroundResource(0);
			holder.text.setTextColor(Color.BLACK);
		}
		holder.text.setText(list.get(position).toString());
		return convertView;
	}
	public void setFlagList(int pos,boolean flag){
		flagList.set(pos,flag);
	}
}
