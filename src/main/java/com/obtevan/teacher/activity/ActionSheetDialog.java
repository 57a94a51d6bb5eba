/*
 * Builds a bottom-anchored, full-width pick list in code, with no layout file: an optional grey
 * title and then one coloured row per added item. builder() must run first, because it creates the
 * dialog and the vertical layout that setTitle, setCancelable, setCanceledOnTouchOutside,
 * addSheetItem and show all use. Items get their number from their position in that layout, and a
 * tap reports that number to the item's listener and then closes the dialog.
 */
package com.obtevan.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿iOS的底部选择框：标题加一列选项，点击选项回调并关闭
 */
public class ActionSheetDialog {

	/**
	 * Each constant holds a hex colour string that addSheetItem turns into a text colour with
	 * Color.parseColor; Blue is the only one.
	 */
	public enum SheetItemColor {
		Blue("#037BFF");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}

		public String getColor() {
			return color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout layoutContent;
	private TextView txtTitle;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	// 建立对话框：宽度占满屏幕，显示在底部
	public ActionSheetDialog builder() {
		// Child 0 of this layout is always the title view, even while it is hidden, so item rows
		// start at child index 1.
		layoutContent = new LinearLayout(context);
		layoutContent.setOrientation(LinearLayout.VERTICAL);
		layoutContent.setBackgroundColor(Color.WHITE);
		txtTitle = new TextView(context);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTextColor(Color.GRAY);
		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		txtTitle.setPadding(0, dp(12), 0, dp(12));
		txtTitle.setVisibility(View.GONE);
		layoutContent.addView(txtTitle);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutContent);
		Window window = dialog.getWindow();
		// With the window background transparent, only the white content layout is drawn, so the
		// dialog shows no frame of its own.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		// Setting the width to MATCH_PARENT after setContentView stretches the window across the
		// screen, while its height follows the rows.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	// 添加一个选项，which为选项的序号（从1开始）
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// The hidden title still counts as a child, so with or without setTitle the first item is
		// numbered 1, the second 2, and so on.
		final int which = layoutContent.getChildCount();
		TextView textView = new TextView(context);
		textView.setText(strItem);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor(color.getColor()));
		textView.setPadding(0, dp(12), 0, dp(12));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it is called while the dialog is still
				// showing.
				listener.onClick(which);
				dialog.dismiss();
			}
		});
		layoutContent.addView(textView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public void show() {
		dialog.show();
	}

	private int dp(int value) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.33, 12 * 1.33 =
		// 15.96, plus 0.5 is 16.46, which becomes 16.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
