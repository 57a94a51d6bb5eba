/*
 * Tests the best-moments area. On a member's page, liking toggles and the list shows pictures,
 * videos and honours. In the discover grid, the heart takes back and restores this teacher's like,
 * and liking one's own moment is refused. On the teacher's own page, a moment with two picked
 * photos is uploaded and read back from the server, and an old moment is deleted in manage mode.
 * The helpers open a grid member or tap a control inside a row, and return whatever screen starts.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.SocialDrive.discover;
import static com.obtevan.teacher.SocialDrive.list;
import static com.obtevan.teacher.SocialDrive.me;
import static com.obtevan.teacher.SocialDrive.pick;
import static com.obtevan.teacher.SocialDrive.returnTo;
import static com.obtevan.teacher.SocialDrive.row;
import static com.obtevan.teacher.SocialDrive.rows;
import static com.obtevan.teacher.SocialDrive.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.etsy.android.grid.StaggeredGridView;
import com.obtevan.teacher.activity.BuautifulMomentDetailsActivity;
import com.obtevan.teacher.activity.BuautifulMomentMeAddActivity;
import com.obtevan.teacher.activity.ImagePagerActivity;
import com.obtevan.teacher.activity.VideoPlayerActivity;
import com.obtevan.teacher.tools.UserInformation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Best moments: members' pages with likes, pictures and videos; my own moments added and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SocialMomentsTest {

    private static Activity member(int i) throws Exception {
        Activity grid = discover(R.id.layout_jiaoyuzhiyin_fragment_manager);
        StaggeredGridView g = (StaggeredGridView) grid.findViewById(R.id.staggeredGridView);
        // The grid must hold exactly three members before position i is clicked, so indexes used
        // by the tests stay meaningful.
        assertEquals(3, g.getAdapter().getCount());
        // A fresh item view is built for position i so the grid's item listener receives a real
        // view.
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
        settle();
        return next(grid);
    }

    private static Activity tapIn(Activity a, View row, int id) throws Exception {
        // The control is clicked inside the given row view, and next returns the screen it starts,
        // or null.
        row.findViewById(id).performClick();
        settle();
        return next(a);
    }

    @Test
    public void aMembersPageLikesUnlikesAndShowsPicturesVideosAndHonours() throws Exception {
        Backend b = serve();
        Activity page = member(0);
        assertEquals(BuautifulMomentDetailsActivity.class, page.getClass());
        assertEquals("李明", Drive.text(page, R.id.nickName));
        assertEquals("1", Drive.text(page, R.id.likeNum));
        // The first tap adds a like (1 to 2) and the second takes it back (2 to 1). Afterwards the
        // stored likers are back to just the other member.
        Drive.tap(page, R.id.likeLayout);
        assertEquals("赞+1", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Drive.text(page, R.id.likeNum));
        Drive.tap(page, R.id.likeLayout);
        assertEquals("您已取消赞", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Drive.text(page, R.id.likeNum));
        assertEquals("[\"s2002\"]", b.list("socialMoments").getJSONObject(0).getJSONArray("likers").toString());

        ListView lv = list(page, R.id.list_discover);
        assertEquals(2, rows(lv).size());
        // image2 in the first row opens the pager on the second of two pictures, "2/2".
        Activity pictures = tapIn(page, row(lv, 0), R.id.image2);
        assertEquals(ImagePagerActivity.class, pictures.getClass());
        assertEquals("2/2", Drive.text(pictures, R.id.tv_indicator_image_pager));
        Activity video = tapIn(page, row(lv, 1), R.id.image1);
        assertEquals(VideoPlayerActivity.class, video.getClass());
        // The video URL is the getAliYAddress base with the stored moment path appended.
        assertEquals(UserInformation.getInstance().getAliYAddress() + "moment/s2001_v.mp4", video.getIntent().getStringExtra("videoUrl"));

        // Switching to honours replaces the moment rows with the honour entry.
        Drive.tap(page, R.id.myHonorLayout);
        assertEquals("[2015-06-20 10:00:00]", rows(lv).toString());
    }

    @Test
    public void theGridsHeartTakesBackALikeAndGivesItAgain() throws Exception {
        Backend b = serve();
        Activity grid = discover(R.id.layout_jiaoyuzhiyin_fragment_manager);
        StaggeredGridView g = (StaggeredGridView) grid.findViewById(R.id.staggeredGridView);
        // Item 2 already carries this teacher's like, so the first tap removes it: the count falls
        // to 1 and only s2001 remains. The second tap restores 2.
        tapIn(grid, g.getAdapter().getView(2, null, g), R.id.layout_like);
        assertEquals("1", ((android.widget.TextView) g.getAdapter().getView(2, null, g).findViewById(R.id.likeNum)).getText().toString());
        assertEquals("[\"s2001\"]", b.list("socialMoments").getJSONObject(2).getJSONArray("likers").toString());
        tapIn(grid, g.getAdapter().getView(2, null, g), R.id.layout_like);
        assertEquals("2", ((android.widget.TextView) g.getAdapter().getView(2, null, g).findViewById(R.id.likeNum)).getText().toString());
    }

    @Test
    public void myOwnMomentCannotBeLiked() throws Exception {
        Backend b = serve();
        // Member 1 is the logged-in teacher, so the like is refused and both the count and the
        // stored likers stay at 1.
        Activity page = member(1);
        assertEquals("王老师", Drive.text(page, R.id.nickName));
        Drive.tap(page, R.id.likeLayout);
        assertEquals("您不能给您自己点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Drive.text(page, R.id.likeNum));
        assertEquals(1, b.list("socialMoments").getJSONObject(1).getJSONArray("likers").length());
    }

    @Test
    public void myMomentsTakeANewOneAndLoseTheDeletedOne() throws Exception {
        Backend b = serve();
        Activity mine = me(R.id.tv_moment_me);
        ListView lv = list(mine, R.id.list_discover);
        assertEquals("[2016-03-08 15:00:00]", rows(lv).toString());

        Drive.tap(mine, R.id.moreBtn);
        // moreBtn reveals the add control, which opens the add screen.
        Activity add = Drive.tap(mine, R.id.addMonmentBtn);
        assertEquals(BuautifulMomentMeAddActivity.class, add.getClass());
        Drive.tap(add, R.id.tv_image_moment_add);
        // Each tap opens a chooser, and pick answers it with the PNG bytes, so two taps give two
        // photos.
        pick(add, SocialDrive.PNG);
        Drive.tap(add, R.id.tv_image_moment_add);
        pick(add, SocialDrive.PNG);
        assertEquals("已选择2张照片", Drive.text(add, R.id.tv_state_moment_add));
        Drive.tap(add, R.id.tv_upload_moment_add);
        // The add screen's result is handed back by hand so the list reloads with the new moment.
        returnTo(mine, add);
        assertEquals(2, rows(lv).size());
        // The new moment is appended under member 1, the teacher's own entry.
        JSONObject added = b.list("socialMoments").getJSONObject(1).getJSONArray("moments").getJSONObject(1);
        // Both image paths are joined with '&'. The second path, fetched from the server, gives
        // back exactly the bytes that were uploaded.
        assertEquals(2, added.getString("imageUrl").split("&").length);
        assertArrayEquals(SocialDrive.PNG, SocialDrive.fetch(UserInformation.getInstance().getAliYAddress() + added.getString("imageUrl").split("&")[1]));

        // 管理：选中旧的那条删除
        Drive.tap(mine, R.id.moreBtn);
        Drive.tap(mine, R.id.fromAlbum);
        // After the add, the new moment is row 0, so row 1 is the old one chosen for deletion.
        tapRow(mine, lv, 1);
        Drive.tap(mine, R.id.delBtn);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting needs the confirm dialog's positive button before anything is sent.
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(lv).size());
        // The row left is the new moment, and the backend now holds one moment.
        assertTrue(rows(lv).get(0), !rows(lv).get(0).equals("2016-03-08 15:00:00"));
        assertEquals(1, b.list("socialMoments").getJSONObject(1).getJSONArray("moments").length());

        // 荣耀还没有，显示空白提示
        Drive.tap(mine, R.id.myHonorLayout);
        // The teacher has no honours, so the blank layout shows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layoutBlank).getVisibility());
    }

    @Test
    public void managingMyMomentsIgnoresATapOnTheListFooter() throws Exception {
        serve();
        Activity mine = me(R.id.tv_moment_me);
        ListView lv = list(mine, R.id.list_discover);
        Drive.tap(mine, R.id.moreBtn);
        Drive.tap(mine, R.id.fromAlbum);
        // With one moment, position 1 is the list footer; tapping it in manage mode must leave the
        // rows unchanged.
        tapRow(mine, lv, 1);
        assertEquals("[2016-03-08 15:00:00]", rows(lv).toString());
    }
}
