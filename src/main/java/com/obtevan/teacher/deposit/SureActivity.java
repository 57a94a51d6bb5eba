/*
 * Submits a withdrawal of the whole current balance. onCreate shows today's date, the
 * UserInformation balance, the avatar from the "wxLogo" extra and the "nicheng" extra.
 * sure_deposit posts userId, amount, membertype, device type and id to URLSUREDEPOSIT under
 * RESQUDE when the balance is large enough. NoteVolley then calls doRespnse, which on resultCode
 * "000000" zeroes the shown balance, passes wxLogo and nicheng on to Sure2Activity and finishes.
 * Any other result code shows a failure toast.
 */
package com.obtevan.teacher.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交提现
 */
public class SureActivity extends AppCompatActivity implements NoteVolley.willdo {
    @Bind(R.id.suredeposit_finish)
    ImageButton suredepositFinish;
    @Bind(R.id.suredeposit_icon)
    RoundImageView suredepositIcon;
    @Bind(R.id.can_deposit)
    TextView canDeposit;
    @Bind(R.id.time_data)
    TextView timeData;
    @Bind(R.id.sure_deposit)
    TextView sureDeposit;
    TextView WX_nicheng;
    String time;
    ImageLoader mImageLoader;
    private final String URLSUREDEPOSIT = "http://" + RegisterBase.segment + "/Fund/fundproposedaudit.do";
    String url = "";
    String nicheng = "";
    /**
     * Request code sent with the withdrawal post and matched in doRespnse.
     */
    private int RESQUDE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure);
        ButterKnife.bind(this);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Date here is java.sql.Date, a subclass of java.util.Date, so SimpleDateFormat formats it
        // as a normal date.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        url = this.getIntent().getStringExtra("wxLogo");
        nicheng = this.getIntent().getStringExtra("nicheng");
        time = formatter.format(curDate);
        timeData.setText(time);
        canDeposit.setText(UserInformation.getInstance().getMoney());
        mImageLoader = ImageLoaderCompat.getInstance(this);
        mImageLoader.displayImage(url, suredepositIcon);
        WX_nicheng = (TextView) findViewById(R.id.WX_nicheng);
        WX_nicheng.setText(nicheng);
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        if (requestCode == RESQUDE) {
            System.out.println("提现的结果是" + response);
            JSONObject o = new NoteVolley().changetojson(response);
            try {
                if (o.getString("resultCode").equals("000000")) {
                    canDeposit.setText("¥ 0");
                    // Duration 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(this, "提现成功", 0).show();
                    Intent intent = new Intent();
                    intent.putExtra("wxLogo", url);
                    intent.putExtra("nicheng", nicheng);
                    // Sure2Activity reads only the nicheng extra; wxLogo is passed along but not
                    // used there.
                    startActivity(intent.setClass(SureActivity.this, Sure2Activity.class));
                    // Finishing removes this screen, so going back from Sure2Activity skips the
                    // submit page.
                    finish();
                } else {
                    Toast.makeText(this, "提现失败", 0).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @OnClick({R.id.suredeposit_finish, R.id.suredeposit_icon, R.id.can_deposit, R.id.time_data, R.id.sure_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.suredeposit_finish:
                finish();
                break;
            case R.id.sure_deposit: {
                HashMap<String, String> map = new HashMap<String, String>();
                // The balance string is parsed and scaled to hundredths, e.g. "1.50" gives 150 >
                // 100 and is sent, while "1" gives 100 and is refused. A non-numeric balance
                // throws NumberFormatException here.
                if ((Double.valueOf(UserInformation.getInstance().getMoney()) * 100) > 100) {
                    map.put("userId", UserInformation.getInstance().getUserId_teacher());
                    // The amount is sent as the stored string, unchanged from what the user sees.
                    map.put("tixianamount", UserInformation.getInstance().getMoney());
                    map.put("membertype", "2");
                    map.put("deviceType", UserInformation.getInstance().getDeviceType());
                    map.put("deviceId", UserInformation.getInstance().getDeviceId());
                    System.out.println("这里的提现信息是" + map);
                    NoteVolley.postnum(URLSUREDEPOSIT, this, this, map, RESQUDE);
                } else {
                    Toast.makeText(this, "最低提现金额不能少于一元", 0).show();
                }
            }
            break;
        }
    }
}
