/*
 * Covers the public arbitration screens, reached from the manager tab through arbitration(). join
 * taps a dispute's row, confirms the dialog and returns the AritrationActivity that opens. vote
 * picks a side, types a judgement in the dialog and submits it. dispute() finds a dispute's
 * backend record so the tests can check stored votes and replies. Times are fed in as AFTERNOON,
 * 15:06, so a 12-hour format would show up as 03:06.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.QuestionPoolTest.row;
import static com.obtevan.teacher.QuestionPoolTest.show;
import static com.obtevan.teacher.QuestionPoolTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obtevan.teacher.activity.AritrationActivity;
import com.obtevan.teacher.activity.AritrationActivityId;
import com.obtevan.teacher.activity.AritrationCommentActivity;
import com.obtevan.teacher.activity.AritrationDetailsActivity;
import com.obtevan.teacher.activity.Comment_Coment_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Arbitration (发现 → 仲裁): the public dispute lists, voting, the dispute's chat history, replies. */
@RunWith(RobolectricTestRunner.class)
public class QuestionArbitrationTest {

    /** 15:06 on the machine's clock, which a 12-hour format would show as 03:06. */
    static final String AFTERNOON = "" + new java.util.GregorianCalendar(2026, 11, 16, 15, 6).getTimeInMillis() / 1000;

    /**
     * The arbitration entry is on the manager tab, which is a view inside the home activity, so
     * both taps act on home.
     */
    static Activity arbitration() throws Exception {
        Activity home = Drive.login();
        Drive.tap(home, R.id.imagebtn_manager_home);
        Activity lists = Drive.tap(home, R.id.layout_zongcaifating);
        assertEquals(AritrationActivityId.class, lists.getClass());
        return lists;
    }

    /** Taps the dispute's row and confirms joining its arbitration. */
    static Activity join(Activity lists, String text) throws Exception {
        // Tapping a row raises a confirm dialog rather than starting a screen, so tapRow must
        // return null. The dialog is the support-library AlertDialog imported above.
        assertEquals(null, tapRow(lists, (ListView) lists.findViewById(R.id.aritration_list), text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The screen opens only after the dialog's positive button has been pressed and settle()
        // has run.
        Activity vote = next(lists);
        assertEquals(AritrationActivity.class, vote.getClass());
        return vote;
    }

    /** Picks a side and writes the judgement in the vote dialog. */
    static void vote(Activity vote, int side, String judgement) {
        // side is a button id: imagebtn_laoshi_arbitration votes for the teacher and
        // imagebtn_xuesheng_arbiration votes for the student. The click opens the dialog that
        // holds the judgement field.
        vote.findViewById(side).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_dialog)).setText(judgement);
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        // Waits for the submitted vote to reach the backend and for the screen to update.
        settle();
    }

