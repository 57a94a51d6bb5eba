package com.obtevan.teacher.educationguidance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义大小的弹框：显示调用者给的布局（如 MyDialog.getView()），居中，宽高以像素为单位。
 */
public class MyDialog1 extends Dialog {

	/**
	 * @param width  弹框宽度（像素）
	 * @param height 弹框高度（像素）
	 * @param layout 弹框内容
	 * @param style  弹框主题，如 R.style.dialog
	 */
	public MyDialog1(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
}
