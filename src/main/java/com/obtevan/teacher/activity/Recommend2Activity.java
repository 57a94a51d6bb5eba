/*
 * Shows the invite rules web page in an AdvancedWebView with JavaScript, wide-viewport fitting and
 * pinch zoom turned on. The exit button only finishes the activity, and onDestroy passes
 * destruction to the web view before the activity's own teardown.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import im.delight.android.webview.AdvancedWebView;

public class Recommend2Activity extends AppCompatActivity {
	ImageButton btn_exit_answer_details_2;
	private AdvancedWebView schooldetail_webview;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend2);
		url="http://invite.example/WeChat/page/inviteRule.html";
		schooldetail_webview = (AdvancedWebView) findViewById(R.id.schooldetail_webview_2);
		WebSettings webSettings = schooldetail_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
		webSettings.setDisplayZoomControls(false);
		schooldetail_webview.loadUrl(url);
		btn_exit_answer_details_2=(ImageButton) findViewById(R.id.btn_exit_answer_details_2);
		btn_exit_answer_details_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before super.onDestroy runs.
		schooldetail_webview.onDestroy();
		super.onDestroy();
	}
}