    /**
     * A linear search on questionId. It throws AssertionError with the id when no dispute matches,
     * so a missing seed fails the test right there.
     */
    static JSONObject dispute(Backend b, String questionId) throws Exception {
        JSONArray all = b.list("disputes");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("questionId").equals(questionId)) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError(questionId);
    }

    @Test
    public void votingForTheTeacherWithAJudgement() throws Exception {
        Backend backend = serve();
        Activity lists = arbitration();
        ListView list = (ListView) lists.findViewById(R.id.aritration_list);
        // The list is already laid out, so child 0 is the first dispute row.
        String first = show(list.getChildAt(0));
        assertTrue(first, first.contains("[李明 与 张老师][【初二英语】现在完成时和一般过去时有什么区别？][纠纷原因：老师回答不完整][赞成学生 1  赞成老师 1]"));

        // Switches to the waiting tab, where the circle-theorem dispute is listed.
        Drive.tap(lists, R.id.aritration_wait);
        Activity vote = join(lists, "圆周角定理怎么用？");
        assertEquals("【初三数学】圆周角定理怎么用？", Drive.text(vote, R.id.question_gard_subject));
        assertEquals("14", Drive.text(vote, R.id.amount_abriat));
        ViewGroup forTeacher = (ViewGroup) vote.findViewById(R.id.zhanchenglaoshi);
        // No one has voted for the teacher yet; after the vote, this group holds one child.
        assertEquals(0, forTeacher.getChildCount());

        vote(vote, R.id.imagebtn_laoshi_arbitration, "老师的解法是对的");
        assertEquals(1, forTeacher.getChildCount());
        String comments = show(vote.findViewById(R.id.layout_comment_aritration));
        assertTrue(comments, comments.contains("[王老师][教师][赞成老师][老师的解法是对的]"));
        JSONObject judged = dispute(backend, "q3011").getJSONArray("judgeComments").getJSONObject(0);
        // Choosing the teacher's side is stored as vote "2", together with the teacher's id t1001.
        assertEquals("2", judged.getString("vote"));
        assertEquals("t1001", judged.getString("member"));
    }

    @Test
    public void tappingTheListsFooterOffersNoDisputeToJoin() throws Exception {
        serve();
        Activity lists = arbitration();
        ListView list = (ListView) lists.findViewById(R.id.aritration_list);
        // Selecting the last position brings the footer row into view so it can be tapped.
        list.setSelection(list.getCount() - 1);
        settle();
        assertEquals(null, tapRow(lists, list, "正在加载更多"));
        // This checks the support AlertDialog type that join expects, so a footer tap raises no
        // join dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theCommentScreenListsItsComments() throws Exception {
        // serve() is not called; the comment screen still lists 10 comments.
        Activity comments = Robolectric.buildActivity(AritrationCommentActivity.class).setup().get();
        assertEquals(10, ((ListView) comments.findViewById(R.id.commentList)).getAdapter().getCount());
    }

    @Test
    public void aTeacherWhoHasVotedCannotVoteAgain() throws Exception {
        Backend backend = serve();
        Activity vote = join(arbitration(), "现在完成时");
        String comments = show(vote.findViewById(R.id.layout_comment_aritration));
        assertTrue(comments, comments.contains("[刘老师][教师][赞成老师][老师讲清楚了两种时态的用法。]"));
        // 王老师 is the logged-in teacher and has already voted, which is why the next vote is
        // refused.
        assertTrue(comments, comments.contains("[王老师][教师][赞成学生][没有回答学生追问的例句。]"));
        vote(vote, R.id.imagebtn_xuesheng_arbiration, "再投一次");
        assertEquals("请输入完整的仲裁信息,或者你已经参加过仲裁", ShadowToast.getTextOfLatestToast());
        // The refused vote adds nothing, so the dispute keeps its two judge comments.
        assertEquals(2, dispute(backend, "q3010").getJSONArray("judgeComments").length());
    }

    @Test
    public void theDisputeDetailsShowTheChatHistory() throws Exception {
        // serve() returns the backend, so the answer time can be set before any screen loads. It
        // shows as 2026-12-16 15:06:00 in 24-hour form.
        serve().find("questions", "id", "q3010").put("answerTime", AFTERNOON);
        Activity vote = join(arbitration(), "现在完成时");
        Activity details = Drive.tap(vote, R.id.layout_details_arbitration);
        assertEquals(AritrationDetailsActivity.class, details.getClass());
        assertEquals("李明", Drive.text(details, R.id.name_questionstudent));
        assertEquals("2026-12-16 15:06:00", Drive.text(details, R.id.questionDate));
        ListView chat = (ListView) details.findViewById(R.id.messageUi);
        // The chat holds three messages, newest first.
        assertEquals(3, chat.getAdapter().getCount());
        // newest first, scrolled through one message at a time
        assertTrue(show(chat), show(chat).contains("[2026-12-14 19:35][老师][[语音] 点击播放]"));
        // The list creates rows only near the selection, so each setSelection plus idling the main
        // looper lays out the next message before it is read.
        chat.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The teacher's 19:33 message carries a picture, so its image view is shown.
        assertEquals(View.VISIBLE, row(chat, "[2026-12-14 19:33][老师]").findViewById(R.id.iv_picture_chat_msg_item).getVisibility());
        chat.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(show(chat), show(chat).contains("[2026-12-14 19:31][学生][老师，have done 和 did 有什么区别？]"));
    }

    @Test
    public void replyingUnderAJudgesComment() throws Exception {
        Backend backend = serve();
        // The first judge's first reply is given the AFTERNOON time, so it later shows as
        // 2026-12-16 15:06:00.
        dispute(backend, "q3010").getJSONArray("judgeComments").getJSONObject(0).getJSONArray("memberComments").getJSONObject(0).put("createdTime", AFTERNOON);
        Activity vote = join(arbitration(), "现在完成时");
        // Child 0 is the first judge comment's view. It is tapped through the View overload of
        // Drive.tap because it has no id of its own.
        View firstComment = ((ViewGroup) vote.findViewById(R.id.layout_comment_aritration)).getChildAt(0);
        Activity replies = Drive.tap(vote, firstComment);
        assertEquals(Comment_Coment_Activity.class, replies.getClass());
        // One reply exists before this teacher posts.
        assertEquals("1", Drive.text(replies, R.id.pinlun_pinlun_nnumber));
        String shown = show(replies.findViewById(R.id.pinlun_pinlun));
        assertTrue(shown, shown.contains("[王老师][教师]"));
        assertTrue(shown, shown.contains("[同意，例句也给了。]") && shown.contains("[2026-12-16 15:06:00]"));

        assertEquals(View.VISIBLE, replies.findViewById(R.id.coment_coment_tijiao).getVisibility());
        Drive.type(replies, R.id.coment_coment_context, "例句在第二张图里");
        Drive.tap(replies, R.id.tijiao_comment_comment);
        // Posting raises the count to 2, and the backend stores the new reply at index 1.
        assertEquals("2", Drive.text(replies, R.id.pinlun_pinlun_nnumber));
        assertTrue(show(replies.findViewById(R.id.pinlun_pinlun)).contains("[例句在第二张图里]"));
        JSONArray stored = dispute(backend, "q3010").getJSONArray("judgeComments").getJSONObject(0).getJSONArray("memberComments");
        assertEquals("例句在第二张图里", stored.getJSONObject(1).getString("content"));
        // The input box is cleared after a successful submit.
        assertFalse(Drive.text(replies, R.id.coment_coment_context).length() > 0);
    }
}
