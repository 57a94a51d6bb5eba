package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.demievil.library.RefreshLayout;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The social area's ways through the screens: the discover and Me tabs, list rows, pickers, results. */
public class SocialDrive {

    /** A small real PNG, as a picked photo. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP438AARAwQCgAt7gX9iz9uhAAAAABJRU5ErkJggg==");

    /** Logs in, opens the discover tab and taps its entry; returns the screen it opens. */
    public static Activity discover(int entry) throws Exception {
        Activity home = Drive.login();
        Drive.tap(home, R.id.imagebtn_manager_home);
        return Drive.tap(home, entry);
    }

    /** Logs in, opens the Me tab and taps its row; returns the screen it opens. */
    public static Activity me(int row) throws Exception {
        Activity home = Drive.login();
        Drive.tap(home, R.id.imagebtn_me_home);
        return Drive.tap(home, row);
    }

    public static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The row as the list shows it. */
    public static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The texts of each data row (footers left out), joined with spaces. */
    public static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        int n = lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
        for (int i = 0; i < n; i++) {
            StringBuilder sb = new StringBuilder();
            texts(row(lv, i), sb);
            out.add(sb.toString().trim());
        }
        return out;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Taps row i of the list and opens what it starts (or null). */
    public static Activity tapRow(Activity a, ListView lv, int i) throws Exception {
        lv.performItemClick(row(lv, i), i, i);
        settle();
        return next(a);
    }

    /** Scrolls the list to its end, as a person pulling up for more. */
    public static void pullUp(RefreshLayout refresh, ListView lv) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        lv.layout(0, 0, 480, lv.getMeasuredHeight());
        refresh.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** Pulls the list down to refresh it. */
    public static void pullDown(android.support.v4.widget.SwipeRefreshLayout refresh) throws Exception {
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        refresh.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        settle();
    }

    /** Answers the file chooser the screen opened last with this file. */
    public static void pick(Activity a, byte[] data) {
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/file/" + System.nanoTime());
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** Hands the finished child's result back to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** What the server sends for this address, as text. */
    public static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getInputStream().readAllBytes();
        } finally {
            c.disconnect();
        }
    }
}
