package com.obtevan.teacher.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.obtevan.teacher.R;

/**
 * 滚轮选择器：统一滚轮文字的颜色和大小。
 * NumberPicker adds its EditText while its own constructor runs and then copies that text's size
 * and colour into the paint that draws the other rows, so the style is set in addView.
 */
public class QNumberPicker extends NumberPicker {

	public QNumberPicker(Context context) {
		super(context);
	}

	public QNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		updateView(child);
	}

	private void updateView(View view) {
		if (view instanceof EditText) {
			//滚轮文字颜色和大小
			((EditText) view).setTextColor(getResources().getColor(R.color.text_black));
			((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}
}
