/*
 * Shows the payment screen for buying 叮咚币 or for paying for a question, chosen by the boolean
 * "education" extra read once in initView. In the default mode the amount and coin count come from
 * the "num" and "num1" string extras; in education mode they are fixed text. Tapping either
 * payment row swaps the selected and unselected images. The confirm button opens a dialog whose
 * positive button opens the next screen and finishes this one. The flag field is shared by
 * initView and both click handlers, so it is set before any click can be handled.
 */
package com.obtevan.teacher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;

/**
 * 购买叮咚币的支付界面
 *
 */
public class DingDongBiBuyPayActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageButton btn_exit_dingdongbi_buy_pay;//返回
    private LinearLayout layout_balance_dingdongbi_buy_pay;//余额布局
    private LinearLayout layout_zhifubao_dingdongbi_buy_pay;//支付宝布局
    private ImageView iv_balance_dingdongbi_buy_pay;//余额选中按钮
    private ImageView iv_zhifubao_dingdongbi_buy_pay;//支付宝选中按钮
    private Button btn_sure_dingdongbi_buy_pay;//确认支付按钮
    private TextView tv_money_dingdongbi_buy_pay;//支付的金额
    private TextView tv_num_dingdongbi_buy_pay;//叮咚币的数量
    private Intent intent;
    /**
     * False means coin top-up and true means question payment; the value picks the texts, the back
     * behaviour and the screen opened after confirming.
     */
    boolean flag = false;
    TextView typeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdongbi_buy_pay);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        intent = getIntent();
        // A missing extra yields false, so callers that do not set "education" get the coin top-up
        // texts.
        flag = intent.getBooleanExtra("education",false);
        typeText = ((TextView) findViewById(R.id.typeText));
        btn_exit_dingdongbi_buy_pay = ((ImageButton) findViewById(R.id.btn_exit_dingdongbi_buy_pay));
        btn_exit_dingdongbi_buy_pay.setOnClickListener(this);
        tv_money_dingdongbi_buy_pay = ((TextView) findViewById(R.id.tv_money_dingdongbi_buy_pay));
        tv_num_dingdongbi_buy_pay = ((TextView) findViewById(R.id.tv_num_dingdongbi_buy_pay));

        if (!flag) {
            tv_money_dingdongbi_buy_pay.setText(intent.getStringExtra("num"));
            // For example, num="30" and num1="300" show 30 and 元(300叮咚币); a missing num1 is
            // concatenated as the text null.
            tv_num_dingdongbi_buy_pay.setText("元(" + intent.getStringExtra("num1") + "叮咚币)");
            typeText.setText("叮咚币充值");
        }else{
            // Education mode ignores any amount extras and always shows 10 元 for 30 叮咚币.
            tv_money_dingdongbi_buy_pay.setText("10");
            tv_num_dingdongbi_buy_pay.setText("元(30叮咚币)");
            typeText.setText("问题支付");
        }

        iv_balance_dingdongbi_buy_pay = ((ImageView) findViewById(R.id.iv_balance_dingdongbi_buy_pay));
        layout_balance_dingdongbi_buy_pay = ((LinearLayout) findViewById(R.id.layout_balance_dingdongbi_buy_pay));
        layout_balance_dingdongbi_buy_pay.setOnClickListener(this);
        iv_zhifubao_dingdongbi_buy_pay = ((ImageView) findViewById(R.id.iv_zhifubao_dingdongbi_buy_pay));
        layout_zhifubao_dingdongbi_buy_pay = ((LinearLayout) findViewById(R.id.layout_zhifubao_dingdongbi_buy_pay));
        layout_zhifubao_dingdongbi_buy_pay.setOnClickListener(this);
        btn_sure_dingdongbi_buy_pay = ((Button) findViewById(R.id.btn_sure_dingdongbi_buy_pay));
        btn_sure_dingdongbi_buy_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.btn_exit_dingdongbi_buy_pay:
                // In education mode this case does nothing, so the screen is left only through the
                // confirm dialog or the system back key.
                if (!flag) {
                    finish();
                }
                break;

            //余额布局
            case R.id.layout_balance_dingdongbi_buy_pay:
                // The chosen payment method lives only in these two image backgrounds; no field
                // stores it, so the confirm step runs the same whichever row was tapped.
                iv_balance_dingdongbi_buy_pay.setBackgroundResource(R.mipmap.xuanzhong1);//设置余额选项为选中状态
                iv_zhifubao_dingdongbi_buy_pay.setBackgroundResource(R.mipmap.weixuanzhong1);//设置支付宝选项为未选中状态
                break;

            //支付宝布局
            case R.id.layout_zhifubao_dingdongbi_buy_pay:
                iv_balance_dingdongbi_buy_pay.setBackgroundResource(R.mipmap.weixuanzhong1);//设置余额选项未选中状态
                iv_zhifubao_dingdongbi_buy_pay.setBackgroundResource(R.mipmap.xuanzhong1);//设置支付宝为选中状态
                break;

            //确认支付按钮
            case R.id.btn_sure_dingdongbi_buy_pay:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("您确定要支付订单吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!flag) {
                                    // Coin top-up goes to DingDongBiActivity with no extras.
                                    startActivity(new Intent(DingDongBiBuyPayActivity.this, DingDongBiActivity.class));
                                }else{
                                    // Passes flag on under the same "education" key this screen
                                    // reads; it is always true in this branch.
                                    startActivity(new Intent(DingDongBiBuyPayActivity.this, EducationGuidanceAbilityResaultActivity.class)
                                    .putExtra("education",flag));
                                }
                                // Finishing after startActivity drops this payment screen from the
                                // back stack, so pressing back on the next screen does not return
                                // here.
                                finish();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
        }
    }
}
