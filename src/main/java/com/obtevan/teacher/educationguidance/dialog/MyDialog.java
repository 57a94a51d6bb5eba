/*
 * Inflates the reminder dialog layout and exposes its title, content, start button, button row and
 * return/continue buttons, so callers can fill in text and attach listeners. It shows nothing by
 * itself. The constructor inflates the view and then calls initView to look up the children.
 * Callers take the root from getView and place it wherever they display it.
 */
package com.obtevan.teacher.educationguidance.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;

public class MyDialog {
	
	private Activity activity;
	private View view;
	//标题
	private TextView tv_title_educationguidance_reminder_dialog;
	//内容
	private TextView tv_content_educationguidance_reminder_dialog;
	//开始测试
	private Button btn_starttest_educationguidance_reminder_dialog;
	
	//返回继续按钮栏
	private LinearLayout layout_btn_educationguidance_reminder_dialog;
	//返回
	private Button btn_return_educationguidance_reminder_dialog;
	//继续
	private Button btn_continue_educationguidance_reminder_dialog;
	
	public MyDialog(Activity activity) {
		
		// Inflating with a null root and attachToRoot false leaves the view unattached until a
		// caller adds it. The root's layout params from the XML are not applied.
		view = activity.getLayoutInflater().inflate(R.layout.educationguidance_reminder_dialog_item, null, false);
		initView();
		
	}
	
	/**
	 * This depends on view already being inflated, which the constructor guarantees. Calling it
	 * again just looks up the same children once more.
	 */
	public void initView(){
		
		tv_title_educationguidance_reminder_dialog = (TextView) view.findViewById(R.id.tv_title_educationguidance_reminder_dialog);
		tv_content_educationguidance_reminder_dialog = (TextView) view.findViewById(R.id.tv_content_educationguidance_reminder_dialog);
		btn_starttest_educationguidance_reminder_dialog = (Button) view.findViewById(R.id.btn_starttest_educationguidance_reminder_dialog);
		layout_btn_educationguidance_reminder_dialog = (LinearLayout) view.findViewById(R.id.layout_btn_educationguidance_reminder_dialog);
		btn_return_educationguidance_reminder_dialog = (Button) view.findViewById(R.id.btn_return_educationguidance_reminder_dialog);
		btn_continue_educationguidance_reminder_dialog = (Button) view.findViewById(R.id.btn_continue_educationguidance_reminder_dialog);
	}

	public TextView getTv_title_educationguidance_reminder_dialog() {
		return tv_title_educationguidance_reminder_dialog;
	}

	public TextView getTv_content_educationguidance_reminder_dialog() {
		return tv_content_educationguidance_reminder_dialog;
	}

	public Button getBtn_starttest_educationguidance_reminder_dialog() {
		return btn_starttest_educationguidance_reminder_dialog;
	}

	public LinearLayout getLayout_btn_educationguidance_reminder_dialog() {
		return layout_btn_educationguidance_reminder_dialog;
	}

	public Button getBtn_return_educationguidance_reminder_dialog() {
		return btn_return_educationguidance_reminder_dialog;
	}

	public Button getBtn_continue_educationguidance_reminder_dialog() {
		return btn_continue_educationguidance_reminder_dialog;
	}

	/**
	 * This root view is what a caller puts into its dialog or container.
	 */
	public View getView() {
		return view;
	}
	

}
