/*
 * Shows the user's coin balance and links to the detail page and the purchase page. onCreate posts
 * the balance query before initView binds the views, and the answer comes back in doRespnse.
 * doRespnse stores the BALANCE string in money and, when resultCode matches, sends message 291 to
 * handler, which writes money into tv_more_dingdongbi. This makes initView's assignment of that
 * view a precondition for showing the balance.
 */
package com.obtevan.teacher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的叮咚币
 */
public class DingDongBiActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo {
    ProgressDialog pd;
    // 明细
    LinearLayout layout_more_dingdongbi;
    // 购买
    LinearLayout layout_buy_dingdongbi;
    // 叮咚币数量
    TextView tv_more_dingdongbi;
    // 退出
    ImageButton btn_exit_dingdongbi;
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity;
     * only message 291 is handled, copying money into the balance view.
     */
    Handler handler = new  Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==291){
                tv_more_dingdongbi.setText(money);
            }
        }
    };
    /**
     * Shared between doRespnse, which writes it, and handler, which displays it; it stays "" until
     * a response is parsed.
     */
    String money="";
    //查询余额
    String url_getmoney = "http://"+RegisterBase.segment+"/Fund/findbalance.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdongbi);
        // 提交参数设置
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", MainActivity.login_userid);
        params.put("membertype", "1");
        params.put("deviceType", UserInformation.getInstance().getDeviceType());
        params.put("deviceId", UserInformation.getInstance().getDeviceId());
        // This activity is the willdo listener, so the balance arrives in doRespnse; the request
        // is sent before initView has bound any view.
        NoteVolley.postnum(url_getmoney, this, this, params, 0);
       // 初始化控件
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView mymoney_name = (TextView) findViewById(R.id.mymoney_name);
        // 昵称
        mymoney_name.setText(UserInformation.getInstance().getNickName());
        // 退出
        btn_exit_dingdongbi = (ImageButton) findViewById(R.id.btn_exit_dingdongbi);
        btn_exit_dingdongbi.setOnClickListener(this);
        // 明细
        layout_more_dingdongbi = (LinearLayout) findViewById(R.id.layout_more_dingdongbi);
        layout_more_dingdongbi.setOnClickListener(this);
        // 购买
        layout_buy_dingdongbi = (LinearLayout) findViewById(R.id.layout_buy_dingdongbi);
        layout_buy_dingdongbi.setOnClickListener(this);
        // 叮咚币余额
        tv_more_dingdongbi = (TextView) findViewById(R.id.tv_more_dingdongbi);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each branch only navigates: exit finishes, and the detail and purchase tiles each start
        // their own activity without passing extras.
        switch (v.getId()) {
            // 退出
            case R.id.btn_exit_dingdongbi:
                finish();
                break;
            // 叮咚币明细
            case R.id.layout_more_dingdongbi:
                startActivity(new Intent(this,DingDongBiMoreActivity.class));
                break;
            // 叮咚币购买
            case R.id.layout_buy_dingdongbi:
                 startActivity(new Intent(this,DingDongBiBuyActivity.class));
                break;
        }
    }
  @Override
    public void doRespnse(String result, int flag) {
      NoteVolley noteVolley=new NoteVolley();
      try {
          // The text is parsed twice, once per field; a missing resultCode, Response object or
          // BALANCE throws JSONException, which is printed and shows no toast.
          String resultCode = noteVolley.changetojson(result).getString("resultCode");//判断
          // money is overwritten before the code check, but it is only displayed in the success
          // branch.
          money = noteVolley.changetojson(result).getJSONObject("Response").getString("BALANCE");
          // Only the exact string "000000" triggers the display; any other code shows the failure
          // toast and leaves the old balance on screen.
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
