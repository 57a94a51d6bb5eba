/*
 * First step of a phone change, run before ChangPhoneActivityOver binds the new number. The code
 * button requires the old-number field to be exactly 11 characters long, starts a 70-second
 * MyCount countdown and asks NoteVolley.noteget for an unbinding code for
 * MainActivity.login_userid. The next button fills the shared hashMap with device type, device id,
 * user id and the typed code. It then posts that map to the unbundling endpoint on a queue created
 * on first use. A parsed status of "000000" opens ChangPhoneActivityOver; other statuses leave the
 * user here.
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

//更改手机的页面，根据之前的老的手机号码发送老的手机的验证码进行解绑动作
//然后进入到bindphone这个界面，将新的手机号码绑定，该接口需要再进行一次上一步骤获取验证码。
//然后通过ChangPhoneActivityOver的界面跳转实现。
public class ChangePhoneActivity extends AppCompatActivity implements View.OnClickListener {
    //返回按钮
    FrameLayout changephone_finish;
    //头部的电话按钮
    ImageView changephone_call;
    //获取验证码按钮
    Button changephone_gettest_old;
    //老的手机号码
    EditText changphone_phone;
    //验证码
    EditText changphone_gettext;
    //下一步的按钮
    Button changephone_next;

    //解绑老手机的URL
    String url = "http://" + RegisterBase.segment +"/User/unbundling.do";
    /**
     * Body map for the unbinding request; it lives across taps, and each tap overwrites the same
     * four keys, so repeated taps do not grow it.
     */
    HashMap hashMap = new HashMap();
    /**
     * Holds only userId for the code request and is reused the same way as hashMap.
     */
    HashMap hashMap1 = new HashMap();
    //获取解绑验证码
    String url_getvalid = "http://" + RegisterBase.segment +"/User/putunbundling.do";
    /**
     * Written only by the response and error callbacks, which run after the request completes; the
     * value "error" marks a failed request.
     */
    String code;
    MyCount mc;
    RequestQueue queue1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        if (queue1 != null) {
            queue1.stop();
        }
    }

    public void init() {

        changephone_finish = (FrameLayout) findViewById(R.id.changephone_finish);
        changephone_finish.setOnClickListener(this);

        changephone_next = (Button) findViewById(R.id.changephone_next);
        changephone_next.setOnClickListener(this);

        changephone_call = (ImageView) findViewById(R.id.changephone_call);
        changephone_call.setOnClickListener(this);

        changephone_gettest_old = (Button) findViewById(R.id.changephone_gettest_old);
        changephone_gettest_old.setOnClickListener(this);

        changphone_gettext = (EditText) findViewById(R.id.changphone_gettext);

        changphone_phone = (EditText) findViewById(R.id.changphone_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码，先对老的手机号码进行是否为11位判缺，然后再获取验证码。
            case R.id.changephone_gettest_old:
                //是否合格手机号
                if (changphone_phone.getText().toString().length()==11){
                    // The timer starts before the request, so the button locks for 70 seconds
                    // whatever the outcome.
                    mc = new MyCount(70000, 1000);
                    mc.start();
                    hashMap1.put("userId", MainActivity.login_userid);
                    NoteVolley noteVolley = new NoteVolley();
                    noteVolley.noteget(this, url_getvalid, hashMap1);
                    System.out.println("这里解绑的集合是："+MainActivity.login_userid+"网址"+url_getvalid);
                    break;
                }else{
                    Toast.makeText(this,"你输入的号码有误请重新输入",Toast.LENGTH_LONG).show();
                }
                break;
            //下一步的监听事件
            case R.id.changephone_next:

                // Logs a path-style URL built from the user id and code; the request itself goes
                // to url with these values in the body.
                Log.i("解绑手机访问的网址结果是","http://" + RegisterBase.segment +"/User/unbundling/" + MainActivity.login_userid
                        + "/" + changphone_gettext.getText().toString() + ".do");
                TelephonyManager TelephonyMgr = (TelephonyManager) (ChangePhoneActivity.this.getSystemService(TELEPHONY_SERVICE));
                // getDeviceId needs the READ_PHONE_STATE permission.
                String szImei = TelephonyMgr.getDeviceId();
                hashMap.put("deviceType", "2");
                hashMap.put("deviceId", szImei);
                hashMap.put("userId", MainActivity.login_userid);
                // Values are captured here at tap time, and getParams below returns this same map.
                // A second tap before the first request is sent therefore changes what that
                // request carries.
                hashMap.put("validCode", changphone_gettext.getText().toString());
                if (queue1 == null) {
                    queue1 = Volley.newRequestQueue(this);
                }
                // 请求队列
                StringRequest stringRequest1 = new StringRequest
                        (Request.Method.POST, url, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                Log.i("请求结果", "post请求成功" + response);
                                NoteVolley noteVolley = new NoteVolley();
                                noteVolley.jiexi(noteVolley.changetojson(response), ChangePhoneActivity.this);
                                // Stores the status in the field so it outlives the callback.
                                code = noteVolley.jiexi(noteVolley.changetojson(response), ChangePhoneActivity.this);
                                System.out.println("这里的结果是"+code);
                                // Only "000000" moves on to the bind step; this screen stays on
                                // the back stack underneath it.
                                if (code.equals("000000")) {
                                    //跳转动作
                                    startActivity(new Intent().setClass(ChangePhoneActivity.this, ChangPhoneActivityOver.class));
                                }

                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("请求结果", "post请求失败" + error.toString());
                                Toast.makeText(ChangePhoneActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
                                code ="error";
                                System.out.println("这里的结果是"+code);
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        new HashMap<String, String>();
                        return hashMap;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        NoteVolley noteVolley = new NoteVolley();
                        // The same body map goes through NoteVolley.addKey, whose returned map
                        // becomes the headers.
                        return noteVolley.addKey(hashMap);
                    }

                };
                queue1.add(stringRequest1);
                // Runs right after queuing and before any response, so code still holds the
                // previous request's value, or null on the first tap.
                System.out.println("这里的code结果为："+code);

                break;
            case R.id.changephone_call:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Same fixed number and direct ACTION_CALL as the bind screen.
                intent.setData(Uri.parse("tel:" + 555010123));
                startActivity(intent);
                break;

            case R.id.changephone_finish:
                finish();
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
            changephone_gettest_old.setText("重新发送");
            changephone_gettest_old.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String str = sdf.format(date);
            System.out.println(str);
            // Shows whole seconds by integer division; for example, 9999 ms left shows "9秒后重发".
            // The button stays unclickable until onFinish restores "重新发送".
            changephone_gettest_old.setText((millisUntilFinished / 1000) + "秒后重发");
            changephone_gettest_old.setClickable(false);
        }
    }

}
