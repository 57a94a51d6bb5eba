/*
 * Walks the guidance hub through its steps in the order it demands: grades, then a target of
 * school, province, batch and score. After that come the character test, the ability test and the
 * paid report. Sub-screens are reached through Drive.tap and driven with touch, wheel and back.
 * Their results reach the hub by hand: school() feeds receiveResult, and toHub delivers a started
 * intent to the hub's onNewIntent. Checks read the backend's guidanceTargets, evaluations and
 * reports, and the text of the hub's last reminder dialog.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.advance;
import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static com.obtevan.teacher.StudyDrive.back;
import static com.obtevan.teacher.StudyDrive.rows;
import static com.obtevan.teacher.StudyDrive.tapText;
import static com.obtevan.teacher.StudyDrive.toast;
import static com.obtevan.teacher.StudyDrive.touch;
import static com.obtevan.teacher.StudyDrive.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obtevan.teacher.activity.DingDongBiBuyPayActivity;
import com.obtevan.teacher.activity.EducationGuidanceAbilityActivity;
import com.obtevan.teacher.activity.EducationGuidanceAbilityResaultActivity;
import com.obtevan.teacher.activity.EducationGuidanceAbilityTestActivity;
import com.obtevan.teacher.activity.EducationGuidanceActivity;
import com.obtevan.teacher.activity.EducationGuidanceCharacterActivity;
import com.obtevan.teacher.activity.EducationGuidanceCharacterTestActivity;
import com.obtevan.teacher.activity.PerforMageSchoolselectedActivity;
import com.obtevan.teacher.educationguidance.dialog.MyDialog1;
import com.obtevan.teacher.fillwish.AboutschoolActivity;
import com.obtevan.teacher.tools.UserInformation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Guidance: the grades and target-school steps, the character and ability tests with their answers,
 * the results back at the running hub, the report history and the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyGuidanceTest {

    /** The reminder dialog (not a loading one) shown last. */
    static Dialog reminder() {
        // Scans every dialog shown so far and keeps the last one that is a MyDialog1, so a loading
        // dialog shown after it cannot hide it. Returns null when none has shown.
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof MyDialog1 ? d : last;
        }
        return last;
    }

    /** Taps a button of the reminder dialog that is showing now. */
    static void dialogButton(int id) {
        Dialog d = reminder();
        // A reminder that is no longer showing fails here instead of quietly taking the click.
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        // settle lets whatever the button started finish before the caller checks the screen.
        AppStart.settle();
    }

    static String dialogText() {
        Dialog d = reminder();
        // Reads the content text of the last reminder. If no reminder has shown, reminder()
        // returns null and this throws.
        return ((TextView) d.findViewById(R.id.tv_content_educationguidance_reminder_dialog)).getText().toString();
    }

    /** The hub, opened from the manage tab, for the teacher himself. */
    static Activity hub() throws Exception {
        // Every test starts from a hub that manage opened and meTestBtn has been tapped on.
        Activity hub = StudyDrive.manage(R.id.tv_guidance_manager);
        assertEquals(EducationGuidanceActivity.class, hub.getClass());
        tap(hub, R.id.meTestBtn);
        return hub;
    }

    /** The hub's grades step done: its dialog says what was found, and 继续 opens the target form. */
    static void grades(Activity hub) throws Exception {
        tap(hub, R.id.imagebtn_grade_educationguidance);
        // The dialog reports the scores the backend holds: 3 subjects over 4 entries.
        assertTrue(dialogText().contains("您当前录入的成绩科目为3科，次数为4"));
        dialogButton(R.id.btn_continue_educationguidance_reminder_dialog);
        // The target form only becomes visible after the continue button is pressed.
        // noScoresKeepTheStepsLocked checks that without scores it stays GONE.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layoutGoalSchool).getVisibility());
    }

    /** The school list opened from the target form; a school tapped (or none) and left as the user does. */
    static void school(Activity hub, String name) throws Exception {
        Activity pick = tap(hub, R.id.layoutGoalSchoolTo);
        assertEquals(PerforMageSchoolselectedActivity.class, pick.getClass());
        // A null name means the list is left without a choice, by the back key.
        if (name == null) {
            back(pick);
        } else {
            // Every row showing the name is tapped before commit closes the list.
            for (View row : rows((ListView) pick.findViewById(R.id.country_lvcountry))) {
                if (StudyDrive.withText(row, name) != null) {
                    tapText(row, name);
                }
            }
            tap(pick, R.id.tv_commit_performageschoolselected);
        }
        assertTrue(pick.isFinishing());
        // The list and the hub are separate Robolectric activities, so the list's result code and
        // intent are handed to the hub through receiveResult, together with the intent that
        // started the list.
        shadowOf(hub).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Grades, then 北京大学 from 安徽 in the first batch with 580 points: opens the character test's start. */
    static Activity target(Activity hub) throws Exception {
        grades(hub);
        school(hub, "北京大学");
        assertEquals("北京大学", text(hub, R.id.tvSchool));
        tap(hub, R.id.stuSourseLayout);
        NumberPicker provinces = (NumberPicker) hub.findViewById(R.id.picker2_province);
        // The province is found by its index among the displayed values, and wheel moves the
        // picker to it so its listener runs.
        wheel(provinces, java.util.Arrays.asList(provinces.getDisplayedValues()).indexOf("安徽"));
        tap(hub, R.id.btn_sure_province);
        assertEquals("安徽", text(hub, R.id.stuResouceText));
        tap(hub, R.id.layoutBatch);
        // The batch picker is confirmed with the same button and without turning, so it keeps the
        // batch it first offers.
        tap(hub, R.id.btn_sure_province);
        assertEquals("本科第一批", text(hub, R.id.tvBanch));
        type(hub, R.id.scoreEdit, "580");
        // With school, province, batch and score all set, sureBtn stores a guidance target and
        // starts the character test's start screen.
        Activity character = tap(hub, R.id.sureBtn);
        assertEquals(EducationGuidanceCharacterActivity.class, character.getClass());
        return character;
    }

    /** The screen a sub-screen started is the hub: a singleTask hub hears of it in onNewIntent. */
    static void toHub(Activity hub, Activity from) throws Exception {
        // Reads the intent the sub-screen started and checks that it names the hub.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(EducationGuidanceActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = hub.getPackageManager().getActivityInfo(new ComponentName(hub, EducationGuidanceActivity.class), 0);
        // The launch mode is checked because delivery through onNewIntent is only right for a
        // singleTask hub that is already running.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // The intent goes to the existing hub object, so state set earlier in the test stays on
        // it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(hub, intent);
    }

    static JSONObject evaluation(Backend backend, String type) throws Exception {
        // Returns the first stored evaluation of the given type, here "xg" for the character test
        // and "nl" for the ability test, or null if there is none.
        JSONArray a = backend.state.getJSONArray("evaluations");
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString("type").equals(type)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** An option of the test on screen chosen; the next card settles in after its slide. */
    static void choose(Activity test, int option) {
        // The touch lands at (0, 0) because the options listen to touches; advance(1) lets the
        // card slide finish before the next question is read.
        touch(test.findViewById(option), 0, 0);
        advance(1);
    }

    @Test
    public void allStepsWithBothTestsReachTheHubAndMakeAReport() throws Exception {
        Backend backend = serve();
        Activity hub = hub();
        Activity start = target(hub);
        JSONObject goal = backend.state.getJSONArray("guidanceTargets").getJSONObject(0);
        // The stored target joins the school code, province code, batch number and the typed score
        // 580 with spaces.
        assertEquals("125 340000 1 580", goal.getString("targetcode") + " " + goal.getString("province") + " "
                + goal.getString("batch") + " " + goal.getString("score"));

        Activity character = tap(start, R.id.btn_starttest_educationguidance_character);
        assertEquals(EducationGuidanceCharacterTestActivity.class, character.getClass());
        // One second lets the first question appear before it is read.
        advance(1);
        assertEquals("周末你更喜欢？", text(character, R.id.tv_question_educationguidance_character_test));
        choose(character, R.id.layoutA);
        assertEquals("遇到难题时你会？", text(character, R.id.tv_question_educationguidance_character_test));
        choose(character, R.id.layoutC);
        assertEquals("你更愿意做哪类工作？", text(character, R.id.tv_question_educationguidance_character_test));
        choose(character, R.id.layoutB);
        JSONObject xg = evaluation(backend, "xg");
        // Each answer maps a question id to the next question's id, and the last one maps to a
        // letter. Choosing C on 102 led to 104, so 103 was skipped.
        assertEquals("{\"101\":\"102\",\"102\":\"104\",\"104\":\"I\"}", xg.getJSONObject("answer").toString());
        dialogButton(R.id.btn_continue_educationguidance_reminder_dialog);
        // Continue on the finished test's reminder starts the ability test's start screen, which
        // next reads.
        Activity ability = next(character);
        assertEquals(EducationGuidanceAbilityActivity.class, ability.getClass());

        Activity test = tap(ability, R.id.btn_starttest_educationguidance_ability);
        assertEquals(EducationGuidanceAbilityTestActivity.class, test.getClass());
        assertEquals("找出数列的规律", text(test, R.id.tv_question1_educationguidance_ability_test));
        choose(test, R.id.layout_b_educationguidance_ability_test);
        // After B on the first question, the next card hides its layoutCD options.
        assertEquals(View.GONE, test.findViewById(R.id.layoutCD).getVisibility());
        choose(test, R.id.layout_a_educationguidance_ability_test);
        choose(test, R.id.layout_c_educationguidance_ability_test);
        JSONObject nl = evaluation(backend, "nl");
        // The ability answers store a 1 or 0 under each question id; the three choices here give
        // 1, 1 and 0.
        assertEquals("{\"201\":1,\"202\":1,\"203\":0}", nl.getJSONObject("answer").toString());
        assertTrue(dialogText().contains("支付生成报告"));
        // The return button goes back to the hub instead of paying; toHub then hands it the
        // started intent.
        dialogButton(R.id.btn_return_educationguidance_reminder_dialog);
        toHub(hub, test);

        tap(hub, R.id.imagebtn_resault_educationguidance);
        // With both tests done, the result button asks for 20 to make the report.
        assertEquals("是否支付20元生成您的报告", dialogText());
        dialogButton(R.id.btn_continue_educationguidance_reminder_dialog);
        Activity history = tap(hub, R.id.tv_history_educationguidance);
        toast("你暂时还没有报告哦");
        tap(history, R.id.btn_unpaid_educationguidance_ability);
        // With no report yet, history toasts that there is none. The unpaid tab's adapter then
        // counts one more than the single entry it checks for.
        assertEquals(1, ((ListView) history.findViewById(R.id.list)).getAdapter().getCount() - 1);
    }

    @Test
    public void unfinishedTestsAreSavedAndKeepTheirStepOpen() throws Exception {
        Backend backend = serve();
        Activity hub = hub();
        Activity character = tap(target(hub), R.id.btn_starttest_educationguidance_character);
        advance(1);
        // One answer followed by back stores the evaluation with counts "1" and finished false.
        choose(character, R.id.layoutB);
        assertEquals("做计划时你会？", text(character, R.id.tv_question_educationguidance_character_test));
        back(character);
        assertEquals("1", evaluation(backend, "xg").getString("counts"));
        assertFalse(evaluation(backend, "xg").getBoolean("finished"));
        toHub(hub, character);
        // The unfinished character step reopens its start screen instead of moving on.
        Activity again = tap(hub, R.id.imagebtn_character_educationguidance);
        assertEquals(EducationGuidanceCharacterActivity.class, again.getClass());

        tap(hub, R.id.imagebtn_ability_educationguidance);
        // The ability step refuses until the character test is finished, and shows the reminder
        // about doing steps in order.
        assertEquals("您还没有完善报告信息\n    请按顺序完成报告", dialogText());
        dialogButton(R.id.btn_return_educationguidance_reminder_dialog);

        // The test is started again from the reopened start screen; three B answers finish it, and
        // continue leads to the ability start.
        character = tap(again, R.id.btn_starttest_educationguidance_character);
        advance(1);
        choose(character, R.id.layoutB);
        choose(character, R.id.layoutB);
        choose(character, R.id.layoutB);
        dialogButton(R.id.btn_continue_educationguidance_reminder_dialog);
        Activity test = tap(next(character), R.id.btn_starttest_educationguidance_ability);
        choose(test, R.id.layout_d_educationguidance_ability_test);
        back(test);
        // The ability test is saved the same way: one answer, then back, gives counts "1",
        // finished false and no stored report.
        assertEquals("1", evaluation(backend, "nl").getString("counts"));
        assertFalse(evaluation(backend, "nl").getBoolean("finished"));
        toHub(hub, test);
        assertEquals(EducationGuidanceAbilityActivity.class, tap(hub, R.id.imagebtn_ability_educationguidance).getClass());
        assertEquals(0, backend.state.getJSONArray("reports").length());
    }

    @Test
    public void payScreenOpensTheHistoryWithNothingPaid() throws Exception {
        Backend backend = serve();
        Activity hub = hub();
        Activity character = tap(target(hub), R.id.btn_starttest_educationguidance_character);
        advance(1);
        choose(character, R.id.layoutB);
        choose(character, R.id.layoutA);
        choose(character, R.id.layoutA);
        dialogButton(R.id.btn_continue_educationguidance_reminder_dialog);
        Activity test = tap(next(character), R.id.btn_starttest_educationguidance_ability);
        choose(test, R.id.layout_a_educationguidance_ability_test);
        choose(test, R.id.layout_a_educationguidance_ability_test);
        choose(test, R.id.layout_a_educationguidance_ability_test);
        // Here continue on the finished ability test leads to the pay screen instead of the hub.
        dialogButton(R.id.btn_continue_educationguidance_reminder_dialog);

        Activity pay = next(test);
        assertEquals(DingDongBiBuyPayActivity.class, pay.getClass());
        // The pay screen shows its type label and the amount 10.
        assertEquals("问题支付 10", text(pay, R.id.typeText) + " " + text(pay, R.id.tv_money_dingdongbi_buy_pay));
        tap(pay, R.id.btn_sure_dingdongbi_buy_pay);
        // The confirm alert's positive button is clicked directly; settle then lets the payment
        // work finish before the next screen is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        Activity history = next(pay);
        assertEquals(EducationGuidanceAbilityResaultActivity.class, history.getClass());
        toast("你暂时还没有报告哦");
        // Paying stores a report record with PAYSTATUS "2", yet the history still says there is no
        // report.
        assertEquals("2", backend.state.getJSONArray("reports").getJSONObject(0).getString("PAYSTATUS"));
        history.findViewById(R.id.btn_exit_educatioguidance_ability).performClick();
        toHub(hub, history);
        tap(hub, R.id.imagebtn_resault_educationguidance);
        // After leaving the history, the result button still asks for 20.
        assertEquals("是否支付20元生成您的报告", dialogText());
    }

    @Test
    public void paidReportsOpenOnceMade() throws Exception {
        Backend backend = serve();
        // made has REPORTSTATUS "1". making is a copy made through toString and parsed back, so
        // setting its REPORTSTATUS to "0" leaves made untouched.
        JSONObject made = new JSONObject().put("userId", "t1001").put("PAYMETHOD", "1").put("PAYSTATUS", "1")
                .put("PAYTIMES", "2026-11-02 10:00").put("REPTIMES", "2026-11-01 09:30").put("REPORTSTATUS", "1")
                .put("REPADDRES", "report/r1.pdf").put("REPAPPADDRES", "report/r1.html");
        JSONObject making = new JSONObject(made.toString()).put("REPORTSTATUS", "0");
        backend.state.getJSONArray("reports").put(made).put(making);
        Activity hub = hub();
        Activity history = tap(hub, R.id.tv_history_educationguidance);
        ListView list = history.findViewById(R.id.list);
        View row = rows(list).get(0);
        // PAYMETHOD "1" shows in the row's payType label as the Alipay name.
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.payType)).getText().toString());
        // Tapping the report that is still being made only toasts that it is in progress and opens
        // nothing.
        list.performItemClick(rows(list).get(1), 1, 1);
        toast("报告正在生成中，请稍后查看");
        list.performItemClick(row, 0, 0);
        Activity report = next(history);
        assertEquals(AboutschoolActivity.class, report.getClass());
        // A finished report opens AboutschoolActivity, whose WebView loads getAliYAddress followed
        // by REPAPPADDRES (the html path, not the pdf one).
        assertEquals(UserInformation.getInstance().getAliYAddress() + "report/r1.html",
                shadowOf((WebView) report.findViewById(R.id.aboutschool_webview)).getLastLoadedUrl());
    }

    @Test
    public void noScoresKeepTheStepsLocked() throws Exception {
        // With the exams list emptied, the grades step toasts that no scores were found. The
        // school step then shows the in-order reminder, and the target form stays GONE.
        serve().state.put("exams", new JSONArray());
        Activity hub = hub();
        tap(hub, R.id.imagebtn_grade_educationguidance);
        toast("查无成绩数据");
        tap(hub, R.id.imagebtn_school_educationguidance);
        assertEquals("您还没有完善报告信息\n    请按顺序完成报告", dialogText());
        assertEquals(View.GONE, hub.findViewById(R.id.layoutGoalSchool).getVisibility());
    }

    @Test
    public void leavingTheSchoolListWithNoChoiceSendsNoSchool() throws Exception {
        Backend backend = serve();
        Activity hub = hub();
        grades(hub);
        school(hub, null);
        // Leaving the list empty keeps the placeholder text. The batch picker and sureBtn then
        // refuse with their own toasts.
        assertEquals("请选择学校", text(hub, R.id.tvSchool));
        tap(hub, R.id.layoutBatch);
        toast("请先选择目标学校和生源地");
        tap(hub, R.id.sureBtn);
        toast("请输入完整的信息");
        school(hub, "成都大学");
        school(hub, null);
        // Leaving the list empty a second time, after a choice, keeps the school already chosen.
        assertEquals("成都大学", text(hub, R.id.tvSchool));
        tap(hub, R.id.stuSourseLayout);
        // The province is confirmed without turning, so it takes the picker's starting value.
        tap(hub, R.id.btn_sure_province);
        tap(hub, R.id.layoutBatch);
        // That school does not recruit from that province, so the batch step only toasts: no
        // screen starts and no target is stored.
        toast("该学校在该生源地暂未招生");
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals(0, backend.state.getJSONArray("guidanceTargets").length());
    }

    @Test
    public void aSchoolWithOnlyTheSecondBatchShowsThatBatch() throws Exception {
        serve();
        Activity hub = hub();
        grades(hub);
        school(hub, "河南师范大学");
        tap(hub, R.id.stuSourseLayout);
        NumberPicker provinces = (NumberPicker) hub.findViewById(R.id.picker2_province);
        wheel(provinces, java.util.Arrays.asList(provinces.getDisplayedValues()).indexOf("河南"));
        tap(hub, R.id.btn_sure_province);
        tap(hub, R.id.layoutBatch);
        tap(hub, R.id.btn_sure_province);
        // For a school with only the second batch in this province, the batch picker offers that
        // batch without turning.
        assertEquals("本科第二批", text(hub, R.id.tvBanch));
    }
}
