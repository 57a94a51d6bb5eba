/*
 * Shows the web page whose address arrives as the "url" intent extra, in a WebView with JavaScript
 * and built-in zoom on and file access off. Tapping the finish frame replaces this screen with
 * DetailActivity on the same address.
 */
package com.obtevan.teacher.fillwish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obtevan.teacher.R;

public class AboutschoolActivity extends AppCompatActivity {
    WebView aboutschool_webview;
    FrameLayout aboutschool_finish;
    String url;

    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutschool);
        intent = getIntent();
        // Read before init runs, because init both loads this field and lets the click listener
        // pass it on.
        url = intent.getStringExtra("url");
        init();
    }

    public void init() {


        aboutschool_finish = (FrameLayout) findViewById(R.id.aboutschool_finish);
        aboutschool_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this page's url on to DetailActivity (no title or description).
                startActivity(new Intent().setClass(AboutschoolActivity.this, DetailActivity.class).putExtra("url", url));
                // Finishing after the start takes this screen off the back stack, so Back from
                // DetailActivity does not come back here.
                finish();
            }

        });
        aboutschool_webview = (WebView) findViewById(R.id.aboutschool_webview);
        WebSettings webSettings = aboutschool_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        aboutschool_webview.loadUrl(url);

    }


}
