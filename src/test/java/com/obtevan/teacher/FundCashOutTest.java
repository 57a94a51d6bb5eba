/*
 * Drives the WeChat cash-out screens the way a user does and checks both the screens and the
 * backend's stored records. Each test calls serve() first so that the backend holds its seeded
 * data before any screen loads. bindAndConfirm is shared by two tests: it walks from the Me tab's
 * cash-out row through binding WeChat with an SMS code, and it returns whatever the last tap
 * opens. fund() and smsCode() read the backend's state directly, and tests also write to that
 * state between taps to change a balance or a record's time.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.backend;
import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static com.obtevan.teacher.Drive.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtevan.teacher.deposit.BindWxActivity;
import com.obtevan.teacher.deposit.DepositRecodeActivity;
import com.obtevan.teacher.deposit.ProblemActivity;
import com.obtevan.teacher.deposit.Sure2Activity;
import com.obtevan.teacher.deposit.SureActivity;
import com.obtevan.teacher.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

/** Cash-out to WeChat: bind WeChat with the SMS check, confirm, the result, the records; its rules. */
@RunWith(RobolectricTestRunner.class)
public class FundCashOutTest {

    /**
     * The tests treat the first funds entry as the logged-in teacher's. A put on the returned
     * object changes what the screens later load: putting 1.0 here makes the deposit screen show
     * "¥ 1.0".
     */
    static JSONObject fund() throws Exception {
        return backend.list("funds").getJSONObject(0);
    }

    /** The SMS code the server issued, as the phone shows it. */
    static String smsCode() throws Exception {
        // The code sits in the backend's validCodes map under the phone number, so it exists only
        // after the get-code tap has been answered.
        return backend.state.getJSONObject("validCodes").getString(Drive.PHONE);
    }

    /** From the Me tab's cash-out row through binding WeChat to the confirm screen. */
    static Activity bindAndConfirm(String code) throws Exception {
        Activity deposit = FundCoinsTest.fromMe(R.id.tv_deposit_me);
        // This is the seeded balance; the tests that follow expect the full 128.5 to be offered
        // for cash-out.
        assertEquals("¥ 128.5", text(deposit, R.id.depositmoney));
        Activity bind = tap(deposit, R.id.wxdeposit);
        assertEquals(BindWxActivity.class, bind.getClass());
        Activity wx = tap(bind, R.id.tv_bind_bindwx);
        assertEquals(WXEntryActivity.class, wx.getClass());
        assertEquals(Drive.PHONE, text(wx, R.id.phone_number));
        // The get-code tap must come before the code is typed, because smsCode() can only read a
        // code the server has already issued.
        tap(wx, R.id.deposit_getcode);
        // Passing null types the issued code, and any other string is typed as given, so a caller
        // can force a mismatch.
        type(wx, R.id.yanzheng_code, code == null ? smsCode() : code);
        // The result is the confirm screen when the code is accepted, or null when the code is
        // refused and no screen starts.
        return tap(wx, R.id.next_deposit);
    }

    @Test
    public void cashOutBindsWeChatConfirmsShowsTheAmountAndRecordsIt() throws Exception {
        serve();
        Activity sure = bindAndConfirm(null);
        assertEquals(SureActivity.class, sure.getClass());
        assertEquals("128.5", text(sure, R.id.can_deposit));
        assertEquals("王老师", text(sure, R.id.WX_nicheng));
        // Binding stores the WeChat openid on the fund record, which is why a later visit skips
        // the binding screen.
        assertEquals("oWx7Fq2teacher1001", fund().getString("wxOpenid"));

        Activity result = tap(sure, R.id.sure_deposit);
        assertEquals(Sure2Activity.class, result.getClass());
        assertEquals("128.5", text(result, R.id.tiixanjine));
        assertEquals("王老师", text(result, R.id.weixin_nicheng));
        // Confirming cashes out the whole 128.5, so the stored balance drops to 0.
        assertEquals(0, fund().getDouble("balance"), 0);

        // bound now: the cash-out row goes straight on; the records hold the new cash-out
        backend.state.getJSONArray("funds").getJSONObject(0).put("balance", 20);
        // Sets the first record's created_time in epoch seconds for 11 April 2024, 15:06 local
        // time. GregorianCalendar months start at 0, so 3 means April, and the records row then
        // shows "[11日 15:06]".
        backend.state.getJSONArray("fundRecords").getJSONObject(0).put("created_time", "" + new java.util.GregorianCalendar(2024, 3, 11, 15, 6).getTimeInMillis() / 1000);
        Activity deposit = FundCoinsTest.fromMe(R.id.tv_deposit_me);
        // wxOpenid is set now, so this tap goes straight to SureActivity instead of
        // BindWxActivity.
        assertEquals(SureActivity.class, tap(deposit, R.id.wxdeposit).getClass());
        assertEquals(ProblemActivity.class, tap(deposit, R.id.changjianwenti).getClass());
        Activity records = tap(deposit, R.id.tixianjilu);
        assertEquals(DepositRecodeActivity.class, records.getClass());
        // The header is not the balance of 20 set above. It equals 128.5 + 50, the two cash-out
        // amounts that the rows show.
        assertEquals("¥ 178.5", text(records, R.id.depositMoney));
        android.widget.ListView list = (android.widget.ListView) records.findViewById(R.id.depositList);
        // A ListView creates its child rows only after measure and layout; without these two
        // calls, show() would find no row text.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        String rows = AppStart.show(records);
        assertTrue(rows, rows.contains("[提现] [审核金额¥：128.5]") && rows.contains("[提现审核中]")
                && rows.contains("[答题赢叮咚币活动]") && rows.contains("[提现金额¥：50]") && rows.contains("[11日 15:06]"));
    }

    @Test
    public void anSmsCodeThatDoesNotMatchIsRefused() throws Exception {
        serve();
        // "000000" differs from the issued code, so no screen opens and the fund keeps an empty
        // openid.
        assertNull(bindAndConfirm("000000"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", fund().getString("wxOpenid"));
    }

    @Test
    public void anAmountUnderTheMinimumIsNotSent() throws Exception {
        serve();
        // The balance is lowered before the deposit screen loads, so the screen itself refuses the
        // tap with its lower-limit toast.
        fund().put("balance", 1.0);
        Activity deposit = FundCoinsTest.fromMe(R.id.tv_deposit_me);
        assertEquals("¥ 1.0", text(deposit, R.id.depositmoney));
        assertNull(tap(deposit, R.id.wxdeposit));
        assertEquals("你的提现金额尚未达到下限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedByTheServer() throws Exception {
        serve();
        Activity deposit = FundCoinsTest.fromMe(R.id.tv_deposit_me);
        // The screen has already loaded 128.5 and asks for that amount. The server checks it
        // against the 50 set here and refuses with its own message.
        fund().put("balance", 50); // spent elsewhere after the screen loaded
        assertNull(tap(deposit, R.id.wxdeposit));
        assertEquals("提现金额超过可提现余额", ShadowToast.getTextOfLatestToast());
    }
}
