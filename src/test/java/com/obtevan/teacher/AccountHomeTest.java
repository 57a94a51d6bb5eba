/*
 * Runs the home screen under Robolectric against the backend that serve() starts. One test taps
 * the bottom image buttons and checks which tab fragment is visible after each tap. The other
 * blanks a teacher's saved subjects and drives the subject overlay that then covers the tabs,
 * until its submit writes the picks back to that teacher's record.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevan.teacher.activity.AskTeacherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The home screen: its four tabs, the question button, and the subject overlay on a first login. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    /** The tab fragment on show. */
    private String shown(Activity home) {
        // Returns the simple class name of the first visible fragment, so assertions compare plain
        // names; with no visible fragment it returns null, and the equality check then fails with
        // both values shown.
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }

    /**
     * Searches only the grid's direct children for a TextView whose text equals the subject, and
     * clicks the first match; a nested row is never reached, and a missing subject fails the test
     * instead of passing silently.
     */
    private void tapSubject(Activity home, int grid, String subject) {
        ViewGroup g = (ViewGroup) home.findViewById(grid);
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && subject.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no subject " + subject);
    }

    @Test
    public void tabsSwitchAndTheQuestionButtonOpensAskTeacher() throws Exception {
        serve();
        Activity home = Drive.login();
        // After login the answer tab is on show; each tap below is checked against the fragment
        // this app shows for that button.
        assertEquals("AnswerFragment", shown(home));
        tap(home, R.id.imagebtn_manager_home);
        assertEquals("DiscoverFragmentChange", shown(home));
        tap(home, R.id.imagebtn_discover_home);
        assertEquals("ManagerFragment", shown(home));
        tap(home, R.id.imagebtn_me_home);
        assertEquals("MeFragment", shown(home));
        // The me tab shows the nickname of the teacher the backend served at login.
        assertEquals("王老师", text(home, R.id.tv_nickname_me));
        tap(home, R.id.imagebtn_home_home);
        assertEquals("AnswerFragment", shown(home));
        // The question button starts a new activity instead of switching tabs, and tap hands that
        // activity back for the class check.
        assertEquals(AskTeacherActivity.class, tap(home, R.id.imagebtn_question_home).getClass());
    }

    @Test
    public void firstLoginAsksForTheSubjectsThenShowsTheTabs() throws Exception {
        Backend b = serve();
        // Blanking the first teacher's favorite subjects before login is what brings up the
        // overlay checked below.
        b.list("teachers").getJSONObject(0).put("favorite", "");
        Activity home = Drive.login();
        assertEquals(View.VISIBLE, home.findViewById(R.id.geduancheng).getVisibility());
        tap(home, R.id.tijiao_sub);
        // Submitting with nothing picked is refused with a toast, and the overlay stays up.
        assertEquals("请选择抢题科目", ShadowToast.getTextOfLatestToast());
        tapSubject(home, R.id.chuzhongkecheng, "数学");
        tapSubject(home, R.id.gaozhongkecheng, "物理");
        tapSubject(home, R.id.gaozhongkecheng, "化学");
        tap(home, R.id.tijiao_sub);
        // The saved string groups picks by school level and joins the groups with &: one junior
        // pick and two senior picks give the value below, with the senior subjects in tap order.
        assertEquals("初中:[数学]&高中:[物理,化学]", b.list("teachers").getJSONObject(0).getString("favorite"));
        assertEquals(View.GONE, home.findViewById(R.id.geduancheng).getVisibility());
        assertEquals("AnswerFragment", shown(home));
        tap(home, R.id.imagebtn_me_home);
        assertEquals("MeFragment", shown(home));
    }
}
