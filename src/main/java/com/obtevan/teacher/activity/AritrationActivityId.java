/*
 * Screen that only hosts DiscoverFragmentNew inside its frame layout and has a text button that
 * closes it.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.home.view.DiscoverFragmentNew;

//发现页的仲裁：放入公开的仲裁列表（DiscoverFragmentNew）
public class AritrationActivityId extends AppCompatActivity {
    TextView aritration_id_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aritration_id);
        aritration_id_finish = (TextView) findViewById(R.id.aritration_id_finish);
        aritration_id_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 重建时（如旋转屏幕）系统已恢复了原来的fragment
        if (savedInstanceState == null) {
            // Adding the fragment only on a first launch stops a second copy from stacking on top
            // of the restored one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.framelayout_aritration_id, new DiscoverFragmentNew()).commit();
        }
    }
}
