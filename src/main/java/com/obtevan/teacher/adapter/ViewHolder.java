/*
 * Holds references to one row's text view and image view.
 */
package com.obtevan.teacher.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView text;
	ImageView imageView;
}
