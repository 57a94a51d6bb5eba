/*
 * Registers a teacher account from a phone number, a verification code and a password, sending
 * each request through NoteVolley. Requesting a code needs an 11-character phone number. It sends
 * a GET with the phone and starts a 60-second countdown that disables the button and relabels it
 * every second. Submitting checks for a 6–21 character password and an 11-character phone, then
 * posts the device id, phone, code and password as returned by NoteVolley.MD5password. The reply
 * comes back to doRespnse with tag 0, and the result code "000000" records the registration in
 * UserInformation and closes the screen.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBase extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo {
    FrameLayout zhuce_finsh;
    Button zhuce_next_two;
    EditText registerbase_phone,registerbase_testnum,registerbase_pass;
    Button register_getauthcode;
    public static String segment =UserInformation.getServer()+"/Api91ddongInterface";
    MyCount mc;
    String resultcode;
    /**
     * Starts true, so the first tap on the eye button masks the password.
     */
    boolean isShowPassword = true;
    public static String UserId;
    NoteVolley noteVolley = new NoteVolley();
    /**
     * Computed when the instance is created, from the static segment.
     */
    String urlnext="http://"+segment+"/User/register.do";
    /**
     * Reused across submissions. Every key is written again on each submit, so no earlier value
     * survives.
     */
    HashMap<String, String> hmap = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_base);
        init();
    }

    public void init(){
        zhuce_finsh=(FrameLayout) findViewById(R.id.zhuce_finsh);
        zhuce_finsh.setOnClickListener(this);
        zhuce_next_two=(Button) findViewById(R.id.zhuce_next_two);
        zhuce_next_two.setOnClickListener(this);
        register_getauthcode=(Button) findViewById(R.id.register_getauthcode);
        register_getauthcode.setOnClickListener(this);
        registerbase_phone=(EditText) findViewById(R.id.registerbase_phone);
        registerbase_testnum=(EditText) findViewById(R.id.registerbase_testnum);
        registerbase_pass=(EditText) findViewById(R.id.registerbase_pass);
        ImageButton btnKeyShowType = (ImageButton) findViewById(R.id.btnKeyShowType);
        btnKeyShowType.setOnClickListener(new View.OnClickListener() {		//密码显示隐藏
			@Override
			public void onClick(View v) {
				ImageButton bb=(ImageButton) v;
				if (isShowPassword) {
					registerbase_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
					isShowPassword = false;
					bb.setImageResource(R.mipmap.password_off);
				} else {
					registerbase_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					isShowPassword = true;
					bb.setImageResource(R.mipmap.password_on);
				}
			}
		});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhuce_finsh:
                finish();
                break;
            case R.id.register_getauthcode:
                // Only the character count is checked, so any 11-character input passes.
                // MyCount(60000, 1000) ticks about once a second for 60 seconds.
                if (registerbase_phone.getText().toString().length()==11){
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    HashMap<String, String> mapnext = new HashMap<String, String>();
                    mapnext.put("phone",registerbase_phone.getText().toString());
                    noteVolley.noteget(this,"http://"+segment+"/User/putvalidcode.do",mapnext);
                }else{
                    Toast.makeText(RegisterBase.this,"你输入的号码有误请重新输入",Toast.LENGTH_LONG).show();
                }
                System.out.println("注册时获取验证码的网址"+"http://"+segment+"/User/putvalidcode.do");
                break;
            case R.id.zhuce_next_two:
                /*正则表达式判别密码强度*/
                registerbase_pass.getText().toString().matches("(?![^a-zA-Z0-9]+$)(?![^a-zA-Z/D]+$)(?![^0-9/D]+$).{6,20}$");
                // Accepts 6 to 21 characters: 5 characters leads to the toast, and 21 are sent.
                if(registerbase_pass.getText().length()<22&&registerbase_pass.getText().length()>5&&registerbase_phone.getText().length()==11){
                    TelephonyManager TelephonyMgr = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
                    // getDeviceId needs the phone-state permission at runtime.
                    String szImei = TelephonyMgr.getDeviceId();
                    hmap.put("deviceType","2");
                    hmap.put("deviceId",szImei);
                    hmap.put("phone", registerbase_phone.getText().toString());
                    hmap.put("validCode",registerbase_testnum.getText().toString());
                    hmap.put("password",NoteVolley.MD5password(registerbase_pass.getText().toString()));
                    hmap.put("type","2");
                    hmap.put("inviteCode","");
                    hmap.put("channelId","");
                    // Request tag 0 routes the reply to the register branch of doRespnse.
                    NoteVolley.postnum(urlnext,this,this,hmap,0);
                    System.out.println("网址是"+urlnext);
                }else{
                    Toast.makeText(RegisterBase.this,"请输入6-21位密码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void doRespnse(String content, int position) {
        if(position==0){    //注册界面
            System.out.println("注册返回的信息"+content);
            // A missing "Response" or "userId" key throws JSONException, which is only printed, so
            // the screen stays open with no toast.
            JSONObject jsonObject = new NoteVolley().changetojson(content);
            JSONObject response;
            try {
                response = jsonObject.getJSONObject("Response");
                // The user id is stored before the result code is checked, so it is saved even
                // when registration fails.
                UserId=response.getString("userId");    //获取userID
                UserInformation.getInstance().setUserId_teacher(UserId);
                if(jsonObject.getString("resultCode").equals("000000")){
                    finish();
                    UserInformation.getInstance().setIsRegister("YES");
                }else{
                    Toast.makeText(RegisterBase.this,"注册失败",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending countdown keeps onTick and onFinish from touching the button
        // after the activity is gone.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the resend button's label and clickability while a code request is pending.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and labels it for resending.
            register_getauthcode.setText("重新发送");
            register_getauthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The hh:mm:ss text is only printed. The label uses whole seconds, so 59500 ms shows
            // "59秒后重发".
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String time= sdf.format(date);

            System.out.println(time);
            register_getauthcode.setText(millisUntilFinished / 1000+"秒后重发");
            register_getauthcode.setClickable(false);
        }
    }
}
