/*
 * Tests registration from the welcome screen and the profile a teacher must complete on first
 * login, against the backend from serve(). Static helpers here are shared with the other account
 * tests. They read SMS codes and teacher records from the backend state, pass a finished child's
 * result back to its caller, and tap list rows or dialog entries as a user would. Most helpers
 * call settle() after acting so queued UI work runs before the next assertion.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.advance;
import static com.obtevan.teacher.AppStart.next;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.activity.AddressActivityAddinfo;
import com.obtevan.teacher.activity.ChangnickActivity;
import com.obtevan.teacher.activity.ChoiceSubActivity;
import com.obtevan.teacher.activity.FristLogoActivity;
import com.obtevan.teacher.activity.Home1Activity;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.activity.RegisterFunc;
import com.obtevan.teacher.activity.SchoolActivityAddinfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Registering from the welcome screen, then completing the profile on the first login. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    /**
     * A number distinct from Drive.PHONE, so registering it creates a new teacher record instead
     * of matching the seeded one.
     */
    static final String PHONE = "13900000002";

    /** The SMS code the server sent to the phone, as the phone shows it. */
    static String code(String phone) throws Exception {
        // Reads the backend's validCodes map keyed by phone; getString throws if no code was
        // requested for that number yet.
        return AppStart.backend.state.getJSONObject("validCodes").getString(phone);
    }

    /** The child screen closed: its result goes back to the screen that started it. */
    static void back(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the caller as if the child had returned,
        // matching it by the intent that started the child, then settles so the caller's handler
        // runs.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Scrolls the row into view, as a finger would, and taps it. */
    static void pick(Activity a, int list, int position) {
        ListView lv = (ListView) a.findViewById(list);
        // Scrolls first, because a ListView only has child views for visible rows.
        lv.setSelection(position);
        settle();
        // Converts the adapter position to a child index: with position 8 and first visible row 5,
        // the clicked child is index 3.
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
        settle();
    }

    /** Taps the entry with this text in the dialog on top. */
    static void choose(String label) {
        // If no view in the top dialog has this text, find returns null and the click throws,
        // which fails the test.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        v.performClick();
        settle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Searches depth first and returns the first matching TextView in child order; leaf views
        // skip the loop because the ViewGroup check fails.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), label);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static JSONObject teacher(String phone) throws Exception {
        // Scans every teacher for an exact phone match, and returns null when none exists, which
        // the refusal tests rely on.
        for (int i = 0; i < AppStart.backend.list("teachers").length(); i++) {
            JSONObject t = AppStart.backend.list("teachers").getJSONObject(i);
            if (t.getString("phone").equals(phone)) {
                return t;
            }
        }
        return null;
    }

    private Activity registerScreen(String password) throws Exception {
        // Opens the register screen from the welcome screen, requests a code for PHONE and types
        // the password, but leaves the code field empty for each test to fill.
        Activity welcome = Robolectric.buildActivity(FristLogoActivity.class).setup().get();
        settle();
        Activity reg = tap(welcome, R.id.zhuce_teacher);
        assertEquals(RegisterBase.class, reg.getClass());
        type(reg, R.id.registerbase_phone, PHONE);
        tap(reg, R.id.register_getauthcode);
        type(reg, R.id.registerbase_pass, password);
        return reg;
    }

    @Test
    public void registerThenCompleteTheProfileOnFirstLoginOpensHome() throws Exception {
        serve();
        Activity reg = registerScreen("abc123");
        // The matching code is read after registerScreen's get-code tap, so the backend has
        // already stored it.
        type(reg, R.id.registerbase_testnum, code(PHONE));
        tap(reg, R.id.zhuce_next_two);
        assertTrue(reg.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.login_username, PHONE);
        type(main, R.id.login_password, "abc123");
        Activity func = tap(main, R.id.enter_mainactivity);
        // A new account's first login opens the profile-completion screen instead of the home
        // screen.
        assertEquals(RegisterFunc.class, func.getClass());

        Activity nick = tap(func, R.id.layout_nicheng);
        assertEquals(ChangnickActivity.class, nick.getClass());
        type(nick, R.id.changenicheng_edittxt, "李老师");
        tap(nick, R.id.changenicheng_tijiao);
        back(func, nick);
        assertEquals("李老师", text(func, R.id.addinfo_nicheng_edt));
        tap(func, R.id.addinfo_woman);
        tap(func, R.id.layout_chushengriqi);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 here is stored as 1990-05-01 below.
        date.updateDate(1990, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(func, R.id.layout_grade_register_func);
        choose("高一");

        Activity address = tap(func, R.id.layout_diqu);
        assertEquals(AddressActivityAddinfo.class, address.getClass());
        pick(address, R.id.lv_sheng_register_func_address, 8);
        pick(address, R.id.lv_sheng_register_func_address, 1);
        pick(address, R.id.lv_shi_register_func_address, 1);
        tap(address, R.id.choiceaddres_tijiao);
        back(func, address);
        // The shown area joins the city and district names from the picks above.
        assertEquals("上海徐汇区", text(func, R.id.register_txt_inwhere));

        Activity school = tap(func, R.id.layout_xuexiao);
        assertEquals(SchoolActivityAddinfo.class, school.getClass());
        pick(school, R.id.choice_school_xiangxi_city, 0);
        pick(school, R.id.choice_school_xiangxi_school, 1);
        tap(school, R.id.choice_school_tijiao);
        back(func, school);
        assertEquals("徐汇位育中学", text(func, R.id.register_txt_school));

        Activity subjects = tap(func, R.id.layout_kemu);
        assertEquals(ChoiceSubActivity.class, subjects.getClass());
        tap(subjects, R.id.shuxue_chuzhong);
        tap(subjects, R.id.wuli_gaozhong);
        tap(subjects, R.id.choices_tijiao);
        back(func, subjects);

        tap(func, R.id.over_jion);
        back(main, func);
        // Only after the completion result is delivered does the login screen start the home
        // screen and finish itself.
        assertEquals(Home1Activity.class, next(main).getClass());
        assertTrue(main.isFinishing());
        JSONObject t = teacher(PHONE);
        // Every typed or picked value must reach the new record: the woman choice is stored as sex
        // 1, and the last district and school picks give 310104 and S3101042.
        assertEquals("李老师 1 1990-05-01 高一 310000 310104 310104001 S3101042 初中:[数学]&高中:[物理]",
                t.getString("nickName") + " " + t.getString("sex") + " " + t.getString("birthday") + " " + t.getString("grade")
                        + " " + t.getString("province") + " " + t.getString("city") + " " + t.getString("district")
                        + " " + t.getString("school") + " " + t.getString("favorite"));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheCodeCanBeResentAfterSixtySeconds() throws Exception {
        Backend b = serve();
        Activity reg = registerScreen("abc123");
        // The get-code button stays unclickable while the resend countdown runs.
        assertFalse(reg.findViewById(R.id.register_getauthcode).isClickable());
        // Picks whichever of two values differs from the real code, so the typed code is always
        // wrong.
        type(reg, R.id.registerbase_testnum, "000000".equals(code(PHONE)) ? "111111" : "000000");
        assertNull(tap(reg, R.id.zhuce_next_two));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(teacher(PHONE));
        // Sixty seconds of scheduler time ends the countdown, and the button reads 重新发送 and is
        // clickable again.
        advance(60);
        assertEquals("重新发送", text(reg, R.id.register_getauthcode));
        assertTrue(reg.findViewById(R.id.register_getauthcode).isClickable());
    }

    @Test
    public void shortPasswordIsRefusedBeforeSending() throws Exception {
        serve();
        Activity reg = registerScreen("abc12");
        type(reg, R.id.registerbase_testnum, code(PHONE));
        tap(reg, R.id.zhuce_next_two);
        // Five characters fall below the six-to-21 rule; the screen stays open and no teacher is
        // created.
        assertEquals("请输入6-21位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertNull(teacher(PHONE));
    }

    @Test
    public void profileWithoutBirthdayIsNotSaved() throws Exception {
        serve();
        Activity reg = registerScreen("abc123");
        type(reg, R.id.registerbase_testnum, code(PHONE));
        tap(reg, R.id.zhuce_next_two);
        // Logging in as the new account returns the profile-completion screen, because its profile
        // is still empty.
        Activity func = Drive.login(PHONE, "abc123");
        Activity nick = tap(func, R.id.layout_nicheng);
        type(nick, R.id.changenicheng_edittxt, "李老师");
        tap(nick, R.id.changenicheng_tijiao);
        back(func, nick);
        tap(func, R.id.addinfo_man);
        // With nickname and sex set but no birthday, submitting is refused and the screen stays
        // open.
        tap(func, R.id.over_jion);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(func.isFinishing());
    }
}
