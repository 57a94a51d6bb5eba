/*
 * Shows a fixed web page in a WebView with JavaScript, file access and built-in zoom enabled; the
 * exit button just finishes the activity.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

public class SettingAboutAgreementActivity extends AppCompatActivity {

    WebView aboutschool_webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_agreement);
        initView();
    }

    private void initView() {
        ImageButton imagebtn_exit = (ImageButton) findViewById(R.id.imagebtn_exit);
        imagebtn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aboutschool_webview=(WebView)findViewById(R.id.aboutschool_webview);
        WebSettings webSettings = aboutschool_webview.getSettings();
        //激活js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Enables pinch zoom and the WebView's built-in zoom controls.
        webSettings.setBuiltInZoomControls(true);
        // The page is fetched over plain HTTP each time this screen opens.
        aboutschool_webview.loadUrl("http://docs.example/yonghxy.html");
    }
}
