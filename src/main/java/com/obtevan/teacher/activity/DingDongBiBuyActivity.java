/*
 * Lists fixed coin bundles, shows the current user's name, avatar and balance, and opens the
 * payment page for the tapped bundle. onCreate posts a balance query before initView binds the
 * views and click listeners, and doRespnse hands a matching result to handler, which writes money
 * into rest. Each bundle tile calls jump with a fixed pair of strings that become the "num" and
 * "num1" extras of the DingDongBiBuyPayActivity Intent.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;

public class DingDongBiBuyActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo
{
    TextView dingdongbi_user;
    ImageView dingdonngbi_user_inage;
    // 退出
    private ImageButton btn_exit_dingdongbi_buy;
    // 10组合
    private LinearLayout layout_10_dingdongbi_buy;
    // 20组合
    private LinearLayout layout_20_dingdongbi_buy;
    // 30组合
    private LinearLayout layout_30_dingdongbi_buy;
    // 40组合
    private LinearLayout layout_40_dingdongbi_buy;
    // 50组合
    private LinearLayout layout_50_dingdongbi_buy;
    // 60组合
    private LinearLayout layout_60_dingdongbi_buy;
    // 80组合
    private LinearLayout layout_80_dingdongbi_buy;
    // 100组合
    private LinearLayout layout_100_dingdongbi_buy;
    // 150组合
    private LinearLayout layout_150_dingdongbi_buy;
    /**
     * Reused by every jump call; each tap replaces it with a fresh Intent, so no extras carry over
     * between taps.
     */
    private Intent intent;
    /**
     * Balance label, filled only through handler after a matching response; it must be bound by
     * initView before that message is handled.
     */
    TextView rest;
    String money="";
    /**
     * Same balance endpoint and request parameters as the balance page, evaluated once at
     * construction from RegisterBase.segment.
     */
    String url_getmoney = "http://"+RegisterBase.segment+"/Fund/findbalance.do";
    /**
     * Bound to the constructing thread's looper; message 291 copies money into rest, and other
     * message codes are ignored.
     */
    Handler handler = new  Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==291){
                rest.setText(money);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdongbi_buy);
        // 提交参数设置
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", MainActivity.login_userid);
        params.put("membertype", "1");
        params.put("deviceType", UserInformation.getInstance().getDeviceType());
        params.put("deviceId", UserInformation.getInstance().getDeviceId());
        // Sent before initView binds rest; this activity is the willdo listener that receives the
        // reply in doRespnse.
        NoteVolley.postnum(url_getmoney, this, this, params, 0);
        // 初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rest = (TextView) findViewById(R.id.rest);
        dingdongbi_user = (TextView) findViewById(R.id.dingdongbi_user);
        // Shows the teacher nickname from UserInformation, while the balance request sends
        // MainActivity.login_userid as userId.
        dingdongbi_user.setText(UserInformation.getInstance().getNickName_teacher());
        dingdonngbi_user_inage = (ImageView) findViewById(R.id.dingdonngbi_user_inage);
        MyTools myTools = new MyTools();
        // The avatar path from UserInformation is handed to MyTools.down with the target
        // ImageView, which loads the picture into it.
        myTools.down(this, UserInformation.getInstance().getHeadPic_teacher(), dingdonngbi_user_inage);
        // 退出
        btn_exit_dingdongbi_buy = (ImageButton) findViewById(R.id.btn_exit_dingdongbi_buy);
        btn_exit_dingdongbi_buy.setOnClickListener(this);
        // 10组合
        layout_10_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_10_dingdongbi_buy);
        layout_10_dingdongbi_buy.setOnClickListener(this);
        // 20组合
        layout_20_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_20_dingdongbi_buy);
        layout_20_dingdongbi_buy.setOnClickListener(this);
        // 30组合
        layout_30_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_30_dingdongbi_buy);
        layout_30_dingdongbi_buy.setOnClickListener(this);
        // 40组合
        layout_40_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_40_dingdongbi_buy);
        layout_40_dingdongbi_buy.setOnClickListener(this);
        // 50组合
        layout_50_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_50_dingdongbi_buy);
        layout_50_dingdongbi_buy.setOnClickListener(this);
        // 60组合
        layout_60_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_60_dingdongbi_buy);
        layout_60_dingdongbi_buy.setOnClickListener(this);
        // 80组合
        layout_80_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_80_dingdongbi_buy);
        layout_80_dingdongbi_buy.setOnClickListener(this);
        // 100组合
        layout_100_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_100_dingdongbi_buy);
        layout_100_dingdongbi_buy.setOnClickListener(this);
        // 150组合
        layout_150_dingdongbi_buy = (LinearLayout) findViewById(R.id.layout_150_dingdongbi_buy);
        layout_150_dingdongbi_buy.setOnClickListener(this);
    }

    /**
     * 跳转 点击事件方法
     */
    private void jump(String num,String num1) {
        intent = new Intent(this, DingDongBiBuyPayActivity.class);
        intent.putExtra("num",num);
        intent.putExtra("num1",num1);
        startActivity(intent);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each bundle tile maps to one fixed pair: 10→50, 20→100, 30→300, 40→500, 50→800, 60→1000,
        // 80→1200, 100→1500 and 150→1900. Changing a pair here changes only what the payment page
        // receives.
        switch (v.getId()) {
            // 退出
            case R.id.btn_exit_dingdongbi_buy:
                finish();
                break;
            // 10
            case R.id.layout_10_dingdongbi_buy:
                jump("10","50");
                break;
            // 20
            case R.id.layout_20_dingdongbi_buy:
                jump("20","100");
                break;
            // 30
            case R.id.layout_30_dingdongbi_buy:
                jump("30","300");
                break;
            // 40
            case R.id.layout_40_dingdongbi_buy:
                jump("40","500");
                break;
            // 50
            case R.id.layout_50_dingdongbi_buy:
                jump("50","800");
                break;
            // 60
            case R.id.layout_60_dingdongbi_buy:
                jump("60","1000");
                break;
            // 80
            case R.id.layout_80_dingdongbi_buy:
                jump("80","1200");
                break;
            // 100
            case R.id.layout_100_dingdongbi_buy:
                jump("100","1500");
                break;
            // 150
            case R.id.layout_150_dingdongbi_buy:
                jump("150","1900");
                break;
        }
    }
    @Override
    public void doRespnse(String result, int flag) {
        NoteVolley noteVolley=new NoteVolley();
        try {
            // A missing field throws JSONException, which is caught and printed with no toast, so
            // rest keeps its previous text.
            String resultCode = noteVolley.changetojson(result).getString("resultCode");//判断
            money = noteVolley.changetojson(result).getJSONObject("Response").getString("BALANCE");
            // Only the exact string "000000" posts message 291; any other code shows the failure
            // toast even though money has already been updated.
            if (resultCode.equals("000000")) {
                handler.sendEmptyMessage(291);
            } else {
                Toast.makeText(this, "查询失败", Toast.LENGTH_LONG).show();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
