package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.settle;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obtevan.teacher.activity.MainActivity;

import org.robolectric.Robolectric;

/** Drives the real screens as a person does: types, taps, and opens what a tap starts. */
public class Drive {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    /** Logs the seeded teacher in through the login screen; returns the screen it opens. */
    public static Activity login() throws Exception {
        return login(PHONE, PASSWORD);
    }

    public static Activity login(String phone, String password) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.login_username, phone);
        type(main, R.id.login_password, password);
        return tap(main, R.id.enter_mainactivity);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view, waits for the server's answers, and opens the screen the tap started (or null). */
    public static Activity tap(Activity a, int id) throws Exception {
        return tap(a, a.findViewById(id));
    }

    public static Activity tap(Activity a, View v) throws Exception {
        v.performClick();
        settle();
        return next(a);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
