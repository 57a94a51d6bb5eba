/*
 * Checks the user's stored phone number with an SMS-style code before a withdrawal continues.
 * onCreate shows the phone saved under "user" in the "config" preferences and reads the openid
 * extra. The get-code button starts a 60-second MyCount and asks the server to send a code. The
 * next button posts phone, entered code, device and user ids and openid to URLVCODE under REQUDE.
 * NoteVolley calls back doRespnse, which opens SureActivity when resultCode is "000000", and
 * onDestroy cancels any running timer.
 */
package com.obtevan.teacher.deposit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity implements NoteVolley.willdo {
    @Bind(R.id.message_finish)
    ImageButton messageFinish;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.deposit_getcode)
    Button depositGetcode;
    @Bind(R.id.yanzheng_code)
    TextView yanzhengCode;
    @Bind(R.id.next_deposit)
    TextView nextDeposit;
    /**
     * Comes from the "openid" intent extra and is sent as wxOpenid; it is null when the extra is
     * absent.
     */
    String openid;
    private SharedPreferences sp;
    /**
     * Read once in onCreate; it is the empty string when nothing is saved under USER.
     */
    String savedUser;
    private final String URLVCODE = "http://" + RegisterBase.segment + "/Vita/wxopenid.do";
    private MyCount mc;
    /**
     * Request code passed to postnum and checked in doRespnse so only the verify reply is handled.
     */
    final int REQUDE = 0;

    private String USER = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        savedUser = sp.getString(USER, "");
        phoneNumber.setText(savedUser);
        // The phone is shown but cannot be edited, and the request sends savedUser rather than the
        // view's text.
        phoneNumber.setEnabled(false);
        openid = this.getIntent().getStringExtra("openid");
    }

    @OnClick({R.id.message_finish, R.id.deposit_getcode, R.id.yanzheng_code, R.id.next_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_finish:
                finish();
                break;
            case R.id.deposit_getcode: {
                HashMap<String, String> map = new HashMap<String, String>();
                // 60000 ms with a 1000 ms interval counts down for one minute, disabling the
                // button on every tick and re-enabling it in onFinish.
                mc = new MyCount(60000, 1000);
                mc.start();
                map.put("phone", sp.getString(USER, ""));
                NoteVolley noteVolley = new NoteVolley();
                noteVolley.noteget(MessageActivity.this, "http://" + RegisterBase.segment + "/User/putvalidcode.do", map);

            }
            break;
            case R.id.next_deposit: {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("phone", savedUser);
                // Appending "" turns the CharSequence into a String, which is empty when nothing
                // was typed.
                map.put("validCode", yanzhengCode.getText() + "");
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                map.put("userId", UserInformation.getInstance().getUserId_teacher());
                map.put("wxOpenid", openid);
                NoteVolley.postnum(URLVCODE, this, this, map, REQUDE);
                System.out.println("验证手机的信息的返回的提交集合" + map);
            }
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        if (requestCode == REQUDE) {
            System.out.println("验证手机的信息的返回" + response);
            JSONObject o = new NoteVolley().changetojson(response);
            try {
                // getString throws JSONException when resultCode is missing; the catch below then
                // prints it and the screen stays put.
                if (o.getString("resultCode").equals("000000")) {
                    startActivity(new Intent().setClass(MessageActivity.this, SureActivity.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mc stays null until the get-code button is tapped at least once.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    //倒计时60秒后可以重发
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The remaining time is formatted here only for the console print; the button text
            // uses l directly.
            Date d = new Date(l);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String a = sdf.format(d);
            System.out.println(a);
            // Integer division truncates, e.g. l = 59400 gives "59秒后重发".
            depositGetcode.setText(l / 1000 + "秒后重发");
            depositGetcode.setClickable(false);

        }


        @Override
        public void onFinish() {

            // Once the count ends the button becomes clickable again so a new code can be
            // requested.
            depositGetcode.setText("重新发送");
            depositGetcode.setClickable(true);
        }
    }
}
