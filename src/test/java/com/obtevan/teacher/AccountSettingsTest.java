/*
 * Tests the settings rows under the me tab against the backend from serve(). Privacy toggles load
 * from the teacher's privacy object and save on each tap. Feedback is refused when empty and
 * stored once sent. The agreement and refer-and-earn pages load into WebViews, and the refer
 * page's share dialogs and rules link are exercised.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AccountPasswordTest.meRow;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.obtevan.teacher.activity.PrivacyActivity;
import com.obtevan.teacher.activity.Recommend2Activity;
import com.obtevan.teacher.activity.RecommendActivity;
import com.obtevan.teacher.activity.SettingAboutAgreementActivity;
import com.obtevan.teacher.activity.SettingFeedback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Privacy, feedback, the user agreement and refer-and-earn under 我的. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private boolean on(Activity a, int id) {
        // Reads the checked state, and assumes the id belongs to a ToggleButton; any other view
        // type throws.
        return ((ToggleButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void privacyLoadsTheTogglesAndSavesEachOne() throws Exception {
        Backend b = serve();
        JSONObject t = b.list("teachers").getJSONObject(0);
        // Seeds the stored flags; a toggle is checked when its flag is "0", so these values give
        // off, on, off below.
        t.put("privacy", new JSONObject().put("moment", "1").put("person", "0").put("qanda", "1"));
        Activity privacy = meRow(R.id.tv_privacy_me);
        assertEquals(PrivacyActivity.class, privacy.getClass());
        // showschool reads the moment flag, showperson reads person, and showQuestion reads qanda.
        assertFalse(on(privacy, R.id.showschool));
        assertTrue(on(privacy, R.id.showperson));
        assertFalse(on(privacy, R.id.showQuestion));
        tap(privacy, R.id.showschool);
        tap(privacy, R.id.showperson);
        // Each tap saves right away with no submit: turning showschool on stores moment "0", and
        // turning showperson off stores person "1".
        assertEquals("{\"moment\":\"0\",\"person\":\"1\",\"qanda\":\"1\"}", t.getJSONObject("privacy").toString());
        tap(privacy, R.id.showQuestion);
        // Turning showQuestion on stores qanda "0", leaving the other two flags as saved above.
        assertEquals("0", t.getJSONObject("privacy").getString("qanda"));
    }

    @Test
    public void feedbackIsRefusedEmptyAndStoredOnceSent() throws Exception {
        Backend b = serve();
        Activity feedback = meRow(R.id.tv_feedback_me);
        assertEquals(SettingFeedback.class, feedback.getClass());
        tap(feedback, R.id.suggestion_over);
        // An empty submission toasts and adds nothing to the feedback list.
        assertEquals("请输入有效的意见论信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, b.list("feedback").length());
        type(feedback, R.id.feedbackEdit, "希望增加夜间模式");
        type(feedback, R.id.fankuidianhua, "13800000001");
        tap(feedback, R.id.suggestion_over);
        assertTrue(feedback.isFinishing());
        JSONObject f = b.list("feedback").getJSONObject(0);
        // The stored entry carries the logged-in teacher's id along with the typed text and
        // contact number.
        assertEquals("t1001 希望增加夜间模式 13800000001", f.getString("memberuuid") + " " + f.getString("feedbackcontents") + " " + f.getString("contact"));
    }

    @Test
    public void agreementPageOpens() throws Exception {
        serve();
        Activity agreement = meRow(R.id.tv_agreement_me);
        assertEquals(SettingAboutAgreementActivity.class, agreement.getClass());
        // The agreement page is a fixed URL loaded into the WebView.
        assertEquals("http://docs.example/yonghxy.html", shadowOf((WebView) agreement.findViewById(R.id.aboutschool_webview)).getLastLoadedUrl());
    }

    @Test
    public void referAndEarnSharesTheInvitePageAndShowsTheRules() throws Exception {
        serve();
        Activity recommend = meRow(R.id.tv_recommend_me);
        assertEquals(RecommendActivity.class, recommend.getClass());
        WebView page = (WebView) recommend.findViewById(R.id.schooldetail_webview);
        // The invite page URL carries the logged-in teacher's phone, invite code and user id as
        // query parameters.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("yqphone=13800000001&inviteCode=W1001&userId=t1001"));
        // the page's share link
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "command://fenx");
        // Picks the first entry of the share dialog the command link opened; the toast names that
        // target.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
        // the 分享 button
        tap(recommend, R.id.shareBtn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        // The share button's dialog lists a different first target than the link's dialog.
        assertEquals("新浪微博 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The rules row opens a separate activity.
        assertEquals(Recommend2Activity.class, tap(recommend, R.id.guize).getClass());
    }
}
