package com.obtevan.teacher.fillwish.Sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按院校类型筛选的弹出画面的根布局。
 * EqualActivity inflates it, then adds it to and removes it from a FrameLayout with an animation.
 */
public class AddView extends LinearLayout {

	public AddView(Context context) {
		super(context);
	}

	public AddView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
