/*
 * Tests the my-questions list (QuestionListActivity), reached from the discover tab, with its four
 * tabs. Each tab's rows open a different detail screen, and tapRow returns the screen a row opens.
 * The give-up test hands the detail screen's result back by hand, because the list only drops the
 * row after it receives that result. The paging test adds 21 finished copies of q3009 to the
 * backend before loading, scrolls to the end to fetch the second page, and opens one of the
 * copies.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.QuestionPoolTest.question;
import static com.obtevan.teacher.QuestionPoolTest.resourceOf;
import static com.obtevan.teacher.QuestionPoolTest.row;
import static com.obtevan.teacher.QuestionPoolTest.show;
import static com.obtevan.teacher.QuestionPoolTest.tapRow;
import static com.obtevan.teacher.QuestionPoolTest.voices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.activity.ImagePagerActivity;
import com.obtevan.teacher.activity.QuestionAskingActivity;
import com.obtevan.teacher.activity.QuestionDisputingActivity;
import com.obtevan.teacher.activity.QuestionFinishActivity;
import com.obtevan.teacher.activity.QuestionListActivity;
import com.obtevan.teacher.activity.ReleasedQuestionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Backend;

/** My questions (管理 → 我的题目): the four tabs, their detail screens and the finished tab's paging. */
@RunWith(RobolectricTestRunner.class)
public class QuestionMineTest {

    /**
     * The question-manager row is reached through the discover tab on the home activity.
     */
    static Activity myQuestions() throws Exception {
        Activity home = Drive.login();
        Drive.tap(home, R.id.imagebtn_discover_home);
        Activity mine = Drive.tap(home, R.id.tv_question_manager);
        assertEquals(QuestionListActivity.class, mine.getClass());
        return mine;
    }

    static ListView list(Activity mine) {
        return (ListView) mine.findViewById(R.id.questionList);
    }

    @Test
    public void givingUpAQuestionAwaitingTheStudentTakesItOffTheList() throws Exception {
        Backend backend = serve();
        Activity mine = myQuestions();
        // The row awaiting the student opens ReleasedQuestionActivity.
        Activity released = tapRow(mine, list(mine), "二次函数的顶点坐标");
        assertEquals(ReleasedQuestionActivity.class, released.getClass());
        assertEquals("赵磊", Drive.text(released, R.id.name_questionstudent));
        assertEquals("18", Drive.text(released, R.id.questionAward));
        Activity pager = Drive.tap(released, R.id.questionImage);
        assertEquals(ImagePagerActivity.class, pager.getClass());
        // The pager gets the picture URLs as a string-array extra; the first one points at q3006's
        // image.
        assertTrue(pager.getIntent().getStringArrayExtra("image_urls")[0].endsWith("/img/question/q3006.png"));

        // Giving up finishes the detail screen and sets a result for the list.
        Drive.tap(released, R.id.tv_daihuiying_details);
        assertTrue(released.isFinishing());
        // Robolectric does not pass a finished screen's result back by itself. receiveResult hands
        // the released screen's result code and intent to the list, and after settle() the row is
        // gone.
        shadowOf(mine).receiveResult(released.getIntent(), shadowOf(released).getResultCode(), shadowOf(released).getResultIntent());
        settle();
        assertNull(row(list(mine), "二次函数的顶点坐标"));
        // Giving up puts the question back to open in the backend.
        assertEquals("open", question(backend, "q3006").getString("status"));
    }

