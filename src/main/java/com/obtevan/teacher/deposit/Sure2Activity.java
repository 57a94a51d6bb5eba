/*
 * Final withdrawal screen. onCreate shows the "nicheng" extra and the balance held by
 * UserInformation. finish_deposit sets that balance to "0", writes "¥ 0" into the static
 * depositmoney view of depositActivity, and closes the screen. The back button closes it without
 * changing the balance.
 */
package com.obtevan.teacher.deposit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

public class Sure2Activity extends AppCompatActivity implements NoteVolley.willdo {
    @Bind(R.id.sure2deposit_finish)
    ImageButton sure2depositFinish;
    @Bind(R.id.WX_nicheng)
    TextView WXNicheng;
    @Bind(R.id.weixin_nicheng)
    TextView weixinNicheng;
    @Bind(R.id.can_deposit)
    TextView canDeposit;
    @Bind(R.id.tiixanjine)
    TextView tiixanjine;
    @Bind(R.id.finish_deposit)
    TextView finishDeposit;
    private final String URLSUREDEPOSIT = "http://" + RegisterBase.segment + "/Fund/fundproposedaudit.do";
    String nicheng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure2);
        ButterKnife.bind(this);
        nicheng = this.getIntent().getStringExtra("nicheng");
        weixinNicheng.setText(nicheng);
        // This shows the balance before finish_deposit resets it, so the text is the amount just
        // withdrawn.
        tiixanjine.setText(UserInformation.getInstance().getMoney());
    }

    /**
     * No requests are sent from this screen, so responses are ignored.
     */
    @Override
    public void doRespnse(String response, int requestCode) {

    }

    @OnClick({R.id.sure2deposit_finish, R.id.WX_nicheng, R.id.weixin_nicheng, R.id.finish_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure2deposit_finish:
                finish();
                break;
            case R.id.finish_deposit:
                UserInformation.getInstance().setMoney("0");
                // depositmoney is reached as a static field of depositActivity, so that screen's
                // balance reads zero after this one closes.
                depositActivity.depositmoney.setText("¥ 0");
                finish();
                break;
        }
    }
}
