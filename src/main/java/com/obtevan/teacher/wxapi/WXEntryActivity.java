/*
 * Handles the WeChat SDK callback for this app. After a successful login authorization, it trades
 * the returned code for an openid and access token and then fetches the WeChat nickname and
 * avatar. Meanwhile the user asks for an SMS code for the saved phone and submits it along with
 * those WeChat details to the app server. Data moves from onResp through the token request and the
 * handler's profile request into shared fields, which onClick reads when it builds the binding
 * request. A share callback only shows a toast and closes, and a successful binding reply opens
 * SureActivity.
 */
package com.obtevan.teacher.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.deposit.SureActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, NoteVolley.willdo {
    /**
     * -1 marks that no openid has arrived yet. next_deposit refuses to submit until the token
     * response replaces it.
     */
    String openid = "-1";//这个是真正得OPENID
    String access_token = "";//这个是真正得access_token
    String nickname = "";//微信中的nickname
    String headimgurl ="";//微信中的头像
    private final String URLVCODE = "http://" + RegisterBase.segment + "/Vita/wxopenid.do";// 提交微信信息的值
    private SharedPreferences sp;
    IWXAPI api;
    @Bind(R.id.message_finish)
    ImageButton messageFinish;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.deposit_getcode)
    Button depositGetcode;
    @Bind(R.id.yanzheng_code)
    EditText yanzhengCode;
    @Bind(R.id.next_deposit)
    TextView nextDeposit;
    /**
     * Read once in onCreate from the config preferences. It is sent as the phone in the binding
     * request.
     */
    String savedUser;
    private String USER = "user";
    /**
     * The request code that doRespnse checks to recognise the binding reply.
     */
    final int REQUDE = 0;//这个请求值是提交微信信息的
    /**
     * A new timer is made on each get-code click, and onDestroy cancels only the latest one.
     */
    private MyCount mc;
    /**
     * Created only in the login path of onResp. The handler's profile request reuses it, which
     * works because message 291 is sent only after this queue exists.
     */
    private RequestQueue mQueue3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, UserInformation.getInstance().getAPPID(), true);
        // handleIntent passes the WeChat result carried by the launch intent to this activity's
        // onReq or onResp.
        api.handleIntent(getIntent(), this);
        ButterKnife.bind(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        savedUser = sp.getString(USER, "");
        phoneNumber.setText(savedUser);
        // Disabled so the shown number, the one the code is sent to, cannot be edited here.
        phoneNumber.setEnabled(false);

    }

    @OnClick({R.id.message_finish, R.id.deposit_getcode, R.id.next_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_finish:
                finish();
                break;
            case R.id.deposit_getcode:
                // 走APP的发送短信验证码的接口
                HashMap<String, String> map1 = new HashMap<>();
                // 60000 ms in total with 1000 ms ticks locks the button for about a minute. The
                // countdown starts before the request, so the button locks whatever the request
                // returns.
                mc = new MyCount(60000, 1000);
                mc.start();
                String mAddress = "http://" + RegisterBase.segment + "/User/putvalidcode.do";
                map1.put("phone", sp.getString(USER, ""));
                NoteVolley noteVolley = new NoteVolley();
                noteVolley.noteget(this, mAddress, map1);
                break;
            case R.id.next_deposit:

                // openid stays -1 until the token response arrives. nickname and headimgurl are
                // sent as they are, so they are empty strings if the profile request has not
                // answered yet.
                if (!openid.equals("-1")) {
                    // 存在微信中得个人信息，向服务器发送一个申请。
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", savedUser);
                    // Adding an empty string turns the Editable into its text.
                    map.put("validCode", yanzhengCode.getText() + "");// 验证码
                    map.put("deviceType", UserInformation.getInstance().getDeviceType());
                    map.put("deviceId", UserInformation.getInstance().getDeviceId());
                    map.put("userId", UserInformation.getInstance().getUserId());
                    map.put("wxAccount", "");
                    map.put("wxOpenid", openid);// 微信用户的openID
                    map.put("wxLogo", headimgurl);// 用户头像
                    map.put("wxNickname", nickname);// 用户昵称
                    NoteVolley.postnum(URLVCODE, this, this, map, REQUDE);
                    System.out.println("验证手机的信息的返回的提交集合" + map);
                } else {
                    Toast.makeText(this, "绑定微信失败请重新绑定", 0).show();
                }

                break;
        }
    }

    /**
     * Drives the get-code button. Each tick shows the whole seconds left and blocks clicks, and
     * onFinish restores the label and the clicks.
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date data = new Date(millisUntilFinished);
            // The formatted time is only printed. The button label uses the raw milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String time = sdf.format(data);
            System.out.println(time);
            // Integer division drops the fraction, e.g. 42500 ms left shows 42.
            depositGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            depositGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            depositGetcode.setText("重新发送");
            depositGetcode.setClickable(true);

        }
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ERR_OK is 0, so inside this branch only the ERR_OK case can match. Any nonzero code,
        // such as a cancel or a denial, goes to the else branch, which shows a toast and closes.
        if (baseResp.errCode == 0) {
            System.out.println("huiidao zheli le " + baseResp.errCode);
            Bundle bundle = new Bundle();

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    // 分享回调直接结束；否则为授权登录，用code换取openid

                    if (UserInformation.getInstance().isWxflag()) {
                        Toast.makeText(this, "分享成功", 0).show();

                        finish();

                        break;
                    }

                    // Only a login response is a SendAuth.Resp. That is why the share case has to
                    // leave the switch before this cast.
                    String code = ((SendAuth.Resp) baseResp).code;

                    System.out.println("拉起第三方的code值为" + code);
                    // Builds the code-exchange request, with the app id, the app secret, the
                    // one-time code and grant_type=authorization_code as query parameters.
                    String url1 = "http://" + UserInformation.getServer() + "/sns/oauth2/access_token?appid=" + UserInformation.getInstance().getAPPID() + "&secret=" + UserInformation.getInstance().getAppSecret() + "&code=" + code + "&grant_type=authorization_code";

                    mQueue3 = Volley.newRequestQueue(this);
                    JsonObjectRequest jsObjRequest3 = new JsonObjectRequest(Request.Method.GET, url1, (JSONObject) null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject xiugai) {

                                    Log.i("获取oppenID的返回值是", xiugai.optString("openid"));
                                    try {
                                         JSONObject jsonObject = xiugai;
                                         // getString throws if either key is absent, e.g. in an
                                         // error reply. The handler message is then skipped and
                                         // openid stays -1.
                                         openid = jsonObject.getString("openid");
                                         access_token = jsonObject.getString("access_token");
                                    System.out.println("这里获取到的openID是"+openid);
                                        handler.sendEmptyMessage(291);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("获取oppenID的返回值是结果原因", error.toString());
                        }
                    });
                    mQueue3.add(jsObjRequest3);
                    break;
                }
            }
        } else {
            Toast.makeText(this, "操作失败", 0).show();
            finish();
        }
    }
    /**
     * 291 is the only code handled here. It is sent once openid and access_token are stored, and
     * it starts the profile request that uses them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 291:
                    /**
                     * 获取微信的个人信息的网址
                     */
                    String url2 = " http://" + UserInformation.getServer() + "/sns/userinfo?access_token="+access_token+"&openid="+openid;
                    JsonObjectRequest jsObjRequest4 = new JsonObjectRequest(Request.Method.GET, url2, (JSONObject) null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    /**
                                     * 获取微信个人的信息
                                     */
                                    System.out.println("获取微信的头像和其他信息"+jsonObject);
                                  try {
                                      // Re-encodes the received characters as ISO-8859-1 bytes and
                                      // decodes those bytes as UTF-8. This reads a nickname whose
                                      // UTF-8 bytes were taken as Latin-1 again as UTF-8.
                                      nickname = new String(jsonObject.getString("nickname").getBytes("ISO-8859-1"),"utf-8");
                                      headimgurl =jsonObject.getString("headimgurl");
                                  }catch (Exception e){
                                      e.printStackTrace();
                                  }


                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("获取oppenID的返回值是结果原因", error.toString());
                        }
                    });
                    mQueue3.add(jsObjRequest4);
                    break;
            }
        }
    };
    /**
     * Cancelling the timer stops ticks that would write to the button after the activity is gone,
     * and stopping the queue halts any pending WeChat requests. Clearing wxflag makes the next
     * callback count as a login unless a share sets the flag again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        if (mQueue3 != null) {
            mQueue3.stop();
        }
        UserInformation.getInstance().setWxflag(false);
    }

    @Override
    public void doRespnse(String response, int i) {
        // Only REQUDE replies are handled. A resultCode of 000000 means the binding succeeded. Any
        // other code leaves the user on this screen with no message.
        if (i == REQUDE) {
            System.out.println("验证手机的信息的返回"+response);
            NoteVolley noteVolley = new NoteVolley();
            JSONObject jsonObject = noteVolley.changetojson(response);
            try {
                if (jsonObject.getString("resultCode").equals("000000")) {
                   Intent intent = new Intent();
                    intent.putExtra("nicheng",nickname);
                    intent.putExtra("wxLogo",headimgurl);
                    startActivity(intent.setClass(WXEntryActivity.this,SureActivity.class));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
