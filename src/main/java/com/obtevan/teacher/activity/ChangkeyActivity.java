/*
 * Lets the teacher reset their password with an SMS code sent to the phone number on file. Tapping
 * the send button starts a 60-second MyCount countdown that locks that button, then asks the
 * server through NoteVolley to send a code for the current userId. Tapping confirm checks the new
 * password locally. It then POSTs deviceType, device id, userId, the MD5 of the new password and
 * the typed code, and sends the same fields as headers after NoteVolley.addKey. When
 * NoteVolley.jiexi reads the reply as "000000", the activity returns result 49 to its caller and
 * closes.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChangkeyActivity extends AppCompatActivity implements View.OnClickListener {
    TextView willchangekeyphone;
    FrameLayout changkey_finish;
    Button changkey_over;
    EditText changkey_newpassword;
    EditText changgekey_gettest_phone;
    Button changekey_gettest;
    /**
     * Decides what the eye button does on its next tap: true means the tap masks the password,
     * false means it reveals it.
     */
    boolean isShowPassword = true;
    /**
     * Built once, when the activity instance is created, from RegisterBase.segment as it is at
     * that moment.
     */
    String url_cahngekeybyphone = "http://"+RegisterBase.segment+"/User/changepwdbyphone.do";
    NoteVolley noteVolley = new NoteVolley();
    /**
     * Only one countdown exists at a time, because each send tap cancels the previous timer before
     * it starts a new one.
     */
    MyCount mc;
    /**
     * Created lazily on the first confirm tap and reused for later taps.
     */
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_phone);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it from writing to the button after the activity is gone, and
        // stopping the queue halts further dispatch of queued requests.
        if (mc != null) mc.cancel();
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    public void init(){
        changkey_finish = (FrameLayout)findViewById(R.id.changkey_finish);
        changkey_finish.setOnClickListener(this);
        changkey_over = (Button)findViewById(R.id.changkey_over);
        changkey_over.setOnClickListener(this);
        changekey_gettest= (Button)findViewById(R.id.changekey_gettest);
        changekey_gettest.setOnClickListener(this);
        changkey_newpassword = (EditText)findViewById(R.id.changkey_newpassword);
        changgekey_gettest_phone = (EditText)findViewById(R.id.changgekey_gettest_phone);
        willchangekeyphone = (TextView)findViewById(R.id.willchangekeyphone);
        // Shows the phone number the code goes to, read from the UserInformation singleton.
        willchangekeyphone.setText(UserInformation.getInstance().getPhone_teacher());
        // 显示和隐藏
        ImageButton btnKeyShowType = (ImageButton) findViewById(R.id.btnKeyShowType);
        btnKeyShowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton ibtn = (ImageButton) v;
                // HideReturnsTransformationMethod shows the text in plain form, and
                // PasswordTransformationMethod masks it; the icon is swapped to match.
                if (isShowPassword) {
                    changkey_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword = false;
                    ibtn.setImageResource(R.mipmap.password_off);
                } else {
                    changkey_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword = true;
                    ibtn.setImageResource(R.mipmap.password_on);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changkey_finish:
                finish();
                break;
            case R.id.changekey_gettest:
                // 倒计时
                if (mc != null) mc.cancel();
                mc = new MyCount(60 * 1000, 1000);
                mc.start();
                HashMap<String, String> get_test_phone = new HashMap<>();
                get_test_phone.put("userId", UserInformation.getInstance().getUserId_teacher());
                // The countdown has already started above and runs whatever this request returns.
                noteVolley.noteget(this,"http://"+RegisterBase.segment+"/User/putunbundling.do",get_test_phone);
                System.out.println("短信验证码的网址结果：http://"+RegisterBase.segment+"/User/putunbundling/"+UserInformation.getInstance().getUserId_teacher()+".do");
                break;
            case R.id.changkey_over:
                System.out.println("通过手机该密码的访问网址结果："+url_cahngekeybyphone);
                //密码验证
                boolean isKeyRight = MyTools.hasNoChinese(changkey_newpassword.getText().toString().trim());
                if (!isKeyRight) {
                    Toast.makeText(this, "密码不能有汉字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepts a trimmed length of 6 to 21 characters: a length of 5 fails the > 5
                // test, and 22 fails the < 22 test.
                if (changkey_newpassword.getText().toString().trim().length() > 5 && changkey_newpassword.getText().toString().trim().length() < 22) {

                } else {
                    Toast.makeText(this, "请输入6—21位密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (queue == null) queue = Volley.newRequestQueue(this);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url_cahngekeybyphone,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("请求结果", "post请求成功" + response);
                                // changetojson turns the body into JSON, and jiexi extracts the
                                // code from it with this activity as context; any code other than
                                // "000000" leaves the screen open.
                                String code = noteVolley.jiexi(noteVolley.changetojson(response), ChangkeyActivity.this);
                                System.out.println("修改密码的返回码结果是："+code);
                                if (code.equals("000000")) {
                                    Intent intent_backto_changkey = getIntent();
                                    // The caller receives result code 49, with this activity's
                                    // launch intent as the data.
                                    setResult(49, intent_backto_changkey);
                                    ChangkeyActivity.this.finish();

                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.i("请求结果", "post请求失败"+volleyError.toString());
                                // Network or server errors only log and show a toast; the screen
                                // stays open so the user can try again.
                                Toast.makeText(ChangkeyActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws
                            AuthFailureError {
                        // Volley calls this while building the POST body, so the password and code
                        // are read from the fields at that time; deviceType is fixed at "2", and
                        // the device id comes from TelephonyManager.getDeviceId.
                        HashMap<String, String> map = new HashMap<String, String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        String szImei = TelephonyMgr.getDeviceId();
                        map.put("deviceType", "2");
                        map.put("deviceId", szImei);
                        map.put("userId", UserInformation.getInstance().getUserId_teacher());
                        map.put("password", NoteVolley.MD5password(changkey_newpassword.getText().toString()));
                        map.put("validCode",changgekey_gettest_phone.getText().toString());
                        return map;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        NoteVolley noteVolley = new NoteVolley();
                        HashMap<String, String> map = new HashMap<String, String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        String szImei = TelephonyMgr.getDeviceId();
                        map.put("deviceType", "2");
                        map.put("deviceId", szImei);
                        map.put("userId", UserInformation.getInstance().getUserId_teacher());
                        map.put("password", NoteVolley.MD5password(changkey_newpassword.getText().toString()));
                        map.put("validCode",changgekey_gettest_phone.getText().toString());
                        // The same fields as the body, passed through NoteVolley.addKey; the map
                        // it returns becomes the request headers.
                        return noteVolley.addKey(map);
                    }
                };
                queue.add(stringRequest);
                break;
            default:
                break;
        }
    }

    /**
     * A countdown that runs on the send button, locking it while running and unlocking it in
     * onFinish.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//每隔countDownInterval的时间执行一次
            // The formatted time is only printed to standard output; the button text below uses
            // plain seconds.
            Date d = new Date(millisUntilFinished);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("hh:mm:ss");
            String date = sDateFormat.format(d);
            System.out.println(date);
            // Integer division drops the remainder, so 45300 ms left shows "45秒后重发".
            changekey_gettest.setText(millisUntilFinished / 1000 + "秒后重发");
            changekey_gettest.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the button so a new code can be requested, which restarts the countdown
            // through onClick.
            changekey_gettest.setText("重新发送");
            changekey_gettest.setClickable(true);
        }
    } // 结束内部类
}
