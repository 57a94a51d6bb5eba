/*
 * Binds a date picker to a clickable layout and writes each chosen date as yyyy-MM-dd into a
 * TextView and into static fields of PerformanceManagement. The three public entry points differ
 * only in which field setTime updates. One Calendar, created in choiceTime, is shared by the
 * initial fill and by every dialog, so the dialog reopens on the last chosen date.
 */
package com.obtevan.teacher.performancemanagagement_data;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.activity.PerformanceManagement;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择日期：点击布局弹出日期选择框，选好的日期（yyyy-MM-dd）写进 TextView。
 * 成绩管理里 TextView 先填上今天；别处（注册时的生日）要用户自己选，先不填。
 */
public class GetData {

	/**
	 * Chooses the target field in setTime: TIME_PUT means willputtime, while TIME_START and
	 * TIME_END are the ends of the custom trend range.
	 */
	private static final int TIME_PUT = 0;
	private static final int TIME_START = 1;
	private static final int TIME_END = 2;

	/**
	 * 选择时间。在成绩管理里同时设置上传的考试时间 PerformanceManagement.willputtime。
	 */
	public static void getData(LinearLayout layout, Activity activity, TextView textView) {
		choiceTime(layout, activity, textView, TIME_PUT);
	}

	/**
	 * 自定义走势的开始时间，写进 PerformanceManagement.myselfstart_time。
	 */
	public static void getData_choicemyself_strat(LinearLayout layout, Activity activity, TextView textView) {
		choiceTime(layout, activity, textView, TIME_START);
	}

	/**
	 * 自定义走势的结束时间，写进 PerformanceManagement.getMyselfend_time。
	 */
	public static void getData_choicemyself_end(LinearLayout layout, Activity activity, TextView textView) {
		choiceTime(layout, activity, textView, TIME_END);
	}

	private static void choiceTime(LinearLayout layout, final Activity activity, final TextView textView, final int which) {
		final Calendar calendar = Calendar.getInstance();
		// Only PerformanceManagement gets today's date filled in right away. Other screens keep
		// their text until the user picks a date.
		if (activity instanceof PerformanceManagement) {
			setTime(activity, textView, which, calendar);
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dlg = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The dialog's monthOfYear is zero-based, as Calendar expects, so 0
						// formats as 01. The time of day stays unchanged, but only the date part
						// is formatted.
						calendar.set(year, monthOfYear, dayOfMonth);
						setTime(activity, textView, which, calendar);
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				dlg.show();
			}
		});
	}

	private static void setTime(Activity activity, TextView textView, int which, Calendar calendar) {
		String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		textView.setText(time);
		// START and END update their fields whatever the activity is. Only TIME_PUT is limited to
		// PerformanceManagement.
		if (which == TIME_START) {
			PerformanceManagement.myselfstart_time = time;
		} else if (which == TIME_END) {
			PerformanceManagement.getMyselfend_time = time;
		} else if (activity instanceof PerformanceManagement) {
			//注册时选生日不改成绩的考试时间
			PerformanceManagement.willputtime = time;
		}
	}
}
