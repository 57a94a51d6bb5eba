/*
 * Entry screen offering login and registration. On creation it stores the device id in
 * UserInformation and posts a version check. doRespnse compares the server's sysVersion with the
 * installed version name and offers an update dialog when they differ.
 */
package com.obtevan.teacher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;

public class FristLogoActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo {

    RelativeLayout denglu_teacher;
    RelativeLayout zhuce_teacher;

    String sysVersion;
    String sysName;
    String versionExplain;
    String versionUrl;
    /**
     * Overwritten in onCreate by NoteVolley.getVerName; it keeps "1.0.0" only if that line is not
     * reached.
     */
    String  vercode = "1.0.0";
    String URL_Version ="http://"+RegisterBase.segment +"/Common/sysversion.do";
    /**
     * This screen makes only one request, so doRespnse ignores the code.
     */
    int REQ = 0 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist_logo);
        TelephonyManager TelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        // Stored for later screens; for example, GuidanceAdvertisementActivity puts getDeviceId
        // into its link.
        UserInformation.getInstance().setDeviceId(szImei);
        // Together with the next flag, this lets the layout draw behind translucent status and
        // navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        new NoteVolley();
        vercode = NoteVolley.getVerName(this);
        denglu_teacher = (RelativeLayout) findViewById(R.id.denglu_teacher);
        denglu_teacher.setOnClickListener(this);
        zhuce_teacher = (RelativeLayout) findViewById(R.id.zhuce_teacher);
        zhuce_teacher.setOnClickListener(this);
        System.out.println("获取版名称的"+vercode);
        HashMap hashMAp = new HashMap();
        hashMAp.put("deviceType", "2");
        hashMAp.put("deviceId", szImei);
        hashMAp.put("sysCode", "10002");
        NoteVolley.postnum_exit(URL_Version, this, this, hashMAp, REQ);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Neither branch calls finish, so this screen stays on the back stack.
            case R.id.zhuce_teacher:
                this.startActivity(new Intent().setClass(FristLogoActivity.this,RegisterBase.class));
                break;
            case R.id.denglu_teacher:
                this.startActivity(new Intent().setClass(FristLogoActivity.this,MainActivity.class));
                break;
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        System.out.println("获取版本的信息的返回值是："+response);
        try{
            // Each field re-parses the response; any missing key throws, and the dialog is
            // skipped.
            sysVersion = new NoteVolley().changetojson(response).getJSONObject("Response").getString("sysVersion");
            sysName = new NoteVolley().changetojson(response).getJSONObject("Response").getString("sysName");
            versionExplain = new NoteVolley().changetojson(response).getJSONObject("Response").getString("versionExplain");
            versionUrl = new NoteVolley().changetojson(response).getJSONObject("Response").getString("versionUrl");
            // Any difference triggers the dialog, not only a newer version. For example, "1.0.1"
            // against "1.0.0" shows it, while equal strings show nothing.
            if (!sysVersion.equals(vercode)){
                new AlertDialog.Builder(this).setTitle("更新通知").setMessage(versionExplain).setPositiveButton("确定更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens a fixed download link through ACTION_VIEW, so whichever app
                        // handles the link takes over.
                        Uri uri = Uri.parse("http://update.example/teacher.apk");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


}
