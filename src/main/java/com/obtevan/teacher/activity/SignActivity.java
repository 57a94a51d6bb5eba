/*
 * Shows a teacher's daily sign-in state and lets them sign in. onCreate posts the device and user
 * fields to the sign-base URL with request code 0. doRespnse parses the day count and status into
 * userInfo, and the handler then paints the button. Tapping the button while the status is "1"
 * posts to the sign URL with code 1, and the reply's result code decides between the success and
 * failure paints. Success marks the status "2" and reloads the base. The request code is what
 * tells doRespnse which reply it is reading.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{
    private ImageButton imagebtn_exit_sign;
    FrameLayout layout_btn_sign;
    TextView tv_days_sign;
    TextView tv_btn_sign;
    ImageButton imagebtn_icon_sign;
    String url_getsignbase="http://"+RegisterBase.segment+"/Vita/getsignbase.do";
    String url_sign="http://"+RegisterBase.segment+"/Vita/sign.do";
    /**
     * Null until the first sign-base reply parses; onClick ignores sign taps until then.
     */
    UserInfo userInfo;
    /**
     * Kept as a field so the handler can resend the same sign-base request after a successful
     * sign-in.
     */
    HashMap<String, String> params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        tv_days_sign= (TextView) findViewById(R.id.tv_days_sign);
        imagebtn_exit_sign= (ImageButton) findViewById(R.id.imagebtn_exit_sign);
        imagebtn_exit_sign.setOnClickListener(this);
        layout_btn_sign= (FrameLayout) findViewById(R.id.layout_btn_sign);
        layout_btn_sign.setOnClickListener(this);
        imagebtn_icon_sign= (ImageButton) findViewById(R.id.imagebtn_icon_sign);
        tv_btn_sign= (TextView) findViewById(R.id.tv_btn_sign);

        params = new HashMap<>();
        params.put("deviceType", UserInformation.getInstance().getDeviceType());
        params.put("deviceId",UserInformation.getInstance().getDeviceId());
        params.put("userId",UserInformation.getInstance().getUserId_teacher());
        NoteVolley.postnum(url_getsignbase,this,SignActivity.this, params, 0);
    }
    /**
     * Each message code picks one paint of the sign button: base loaded, sign-in succeeded, or
     * sign-in failed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==291){
                initView();
            }else if (msg.what==292){
                layout_btn_sign.setBackgroundResource(R.mipmap.yiqiandao);
                imagebtn_icon_sign.setImageResource(R.mipmap.chenggong);
                tv_btn_sign.setText("签到成功");
                // Setting the status to something other than "1" makes further taps show the
                // already-signed toast instead of posting again.
                userInfo.setSignStatus("2");
                // The server now holds the new day count: load it again.
                NoteVolley.postnum(url_getsignbase,SignActivity.this,SignActivity.this, params, 0);
            }else if (msg.what==293){
                // The status stays "1" here, so the next tap posts the sign request again.
                layout_btn_sign.setBackgroundResource(R.mipmap.weiqiandao);
                imagebtn_icon_sign.setImageResource(R.mipmap.qiandao1);
                tv_btn_sign.setText("签到失败点击重签");
            }
        }
    };
    public void initView(){
        // Status "1" means not signed today; any other value, such as "2", is painted as signed.
        if (userInfo.getSignStatus().equals("1")){
            layout_btn_sign.setBackgroundResource(R.mipmap.weiqiandao);
            imagebtn_icon_sign.setImageResource(R.mipmap.qiandao1);
            tv_btn_sign.setText("您还未签到");
        }else {
            layout_btn_sign.setBackgroundResource(R.mipmap.yiqiandao);
            imagebtn_icon_sign.setImageResource(R.mipmap.chenggong);
            tv_btn_sign.setText("签到成功");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imagebtn_exit_sign:
                finish();
                break;
            case R.id.layout_btn_sign:
                // Taps before the sign-base reply has set userInfo do nothing.
                if (userInfo == null) {
                    break;
                }
                if (userInfo.getSignStatus().equals("1")){
                    // Same three device and user fields as the base request, held in a local map.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("deviceType", UserInformation.getInstance().getDeviceType());
                    params.put("deviceId",UserInformation.getInstance().getDeviceId());
                    params.put("userId",UserInformation.getInstance().getUserId_teacher());
                    // Request code 1 routes the reply to the sign branch of doRespnse.
                    NoteVolley.postnum(url_sign,this,SignActivity.this, params, 1);
                }else {

                    Toast.makeText(SignActivity.this,"你今天已经签到了",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void doRespnse(String result, int code) {
        System.out.println("这里签到信息是"+result);

        if (code==0){
            // Code 0 replies carry a "Response" object whose maxDay and signStatus replace
            // userInfo entirely; the day count text is set right here.
            JSONObject jsonObject1 = new NoteVolley().changetojson(result);
            try {
                JSONObject jsonObject = jsonObject1.getJSONObject("Response");
                UserInfo info=new UserInfo();
                info.setMaxDay(jsonObject.getString("maxDay"));
                info.setSignStatus(jsonObject.getString("signStatus"));
                userInfo=info;
                tv_days_sign.setText(jsonObject.getString("maxDay"));
                // Sent only when parsing succeeded.
                handler.sendEmptyMessage(291);
            } catch (JSONException e) {
                // On a parse failure userInfo keeps its old value, which is still null on the
                // first load, so sign taps stay ignored.
                e.printStackTrace();
            }

        }else if (code==1){
            JSONObject jsonObject1 = new NoteVolley().changetojson(result);
            try {
                // Only the result code "000000" counts as success and any other paints the failure
                // state; a missing resultCode key throws and paints nothing.
                if(jsonObject1.getString("resultCode").equals("000000")){
                    handler.sendEmptyMessage(292);
                }else {
                    handler.sendEmptyMessage(293);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
