/*
 * Second step of a phone change: binds a new phone number once the user confirms it with a code.
 * The code button starts a 70-second MyCount countdown that locks the button, then asks
 * NoteVolley.noteget to send a code to the typed number. The next button posts device type, device
 * id, MainActivity.login_userid, the new phone and the typed code to the bindphone endpoint, using
 * a Volley queue created on first use. It opens PersonalInf when the parsed status is "000000".
 * onDestroy cancels the timer and stops the queue so neither acts after the screen closes.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.notework.NoteVolley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//这个是针对新手机获取随机验证码的界面
public class ChangPhoneActivityOver extends AppCompatActivity implements View.OnClickListener {
    FrameLayout changephone_finish_over;
    ImageView changephone_call_over;
    Button changphone_phone_new;
    Button changephone_next_over;
    //新手机号码
    EditText changphone_over_test;
    //验证码
    EditText changphone_over_testcode;
    /**
     * Both URLs are built at construction time from RegisterBase.segment.
     */
    String nrl_changphoneovee = "http://" + RegisterBase.segment + "/User/bindphone.do";
    String url_getvoailcode = "http://" + RegisterBase.segment + "/User/putvalidcode.do";
    /**
     * Holds the latest countdown so onDestroy can cancel it; each code request replaces it with a
     * new timer.
     */
    MyCount mc;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_over);
        init();
    }

    @Override
    protected void onDestroy() {
        // Without cancelling, a running countdown would keep calling onTick and onFinish on the
        // button of a destroyed screen.
        if (mc != null) {
            mc.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void init() {
        changephone_finish_over = (FrameLayout) findViewById(R.id.changephone_finish_over);
        changephone_finish_over.setOnClickListener(this);

        changephone_call_over = (ImageView) findViewById(R.id.changephone_call_over);
        changephone_call_over.setOnClickListener(this);

        changephone_next_over = (Button) findViewById(R.id.changephone_next_over);
        changephone_next_over.setOnClickListener(this);

        changphone_phone_new = (Button) findViewById(R.id.changphone_phone_new);
        changphone_phone_new.setOnClickListener(this);

        changphone_over_test = (EditText) findViewById(R.id.changphone_over_test);
        changphone_over_testcode = (EditText) findViewById(R.id.changphone_over_testcode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changephone_finish_over:
                finish();
                break;
            case R.id.changephone_call_over:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Dials the fixed number with ACTION_CALL, which places the call directly instead
                // of opening the dialer and requires the CALL_PHONE permission.
                intent.setData(Uri.parse("tel:" + 555010123));
                startActivity(intent);
                break;
            //获取手机验证码
            case R.id.changphone_phone_new:
                // 70000 ms in total with 1000 ms ticks; the timer starts before the request is
                // sent, so the button locks whatever the request's outcome.
                mc = new MyCount(70000, 1000);
                mc.start();
                HashMap<String, String> hashMap2 = new HashMap<String, String>();
                // The number is sent exactly as typed; this screen makes no length check on it.
                hashMap2.put("phone", changphone_over_test.getText().toString());
                NoteVolley noteVolley = new NoteVolley();
                noteVolley.noteget(this, url_getvoailcode, hashMap2);

                break;
            case R.id.changephone_next_over:
                //下一步的功能实现

                if (requestQueue == null) {
                    // Created on the first tap of next and reused after that; it stays null if
                    // next is never tapped, which onDestroy checks for.
                    requestQueue = Volley.newRequestQueue(this);
                }
                // 请求队列
                StringRequest stringRequest1 = new StringRequest
                        (Request.Method.POST, nrl_changphoneovee, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                Log.i("请求结果", "post请求成功" + response);
                                NoteVolley noteVolley = new NoteVolley();
                                String code = noteVolley.jiexi(noteVolley.changetojson(response), ChangPhoneActivityOver.this);
                                // The null check keeps a missing status from throwing; any status
                                // other than "000000" leaves the user on this screen.
                                if (code != null && code.equals("000000")) {
                                    // This screen stays on the back stack after PersonalInf opens,
                                    // since finish is not called.
                                    startActivity(new Intent().setClass(ChangPhoneActivityOver.this, PersonalInf.class));
                                }

                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("请求结果", "post请求失败" + error.toString());
                                Toast.makeText(ChangPhoneActivityOver.this, "请检查网络或其他", Toast.LENGTH_LONG).show();

                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager) (ChangPhoneActivityOver.this.getSystemService(TELEPHONY_SERVICE));
                        String szImei = TelephonyMgr.getDeviceId();
                        hashMap.put("deviceType", "2");
                        hashMap.put("deviceId", szImei);
                        // The user id comes from the static MainActivity.login_userid, so it must
                        // be set before this screen sends.
                        hashMap.put("userId", MainActivity.login_userid);
                        //输入新的手机号码
                        hashMap.put("phone", changphone_over_test.getText().toString());
                        //获取验证码
                        hashMap.put("validCode", changphone_over_testcode.getText().toString());
                        System.out.println("这里更新手机的结果map为："+hashMap);
                        return hashMap;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        NoteVolley noteVolley = new NoteVolley();
                        HashMap<String, String> Map = new HashMap<String, String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager) (ChangPhoneActivityOver.this.getSystemService(TELEPHONY_SERVICE));
                        String szImei = TelephonyMgr.getDeviceId();
                        Map.put("deviceType", "2");
                        Map.put("deviceId", szImei);
                        Map.put("userId", MainActivity.login_userid);
                        //输入新的手机号码
                        Map.put("phone", changphone_over_test.getText().toString());
                        //获取验证码
                        Map.put("validCode", changphone_over_testcode.getText().toString());
                        return noteVolley.addKey(Map);
                    }
                };
                requestQueue.add(stringRequest1);
                break;


        }
    }

    //设置验证码的倒计时时间。
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again so a new code can be
            // requested.
            changphone_phone_new.setText("重新发送");
            changphone_phone_new.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The formatted time only goes to standard output; the label is built from whole
            // seconds instead.
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String str = sdf.format(date);
            System.out.println(str);
            // Integer division truncates, so 65400 ms left shows "65秒后重发"; the button stays
            // unclickable until onFinish.
            changphone_phone_new.setText((millisUntilFinished / 1000) + "秒后重发");
            changphone_phone_new.setClickable(false);
        }
    }
}
