/*
 * Tests the activity list reached from the discover tab. The single CMS entry opens DetailActivity
 * with formWhere false. The test checks the page URL it loads, which is built from the web URL,
 * the teacher id and the device id, and fetches that URL over HTTP to check the page body. Sharing
 * and closing are then checked. A second test empties socialCms to get the blank page and its
 * toast.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.SocialDrive.discover;
import static com.obtevan.teacher.SocialDrive.list;
import static com.obtevan.teacher.SocialDrive.rows;
import static com.obtevan.teacher.SocialDrive.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.obtevan.teacher.fillwish.DetailActivity;
import com.obtevan.teacher.tools.UserInformation;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Activities: the teachers' CMS pages, each opened in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialActionTest {

    @Test
    public void anActivityOpensItsPageWhichSharesAndCloses() throws Exception {
        serve();
        Activity actions = discover(R.id.layout_action_jingru);
        assertEquals("[期中答疑周]", rows(list(actions, R.id.action_listview)).toString());
        Activity page = tapRow(actions, list(actions, R.id.action_listview), 0);
        assertEquals(DetailActivity.class, page.getClass());
        // The default passed here is true, so reading false proves the extra was set to false
        // rather than left out.
        assertEquals(false, page.getIntent().getBooleanExtra("formWhere", true));
        String url = shadowOf((WebView) page.findViewById(R.id.schooldetail_webview)).getLastLoadedUrl();
        UserInformation u = UserInformation.getInstance();
        assertEquals(u.getWebUrl() + "/cms/page/t1001/1/" + u.getDeviceId() + "/2/11.do", url);
        // The URL is fetched for real from the local backend, proving it resolves to the page for
        // this activity.
        assertTrue(new String(SocialDrive.fetch(url), StandardCharsets.UTF_8).contains("<h1>期中答疑周</h1>"));

        Drive.tap(page, R.id.shareBtn);
        // Clicking position 2 picks the third entry of the share dialog's list.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        settle();
        assertEquals("微信 分享成功啦", ShadowToast.getTextOfLatestToast());
        // 不是从启动页来的，关闭时只关掉自己
        assertNull(Drive.tap(page, R.id.btn_exit_answer_details));
        assertTrue(page.isFinishing());
    }

    @Test
    public void noActivitiesShowTheBlankPage() throws Exception {
        // An empty socialCms array is set before the screen loads, so the list arrives empty.
        serve().state.put("socialCms", new JSONArray());
        Activity actions = discover(R.id.layout_action_jingru);
        assertEquals("暂无活动信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, actions.findViewById(R.id.layoutBlank).getVisibility());
    }
}
