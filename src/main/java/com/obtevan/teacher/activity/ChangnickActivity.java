/*
 * Lets the teacher enter a new nickname of 1 to 11 characters and submit it. On submit, it sends
 * deviceType, device id, userId and the nickname to the user-info endpoint through
 * NoteVolley.updateone. It then stores the nickname in UserInformation and RegisterFunc.nickName,
 * returns to its caller and closes. A clear button empties the field.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

public class ChangnickActivity extends Activity implements View.OnClickListener {
EditText changenicheng_edittxt;
    TextView changenicheng_tijiao;
    FrameLayout changenicheng_finish;
    Button changnic_clean;
    String url_updateone = "http://"+RegisterBase.segment+"/User/userinfo.do";
    String nicheng;
    /**
     * Holds the last result code from onActivityResult; it stays 0 unless a launched activity has
     * returned, and it is handed back to this activity's own caller on submit.
     */
    int code;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_change_nickname);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changenicheng_finish:
                finish();
                break;
            case R.id.changenicheng_tijiao:
                // The length is checked without trimming, so spaces count: "   " has length 3 and
                // passes.
                if(changenicheng_edittxt.getText().toString().length()>0&&changenicheng_edittxt.getText().toString().length()<=11) {

                } else{
                    Toast.makeText(ChangnickActivity.this,"请输入1-11位昵称",Toast.LENGTH_SHORT).show();
                    return;
                }
                NoteVolley noteVolley = new NoteVolley();
                nicheng = changenicheng_edittxt.getText().toString();
                if (nicheng.toString().length()>0&&nicheng.toString().length()<=11) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                    String szImei = TelephonyMgr.getDeviceId();
                    // deviceType is fixed at "2", and deviceId comes from
                    // TelephonyManager.getDeviceId, matching the fields the password screen sends.
                    map.put("deviceType", "2");
                    map.put("deviceId",szImei);
                    map.put("userId", UserInformation.getInstance().getUserId_teacher());
                    map.put("nickName", nicheng);
                    noteVolley.updateone(ChangnickActivity.this, url_updateone, map);
                    System.out.println("改变昵称的提交集合结果是：" + map);
                    // Local copies are set right after the updateone call, in this same click
                    // handler.
                    UserInformation.getInstance().setNickName_teacher(nicheng);
                    RegisterFunc.nickName = nicheng;
                    Intent intent = getIntent();
                    // Passes back the stored code together with this activity's launch intent.
                    setResult(code, intent);
                    finish(); }
                else { Toast.makeText(ChangnickActivity.this,"你输入的昵称长度有误",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.changnic_clean:
                // Only clears the field; nothing is sent.
                changenicheng_edittxt.setText("");
                break;
            default:
                break;
        }
    }

    public void init(){
        changenicheng_tijiao = (TextView)findViewById(R.id.changenicheng_tijiao);
        changenicheng_tijiao.setOnClickListener(this);
        changenicheng_finish = (FrameLayout)findViewById(R.id.changenicheng_finish);
        changenicheng_finish.setOnClickListener(this);
        changenicheng_edittxt = (EditText)findViewById(R.id.changenicheng_edittxt);
        // Taps on the field also reach onClick, where they fall to the default case and do
        // nothing.
        changenicheng_edittxt.setOnClickListener(this);
        changnic_clean = (Button)findViewById(R.id.changnic_clean);
        changnic_clean.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored so that the next submit returns this code.
        code = resultCode;
    }
}
