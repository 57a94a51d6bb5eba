package com.obtevan.teacher.performancemanagagement_data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 成绩管理的弹出画面（添加成绩、全部成绩、本月）的根布局。
 * PerformanceManagement inflates it, then adds it to and removes it from a FrameLayout with an
 * animation.
 */
public class AddView extends LinearLayout {

	public AddView(Context context) {
		super(context);
	}

	public AddView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
