/*
 * Shows a bind button. Pressing it clears the share flag in UserInformation and sends a WeChat
 * login authorization request, then closes this screen once the request is handed off.
 */
package com.obtevan.teacher.deposit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;

/**
 * 提现前绑定微信：向微信发授权请求，微信的回答到WXEntryActivity，在那里验证手机后绑定并确认提现。
 */
public class BindWxActivity extends AppCompatActivity implements View.OnClickListener {
    TextView bindwx_finish, tv_bind_bindwx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        bindwx_finish = (TextView) findViewById(R.id.bindwx_finish);
        bindwx_finish.setOnClickListener(this);
        tv_bind_bindwx = (TextView) findViewById(R.id.tv_bind_bindwx);
        tv_bind_bindwx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindwx_finish:
                finish();
                break;
            case R.id.tv_bind_bindwx:
                // WXEntryActivity把wxflag为true的回答当作分享，这里是授权
                UserInformation.getInstance().setWxflag(false);
                // The app id comes from UserInformation, and the last argument asks the SDK to
                // check the app signature.
                IWXAPI api = WXAPIFactory.createWXAPI(this, UserInformation.getInstance().getAPPID(), true);
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for permission to read the user's profile, and state is
                // sent back with the answer so the receiver can match it to this request.
                req.scope = "snsapi_userinfo";
                req.state = "bindwx";
                // sendReq returns false when the request cannot be passed to WeChat; the screen
                // then stays open for another try.
                if (api.sendReq(req)) {
                    finish();
                } else {
                    MyToast.centerToast(this, "无法打开微信，请确认已安装微信");
                }
                break;
        }
    }
}
