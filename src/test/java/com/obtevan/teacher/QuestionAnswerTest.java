/*
 * Answers a question taken from the private bank, using helpers from QuestionPoolTest to find and
 * grab list rows. answerNewton opens the Newton's-second-law question in QuestionAskingActivity,
 * where the first test checks the card, plays the voice, chats and finishes, and the second
 * applies for a dispute. all() searches the view tree, because the chat area's input box and send
 * button are found by type. Both tests end by opening my question list and checking the backend's
 * stored question.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.QuestionPoolTest.grab;
import static com.obtevan.teacher.QuestionPoolTest.privateBank;
import static com.obtevan.teacher.QuestionPoolTest.question;
import static com.obtevan.teacher.QuestionPoolTest.resourceOf;
import static com.obtevan.teacher.QuestionPoolTest.row;
import static com.obtevan.teacher.QuestionPoolTest.show;
import static com.obtevan.teacher.QuestionPoolTest.voices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.teacher.activity.QuestionAskingActivity;
import com.obtevan.teacher.activity.QuestionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Answering a question: its card with picture and voice, the chat with the student, finishing. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerTest {

    /**
     * grab is given the list row whose text contains the title, and it returns the screen that
     * opens.
     */
    static Activity answerNewton() throws Exception {
        Activity home = privateBank();
        Activity answer = grab(home, row((ListView) home.findViewById(R.id.lv_answer), "牛顿第二定律"));
        assertEquals(QuestionAskingActivity.class, answer.getClass());
        return answer;
    }

    /**
     * A depth-first walk that adds v itself when it matches and then each of its descendants. It
     * returns the same list it was given, so a caller can pass a new list and use the result
     * straight away.
     */
    static <T extends View> List<T> all(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        }
        // The instanceof test is checked on every pass, so for a leaf view the loop body never
        // runs.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), type, into);
        }
        return into;
    }

    @Test
    public void answeringShowsTheCardChatsWithTheStudentAndFinishes() throws Exception {
        Backend backend = serve();
        voices();
        Activity answer = answerNewton();
        assertEquals("王老师，牛顿第二定律的实验怎么设计？", Drive.text(answer, R.id.questionTitile));
        assertEquals("王芳", Drive.text(answer, R.id.name_questionstudent));
        assertEquals("30", Drive.text(answer, R.id.questionAward));
        ImageView picture = (ImageView) answer.findViewById(R.id.questionImage);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The picture must be both visible and actually loaded; a non-null drawable shows the
        // image arrived.
        assertNotNull(picture.getDrawable());

        Drive.tap(answer, R.id.play);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.recordLayout_answer).getVisibility());
        assertEquals("点击开始播放", Drive.text(answer, R.id.recordTip_answer));
        // The voice attachment is 5 seconds long, shown as 00:05.
        assertEquals("00:05", Drive.text(answer, R.id.recordTime_answer));
        ImageView play = (ImageView) answer.findViewById(R.id.recordImage_answer);
        // Clicks the play image directly. It starts playback, so the tip switches to its pause
        // text and the icon switches to zantin.
        play.performClick();
        assertEquals("点击暂停", Drive.text(answer, R.id.recordTip_answer));
        assertEquals(R.mipmap.zantin, resourceOf(play));
        Drive.tap(answer, R.id.closeBtn_answer);

        // folds the card away to see the chat of this question's group: one input box and its send button
        Drive.tap(answer, R.id.question_expant);
        View chat = answer.findViewById(R.id.chatting_layout);
        List<EditText> boxes = all(chat, EditText.class, new ArrayList<>());
        // Exactly one EditText must exist, or typing into the first one could hit the wrong field.
        assertEquals(1, boxes.size());
        boxes.get(0).setText("先画受力分析图");
        // The first Button under the chat layout is taken as the send button.
        all(chat, Button.class, new ArrayList<>()).get(0).performClick();
        // settle() lets the send finish before the chat's text is read.
        settle();
        assertTrue(show(chat), show(chat).contains("[先画受力分析图]"));

        Drive.tap(answer, R.id.moreBtn);
        Drive.tap(answer, R.id.askOver);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms finishing; the backend then marks the question endApplied.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Finishing opens my question list, which should still hold the question.
        Activity mine = next(answer);
        assertEquals(QuestionListActivity.class, mine.getClass());
        assertNotNull(row((ListView) mine.findViewById(R.id.questionList), "牛顿第二定律"));
        assertTrue(question(backend, "q3004").getBoolean("endApplied"));
    }

    @Test
    public void applyingForADisputeMovesTheQuestionToTheDisputeTab() throws Exception {
        Backend backend = serve();
        Activity answer = answerNewton();
        Drive.tap(answer, R.id.moreBtn);
        Drive.tap(answer, R.id.askDispute);
        // Confirms the dispute. The question's backend status becomes disputing and its row
        // carries the disputing label.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Activity mine = next(answer);
        assertEquals(QuestionListActivity.class, mine.getClass());
        View row = row((ListView) mine.findViewById(R.id.questionList), "牛顿第二定律");
        assertTrue(show(row), show(row).contains("[纠纷中]"));
        assertEquals("disputing", question(backend, "q3004").getString("status"));
    }
}
