package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.obtevan.teacher.activity.FristLogoActivity;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.activity.SettingFeedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The image buttons show their word on the placeholder art; the login screens stay below the action bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonWordsTest {

    private static Bitmap draw(Activity a) {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    /** Pixels in the view's area darker than any placeholder or button (the word's), or orange as a selected tab's art. */
    private static int count(Bitmap b, View v, boolean orange) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int n = 0;
        for (int x = at[0]; x < at[0] + v.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + v.getHeight(); y++) {
                int p = b.getPixel(x, y);
                boolean hit = orange ? Color.red(p) - Color.blue(p) > 80
                        : Color.red(p) < 0xa0 && Color.green(p) < 0xa0 && Color.blue(p) < 0xa0;
                n += hit ? 1 : 0;
            }
        }
        return n;
    }

    /** A finger's tap on the middle of the view, sent through its window as the screen sends it. */
    private static void touch(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        StudyDrive.touch(a.getWindow().getDecorView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    @Test
    public void tabsAndBackButtonShowTheirWordAndStillTakeTheTap() throws Exception {
        serve();
        Activity home = Drive.login();
        touch(home, home.findViewById(R.id.imagebtn_me_home));
        Bitmap shown = draw(home);
        for (int tab : new int[] {R.id.imagebtn_home_home, R.id.imagebtn_manager_home, R.id.imagebtn_question_home,
                R.id.imagebtn_discover_home, R.id.imagebtn_me_home}) {
            View v = home.findViewById(tab);
            assertTrue(v.getContentDescription().toString(), count(shown, v, false) > 10);
            assertEquals(tab == R.id.imagebtn_me_home, count(shown, v, true) > 100);
        }
        Activity feedback = tap(home, R.id.tv_feedback_me);
        assertEquals(SettingFeedback.class, feedback.getClass());
        View back = feedback.findViewById(R.id.suggestion_finish);
        assertTrue(count(draw(feedback), back, false) > 10);
        touch(feedback, back);
        assertTrue(feedback.isFinishing());
    }

    /** How far the view's top lies below the action bar's bottom (less than 0: under the bar). */
    private static int belowTheBar(Activity a, View v) {
        int[] bar = new int[2], at = new int[2];
        View actionBar = a.findViewById(android.support.v7.appcompat.R.id.action_bar);
        actionBar.getLocationInWindow(bar);
        v.getLocationInWindow(at);
        return at[1] - bar[1] - actionBar.getHeight();
    }

    @Test
    public void loginScreensLieBelowTheActionBar() throws Exception {
        serve();
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(belowTheBar(login, login.findViewById(R.id.imagebtn_exit_main)) >= 0);
        assertTrue(belowTheBar(login, login.findViewById(R.id.login_username)) >= 0);
        // The welcome screen's two choices sit in the middle of the room the bar leaves.
        Activity welcome = Robolectric.buildActivity(FristLogoActivity.class).setup().get();
        View last = welcome.findViewById(R.id.zhuce_teacher);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        int roomBelow = welcome.getWindow().getDecorView().getHeight() - at[1] - last.getHeight();
        assertEquals(roomBelow, belowTheBar(welcome, welcome.findViewById(R.id.denglu_teacher)), 1);
    }
}
