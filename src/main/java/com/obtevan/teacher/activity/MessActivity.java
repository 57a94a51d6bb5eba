/*
 * Screen showing the activity_me_setting_message layout; its only behaviour is the xiaoxi_finsh
 * button, which finishes the activity.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

/**
 * 系统消息的返回按钮
 */
public class MessActivity extends AppCompatActivity {

    ImageButton xiaoxi_finsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_message);
        xiaoxi_finsh=(ImageButton)findViewById(R.id.xiaoxi_finsh);
        xiaoxi_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
