/*
 * Tests the password and phone flows end to end against the backend from serve(). Each flow types
 * into the screens, taps through them, and reads the SMS code straight from the backend state. It
 * then proves the outcome by logging in again with the old or the new credentials. meRow and
 * logsIn are static so other test classes reuse them.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AccountRegisterTest.code;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtevan.teacher.activity.ChangKeyActivityByold;
import com.obtevan.teacher.activity.ChangPhoneActivityOver;
import com.obtevan.teacher.activity.ChangePhoneActivity;
import com.obtevan.teacher.activity.ChangkeyActivity;
import com.obtevan.teacher.activity.FindActivity;
import com.obtevan.teacher.activity.Home1Activity;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.activity.PersonalInf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, changing it with the old one or by SMS, and changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {

    /** Logs in and opens the 我的 row with this id. */
    static Activity meRow(int row) throws Exception {
        // Logs in fresh, switches to the me tab, then taps the row; the activity that tap opens is
        // returned.
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_me_home);
        return tap(home, row);
    }

    /**
     * True only when the login flow ends on Home1Activity; a null result or any other screen, such
     * as a refused login, counts as false.
     */
    static boolean logsIn(String phone, String password) throws Exception {
        Activity a = Drive.login(phone, password);
        return a != null && a.getClass() == Home1Activity.class;
    }

    /**
     * Runs the whole forgot-password flow from the login screen; a null code means the real code
     * the backend sent to Drive.PHONE, while any other value is typed as given.
     */
    private Activity find(String code) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity find = tap(main, R.id.forget_key);
        assertEquals(FindActivity.class, find.getClass());
        type(find, R.id.find_key_getphone, Drive.PHONE);
        tap(find, R.id.findpass_getcode);
        // The code is read only after the get-code tap, because the backend stores it when that
        // request arrives.
        type(find, R.id.find_key_gettest, code == null ? code(Drive.PHONE) : code);
        type(find, R.id.find_key_getnewpassword, "newpass1");
        tap(find, R.id.find_key_sure);
        return find;
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
        serve();
        Activity find = find(null);
        // Success both toasts and closes the screen, and the next assertion confirms the new
        // password is live.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());
        assertTrue(logsIn(Drive.PHONE, "newpass1"));
    }

    @Test
    public void forgotPasswordWithAWrongCodeKeepsTheOldPassword() throws Exception {
        serve();
        // The code passed here is one the test treats as wrong.
        Activity find = find("000000x");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
        // The screen stays open, and the old password still logs in, so the backend did not change
        // it.
        assertTrue(logsIn(Drive.PHONE, Drive.PASSWORD));
    }

    @Test
    public void changePasswordWithTheOldOne() throws Exception {
        serve();
        Activity change = meRow(R.id.tv_changkey_me);
        assertEquals(ChangKeyActivityByold.class, change.getClass());
        type(change, R.id.changekey_byold_oldpass, "654321");
        type(change, R.id.changekey_byold_newpass, "newpass1");
        tap(change, R.id.changehey_byold_over);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The old-password field still holds the wrong value here, yet the toast is the length
        // message, so the four-character new password is rejected before the old one is checked.
        type(change, R.id.changekey_byold_newpass, "new1");
        tap(change, R.id.changehey_byold_over);
        assertEquals("请输入6—21位新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.changekey_byold_oldpass, Drive.PASSWORD);
        type(change, R.id.changekey_byold_newpass, "newpass1");
        tap(change, R.id.changehey_byold_over);
        assertTrue(change.isFinishing());
        // After a successful change the old password must fail and the new one must work.
        assertFalse(logsIn(Drive.PHONE, Drive.PASSWORD));
        assertTrue(logsIn(Drive.PHONE, "newpass1"));
    }

    @Test
    public void changePasswordBySmsToTheBoundPhone() throws Exception {
        serve();
        Activity change = meRow(R.id.tv_changkeyphone_me);
        assertEquals(ChangkeyActivity.class, change.getClass());
        // The screen prefills the phone already bound to the account, which is where the code is
        // sent.
        assertEquals(Drive.PHONE, text(change, R.id.willchangekeyphone));
        tap(change, R.id.changekey_gettest);
        type(change, R.id.changkey_newpassword, "newpass1");
        type(change, R.id.changgekey_gettest_phone, "000000x");
        tap(change, R.id.changkey_over);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The right code is read from the backend for the bound phone after the earlier get-code
        // tap.
        type(change, R.id.changgekey_gettest_phone, code(Drive.PHONE));
        tap(change, R.id.changkey_over);
        assertTrue(change.isFinishing());
        assertTrue(logsIn(Drive.PHONE, "newpass1"));
    }

    @Test
    public void changeTheBoundPhoneWithCodesToTheOldAndTheNewPhone() throws Exception {
        serve();
        Activity old = meRow(R.id.tv_changephone_me);
        assertEquals(ChangePhoneActivity.class, old.getClass());
        type(old, R.id.changphone_phone, Drive.PHONE);
        tap(old, R.id.changephone_gettest_old);
        type(old, R.id.changphone_gettext, "000000x");
        // With a wrong code, tap yields null, so no next screen opened.
        assertNull(tap(old, R.id.changephone_next));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(old, R.id.changphone_gettext, code(Drive.PHONE));
        Activity over = tap(old, R.id.changephone_next);
        assertEquals(ChangPhoneActivityOver.class, over.getClass());
        // The second step sends a fresh code to the new number, and that code, not the old
        // phone's, is typed below.
        type(over, R.id.changphone_over_test, "13700000009");
        tap(over, R.id.changphone_phone_new);
        type(over, R.id.changphone_over_testcode, code("13700000009"));
        Activity profile = tap(over, R.id.changephone_next_over);
        assertEquals(PersonalInf.class, profile.getClass());
        // Finishing lands on the profile, which already shows the new number.
        assertEquals("手机号    13700000009", text(profile, R.id.tv_phone_personal));
        // Login now works only with the new number and the unchanged password.
        assertTrue(logsIn("13700000009", Drive.PASSWORD));
        assertFalse(logsIn(Drive.PHONE, Drive.PASSWORD));
    }
}
