/*
 * Shows a page in an AdvancedWebView, with url, category_name, desciption and the formWhere flag
 * read from the intent. The share button opens a Umeng ShareAction for QQ, QZone and WeChat with
 * that title, text, target url and a logo image. HTML5 video full screen works by moving the
 * page's custom view into a FrameLayout and hiding the web view until the page asks to leave. Back
 * first walks back through the web view history. When there is none, it closes the screen, first
 * starting FristLogoActivity if formWhere was true.
 */
package com.obtevan.teacher.fillwish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.FristLogoActivity;
import com.obtevan.teacher.tools.UserInformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import im.delight.android.webview.AdvancedWebView;

public class DetailActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    String url,category_name,desciption;
    /**
     * Read from the "formWhere" extra and defaults to false. When true, leaving this screen opens
     * FristLogoActivity.
     */
    boolean formeWhere = false;
    private AdvancedWebView schooldetail_webview;
    private FrameLayout videoview;
    private Button videolandport;
    //视频播放全屏
    private View xCustomView;
    private WebView videowebview;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;
    /**
     * Chooses what the video button requests: true asks for portrait, false for landscape.
     */
    private Boolean islandport=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        init();
        // The share button reads url, category_name and desciption when tapped, and init sets them
        // before that.
        createShareBtn();
    }


    public class xWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Toast.makeText(DetailActivity.this, "执行了全屏的回调", Toast.LENGTH_SHORT).show();
            // Kept so onHideCustomView can tell the WebView the custom view is gone.
            xCustomViewCallback = callback;
            videoview.addView(view);
            xCustomView = view;
            videoview.setVisibility(View.VISIBLE);
            // The web view is hidden so only the full-screen video view is visible.
            schooldetail_webview.setVisibility(View.GONE);
            videoview.bringToFront();
        }

        @Override
        public void onHideCustomView() {
            // Guards against a hide request with no custom view showing, which also makes
            // hideCustomView safe to call at any time.
            if (xCustomView == null)
                return;
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            // Called only after the view is removed and xCustomView is cleared, then the page is
            // shown again.
            xCustomViewCallback.onCustomViewHidden();
            schooldetail_webview.setVisibility(View.VISIBLE);
        }
    }

    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            // Returning false keeps every link loading inside this web view instead of handing it
            // to another app; the method only logs.
            return false;
        }
    }
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(DetailActivity.this,platform+" 分享成功啦",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailActivity.this,platform+" 分享失败啦",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Toast.makeText(DetailActivity.this,platform+" 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    private void createShareBtn() {
        ImageButton shareBtn = (ImageButton) findViewById(R.id.shareBtn);
        // The image address is the UserInformation server base plus a fixed logo path, built once
        // when the button is set up.
        UMImage image = new UMImage(DetailActivity.this,
                UserInformation.getInstance().getAliYAddress()+"systematic/share/logo/teasharlogo.png");  //网络图片
        // 设置点击的点击监听器

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on every tap, before any platform is chosen, even if the share
                // is then cancelled.
                UserInformation.getInstance().setWxflag(true);
                new ShareAction(DetailActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(desciption).withMedia(image)
                        .withTitle(category_name).withTargetUrl(url)
                        .setCallback(umShareListener)
                        .open();
            }
        });
    }
    @SuppressWarnings("NewApi")
    public void init() {

        videolandport = (Button) findViewById(R.id.video_landport);
        videoview = (FrameLayout) findViewById(R.id.video_view);


        ImageButton btn_exit_answer_details = (ImageButton) findViewById(R.id.btn_exit_answer_details);
        btn_exit_answer_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (formeWhere){
                    startActivity(new Intent(DetailActivity.this, FristLogoActivity.class));
                    finish();
                }else {
                    finish();
                }

            }
        });


        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // The extra key is "formWhere", spelled differently from the field.
        formeWhere = intent.getBooleanExtra("formWhere",false);
        category_name = intent.getStringExtra("category_name");
        desciption = intent.getStringExtra("desciption");
        Log.d("trlog", "这里获取到的url：" + url);
        schooldetail_webview = (AdvancedWebView) findViewById(R.id.schooldetail_webview);
        WebSettings displayViewSettings = schooldetail_webview.getSettings();
        displayViewSettings.setJavaScriptEnabled(true);
        displayViewSettings.setAllowFileAccess(false);
        //支持viewport
        displayViewSettings.setUseWideViewPort(true);
        //是否可以使用自适应页面
        displayViewSettings.setLoadWithOverviewMode(true);
        displayViewSettings.setBuiltInZoomControls(true);
        ///支持缩放，默认为true
        displayViewSettings.setSupportZoom(true);
        //允许JS自动打开窗口
        displayViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持插件
        displayViewSettings.setPluginState(WebSettings.PluginState.ON);
        //显示缩放控件
        displayViewSettings.setDisplayZoomControls(true);

        // Page events go to this activity's callbacks below, which all have empty bodies.
        schooldetail_webview.setListener(this,this);
        xwebchromeclient = new xWebChromeClient();
        schooldetail_webview.setWebChromeClient(xwebchromeclient);
        schooldetail_webview.setWebViewClient(new xWebViewClientent());

        schooldetail_webview.loadUrl(url);

    }


    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity and pauses before it, so it keeps in step with
        // the activity's lifecycle.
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



    //重写返回键方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history steps back and consumes the key, other keys get the default handling,
        // and Back with no history closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && schooldetail_webview.canGoBack()) {
            Log.i("trlog", "当前显示的网址：" + schooldetail_webview.getUrl());
            schooldetail_webview.goBack();
            return true;
        }
        else if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        else if (formeWhere){
            startActivity(new Intent(this, FristLogoActivity.class));
            finish();
        } else {
            finish();
        }
        // Reached only on Back with no history, after the screen has been asked to close.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passed on so the web view receives results of activities it started itself.
        schooldetail_webview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // AdvancedWebView returns false when it handled Back itself, so the default close runs
        // only when it returns true.
        if (!schooldetail_webview.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Switches on the clicked view's id. Only the video button changes the requested orientation
     * and its label; any other id does nothing.
     */
    class Listener implements View.OnClickListener{
        public void onClick(View v){
            switch (v.getId()) {
                case R.id.video_landport:
                    //判断是竖屏还是横屏
                    if (islandport) {
                        //切换竖屏
                        DetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        videolandport.setText("全屏不显示该按钮，点击切换横屏");
                    } else {
                        //切换横屏
                        DetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        videolandport.setText("全屏不显示该按钮，点击切换竖屏");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        // Delegates to the chrome client, whose guard makes this do nothing when no video is full
        // screen.
        xwebchromeclient.onHideCustomView();
    }

}
