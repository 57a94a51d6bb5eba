/*
 * Checks the daily sign-in screen against the backend's fundSigns record. The first test moves the
 * stored last day to yesterday so the run of days continues. The second opens two sign screens and
 * signs from both, so the server's once-a-day rule decides the outcome. The third holds the
 * backend's monitor so that the sign tap lands before the status reply, and it checks that the
 * early tap changes nothing.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.backend;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obtevan.teacher.activity.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The daily sign-in: the day count and the signed state; once a day. */
@RunWith(RobolectricTestRunner.class)
public class FundSignTest {

    @Test
    public void signingInAfterYesterdayMarksTodayAndCountsOnADay() throws Exception {
        serve();
        // LocalDate.toString gives an ISO date such as yyyy-MM-dd, and yesterday keeps the run
        // going: the shown count 5 becomes 6 after signing.
        backend.list("fundSigns").getJSONObject(0).put("lastDay", LocalDate.now().minusDays(1).toString());
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_me_home);
        Activity sign = tap(home, R.id.tv_sign_me);
        assertEquals("5", text(sign, R.id.tv_days_sign));
        assertEquals("您还未签到", text(sign, R.id.tv_btn_sign));

        tap(sign, R.id.layout_btn_sign);
        assertEquals("签到成功", text(sign, R.id.tv_btn_sign));
        assertEquals("6", text(sign, R.id.tv_days_sign));
        // A second tap on the same screen after success only raises the already-signed toast.
        tap(sign, R.id.layout_btn_sign);
        assertEquals("你今天已经签到了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedByTheServer() throws Exception {
        serve();
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_me_home);
        // Both screens load the status before either one signs, so each shows itself as unsigned.
        Activity first = tap(home, R.id.tv_sign_me);
        Activity second = tap(home, R.id.tv_sign_me);
        // The seeded lastDay is older than yesterday, so the count shows 0 rather than the stored
        // run.
        assertEquals("0", text(second, R.id.tv_days_sign)); // last signed long ago: the run starts over
        tap(first, R.id.layout_btn_sign);
        // The first sign has already been stored, so the server refuses this one.
        tap(second, R.id.layout_btn_sign);
        assertEquals("你今天已经签到了", ShadowToast.getTextOfLatestToast());
        assertEquals("您还未签到", text(second, R.id.tv_btn_sign)); // refused: only the server's message
        // After the refused second sign, maxDay is 1: only the first sign counted.
        assertEquals(1, backend.list("fundSigns").getJSONObject(0).getInt("maxDay"));
    }

    @Test
    public void signTappedBeforeTheStatusArrivesDoesNothing() throws Exception {
        serve();
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_me_home);
        Activity sign;
        // The sign screen is built straight from the started intent, without Drive.tap, whose
        // settle() would wait for answers. That way the button click happens before the status
        // reply can arrive.
        synchronized (backend) { // the server answers nothing while this holds it
            home.findViewById(R.id.tv_sign_me).performClick();
            sign = Robolectric.buildActivity(SignActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            sign.findViewById(R.id.layout_btn_sign).performClick();
        }
        // Once the lock is released, settle() lets the status arrive; the early click left the
        // count and the button text unchanged.
        settle();
        assertEquals("0", text(sign, R.id.tv_days_sign));
        assertEquals("您还未签到", text(sign, R.id.tv_btn_sign));
    }
}
