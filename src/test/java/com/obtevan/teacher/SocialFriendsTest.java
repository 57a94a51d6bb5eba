/*
 * Tests the friend features reached from the Me and discover tabs against the backend's social
 * records. The tests cover requests sent to alumni, including a repeated request and a request to
 * someone who already asked this teacher. They also cover accepting a request and then seeing the
 * friend list, and people nearby, whose distances depend on the teacher.location system property.
 * The last test clears the messages on the teacher's posts on the server.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.SocialDrive.discover;
import static com.obtevan.teacher.SocialDrive.list;
import static com.obtevan.teacher.SocialDrive.me;
import static com.obtevan.teacher.SocialDrive.row;
import static com.obtevan.teacher.SocialDrive.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.letter.FriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Friends: alumni and requests, accepting a request, people nearby, and the messages on my posts. */
@RunWith(RobolectricTestRunner.class)
public class SocialFriendsTest {

    /** Taps the add box of alumnus i and sends the request with this message. */
    private static void ask(Activity a, ListView lv, int i, String message) {
        // row builds a fresh view through getView, so the click reaches the adapter's listener for
        // position i, not an on-screen child.
        row(lv, i).findViewById(R.id.btn_add_friends_item).performClick();
        // The latest dialog is the one this click just opened; its text box is filled before
        // confirming.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.addfriend_comment_dialog)).setText(message);
        d.findViewById(R.id.addfriend_sure_dialog).performClick();
        settle();
    }

    @Test
    public void alumniGetARequestOnceAndNotWhenTheyAskedFirst() throws Exception {
        Backend b = serve();
        Activity alumni = me(R.id.tv_schoolfellow_me);
        assertEquals("北京市第五中学", Drive.text(alumni, R.id.tv_school_friends_add_schoolfollow));
        ListView lv = list(alumni, R.id.lv_friends_add);
        // Every alumnus shows the add control; position 0 is the first.
        assertEquals("[陈老师 添加, 李明 添加, 张华 添加]", rows(lv).toString());
        ask(alumni, lv, 0, "一起备课吧");
        assertEquals("请求发送成功", ShadowToast.getTextOfLatestToast());
        // The new request sits at index 1, after the one already on the backend.
        assertEquals("一起备课吧", b.list("socialRequests").getJSONObject(1).getString("applyDesc"));
        ask(alumni, lv, 0, "再发一次");
        // A second request to the same alumnus is refused with a toast.
        assertEquals("已发送过好友请求，请等待对方处理", ShadowToast.getTextOfLatestToast());
        ask(alumni, lv, 1, "你好");
        // Alumnus 1 has already asked this teacher, so the app points to the new-friends list
        // instead of sending.
        assertEquals("对方已向你发出好友请求，请在新朋友中接受", ShadowToast.getTextOfLatestToast());
        // Only the first request was stored; the two refused ones added nothing.
        assertEquals(2, b.list("socialRequests").length());
    }

    @Test
    public void anAcceptedRequestMakesAFriend() throws Exception {
        serve();
        Activity requests = me(R.id.tv_newfriends_me);
        ListView lv = list(requests, R.id.lv_friends_newfriends);
        assertEquals("[李明 我是李明，想请老师多指点 接受]", rows(lv).toString());
        // The request row reuses btn_add_friends_item as its accept control.
        row(lv, 0).findViewById(R.id.btn_add_friends_item).performClick();
        settle();
        assertEquals("接受成功", ShadowToast.getTextOfLatestToast());
        // The row stays in the list, and its label changes once the request is handled.
        assertEquals("[李明 我是李明，想请老师多指点 已处理]", rows(list(requests, R.id.lv_friends_newfriends)).toString());
        Activity friends = Drive.tap(requests, R.id.btn_exit_friends_newfriends);
        assertEquals(FriendActivity.class, friends.getClass());
        // The accepted person now appears ahead of the existing friend.
        assertEquals("[李明, 刘洋]", rows(list(friends, R.id.lv_friend)).toString());
    }

    @Test
    public void peopleNearbyAreThoseCloseToWhereThePhoneIs() throws Exception {
        serve();
        Activity near = discover(R.id.layout_zongcaifating_fragment_manager);
        // Distances are measured from the default location.
        assertEquals("[陈老师 850m, 李明 1.0km]", rows(list(near, R.id.lv_near_people)).toString());
        // The property is pipe-separated, ending in latitude and longitude, and moves the phone
        // near a different person.
        System.setProperty("teacher.location", "上海市|上海市|徐汇区|徐家汇|31.19,121.43");
        try {
            near = discover(R.id.layout_zongcaifating_fragment_manager);
            assertEquals("[张华 0m]", rows(list(near, R.id.lv_near_people)).toString());
        } finally {
            // Clearing it in finally keeps later tests on the default location even if the
            // assertion fails.
            System.clearProperty("teacher.location");
        }
    }

    @Test
    public void commentsAndLikesOnMyPostsAreClearedForGood() throws Exception {
        serve();
        Activity messages = me(R.id.tv_sharemore_me);
        ListView lv = list(messages, R.id.lv_news_me_share_more);
        assertEquals(2, rows(lv).size());
        assertTrue(rows(lv).toString(), rows(lv).get(0).contains("刘洋") && rows(lv).get(0).contains("赞了你的动态"));
        assertTrue(rows(lv).toString(), rows(lv).get(1).contains("李明") && rows(lv).get(1).contains("谢谢老师"));
        Drive.tap(messages, R.id.btn_clear_me_share_more);
        // Clearing empties the list at once.
        assertEquals(0, rows(lv).size());
        Activity none = me(R.id.tv_sharemore_me);
        // Reopening the screen shows no messages either, so the clear reached the server.
        assertEquals(0, rows(list(none, R.id.lv_news_me_share_more)).size());
        Drive.tap(none, R.id.btn_clear_me_share_more);
        // With nothing left, clearing again only shows a toast.
        assertEquals("暂无可清空的消息", ShadowToast.getTextOfLatestToast());
    }
}
