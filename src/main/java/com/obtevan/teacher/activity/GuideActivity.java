/*
 * Runs the splash step: it stores the device id, posts a request for activity information, and
 * then picks the next screen on a timer. With a non-empty "Response" array, a 6-second countdown
 * opens GuidanceAdvertisementActivity with the first entry. Otherwise an 8-second delayed task
 * decides instead. The "ISF" preference, once set to "NO", sends later launches to
 * FristLogoActivity instead of the Guide1Activity pages. Both timers are cancelled in onDestroy.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;
import com.umeng.analytics.AnalyticsConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends AppCompatActivity implements NoteVolley.HttpPostResault{
    ImageView guideImage;
    private SharedPreferences sp;
    SharedPreferences.Editor editor;
    static final int CHANGE_IMAGE = 0;
    static final int CHANGE_ACTIVITY =1;
    /**
     * Built when the activity is constructed, so UserInformation must already hold the server IP
     * by then.
     */
    String getActionUrl = UserInformation.getInstance().getIp()+"/socializing/guideview.do";
    /**
     * Holds the raw response first, then only the first array element as JSON text for the
     * advertisement screen.
     */
    String actionInf;
    MyCount mc;
    Handler handler = new Handler();
    /**
     * 判断是否有活动信息
     */
    boolean isHasAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        sp = getSharedPreferences("config", MODE_PRIVATE);
        editor = sp.edit();

        // Must come before the request map is built, which reads the device id back from
        // UserInformation.
        getDevieId();

        // Fallback path: if no activity was found within 8 seconds, this opens the next screen
        // itself; otherwise it does nothing and leaves navigation to the countdown.
        handler.postDelayed(new Runnable() {
            public void run() {
                if(!isHasAction){
                    // A missing key yields "", so the first launch shows Guide1Activity and
                    // records "NO" for later launches.
                    if(!sp.getString("ISF", "").equals("NO")){
                        startActivity(new Intent(GuideActivity.this,Guide1Activity.class));
                        editor.putString("ISF", "NO");
                        editor.commit();
                        System.out.print("这里是测试编译速度");
                        GuideActivity.this.finish();
                    }else if(sp.getString("ISF", "").equals("NO")){
                        startActivity(new Intent(GuideActivity.this,FristLogoActivity.class));
                        GuideActivity.this.finish();
                    }
                }

            }

        }, 8000);

        // Created here but started only by httpPostSuccess when there is an activity to show.
        mc = new MyCount(6000, 1000);


        Map<String,String> map = new HashMap<>();
        map.put("memType","2");
        map.put("deviceType",UserInformation.getInstance().getDeviceType());
        map.put("deviceId",UserInformation.getInstance().getDeviceId());
        Log.d("GuideActivity",map.toString());
        // Request code 0; the callbacks below do not check it.
        NoteVolley.HttpPost(getActionUrl,this,GuideActivity.this,map,0);

        AnalyticsConfig.setChannel("tongrui");

        guideImage = (ImageView) findViewById(R.id.guideImage);
    }

    @Override
    protected void onDestroy() {
        // Stops both pending navigations so neither starts a screen after this activity is gone.
        mc.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void httpPostSuccess(int requestCode, String resaultStr) {
        try {
            actionInf = resaultStr;
            JSONObject jsonObject = new JSONObject(resaultStr);
            Log.d("GuideActivity","获取到的活动信息："+resaultStr);
            JSONArray jsonArray = jsonObject.getJSONArray("Response");
            // For example, {"Response":[{...}]} shows the advertisement, while {"Response":[]} or
            // a missing key leaves the 8-second fallback in charge.
            if(jsonArray.length()>0){
               actionInf = jsonArray.get(0).toString();
               isHasAction = true;
               // If the response arrives at 1 s, the countdown ends at 7 s, which is before the
               // fallback's 8 s check, and that check then sees isHasAction as true.
               mc.start();
            }else{
                isHasAction = false;
            }
        } catch (JSONException e) {
            isHasAction = false;
            e.printStackTrace();
        }
    }

    @Override
    public void httpPostFailed(int requestCode, String errorInf) {
        isHasAction = false;
        Log.d("GuideActivity","获取到的活动信息："+errorInf);

    }

    private String getDevieId(){
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        UserInformation.getInstance().setDeviceId(szImei);
        return szImei;
    }


    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            if(!sp.getString("ISF", "").equals("NO")){
                if(isHasAction){
                    // This path does not write "ISF", so the guide pages are still shown on a
                    // later launch.
                    startActivity(new Intent(GuideActivity.this,GuidanceAdvertisementActivity.class).
                            putExtra("actionInf",actionInf));
                }else {
                    startActivity(new Intent(GuideActivity.this,Guide1Activity.class));
                    editor.putString("ISF", "NO");
                    editor.commit();
                }

                GuideActivity.this.finish();
            }else if(sp.getString("ISF", "").equals("NO")){
                if(isHasAction){
                    startActivity(new Intent(GuideActivity.this,GuidanceAdvertisementActivity.class).
                            putExtra("actionInf",actionInf));
                }else {
                    // Returning user with no activity goes straight to FristLogoActivity.
                    startActivity(new Intent(GuideActivity.this,FristLogoActivity.class));
                }

                GuideActivity.this.finish();
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            sdf.format(date);
        }
    }
}
