/*
 * A horizontal scroll view that passes each scroll change to one optional listener. Every
 * onScrollChanged call runs the normal scroll handling first and then forwards the new and old x
 * and y offsets, together with the view itself.
 */
package com.obtevan.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HobservableScrollView extends HorizontalScrollView {
	/**
	 * The listener stays null until set, and then the change is not forwarded. Setting a new
	 * listener replaces the old one.
	 */
	private HScrollViewListener scrollViewListener = null;

	public HobservableScrollView(Context context) {
		super(context);
	}

	public HobservableScrollView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	public HobservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHScrollViewListener(HScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// The super call runs before this check, so the view has already handled the scroll when
		// the listener hears about it.
		if (scrollViewListener != null) {
			scrollViewListener.onHScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * 水平滑动监听。
	 */
	public interface HScrollViewListener {
		void onHScrollChanged(HobservableScrollView hobservableScrollView, int x,
							  int y, int oldx, int oldy);
	}
}
