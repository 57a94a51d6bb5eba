/*
 * Tests the screen that waits for the student after grabbing q3003. It checks the five-minute
 * countdown, the polling that opens the answer screen once the backend says "answering", and the
 * cancel control, which only becomes clickable when the countdown reaches zero. The grabbing steps
 * come from QuestionPoolTest. Cancelling sets the static AnswerFragment.neednew, so each test
 * resets it afterwards.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.QuestionPoolTest.grab;
import static com.obtevan.teacher.QuestionPoolTest.privateBank;
import static com.obtevan.teacher.QuestionPoolTest.question;
import static com.obtevan.teacher.QuestionPoolTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.obtevan.teacher.activity.AnswerDetalsActivity;
import com.obtevan.teacher.activity.QuestionAskingActivity;
import com.obtevan.teacher.home.view.AnswerFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

/** Waiting for the student after a grab: the countdown, the status polling, and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class QuestionWaitTest {

    /** The flag asks a resumed pool to reload; no pool resumes here, so later tests start clean. */
    @After
    public void poolNeedsNoReload() {
        AnswerFragment.neednew = false;
    }

    static Activity grabTriangle() throws Exception {
        Activity home = privateBank();
        Activity wait = grab(home, row((ListView) home.findViewById(R.id.lv_answer), "三角形内角和"));
        assertEquals(AnswerDetalsActivity.class, wait.getClass());
        return wait;
    }

    @Test
    public void whenTheStudentAcceptsTheNextPollOpensTheAnswerScreen() throws Exception {
        Backend backend = serve();
        Activity wait = grabTriangle();
        // The countdown starts at five minutes, and the wait screen shows the student's name and
        // the prize.
        assertEquals("05:00", Drive.text(wait, R.id.daojishi_qiangti));
        assertEquals("李明", Drive.text(wait, R.id.tv_nickname_answer_details));
        assertEquals("20", Drive.text(wait, R.id.tv_prize_answer_details));
        // Cancel stays unclickable while time remains.
        assertFalse(wait.findViewById(R.id.tv_answer_details).isClickable());
        // the student accepts on the student's phone
        JSONObject q = question(backend, "q3003").put("status", "answering");
        Activity answer = null;
        // The poll's timing is not controlled by the test, so the loop settles repeatedly until a
        // screen starts or 20 real seconds pass. On timeout answer stays null and the getClass
        // call below fails the test.
        for (long end = System.currentTimeMillis() + 20000; answer == null && System.currentTimeMillis() < end; ) {
            settle();
            answer = next(wait);
        }
        assertEquals(QuestionAskingActivity.class, answer.getClass());
        // Opening the answer screen also closes the wait screen.
        assertTrue(wait.isFinishing());
        assertEquals(q.getString("questionsContents"), Drive.text(answer, R.id.questionTitile));
    }

    @Test
    public void cancellingOpensOnlyWhenTheCountdownRunsOut() throws Exception {
        Backend backend = serve();
        Activity wait = grabTriangle();
        // After 290 of the 300 seconds about ten remain, so the countdown reads like "00:10".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertTrue(Drive.text(wait, R.id.daojishi_qiangti).startsWith("00:1"));
        assertFalse(wait.findViewById(R.id.tv_answer_details).isClickable());
        // Twelve more seconds carry it past the end, to 302 seconds in all, so it shows "00:00"
        // and cancel becomes clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("00:00", Drive.text(wait, R.id.daojishi_qiangti));
        assertTrue(wait.findViewById(R.id.tv_answer_details).isClickable());

        Drive.tap(wait, R.id.tv_answer_details);
        assertTrue(wait.isFinishing());
        // Cancelling reopens the question on the backend, records this teacher's refusal, and
        // flags the pool to reload.
        assertTrue(AnswerFragment.neednew);
        JSONObject q = question(backend, "q3003");
        assertEquals("open", q.getString("status"));
        assertTrue(q.getJSONArray("refusedBy").toString().contains("t1001"));
    }
}
