/*
 * Shows the teacher's balance and starts a withdrawal. onCreate posts a balance request tagged
 * ResquCode. When the reply arrives, doRespnse stores BALANCE in the balance field and shows it in
 * the amount view. Tapping wxdeposit posts the whole balance to the precondition URL tagged
 * ResquCodetwo, if the balance is above 1. That reply's openId sends the user either to
 * BindWxActivity or to SureActivity. Because balance is read by the click handler and written by
 * the first reply, a tap before that reply arrives sees 0 and is refused.
 */
package com.obtevan.teacher.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;

public class depositActivity extends AppCompatActivity implements NoteVolley.willdo {
    @Bind(R.id.btn_exit_deposit)
    ImageButton btnExitDeposit;
    @Bind(R.id.tixianjilu)
    FrameLayout tixianjilu;
    @Bind(R.id.depositname)
    TextView depositname;
    @Bind(R.id.wxdeposit)
    TextView wxdeposit;
    @Bind(R.id.changjianwenti)
    TextView changjianwenti;
    /**
     * Both URLs are built from RegisterBase.segment each time an activity instance is created.
     */
    private final String URLGETBALAN = "http://" + RegisterBase.segment + "/Fund/findbalance.do";
    private final String URLDEPOSIT = "http://" + RegisterBase.segment + "/Fund/v1/presentpreconditions.do";
    /**
     * This stays 0 until the balance reply is parsed, and it is the amount sent on withdrawal.
     */
    double balance;
    double tanbi;
    /**
     * The field is static, so all instances share it, and each onCreate points it at its own view.
     */
    public static TextView depositmoney;
    /**
     * doRespnse switches on these codes to tell the two replies apart, so they must be distinct
     * constants.
     */
    private final int ResquCode = 0;
    private final int ResquCodetwo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        // ButterKnife.bind has to run after setContentView, or the required views are missing.
        ButterKnife.bind(this);

        depositmoney = (TextView) findViewById(R.id.depositmoney);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceType", "2");
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId_teacher());
        map.put("membertype","2" );
        System.out.println("这里获取余额的集合是" + map + "网址是" + URLGETBALAN);
        // The reply comes back through doRespnse with ResquCode.
        NoteVolley.postnum(URLGETBALAN, this, this, map, ResquCode);
    }

    /**
     * depositname and depositmoney are listed here, but no case below matches them, so their
     * clicks do nothing.
     */
    @OnClick({R.id.btn_exit_deposit, R.id.tixianjilu, R.id.depositname, R.id.wxdeposit, R.id.changjianwenti, R.id.depositmoney})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit_deposit:
                finish();
                break;
            case R.id.tixianjilu:
                Intent intent = new Intent();
                startActivity(intent.setClass(this, DepositRecodeActivity.class));
                break;
            case R.id.wxdeposit://提现操作
                HashMap<String, String> map = new HashMap<String, String>();
                // The balance must be above 1. For example, 1.00 gives 100, which is not > 100, so
                // it is refused. 1.01 gives 101, which passes.
                if (balance * 100 > 100) {
                    map.put("deviceType", "2");
                    map.put("deviceId", UserInformation.getInstance().getDeviceId());
                    map.put("userId", UserInformation.getInstance().getUserId_teacher());
                    // The full balance is sent as its Double string, for example "12.5".
                    map.put("tixianamount", "" + balance);
                    map.put("membertype","2" );
                    System.out.println("这里获取余额的集合是" + map + "网址是" + URLGETBALAN);
                    // The amount is saved before the request goes out, so it is stored even if the
                    // request later fails.
                    UserInformation.getInstance().setMoney(balance + "");
                    NoteVolley.postnum(URLDEPOSIT, this, this, map, ResquCodetwo);
                } else {
                    Toast.makeText(this, "你的提现金额尚未达到下限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.changjianwenti:
                Intent intenttwo = new Intent();
                startActivity(intenttwo.setClass(this, ProblemActivity.class));
                break;
        }
    }

    @Override
    public void doRespnse(String response, int resquestCode) {
        switch (resquestCode) {
            case ResquCode:
                System.out.println("获取到的余额为：" + response);

                try {
                    // The response is parsed again for each key. If BALANCE is missing, balance
                    // keeps its old value. If only TANBI is missing, balance is updated but the
                    // text is not. Either way, the failure toast shows.
                    balance = new NoteVolley().changetojson(response).getJSONObject("Response").getDouble("BALANCE");
                    tanbi = new NoteVolley().changetojson(response).getJSONObject("Response").getDouble("TANBI");
                    // Shows the Double's string form, for example "¥ 12.5".
                    depositmoney.setText("¥ " + balance);
                    System.out.println("执行这里面了么" + balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "获取余额失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case ResquCodetwo:
                System.out.println("点击提现后的结果：" + response);
                try {
                    String openid = new NoteVolley().changetojson(response).getJSONObject("Response").getString("openId");
                    // An empty openId opens BindWxActivity and closes this screen. A missing
                    // openId key throws instead and lands in the catch below.
                    if (openid.length() == 0) {
                        Intent intent = new Intent();
                        //跳转到绑定微信
                        startActivity(intent.setClass(this, BindWxActivity.class));
                        finish();
                    } else {
                        //openId不为空是正常流程。
                        Intent intent = new Intent();
                        // In this case the screen stays open behind SureActivity, which gets both
                        // values from the same Response object.
                        intent.putExtra("nicheng", new NoteVolley().changetojson(response).getJSONObject("Response").getString("wxNickname"));
                        intent.putExtra("wxLogo", new NoteVolley().changetojson(response).getJSONObject("Response").getString("wxLogo"));
                        startActivity(intent.setClass(this, SureActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "提现请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        }
}
