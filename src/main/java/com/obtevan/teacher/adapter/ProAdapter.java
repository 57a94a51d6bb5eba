/*
 * Turns a list of any objects into rows of list_item, each showing its element's toString. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, so each row's child views are
 * looked up only once.
 */
package com.obtevan.teacher.adapter;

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
 * Lists city or school names, each row with a check mark view that the caller sets on the chosen
 * row.
 */
public class ProAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List list;

	public ProAdapter(Context context, List list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		// Gives back the position itself as a boxed Integer, not the list element.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row, inflate one and store its looked-up children in the tag, which the
		// else branch reads back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.item_text_list_item);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_check_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set for new and reused rows alike, so a recycled row shows this position's text.
		holder.text.setText(list.get(position).toString());
		return convertView;
	}
}
