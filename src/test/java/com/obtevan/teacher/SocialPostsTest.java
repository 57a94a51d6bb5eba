/*
 * Drives the social feed screens through Robolectric against the Backend that serve() returns, and
 * checks list rows, toasts and the backend's own stored lists. Each test gets a fresh Backend from
 * serve() and may edit its state before any screen opens. It then reaches a screen through
 * discover with a tab id and reads its rows with rows(list(...)). The likes helper counts like
 * records straight from the backend, so a test can check what reached the server as well as what a
 * label shows.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.show;
import static com.obtevan.teacher.SocialDrive.discover;
import static com.obtevan.teacher.SocialDrive.list;
import static com.obtevan.teacher.SocialDrive.pullUp;
import static com.obtevan.teacher.SocialDrive.rows;
import static com.obtevan.teacher.SocialDrive.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.activity.DiscoverFriendsCircleMomentsActivity;
import com.obtevan.teacher.activity.ShareDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Posts: the all-posts feed and the friends circle, a post's page with its comments and likes. */
@RunWith(RobolectricTestRunner.class)
public class SocialPostsTest {

    /**
     * Counts the entries of the backend's socialComments list whose dynaId matches and whose type
     * is the string "1". Entries {dynaId 1, type "1"}, {dynaId 1, type "0"} and {dynaId 2, type
     * "1"} give 1 for dynaId 1. Other kinds of entry share this list, so the type filter is
     * needed.
     */
    private static int likes(Backend b, int dynaId) {
        int n = 0;
        JSONArray a = b.list("socialComments");
        for (int i = 0; i < a.length(); i++) {
            // optString returns an empty string for a missing key, so an entry without a type is
            // never counted; optInt falls back to 0, so a missing dynaId only matches a query for
            // 0.
            n += a.optJSONObject(i).optInt("dynaId") == dynaId && "1".equals(a.optJSONObject(i).optString("type")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aPostOpensWithItsCommentsTakesANewOneAndOneLike() throws Exception {
        Backend b = serve();
        Activity feed = discover(R.id.layout_zhiyuantianbao_fragment_manager);
        ListView lv = list(feed, R.id.list_discover);
        // The feed starts with three posts, and the startsWith check pins the author, time, text
        // and place of row 2, the row the next step opens.
        assertEquals(3, rows(lv).size());
        assertTrue(rows(lv).get(2), rows(lv).get(2).startsWith("李明 2016-05-01 18:20 今天的数学作业终于做完了！ 北京市东城区王府井大街 0 1"));

        Activity post = tapRow(feed, lv, 2);
        assertEquals(ShareDetailActivity.class, post.getClass());
        assertTrue(show(post), show(post).contains("[今天的数学作业终于做完了！]") && show(post).contains("[加油]"));
        Drive.type(post, R.id.commentContent, "写得真好");
        Drive.tap(post, R.id.publishBtn);
        assertTrue(show(post), show(post).contains("[加油]") && show(post).contains("[写得真好]"));
        // The one comment shown on open plus the new one give a count of 2.
        assertEquals("2", Drive.text(post, R.id.commentNum));

        // 点一次赞加一，再点不再发送
        Drive.tap(post, R.id.likeLayout);
        Drive.tap(post, R.id.likeLayout);
        assertEquals("1", Drive.text(post, R.id.likeNum1));
        // A second tap on likeLayout must not store a second like record, so the server-side count
        // stays 1.
        assertEquals(1, likes(b, 1));
        // The latest toast is still the one left by publishing the comment, which shows the second
        // like tap sent no request at all.
        assertEquals("第二次没有发出（服务器会说已赞过）", "发布评论成功！", ShadowToast.getTextOfLatestToast());

        // 刷新后的列表不知道已赞过，服务器拒绝第二个赞
        SocialDrive.pullDown((RefreshLayout) feed.findViewById(R.id.swipe_container_discover));
        // The post is reopened from the refreshed list, so this tap does reach the server.
        Activity again = tapRow(feed, lv, 2);
        Drive.tap(again, R.id.likeLayout);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        // The refused like adds nothing, so the stored count stays 1.
        assertEquals(1, likes(b, 1));
    }

    @Test
    public void friendsCircleShowsMineAndFriendsPostsThenSaysThereAreNoMore() throws Exception {
        serve();
        Activity circle = discover(R.id.layout_chengjiguanli_fragment_manager);
        assertEquals(DiscoverFriendsCircleMomentsActivity.class, circle.getClass());
        ListView lv = list(circle, R.id.list_discover);
        // The friends circle shows two rows: one post by the teacher, then one by a friend.
        assertEquals(2, rows(lv).size());
        assertTrue(rows(lv).get(0).startsWith("王老师 讲师"));
        assertTrue(rows(lv).get(1).startsWith("刘洋 学生"));
        // pullUp asks for the next page; with nothing more to load, the toast says so and the row
        // count stays 2.
        pullUp((RefreshLayout) circle.findViewById(R.id.swipe_container_discover), lv);
        assertEquals("没有更多动态了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(lv).size());
    }

    @Test
    public void aLongFeedLoadsItsNextPageThenSaysThereAreNoMore() throws Exception {
        Backend b = serve();
        // Adds posts with ids 4 to 25 (22 posts) to the three already stored, making 25. They all
        // share one userId and one crtTime.
        for (int i = 4; i <= 25; i++) {
            b.list("socialPosts").put(new JSONObject().put("id", i).put("userId", "s2002").put("pshContent", "第" + i + "条")
                    .put("picUrl", "").put("location", "").put("crtTime", "2016-06-01 10:00"));
        }
        Activity feed = discover(R.id.layout_zhiyuantianbao_fragment_manager);
        ListView lv = list(feed, R.id.list_discover);
        RefreshLayout refresh = (RefreshLayout) feed.findViewById(R.id.swipe_container_discover);
        // The first page stops at 20 of the 25 posts.
        assertEquals(20, rows(lv).size());
        pullUp(refresh, lv);
        // The second load adds the remaining 5 posts, and the last row is one of the three
        // original posts.
        assertEquals(25, rows(lv).size());
        assertTrue(rows(lv).get(24).contains("今天的数学作业终于做完了！"));
        pullUp(refresh, lv);
        // A third load finds nothing and shows a toast whose wording differs from the friends
        // circle's no-more toast.
        assertEquals("没有更多的动态信息了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFeedSaysThereIsNothingYet() throws Exception {
        // Replacing socialPosts with an empty array before the feed opens means the very first
        // load returns nothing, so the feed shows a toast and no rows.
        serve().state.put("socialPosts", new JSONArray());
        Activity feed = discover(R.id.layout_zhiyuantianbao_fragment_manager);
        assertEquals("暂无动态信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(feed, R.id.list_discover)).size());
    }
}
