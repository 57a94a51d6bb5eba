/*
 * Counts down seconds and shows them as mm:ss in the Chronometer's text. initTime sets the count.
 * start records the remaining seconds and the elapsedRealtime clock, then posts a tick on the main
 * looper every second. Each tick recomputes the remaining time from elapsed real time instead of
 * subtracting one, so a late tick does not make the display drift. At zero the ticks stop and the
 * listener is called once.
 */
package com.obtevan.teacher.notework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.util.Locale;

/**
 * 倒计时控件：显示剩余的 分:秒，每秒更新一次，到0时停止并通知OnTimeCompleteListener。
 * 计时用自己的Handler，不用Chronometer的正计时
 */
public class Anticlockwise extends Chronometer {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private long mInitTime;// initTime设置的秒数
    private long mTime;// 剩余秒数
    private long mStartTime;// 本次计时开始时的剩余秒数
    private long mStartClock;// 本次计时开始的时刻
    private boolean mCounting;
    private OnTimeCompleteListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mCounting) {
                return;
            }
            // Integer division floors elapsed milliseconds to whole seconds. Starting at 90 with
            // 2500 ms passed gives passed 2 and mTime 88.
            long passed = (SystemClock.elapsedRealtime() - mStartClock) / 1000;
            // Clamps at 0 in case a tick arrives after the deadline.
            mTime = Math.max(0, mStartTime - passed);
            updateTimeText();
            if (mTime == 0) {
                // Stops before notifying, so a listener that calls reStart is not cancelled by
                // this stop afterwards.
                stop();
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置倒计时的秒数，不改变是否在计时
     */
    public void initTime(long seconds) {
        mInitTime = seconds;
        mTime = seconds;
        mStartTime = seconds;
        // Resets the reference clock without touching mCounting. If the countdown is running, the
        // next tick measures from now against the new seconds.
        mStartClock = SystemClock.elapsedRealtime();
        updateTimeText();
    }

    /**
     * 从剩余的时间继续倒计时
     */
    @Override
    public void start() {
        mStartTime = mTime;
        mStartClock = SystemClock.elapsedRealtime();
        mCounting = true;
        updateTimeText();
        // Drops any pending tick, so calling start twice does not run two tick chains. The first
        // tick comes one second later.
        mHandler.removeCallbacks(mTickRunnable);
        mHandler.postDelayed(mTickRunnable, 1000);
    }

    /**
     * 停止倒计时，剩余时间保留
     */
    @Override
    public void stop() {
        mCounting = false;
        mHandler.removeCallbacks(mTickRunnable);
        super.stop();
    }

    /**
     * 从最近一次initTime的秒数重新开始倒计时
     */
    public void reStart() {
        initTime(mInitTime);
        start();
    }

    /**
     * 暂停，剩余时间保留
     */
    public void onPause() {
        stop();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    private void updateTimeText() {
        // 125 seconds shows as "02:05". Minutes are not capped, so 6000 seconds shows as "100:00".
        setText(String.format(Locale.CHINA, "%02d:%02d", mTime / 60, mTime % 60));
    }
}
