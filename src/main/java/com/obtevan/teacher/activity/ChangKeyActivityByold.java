/*
 * Lets a teacher change the password by entering the old and the new one. init wires up the back
 * frame, the submit button and two eye buttons, each of which masks or shows one field through its
 * own boolean flag. On submit, onClick checks the trimmed new password with MyTools.hasNoChinese,
 * then checks its length, and only then queues a Volley POST to the changepassword endpoint on a
 * queue created on first use. Both passwords are sent hashed by NoteVolley.MD5password, along with
 * the user id and device id. When the parsed status is "000000", the activity returns result code
 * 59 to its caller and closes.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.Map;

public class ChangKeyActivityByold extends AppCompatActivity implements View.OnClickListener {
    FrameLayout changgehey_byoid_finish;
    Button changehey_byold_over;
    EditText changekey_byold_oldpass;
    EditText changekey_byold_newpass;
    /**
     * Built once when the activity is constructed, so RegisterBase.segment must already hold its
     * value by then; a later change to segment does not reach this instance.
     */
    String url_cahngekeybyoldpass = "http://" + RegisterBase.segment +"/User/changepassword.do";
    /**
     * Created on the first submit that passes validation and reused for later submits; it stays
     * null if the user never submits, which is why onDestroy checks it.
     */
    RequestQueue queue;
    /**
     * Flag for the new-password eye; true means the next tap masks the field. It starts true, so
     * the first tap always applies the mask and the password_off icon, whatever input type the
     * layout starts with.
     */
    boolean isShowPassword_1 = true;
    boolean isShowPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_key_activity_byold);
        init();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are no longer processed
        // once the screen goes away.
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    //初始换数据
    public void init() {
        changgehey_byoid_finish = (FrameLayout) findViewById(R.id.changgehey_byoid_finish);
        changgehey_byoid_finish.setOnClickListener(this);
        changehey_byold_over = (Button) findViewById(R.id.changehey_byold_over);
        changehey_byold_over.setOnClickListener(this);
        //旧的密码
        changekey_byold_oldpass = (EditText) findViewById(R.id.changekey_byold_oldpass);
        //新的密码
        changekey_byold_newpass = (EditText) findViewById(R.id.changekey_byold_newpass);
        //眼睛监听事件对于旧的密码
        ImageButton btnKeyShowType = (ImageButton) findViewById(R.id.btnKeyShowType);
        // Each tap flips the flag and swaps the transformation and icon together: true gives
        // PasswordTransformationMethod with password_off, false gives
        // HideReturnsTransformationMethod with password_on.
        btnKeyShowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton iBtnEyeShow = (ImageButton) v;
                if (isShowPassword) {
                    changekey_byold_oldpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword = false;
                    iBtnEyeShow.setImageResource(R.mipmap.password_off);
                } else {
                    changekey_byold_oldpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword = true;
                    iBtnEyeShow.setImageResource(R.mipmap.password_on);
                }
            }
        });
        //眼睛监听事件对于新的密码
        ImageButton btnKeyShowType1 = (ImageButton) findViewById(R.id.btnKeyShowType_1);
        // Works like the old-password toggle, but drives the new-password field through
        // isShowPassword_1.
        btnKeyShowType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageButton iBtnEyeShow = (ImageButton) v;
                if (isShowPassword_1) {
                    changekey_byold_newpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword_1 = false;
                    iBtnEyeShow.setImageResource(R.mipmap.password_off);
                } else {
                    changekey_byold_newpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword_1 = true;
                    iBtnEyeShow.setImageResource(R.mipmap.password_on);
                }
            }
        });

    }
    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without calling setResult, so the caller sees the default canceled result
            // rather than 59.
            case R.id.changgehey_byoid_finish:
                finish();
                break;
            case R.id.changehey_byold_over:
                // The Chinese-character check runs before the length check, so input that fails
                // both shows only the "no Chinese" toast.
                boolean isKeyRight = MyTools.hasNoChinese(changekey_byold_newpass.getText().toString().trim());
                //判断是否有汉字。
                if (isKeyRight) {
                    //判断密码多少位
                    if (changekey_byold_newpass.getText().toString().trim().length() >= 6 && changekey_byold_newpass.getText().toString().trim().length() <= 21) {
                        //密码有效性验证成功以后进入这个部分进行密码变更
                        if (queue == null) {
                            queue = Volley.newRequestQueue(this);
                        }
                        // 请求队列
                        StringRequest stringRequest1 = new StringRequest
                                (Request.Method.POST, url_cahngekeybyoldpass, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        NoteVolley noteVolley = new NoteVolley();
                                        Log.i("请求结果", "post请求成功" + response);
                                        // jiexi takes the JSON made by changetojson plus this
                                        // activity and returns a status string; any value other
                                        // than "000000" leaves the screen open with the fields
                                        // unchanged.
                                        String code = noteVolley.jiexi(noteVolley.changetojson(response), ChangKeyActivityByold.this);
                                        System.out.println("修改密码的返回码结果是："+code);
                                        if (code.equals("000000")) {
                                            Intent intent = getIntent();
                                            // Result code 59 with the launching intent lets the
                                            // caller's onActivityResult tell a completed change
                                            // apart from a back press.
                                            setResult(59, intent);
                                            finish();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.i("请求结果", "post请求失败" + error.toString());
                                        // Errors only show a toast; the fields keep their text so
                                        // the user can resubmit.
                                        Toast.makeText(ChangKeyActivityByold.this, "请检查网络或其他", Toast.LENGTH_LONG).show();

                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> hashMap = new HashMap<String, String>();
                                TelephonyManager TelephonyMgr = (TelephonyManager) (ChangKeyActivityByold.this.getSystemService(TELEPHONY_SERVICE));
                                // getDeviceId needs the READ_PHONE_STATE permission; the same id
                                // is read again for the headers.
                                String szImei = TelephonyMgr.getDeviceId();
                                hashMap.put("deviceType", "2");
                                hashMap.put("deviceId", szImei);
                                hashMap.put("userId", UserInformation.getInstance().getUserId_teacher());
                                hashMap.put("password", NoteVolley.MD5password(changekey_byold_newpass.getText().toString()));
                                hashMap.put("oldPassword",NoteVolley.MD5password(changekey_byold_oldpass.getText().toString()));
                                return hashMap;
                            }

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                NoteVolley noteVolley = new NoteVolley();
                                HashMap<String, String> Map = new HashMap<String, String>();
                                Map.put("userId", UserInformation.getInstance().getUserId_teacher());
                                Map.put("password", NoteVolley.MD5password(changekey_byold_newpass.getText().toString()));
                                Map.put("oldPassword",NoteVolley.MD5password(changekey_byold_oldpass.getText().toString()));
                                TelephonyManager TelephonyMgr = (TelephonyManager) (ChangKeyActivityByold.this.getSystemService(TELEPHONY_SERVICE));
                                String szImei = TelephonyMgr.getDeviceId();
                                Map.put("deviceType", "2");
                                Map.put("deviceId", szImei);
                                return noteVolley.addKey(Map);
                            }
                        };
                        queue.add(stringRequest1);
                    } else {
                        // Reached when the trimmed length is under 6 or over 21; for example, 5 or
                        // 22 characters land here, while 6 and 21 both pass.
                        Toast.makeText(this, "请输入6—21位新密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "密码不能有汉字", Toast.LENGTH_SHORT).show();
                }
        }
    }

}
