/*
 * Shows a question's detail view, and tapping its play button opens an answer overlay. A button in
 * that overlay switches between a play state and a pause state by changing the tip text, the icon
 * and the playState flag.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtevan.teacher.question.view.QuestionDetail;

public class QuestionAcceptActivity extends Activity
{
	
	TextView recordTip_answer;// 录音提示
	Chronometer recordTime_answer;// 录音时间
	ImageButton recordImage_answer;// 开始录音
	FrameLayout recordLayout_answer;// 录音布局
	ImageButton backBtn;// 返回
	MediaPlayer mediaPlayer;// 播放声音
	/**
	 * True while the overlay shows the pause icon and the "点击暂停" tip; recordLayout resets it to
	 * false.
	 */
	boolean playState;// 播放状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_accept);
		recordLayout_answer = (FrameLayout) findViewById(R.id.recordLayout_answer);
		createQuestionDetil();
		backBtn = (ImageButton)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();				
			}
		});
	}

	private void createQuestionDetil()
	{
		QuestionDetail qd = (QuestionDetail) findViewById(R.id.layout_questiondetail);// 设置问题细节
		// play is looked up inside the QuestionDetail view, so its id must exist in that view's
		// layout.
		ImageButton play = (ImageButton) qd.findViewById(R.id.play);// 播放录音
		play.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				recordLayout_answer.setVisibility(View.VISIBLE);
				// Runs on every tap of play, re-binding all listeners and resetting the overlay to
				// the start state.
				recordLayout();
				Log.i("trlog", "你点击了播放按钮");
			}
		});
	}

	/**
	 * 录音弹窗
	 */
	public void recordLayout()
	{
		playState = false;
		ImageButton closeBtn_answer = (ImageButton) findViewById(R.id.closeBtn_answer);
		closeBtn_answer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				recordLayout_answer.setVisibility(View.GONE);
			}
		});
		// Tapping either the overlay background or the close button hides the overlay without
		// changing playState.
		recordLayout_answer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				recordLayout_answer.setVisibility(View.GONE);
			}
		});
		
		recordTip_answer = (TextView) findViewById(R.id.recordTip_answer);
		recordTip_answer.setText("点击开始播放");
		recordTime_answer = (Chronometer) findViewById(R.id.recordTime_answer);
		recordImage_answer = (ImageButton) findViewById(R.id.recordImage_answer);
		recordImage_answer.setImageResource(R.mipmap.bofang);

		recordImage_answer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Flips between the two states, so each tap swaps the tip text, the icon and the
				// flag together.
				if (playState == true)
				{
					recordTip_answer.setText("点击开始播放");
					playState = false;
					recordImage_answer.setImageResource(R.mipmap.bofang);
				} else
				{
					recordTip_answer.setText("点击暂停");
					playState = true;
					recordImage_answer.setImageResource(R.mipmap.zantin);
				}
			}
		});
	}
}
