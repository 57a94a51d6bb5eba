package com.obtevan.teacher.fillwish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.UserInformation;

/**
 * Shows a job page at a fixed address. Unlike AboutschoolActivity, it reads no extras.
 */
public class JobinfoActivity extends AppCompatActivity {
    WebView jobinfo_webview;
    FrameLayout jobinfo_finsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobinfo);
        init();
    }
    public void init(){
        jobinfo_finsh = (FrameLayout)findViewById(R.id.jobinfo_finsh);
        jobinfo_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands this page's url on to DetailActivity; category_name and desciption stay
                // null.
                startActivity(new Intent().setClass(JobinfoActivity.this,DetailActivity.class).putExtra("url", jobinfo_webview.getUrl()));
                finish();
            }
        });
        //按ID找webview
        jobinfo_webview = (WebView) findViewById(R.id.jobinfo_webview);
        //获取webview属性设置
        WebSettings webSettings = jobinfo_webview.getSettings();
        //设置支持JS
        webSettings.setJavaScriptEnabled(true);
        //设置允许文件访问
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // The address is written in full here, with the server from the setting. It is not built
        // from RegisterBase.segment, unlike the batch request.
        jobinfo_webview.loadUrl("http://" + UserInformation.getServer() + "/Volunteer/school/job/121.do\n");
    }
}
