/*
 * Shows one 叮咚币 transaction, passed in as the serializable "dingdongbiinf" extra, by filling six
 * text views in initView. The name becomes the title, and the type code, order number, time in
 * seconds, amount and balance are formatted into labelled lines. The back button finishes the
 * screen.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.util.DingDongBiInf;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 叮咚币详情界面
 *
 */
public class DingDongBiMoreMoreActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton btn_exit_dingdongbi_more_more;//返回按钮
    TextView tv_title_dingdongbi_more_more;//叮咚币title
    TextView tv_type_dingdongbi_more_more;//叮咚币类型
    TextView tv_number_dingdongbi_more_more;//叮咚币交易单号
    TextView tv_time_dingdongbi_more_more;//叮咚币时间
    TextView tv_payment_dingdongbi_more_more;//叮咚币金额
    TextView tv_balance_dingdongbi_more_more;//叮咚币余额
    Intent intent;
    DingDongBiInf dingDongBiInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdongbi_more_more);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        intent = getIntent();
        // The extra is required: getExtras returns null when the intent has no extras, and the
        // cast result is dereferenced below without a check.
        dingDongBiInf = ((DingDongBiInf) intent.getExtras().getSerializable("dingdongbiinf"));
        btn_exit_dingdongbi_more_more = ((ImageButton) findViewById(R.id.btn_exit_dingdongbi_more_more));
        btn_exit_dingdongbi_more_more.setOnClickListener(this);
        tv_title_dingdongbi_more_more = ((TextView) findViewById(R.id.tv_title_dingdongbi_more_more));
        tv_type_dingdongbi_more_more = ((TextView) findViewById(R.id.tv_type_dingdongbi_more_more));
        tv_number_dingdongbi_more_more = ((TextView) findViewById(R.id.tv_number_dingdongbi_more_more));
        tv_time_dingdongbi_more_more = ((TextView) findViewById(R.id.tv_time_dingdongbi_more_more));
        tv_payment_dingdongbi_more_more = ((TextView) findViewById(R.id.tv_payment_dingdongbi_more_more));
        tv_balance_dingdongbi_more_more = ((TextView) findViewById(R.id.tv_balance_dingdongbi_more_more));
        tv_title_dingdongbi_more_more.setText(dingDongBiInf.getFhname());
        // Only the exact string "1" shows 收益; any other value, including null, shows 支出.
        tv_type_dingdongbi_more_more.setText("交易类型：" + ("1".equals(dingDongBiInf.getType()) ? "收益" : "支出"));
        tv_number_dingdongbi_more_more.setText("交易单号：" + dingDongBiInf.getOrderNo());
        // The stored time is in seconds and Date takes milliseconds, so "1500000000" becomes
        // 1500000000000 ms before it is formatted in the device's default time zone; a non-numeric
        // string makes Long.valueOf throw NumberFormatException.
        tv_time_dingdongbi_more_more.setText("交易时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.valueOf(dingDongBiInf.getTime()) * 1000)));
        tv_payment_dingdongbi_more_more.setText("交易金额：" + dingDongBiInf.getAmount());
        tv_balance_dingdongbi_more_more.setText("余额：" + dingDongBiInf.getBalance());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.btn_exit_dingdongbi_more_more:
                finish();
                break;
        }
    }
}
