package com.obtevan.teacher.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obtevan.teacher.R;

/**
 * 问题详情卡片：提问人头像和昵称、问题内容、问题图片、语音播放按钮、时间和悬赏。
 * The screens look its children up by id (questionTitile, questionImage, play, questionDate,
 * questionAward, heard_questionstudent, name_questionstudent) and fill them themselves.
 */
public class QuestionDetail extends LinearLayout {

	public QuestionDetail(Context context) {
		super(context);
		init(context);
	}

	public QuestionDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public QuestionDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_question_detail, this, true);
	}
}
