/*
 * Shows the character test intro screen and starts that test from the server. Tapping start posts
 * the user's device and member details with type "xg" through NoteVolley, and doRespnse opens
 * EducationGuidanceCharacterTestActivity with the raw reply. Tapping exit opens
 * EducationGuidanceActivity with resaultcoade 3.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.Map;

public class EducationGuidanceCharacterActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{
    private ImageView iv_icon_educationguidance_character;
    private Button btn_starttest_educationguidance_character;
    private ImageButton btn_exit_educationguidance_character;
    /**
     * Same endpoint as the ability screen; the type parameter tells the two tests apart. Read once
     * when the activity object is created.
     */
    String url = UserInformation.getInstance().getIp() + "/Evaluation/evaluatingjxrgbyid.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationguidance_character);
        initView();
    }
    private void initView(){
        iv_icon_educationguidance_character = (ImageView)findViewById(R.id.iv_icon_educationguidance_character);

        btn_starttest_educationguidance_character = (Button)findViewById(R.id.btn_starttest_educationguidance_character);
        btn_starttest_educationguidance_character.setOnClickListener(this);
        btn_exit_educationguidance_character = (ImageButton)findViewById(R.id.btn_exit_educationguidance_character);
        btn_exit_educationguidance_character.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_exit_educationguidance_character:
                Intent intent1 = new Intent(this,EducationGuidanceActivity.class);
                // Unlike the ability screen, this one is not finished, so pressing back from the
                // hub returns here.
                intent1.putExtra("resaultcoade",3);
                startActivity(intent1);
                break;

            case R.id.btn_starttest_educationguidance_character:
                Map<String,String> param = new HashMap<String, String>();
                // "xg" selects the character test; request code 0 is not checked in doRespnse.
                param.put("type","xg");
                param.put("deviceType", UserInformation.getInstance().getDeviceType());
                param.put("deviceId", UserInformation.getInstance().getDeviceId());
                param.put("userId", UserInformation.getInstance().getUserId());
                param.put("membertype", UserInformation.getInstance().getMembertype());
                NoteVolley.postnum(url, this, this, param, 0);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doRespnse(String json, int requestCode) {
        // The reply is logged at error level under the tag "trlog" and forwarded unparsed, so any
        // reply text opens the test screen, which does all the parsing.
        Log.e("trlog",json);
        startActivity(new Intent(this,EducationGuidanceCharacterTestActivity.class).putExtra("response", json));
    }
}
