/*
 * onDraw splits the view height evenly among the 27 entries of b and highlights the one at choose;
 * dispatchTouchEvent maps the finger's y to the same slots. Moving onto a new slot updates choose,
 * calls the listener and shows the letter in the TextView set by setTextView. Lifting or
 * cancelling resets choose to -1, hides that TextView and clears the background.
 */
package com.obtevan.teacher.fillwish.Sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的A-Z字母索引条：手指按到哪个字母，就通知监听，并在中间的TextView里显示这个字母。
 */
public class SideBar extends View {

	private static final String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	//触摸事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	//选中的字母，-1为没有
	private int choose = -1;
	private Paint paint = new Paint();
	//中间显示字母的TextView
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		//每个字母的高度
		float singleHeight = (float) height / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// Text is 80% of the smaller of slot height and view width, so letters fit both ways.
			paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
			paint.setColor(i == choose ? Color.parseColor("#FF8800") : Color.parseColor("#666666"));
			float xPos = width / 2f - paint.measureText(b[i]) / 2f;
			// Baseline at the bottom of slot i: with 27 slots in a 540px view each is 20px, so "C"
			// (i = 2) is drawn at y = 60.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
			// reset clears every setting, so all of them are set again at the top of the loop.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		//按y坐标占总高度的比例算出字母
		final int c = (int) (y / getHeight() * b.length);

		// c is y over the height times 27, truncated. With height 540 and y = 100, that gives 5,
		// which is "F"; a finger well above the view gives a negative c.
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundColor(Color.TRANSPARENT);
				choose = -1;
				invalidate();
				if (mTextDialog != null) {
					mTextDialog.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				setBackgroundColor(Color.parseColor("#33000000"));
				// The listener fires only when the finger enters a new slot inside the range, not
				// on every move within one letter.
				if (oldChoose != c && c >= 0 && c < b.length) {
					if (onTouchingLetterChangedListener != null) {
						onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(b[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}
					choose = c;
					invalidate();
				}
				break;
		}
		// Every event is consumed, so after the down event the rest of the gesture keeps coming to
		// this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 字母变化的监听
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
