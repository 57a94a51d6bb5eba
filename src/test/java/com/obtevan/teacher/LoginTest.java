/*
 * Two login tests that both use Drive.login against the seeded backend. The right password opens
 * Home1Activity and leaves the teacher's id in MainActivity's static field and the nickname in the
 * UserInformation singleton. A wrong password opens nothing and shows the server's toast.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtevan.teacher.activity.Home1Activity;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.tools.UserInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in by phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginOpensHomeAndKeepsTheTeachersId() throws Exception {
        serve();
        assertEquals(Home1Activity.class, Drive.login().getClass());
        // The id lives in a static field, so it is still readable after the login screen has moved
        // on.
        assertEquals("t1001", MainActivity.login_userid);
        assertEquals("王老师", UserInformation.getInstance().getNickName_teacher());
    }

    @Test
    public void wrongPasswordStaysAndSaysSo() throws Exception {
        serve();
        // A null result means the login tap started no screen.
        assertNull(Drive.login(Drive.PHONE, "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