    @Test
    public void eachTabOpensItsQuestion() throws Exception {
        serve();
        voices();
        Activity mine = myQuestions();
        Drive.tap(mine, R.id.tab2);
        Activity asking = tapRow(mine, list(mine), "勾股定理");
        assertEquals(QuestionAskingActivity.class, asking.getClass());
        assertEquals("李明", Drive.text(asking, R.id.name_questionstudent));

        Drive.tap(mine, R.id.tab3);
        View disputed = row(list(mine), "平抛运动");
        assertTrue(show(disputed), show(disputed).contains("[纠纷中]"));
        Activity disputing = tapRow(mine, list(mine), "平抛运动");
        assertEquals(QuestionDisputingActivity.class, disputing.getClass());
        // One person has joined the arbitration: one vote for the student, none for the teacher.
        assertEquals("当前有1人参与仲裁", Drive.text(disputing, R.id.textView70));
        assertEquals("1", Drive.text(disputing, R.id.textView74));
        assertEquals("0", Drive.text(disputing, R.id.textView73));
        Drive.tap(disputing, R.id.play);
        assertEquals("00:05", Drive.text(disputing, R.id.recordTime_answer));

        Drive.tap(mine, R.id.tab4);
        Activity finish = tapRow(mine, list(mine), "串联电路");
        assertEquals(QuestionFinishActivity.class, finish.getClass());
        // The finish time is given in epoch seconds and formatted with minutes() to match the
        // screen's text.
        assertEquals("您于" + minutes(1797250200L) + "完成答题", Drive.text(finish, R.id.textView76));
        assertEquals(R.mipmap.xinyes, resourceOf((ImageView) finish.findViewById(R.id.imageView42)));
        // The rating shows filled stars up to the score; with this rating, the second star has no
        // image.
        assertNull(((ImageView) finish.findViewById(R.id.imageView43)).getDrawable());
        Drive.tap(finish, R.id.play);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.recordLayout_answer).getVisibility());
        assertEquals("点击开始播放", Drive.text(finish, R.id.recordTip_answer));
        assertEquals("00:05", Drive.text(finish, R.id.recordTime_answer));
    }

    /**
     * Turns epoch seconds into millis and formats them in the JVM's default time zone.
     * Locale.CHINA affects only the locale-specific symbols, not the zone.
     */
    static String minutes(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    @Test
    public void theFinishedTabLoadsItsSecondPageWithEndTimesAndRatings() throws Exception {
        Backend backend = serve();
        JSONObject done = question(backend, "q3009");
        // Each copy comes from q3009's JSON text, so it is a separate object with ids q391 to
        // q3921. For i = 18: endTime 1797000000 + 18*60 = 1797001080, rating 18 % 5 + 1 = 4,
        // release day 18 % 9 + 1 = 1.
        for (int i = 1; i <= 21; i++) {
            backend.list("questions").put(new JSONObject(done.toString()).put("id", "q39" + i)
                    .put("questionsContents", "第" + i + "道完成的题").put("releaseTime", "2026-12-0" + (i % 9 + 1) + " 10:00:00")
                    .put("endTime", String.valueOf(1797000000L + i * 60)).put("answerPf", String.valueOf(i % 5 + 1)));
        }
        Activity mine = myQuestions();
        Drive.tap(mine, R.id.tab4);
        ListView list = list(mine);
        // Subtracting the one extra adapter row leaves 20 question rows on the first page.
        assertEquals(20, list.getAdapter().getCount() - 1);
        // scrolls to the end of the list, which asks for the next page
        list.setSelection(list.getCount() - 1);
        // settle() lets the scroll finish before the refresh layout is told that scrolling has
        // stopped.
        settle();
        ((RefreshLayout) mine.findViewById(R.id.pull_to_refresh_question)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // After the idle scroll state, the next page is fetched and added to the list.
        settle();
        // After the second page there are 22 question rows.
        assertEquals(22, list.getAdapter().getCount() - 1);
        list.setSelection(list.getCount() - 1);
        // The list must be at the end again so that the row for the 18th copy is laid out and can
        // be tapped.
        settle();
        Activity finish = tapRow(mine, list, "第18道完成的题");
        // 1797001080 is the endTime given to copy i = 18 in the loop above.
        assertEquals("您于" + minutes(1797001080L) + "完成答题", Drive.text(finish, R.id.textView76));
        assertEquals(R.mipmap.xinyes, resourceOf((ImageView) finish.findViewById(R.id.imageView42)));
        assertNull(((ImageView) finish.findViewById(R.id.imageView43)).getDrawable());
    }
}
