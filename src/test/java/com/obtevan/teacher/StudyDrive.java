package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** The study screens' ways in (the manage tab) and the touches they need beyond a click. */
public class StudyDrive {

    /** Logs in, opens the manage tab and taps one of its rows; returns the screen the row opens. */
    public static Activity manage(int row) throws Exception {
        Activity home = Drive.login();
        Drive.tap(home, R.id.imagebtn_discover_home);
        return Drive.tap(home, row);
    }

    /** A finger pressed and lifted at (x, y) on the view (the tests' options listen to touches, not clicks). */
    public static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The back key pressed on the screen. */
    public static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Turns the wheel to a row as a finger does, so its listener hears of it. */
    public static void wheel(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** The texts of the views under the group, in order (empty ones too). */
    public static List<String> texts(ViewGroup g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) {
                out.add(((TextView) g.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    /** The row views of a list, made as the list shows them. */
    public static List<View> rows(ListView list) {
        shadowOf(list).populateItems();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The first view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows this text on the screen (or in the given root) and waits for the server. */
    public static void tapText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        settle();
    }

    public static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
