/*
 * Lets a user reset a forgotten password by phone and validation code. The code button needs an
 * 11-character phone entry; it starts a 60-second countdown that disables the button, and
 * NoteVolley sends the code request. The confirm button checks the new password, then posts the
 * phone, the MD5-hashed password, the code and type 2 to the forgot endpoint through a Volley
 * queue created on first use. A result of "000000" closes the screen. onDestroy cancels the
 * countdown and stops the queue so neither keeps running after the activity is gone.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.obtevan.teacher.tools.MyTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FindActivity extends Activity implements View.OnClickListener{
	ImageView call_phone;
	EditText find_key_getphone,find_key_getnewpassword,find_key_gettest;
	Button find_key_sure;
	FrameLayout  findkey_finsh;
	ImageButton  findkey_finsh_Image;
	NoteVolley noteVolley=new NoteVolley();
	/**
	 * Built once when the activity is constructed, so it uses whatever RegisterBase.segment holds
	 * at that moment; later changes to segment do not reach this URL.
	 */
	String url_findkey="http://"+RegisterBase.segment+"/User/forgot.do";
	/**
	 * Countdown for the resend button; each code request replaces it with a new one, and onDestroy
	 * cancels it.
	 */
	MyCount mc;
	/**
	 * Created on the first reset attempt and reused for later ones.
	 */
	RequestQueue rq;
	Button findpass_getcode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pwd);
		init();
	}
	@Override
	protected void onDestroy() {
		// Either may still be null: mc until a code is requested, rq until a reset is submitted.
		if(mc!=null) {
			mc.cancel();
		}
		if(rq!=null) {
			rq.stop();
		}
		super.onDestroy();
	}
	public void init() {
		/*包含的button*/
		findkey_finsh_Image=(ImageButton) findViewById(R.id.findkey_finsh_Image);
		findkey_finsh_Image.setOnClickListener(this);
		find_key_sure=(Button) findViewById(R.id.find_key_sure);
		find_key_sure.setOnClickListener(this);
		call_phone=(ImageView) findViewById(R.id.call_phone);
		call_phone.setOnClickListener(this);
		findpass_getcode=(Button) findViewById(R.id.findpass_getcode);
		findpass_getcode.setOnClickListener(this);
		/*输入框*/
		find_key_getphone=(EditText) findViewById(R.id.find_key_getphone);
		find_key_getnewpassword=(EditText) findViewById(R.id.find_key_getnewpassword);
		find_key_gettest=(EditText) findViewById(R.id.find_key_gettest);
		// isShowPassword starts true, so the first tap on this button masks the new-password
		// field.
		KeyShowTypeBtnListener showListener = new KeyShowTypeBtnListener();
        ImageButton btnKeyShowType = (ImageButton) findViewById(R.id.btnKeyShowType);
        btnKeyShowType.setOnClickListener(showListener);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findkey_finsh_Image://返回键
			finish();
			break;
		case R.id.findpass_getcode://获取验证码
			// Only the length is checked, for exactly 11 characters; a 10-character entry shows
			// the error toast and starts no timer.
			if(find_key_getphone.getText().toString().length()==11) {
				// 60000 ms in total with 1000 ms ticks, so the button counts down from about 60
				// seconds before it is enabled again.
				mc= new MyCount(60000,1000);
				mc.start();
				HashMap<String, String> hashMap=new HashMap<>();
				hashMap.put("phone", find_key_getphone.getText().toString());
				// The send result is not read here; the countdown runs whether or not the request
				// succeeds.
				noteVolley.noteget(this, "http://"+RegisterBase.segment+"/User/putvalidcode.do", hashMap);
				System.out.println("你获取验证码是的参数："+hashMap+"网址为http://"+RegisterBase.segment+"/User/putvalidcode/.do");
			}else {
				Toast.makeText(this, "你输入的号码有误请重新输入", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.find_key_sure://确定重置密码
			// The Chinese-character check uses the trimmed text, while the length test below and
			// the posted value use the untrimmed text.
			boolean isKeyRight=(MyTools.hasNoChinese(find_key_getnewpassword.getText().toString().trim()));
			if(!isKeyRight) {//密码中不能够有中文的判定
				Toast.makeText(this, "密码中不能有中文", Toast.LENGTH_SHORT).show();
			}else if(find_key_getnewpassword.getText().length()>5&&find_key_getnewpassword.getText().length()<22) {
				if(rq==null) {
					rq=Volley.newRequestQueue(this);
				}
				StringRequest sr=new StringRequest(Request.Method.POST, url_findkey, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("忘记秘密找回密码请求结果", "post请求成功"+response);
						// The response is turned into JSON and passed to jiexi; only the string
						// "000000" counts as success and finishes the activity, and any other
						// value shows the failure toast.
						if(noteVolley.jiexi(noteVolley.changetojson(response), FindActivity.this).equals("000000")) {
							Toast.makeText(FindActivity.this, "修改成功", Toast.LENGTH_LONG).show();
							finish();
						}else {
							Toast.makeText(FindActivity.this, "修改失败", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("请求结果", "post请求失败"+error.toString());
						Toast.makeText(FindActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
					}
				}){
					// Volley calls getParams when it builds the POST body, so the field values are
					// read at that time and not when the button was pressed.
					@Override
					protected Map<String,String> getParams() throws AuthFailureError {
						// 在这里请求参数
						HashMap<String,String> map = new HashMap<String, String>();
						map.put("phone", find_key_getphone.getText().toString());
						// The password is sent as NoteVolley.MD5password of the raw text, both
						// here and in the headers.
						map.put("password", NoteVolley.MD5password(find_key_getnewpassword.getText().toString()));
						map.put("validCode", find_key_gettest.getText().toString());
						map.put("type",2+"");
						return map;
					}
					// The same four values are also passed through addKey on a fresh NoteVolley
					// and sent as request headers.
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						// 将公共参数进行封装
						NoteVolley noteVolley=new NoteVolley();
						HashMap<String, String>map=new HashMap<>();
						map.put("phone", find_key_getphone.getText().toString());
						map.put("password", NoteVolley.MD5password(find_key_getnewpassword.getText().toString()));
						map.put("validCode", find_key_gettest.getText().toString());
						map.put("type",2+"");
						return noteVolley.addKey(map);
					}
				};
				rq.add(sr);
				
				
			}else {
				Toast.makeText(this, "请输入6到21位密码", Toast.LENGTH_SHORT).show();			
			}
			break;
		case R.id.call_phone:
			Call();
			break;
		default:
			break;
		}
		
	}
	/**
	 * ACTION_CALL dials directly and needs the CALL_PHONE permission; without it, startActivity
	 * throws SecurityException.
	 */
	public void Call() {
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+MainActivity.call_number));
		startActivity(intent);
	}
	
	
	  /*设定显示密码还是隐藏密码的按钮监听事件*/
    boolean isShowPassword=true;
    /**
     * Each tap flips isShowPassword. When it was true, the field is masked and the icon becomes
     * password_off; otherwise the text is shown and the icon becomes password_on.
     */
    private class KeyShowTypeBtnListener implements View.OnClickListener {

        @Override
        public void onClick(View v)
        {


            ImageButton btn=(ImageButton)v;
            if (isShowPassword) {
                find_key_getnewpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPassword=false;
                btn.setImageResource(R.mipmap.password_off);
            }
            else {
                find_key_getnewpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowPassword=true;
                btn.setImageResource(R.mipmap.password_on);
            }

        }

    }
	
    //倒计时的内部类
  	class MyCount extends CountDownTimer{

  		public MyCount(long millisInFuture, long countDownInterval) {
  			super(millisInFuture, countDownInterval);
  		}

  		@Override
  		public void onTick(long millisUntilFinished) {
  			// The hh:mm:ss string only goes to the console. The button shows whole seconds, so
  			// 59400 ms remaining gives "59秒后重发".
  			Date date=new Date(millisUntilFinished);
  			SimpleDateFormat sdf=new SimpleDateFormat("hh:mm:ss");
  			String result=sdf.format(date);
  			System.out.println(result);
  			findpass_getcode.setText(millisUntilFinished/1000+"秒后重发");
  			// Clickable is cleared on every tick and restored only in onFinish, which blocks a
  			// second request while the timer runs.
  			findpass_getcode.setClickable(false);
  		}

  		@Override
  		public void onFinish() {
  			findpass_getcode.setText("重新发送");
  			findpass_getcode.setClickable(true);
  		}
  	}

}
