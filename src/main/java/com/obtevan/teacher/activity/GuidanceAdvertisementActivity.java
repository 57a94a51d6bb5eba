/*
 * Full-screen splash ad that shows an image described by the JSON string extra "actionInf" and
 * counts down seven seconds. Tapping the image opens DetailActivity with a link built from that
 * JSON. Skipping, or the timer running out, goes to Guide1Activity on the first run and to
 * FristLogoActivity afterwards. The "ISF" flag in the "config" preferences records which case
 * applies. Every exit path cancels the MyCount timer, so onFinish cannot start a second screen.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obtevan.teacher.R;
import com.obtevan.teacher.fillwish.DetailActivity;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidanceAdvertisementActivity extends AppCompatActivity {

    String imageUrl;
    TextView timeText;
    LinearLayout skipLayout;
    DisplayImageOptions mDisplayImageOptions;
    ImageView backgroundImage;
    RelativeLayout enterLayut;
    private SharedPreferences sp;
    SharedPreferences.Editor editor;
    ImageLoader mImageLoader;
    /**
     * Filled by getDataFromLastWin and passed to DetailActivity when the image is tapped.
     */
    String  antionUrl,desciption,category_name;
    MyCount mc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_advertisement);
        initView();
        mImageLoader = ImageLoaderCompat.getInstance(this);
        mDisplayImageOptions=new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // Must run after initView and the loader setup, because it calls mImageLoader.displayImage
        // on backgroundImage.
        getDataFromLastWin();
        sp = this.getSharedPreferences("config", MODE_PRIVATE);
        editor = sp.edit();
        // 7000 ms in total with a tick every 1000 ms.
        mc = new MyCount(7 * 1000, 1000);
        mc.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from starting another activity after this one is gone.
        mc.cancel();
        super.onDestroy();
    }

    private void getDataFromLastWin() {
        Intent intent = getIntent();
        String actionInf = intent.getStringExtra("actionInf");
        try {
            JSONObject jsonObject = new JSONObject(actionInf);
            // For example, with jumpurl "/a", deviceId "X", device type "2" and cateId "7", the
            // link is getWebUrl() + "/a/0/2/X/2/7.do".
            antionUrl = UserInformation.getInstance().getWebUrl() + jsonObject.getString("jumpurl") + "/0/2/" + UserInformation.getInstance().getDeviceId() + "/" + UserInformation.getInstance().getDeviceType() + "/" + jsonObject.getString("cateId")+".do";
            category_name =  jsonObject.getString("category_name");
            // A missing or null "desciption" becomes a single space, so the extra passed on is
            // never null.
            if (jsonObject.isNull("desciption")){
                desciption = " ";
            }else{
                desciption = jsonObject.getString("desciption");
            }
            // Any JSONException thrown earlier skips this line, so no image is loaded.
            imageUrl = UserInformation.getInstance().getAliYAddress()+jsonObject.getString("guideViewUrl");
            Log.d("GuidanceAdvertisementAc", "引导页面：" + imageUrl);
            mImageLoader.displayImage(imageUrl,  backgroundImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timer first; otherwise onFinish would later open a second screen on
                // top of DetailActivity.
                mc.cancel();
                startActivity(new Intent(GuidanceAdvertisementActivity.this, DetailActivity.class).putExtra("url",antionUrl).putExtra("desciption", desciption).putExtra("category_name", category_name).putExtra("formWhere", true));
                finish();

            }
        });
        timeText = (TextView) findViewById(R.id.timeText);
        skipLayout = (LinearLayout) findViewById(R.id.skipLayout);
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mc.cancel();
                // An absent key reads as "", so the first run goes to Guide1Activity and writes
                // "NO". Later runs go to FristLogoActivity.
                if (!sp.getString("ISF", "").equals("NO")) {
                    startActivity(new Intent(GuidanceAdvertisementActivity.this, Guide1Activity.class));
                    editor.putString("ISF", "NO");
                    editor.commit();
                    finish();
                } else if (sp.getString("ISF", "").equals("NO")) {
                    startActivity(new Intent(GuidanceAdvertisementActivity.this, FristLogoActivity.class));
                    finish();
                }
            }
        });
    }
    /**
     * Drives the countdown label and the automatic exit when time runs out.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "hh:mm:ss");
            sdf.format(date);
            // Shows whole seconds left minus one; for example, 5400 ms remaining displays "4秒".
            timeText.setText(millisUntilFinished / 1000 - 1 + "秒");
        }

        @Override
        public void onFinish() {
            // Routes the same way as the skip button: Guide1Activity until "ISF" is "NO", then
            // FristLogoActivity.
            if (!sp.getString("ISF", "").equals("NO")){
                startActivity(new Intent(GuidanceAdvertisementActivity.this, Guide1Activity.class));
                editor.putString("ISF","NO");
                editor.commit();
                finish();
            }else if (sp.getString("ISF","").equals("NO")){
                startActivity(new Intent(GuidanceAdvertisementActivity.this, FristLogoActivity.class));
                finish();
            }
        }
    }

}
