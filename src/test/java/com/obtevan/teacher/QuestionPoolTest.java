/*
 * Robolectric tests that drive the teacher's question list against the in-process Backend. Each
 * test calls serve() to reset the server data and logs in through Drive. It then finds list rows
 * by their visible text, taps the controls inside them, and checks both the screens that open and
 * the question records the backend now holds. The static helpers flatten a view tree into
 * bracketed text for matching, look up records by id, and snapshot the adapter's list before a
 * grab. They have package access, so QuestionWaitTest reuses them.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.AppStart.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.activity.AnswerDetalsActivity;
import com.obtevan.teacher.activity.ImagePagerActivity;
import com.obtevan.teacher.activity.QuestionAskingActivity;
import com.obtevan.teacher.notework.AnswerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The question pool (tab 1 after login): public and private questions, grab, refuse, picture, voice. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPoolTest {

    /** Every voice clip the app streams is a 4-second one (MediaPlayer plays no real audio here). */
    static void voices() {
        // The provider is consulted for every data source, so no clip needs its own setup; the
        // second argument is a preparation delay of zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /** The on-screen row of the list that shows this text, or null. */
    static View row(ListView list, String text) {
        // Only children the ListView has laid out are searched, so a row scrolled out of view is
        // not found. Matching is by substring and the first match wins, so a short fragment such
        // as "三角形内角和" finds the full question row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (show(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Tests assert on this null to prove that a row has left the list.
        return null;
    }

    /** Taps the list's row that shows this text, as a person taps a list item. */
    static Activity tapRow(Activity a, ListView list, String text) throws Exception {
        View row = row(list, text);
        // The position comes from the view itself, so header offsets of the wrapping adapter are
        // already counted, and the id is read at that same position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Pending work runs first; next(a) then yields the started screen, or null if the tap
        // opened none.
        settle();
        return next(a);
    }

    /**
     * Each visible TextView appears as "[text]" in depth-first order, e.g. "[title][20]", so a
     * contains check can match the text of one view.
     */
    static String show(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A hidden view drops its whole subtree, so the labels of GONE controls never show up in
        // the text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append('[').append(((TextView) v).getText()).append(']');
        }
        // The instanceof test is part of the loop condition, so a plain view skips the loop
        // without any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static JSONObject question(Backend b, String id) throws Exception {
        // The list is read fresh from the backend on each call, so it reflects changes the app has
        // just made.
        JSONArray all = b.list("questions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        // A missing id fails the test at once with the id as its message, instead of returning
        // null to the caller.
        throw new AssertionError(id);
    }

    static int resourceOf(ImageView v) {
        // The resource id the drawable was built from lets tests compare the play button's icon
        // against R.mipmap constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps grab on the row and opens the screen it starts. A device writes the extras out when the
     * screen is started, before the adapter drops the row from the list it passed; the started
     * intent here still holds that list itself, so it gets the list as it was at the tap.
     */
    static Activity grab(Activity home, View row) throws Exception {
        ListView lv = (ListView) home.findViewById(R.id.lv_answer);
        // The adapter's private "list" field is read by reflection. The ListView's adapter is a
        // HeaderViewListAdapter around it, so the wrapped adapter is unwrapped first.
        Field field = AnswerAdapter.class.getDeclaredField("list");
        field.setAccessible(true);
        // Copying into a new ArrayList freezes the rows as they were at the tap, so the removal
        // the grab makes later does not change the snapshot.
        ArrayList<?> before = new ArrayList<>((ArrayList<?>) field.get(((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()));
        row.findViewById(R.id.imagebtn_done_answer_question_item).performClick();
        settle();
        // peekNextStartedActivity leaves the intent queued, so next(home) below still opens it,
        // now with the replaced extra.
        Intent started = shadowOf(home).peekNextStartedActivity();
        // A refused grab starts no screen, so there is nothing to patch and next returns null.
        if (started != null && started.hasExtra("list")) {
            started.putExtra("list", before);
        }
        return next(home);
    }

    /** Logs in and opens the private bank; returns the home screen. */
    static Activity privateBank() throws Exception {
        Activity home = Drive.login();
        // Switching to the private bank only reloads the list in place and starts no screen.
        assertNull(Drive.tap(home, R.id.btn_personal_answer));
        return home;
    }

    @Test
    public void grabbingADispatchedQuestionWaitsForTheStudent() throws Exception {
        serve();
        Activity home = privateBank();
        ListView list = (ListView) home.findViewById(R.id.lv_answer);
        View row = row(list, "三角形内角和为什么是180度？");
        // Rows in the private bank show the don_qiangti control.
        assertEquals(View.VISIBLE, row.findViewById(R.id.don_qiangti).getVisibility());
        Activity wait = grab(home, row);
        assertEquals(AnswerDetalsActivity.class, wait.getClass());
        assertTrue(AppStart.show(wait), AppStart.show(wait).contains("三角形内角和为什么是180度？"));
        // After a successful grab the question disappears from the pool list.
        assertNull(row(list, "三角形内角和为什么是180度？"));
        // The backend has moved q3003 to "applied", which holds it while the student decides.
        assertEquals("applied", question(AppStart.backend, "q3003").getString("status"));
        Drive.tap(wait, R.id.btn_exit_answer_details);
    }

    @Test
    public void publicBankHasNoGrabButtonsAndShowsPictureAndVoice() throws Exception {
        serve();
        voices();
        Activity home = Drive.login();
        ListView list = (ListView) home.findViewById(R.id.lv_answer);
        View withPicture = row(list, "x²-5x+6=0");
        // Public rows keep the don_qiangti control GONE, so they cannot be grabbed.
        assertEquals(View.GONE, withPicture.findViewById(R.id.don_qiangti).getVisibility());

        Activity pager = Drive.tap(home, withPicture.findViewById(R.id.iv_icon_answer_question_item));
        assertEquals(ImagePagerActivity.class, pager.getClass());
        // A question with one picture opens the pager on "1/1", and its URL ends in a path built
        // from the question id q3001.
        assertEquals("1/1", Drive.text(pager, R.id.tv_indicator_image_pager));
        assertTrue(pager.getIntent().getStringArrayExtra("image_urls")[0].endsWith("/img/question/q3001.png"));
        ViewGroup pages = (ViewGroup) pager.findViewById(R.id.vp_image_pager);
        assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());

        View withVoice = row(list, "自由落体");
        // Tapping the voice icon opens no screen; it reveals the record layout on the home screen.
        assertNull(Drive.tap(home, withVoice.findViewById(R.id.iv_vol_answer_question_item)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.recordLayout_answer).getVisibility());
        ImageView play = (ImageView) home.findViewById(R.id.recordImage_answer);
        // The first click switches the icon to R.mipmap.zantin and the second switches it back to
        // R.mipmap.bofang.
        play.performClick();
        assertEquals(R.mipmap.zantin, resourceOf(play));
        play.performClick();
        assertEquals(R.mipmap.bofang, resourceOf(play));
    }

    @Test
    public void aVoiceOpenedWhileARefusalIsAnsweredStillPlays() throws Exception {
        // serve() returns the fresh Backend, so q3004 can be given a voice clip before the app
        // loads it.
        serve().find("questions", "id", "q3004").put("voice", "voice/q3004.amr");
        voices();
        // With EMULATE, a call made in the wrong player state behaves as it would on a device
        // instead of passing silently.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Activity home = privateBank();
        ListView list = (ListView) home.findViewById(R.id.lv_answer);
        // the voice is opened before the refusal's answer arrives
        row(list, "三角形内角和").findViewById(R.id.imaggebtn_undone_answer_question_item).performClick();
        // Drive.tap settles, so the refusal's reply and the voice opening are processed together
        // here.
        assertNull(Drive.tap(home, row(list, "牛顿第二定律").findViewById(R.id.iv_vol_answer_question_item)));
        // The refusal's reply has loaded the next dispatched question into the list.
        assertNotNull(row(list, "酸碱中和"));
        ImageView play = (ImageView) home.findViewById(R.id.recordImage_answer);
        play.performClick();
        assertEquals(R.mipmap.zantin, resourceOf(play));
    }

    @Test
    public void aQuestionAskedOfThisTeacherOpensTheAnswerScreenAtOnce() throws Exception {
        serve();
        Activity home = privateBank();
        View row = row((ListView) home.findViewById(R.id.lv_answer), "牛顿第二定律");
        // q3004 is asked of this teacher directly, so the grab skips the wait screen and the
        // record goes straight to "answering".
        Activity answer = grab(home, row);
        assertEquals(QuestionAskingActivity.class, answer.getClass());
        assertEquals("answering", question(AppStart.backend, "q3004").getString("status"));
    }

    @Test
    public void aGrabAnotherTeacherWonIsRefused() throws Exception {
        Backend backend = serve();
        Activity home = privateBank();
        ListView list = (ListView) home.findViewById(R.id.lv_answer);
        // meanwhile another teacher it was also dispatched to grabs it
        question(backend, "q3003").put("status", "applied").put("teacher", "t1002");
        View row = row(list, "三角形内角和");
        // The grab opens nothing; the app shows the toast and keeps the row.
        assertNull(Drive.tap(home, row.findViewById(R.id.imagebtn_done_answer_question_item)));
        assertEquals("该题已被其他老师抢走", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(list, "三角形内角和"));
    }

    @Test
    public void refusingDropsTheQuestionAndTheNextDispatchedOneArrives() throws Exception {
        Backend backend = serve();
        Activity home = privateBank();
        ListView list = (ListView) home.findViewById(R.id.lv_answer);
        // The next dispatched question is not shown until a slot frees up.
        assertNull(row(list, "酸碱中和"));
        assertNull(Drive.tap(home, row(list, "三角形内角和").findViewById(R.id.imaggebtn_undone_answer_question_item)));
        assertNull(row(list, "三角形内角和"));
        assertNotNull(row(list, "酸碱中和"));
        // The refusal is recorded under the teacher id t1001, so the question is not dispatched
        // back to the same teacher.
        assertTrue(question(backend, "q3003").getJSONArray("refusedBy").toString().contains("t1001"));
    }

    @Test
    public void emptyBanksShowNoRows() throws Exception {
        // The questions are emptied before login, so neither bank ever sees a row.
        serve().state.put("questions", new JSONArray());
        Activity home = Drive.login();
        ListView list = (ListView) home.findViewById(R.id.lv_answer);
        // The adapter's count includes footer views, so subtracting them leaves the number of data
        // rows.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        Drive.tap(home, R.id.btn_personal_answer);
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
