/*
 * Shows a fixed detail page in a WebView, with a back button that closes the screen. init finds
 * the views, sets up the back button, turns on JavaScript, file access and zoom, and then loads a
 * page on the server named by UserInformation.getServer().
 */
package com.obtevan.teacher.educationinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.UserInformation;

public class DetailEduActivity extends AppCompatActivity {
    FrameLayout detail_edu_fenxiang;
    ImageButton detail_edu_finish;
    WebView detail_edu_weibview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_edu);
        init();
    }

    public void init() {
        detail_edu_weibview = (WebView) findViewById(R.id.detail_edu_webview);
        detail_edu_fenxiang = (FrameLayout) findViewById(R.id.detail_edu_fenxiang);
        detail_edu_finish = (ImageButton)findViewById(R.id.detail_edu_finish);
        detail_edu_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = detail_edu_weibview.getSettings();
//设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
// 设置可以访问文件
        webSettings.setAllowFileAccess(true);
// 设置支持缩放
        webSettings.setBuiltInZoomControls(true);
//加载需要显示的网页
        detail_edu_weibview.loadUrl("http://" + UserInformation.getServer() + "/Volunteer/school/survey/121.do\n");

    }
}
