package com.obtevan.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.tools.UserInformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import im.delight.android.webview.AdvancedWebView;

public class RecommendActivity extends AppCompatActivity implements AdvancedWebView.Listener {
	TextView guize;
	private AdvancedWebView schooldetail_webview;
	/**
	 * Set once in init and read later by both share paths as the link to share. The
	 * WebViewClient's own url parameter shadows this field.
	 */
	String url;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		init();
	}
	public void init(){
		guize=(TextView) findViewById(R.id.guize);
		guize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent().setClass(RecommendActivity.this, Recommend2Activity.class));
			}
		});
		// 关闭页面
		ImageButton btn_exit_answer_details = (ImageButton) findViewById(R.id.finsh_recommond);
		btn_exit_answer_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Query values are concatenated without encoding, so they must already be URL-safe. A null
		// String value appears as the text "null".
		url = "http://invite.example/WeChat/page/invite.html?yqphone=" + UserInformation.getInstance().getPhone_teacher()
				+ "&inviteCode=" + UserInformation.getInstance().getInviteCode_teacher()
				+ "&userId=" + UserInformation.getInstance().getUserId() + "&type=2";
		Log.d("trlog", "这里获取到的url："+url);
		createShareBtn();
		schooldetail_webview = (AdvancedWebView) findViewById(R.id.schooldetail_webview);
		WebSettings webSettings = schooldetail_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		// The activity itself is the listener, so its empty onPage callbacks receive the page
		// events.
		schooldetail_webview.setListener(this, this);
		schooldetail_webview.loadUrl(url);
		schooldetail_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;
				System.out.println("这里的URL:" + url);
				if (url.equals("command://fenx")) {
					flag = true;
					share();
				}
				return flag;
			}
		});
	}

	public void share() {
		UserInformation.getInstance().setWxflag(true);        //显示微信分享按钮
		UMImage image = new UMImage(this, UserInformation.getInstance().getAliYAddress() + "systematic/share/logo/teasharlogo.png");
		// The page-triggered panel lists four platforms. The button in createShareBtn also lists
		// SINA, so the two entry points offer different choices.
		new ShareAction(RecommendActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText("推荐有奖").withMedia(image).withTitle("推荐有奖").withTargetUrl(url).setCallback(umShareListener).open();
	}

	private void createShareBtn() {
		ImageButton shareBtn = (ImageButton) findViewById(R.id.shareBtn);
		// The image is built once, when the button is wired, and reused on every click. Its
		// address is read from the singleton at that moment.
		final UMImage image = new UMImage(this, UserInformation.getInstance().getAliYAddress()+"systematic/share/logo/teasharlogo.png");
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInformation.getInstance().setWxflag(true);        //显示微信分享按钮
				new ShareAction(RecommendActivity.this).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText("推荐有奖").withMedia(image).withTitle("推荐有奖").withTargetUrl(url).setCallback(umShareListener).open();
			}
		});
	}
	/**
	 * Shared by both share paths. Each callback only shows a toast naming the platform.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			Toast.makeText(RecommendActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(RecommendActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(RecommendActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		schooldetail_webview.onResume();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPause() {
		schooldetail_webview.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		schooldetail_webview.onDestroy();
		super.onDestroy();
	}

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The back key walks the web view history first. When no history remains it finishes
	        // the activity and returns false, and other keys get the default handling.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && schooldetail_webview.canGoBack()) {
	        	 Log.i("trlog", "当前显示的网址：" + schooldetail_webview.getUrl());
	             schooldetail_webview. goBack();
	            return true;
	        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
	            finish();
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	        return false;
	    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The result is forwarded so the web view can handle results of requests it started.
		schooldetail_webview.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public void onBackPressed() {
		// When the web view's onBackPressed returns false, the press ends here. Only a true result
		// lets the activity's default back handling run.
		if (!schooldetail_webview.onBackPressed()) { return; }
		super.onBackPressed();
	}

	/**
	 * These empty Listener callbacks exist only to satisfy the interface; no page event is acted
	 * on.
	 */
	@Override
	public void onPageStarted(String url, Bitmap favicon) {}

	@Override
	public void onPageFinished(String url) {}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl) {}

	@Override
	public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {}

	@Override
	public void onExternalPageRequest(String url) {}
}
