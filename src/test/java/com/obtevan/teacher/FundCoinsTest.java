/*
 * Checks the coin wallet: its balance, its record list, a record's detail, and the buy flow that
 * ends in a confirmation dialog. fromMe is shared with the cash-out tests. It logs in, switches to
 * the Me tab and taps the given row, then returns the screen that row opens. List rows exist only
 * after measure and layout, so those calls always come before show() or a row click. The buy test
 * confirms the dialog and then checks that the backend balance did not change.
 */
package com.obtevan.teacher;

import static com.obtevan.teacher.AppStart.serve;
import static com.obtevan.teacher.AppStart.settle;
import static com.obtevan.teacher.Drive.tap;
import static com.obtevan.teacher.Drive.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.obtevan.teacher.activity.DingDongBiActivity;
import com.obtevan.teacher.activity.DingDongBiBuyPayActivity;
import com.obtevan.teacher.activity.DingDongBiMoreMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The coin wallet: balance, records and a record's detail; buying coins, which pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class FundCoinsTest {

    /** Logs in and opens the Me tab's row; returns the screen it opens. */
    static Activity fromMe(int row) throws Exception {
        // Drive.login returns the home screen. The Me tab lives inside that same activity, so the
        // next two taps both act on home.
        Activity home = Drive.login();
        tap(home, R.id.imagebtn_me_home);
        return tap(home, row);
    }

    @Test
    public void walletShowsBalanceRecordsAndARecordsDetail() throws Exception {
        serve();
        Activity wallet = fromMe(R.id.tv_dingdongbi_me);
        // The wallet shows the seeded fund balance of 128.5, the same figure the cash-out screens
        // start from.
        assertEquals("128.5", text(wallet, R.id.tv_more_dingdongbi));
        assertEquals("王老师", text(wallet, R.id.mymoney_name));

        Activity more = tap(wallet, R.id.layout_more_dingdongbi);
        assertEquals("128.5", text(more, R.id.mymoney_number));
        ListView list = (ListView) more.findViewById(R.id.lv_dingdongbi_more);
        // The adapter holds three coin records; the cash-out entry in fundRecords is left out of
        // this list.
        assertEquals(3, list.getAdapter().getCount()); // the cash-out is not a coin record
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // show() is read only after layout, because before that the list has no row views to
        // print.
        String rows = AppStart.show(more);
        assertTrue(rows, rows.contains("[收益] [收益¥：15]") && rows.contains("[答题赢叮咚币活动] [支出] [支出¥：5]"));

        // Clicks position 1, the second row, which is the 5-coin quiz-activity spend that the
        // detail screen then describes.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // performItemClick does not go through Drive.tap, so the started screen has to be opened
        // here with next().
        Activity detail = AppStart.next(more);
        assertEquals(DingDongBiMoreMoreActivity.class, detail.getClass());
        assertEquals("互动问答消费", text(detail, R.id.tv_title_dingdongbi_more_more));
        assertEquals("交易类型：支出", text(detail, R.id.tv_type_dingdongbi_more_more));
        assertEquals("交易单号：DD1714183200", text(detail, R.id.tv_number_dingdongbi_more_more));
        assertEquals("交易金额：5", text(detail, R.id.tv_payment_dingdongbi_more_more));
        assertEquals("余额：113.5", text(detail, R.id.tv_balance_dingdongbi_more_more));
    }

    @Test
    public void buyingAPackageShowsThePayScreenAndItsConfirmationButPaysNothing() throws Exception {
        serve();
        Activity buy = tap(fromMe(R.id.tv_dingdongbi_me), R.id.layout_buy_dingdongbi);
        assertEquals("128.5", text(buy, R.id.rest));
        assertEquals("王老师", text(buy, R.id.dingdongbi_user));

        Activity pay = tap(buy, R.id.layout_30_dingdongbi_buy);
        assertEquals(DingDongBiBuyPayActivity.class, pay.getClass());
        assertEquals("30", text(pay, R.id.tv_money_dingdongbi_buy_pay));
        assertEquals("元(300叮咚币)", text(pay, R.id.tv_num_dingdongbi_buy_pay));
        assertEquals("叮咚币充值", text(pay, R.id.typeText));
        tap(pay, R.id.layout_zhifubao_dingdongbi_buy_pay);
        // The confirm button only raises a dialog, so no screen starts and the tap returns null.
        assertNull(tap(pay, R.id.btn_sure_dingdongbi_buy_pay));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要支付订单吗？", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Taps the dialog's positive button; settle() then lets any resulting work run before the
        // next screen is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Activity wallet = AppStart.next(pay);
        assertEquals(DingDongBiActivity.class, wallet.getClass());
        // Confirming finishes the pay screen and reopens the wallet.
        assertTrue(pay.isFinishing());
        // no payment service: the balance on the server and on the screen is what it was
        assertEquals("128.5", text(wallet, R.id.tv_more_dingdongbi));
        // Reads the backend record rather than the screen, to show the stored balance is still the
        // seeded 128.5.
        assertEquals(128.5, AppStart.backend.list("funds").getJSONObject(0).getDouble("balance"), 0);
    }
}
