/*
 * Shows the ability test intro screen and starts that test from the server. Tapping start posts
 * the current user's device and member details with type "nl" through NoteVolley, which hands the
 * reply back to doRespnse. A reply carrying a "Response" key is passed whole to
 * EducationGuidanceAbilityTestActivity. Tapping exit opens EducationGuidanceActivity with
 * resaultcoade 4 and closes this screen.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationGuidanceAbilityActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo{
    ImageButton btn_exit_educationguidance_ability;
    Button btn_starttest_educationguidance_ability;
    /**
     * Built once when the activity object is created, so it uses whatever server IP
     * UserInformation holds at that moment; a later IP change is not seen by this instance.
     */
    String url = UserInformation.getInstance().getIp() + "/Evaluation/evaluatingjxrgbyid.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationguidance_ability);
        initView();
    }
    private void initView(){
        btn_exit_educationguidance_ability = (ImageButton)findViewById(R.id.btn_exit_educationguidance_ability);
        btn_exit_educationguidance_ability.setOnClickListener(this);
        btn_starttest_educationguidance_ability = (Button)findViewById(R.id.btn_starttest_educationguidance_ability);
        btn_starttest_educationguidance_ability.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_exit_educationguidance_ability:
                Intent intent1 = new Intent(this,EducationGuidanceActivity.class);
                // Code 4 marks a return from the ability screen; the character screen sends 3 and
                // the result screen 0 in the same extra.
                intent1.putExtra("resaultcoade",4);
                startActivity(intent1);
                // Closing this screen keeps it from staying under the newly opened hub on the back
                // stack.
                finish();
                break;

            case R.id.btn_starttest_educationguidance_ability:
                Map<String,String> param = new HashMap<String, String>();
                // "nl" selects the ability test; the character screen posts "xg" to the same
                // endpoint. Request code 0 is not checked in doRespnse, since this screen sends
                // only one kind of request.
                param.put("type","nl");
                param.put("deviceType", UserInformation.getInstance().getDeviceType());
                param.put("deviceId", UserInformation.getInstance().getDeviceId());
                param.put("userId", UserInformation.getInstance().getUserId());
                param.put("membertype", UserInformation.getInstance().getMembertype());
                NoteVolley.postnum(url, this, this, param, 0);
                break;
        }

    }

    @Override
    public void doRespnse(String json, int requestCode) {
        MyToast.myLogI(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without a "Response" key throws JSONException, which is caught below, so no
            // test screen opens.
            String response =  jsonObject.getString("Response");
            if (response==null){
                MyToast.centerToast(EducationGuidanceAbilityActivity.this,"服务器返回数据为空");
            }else {
                // The full reply text is passed on, not just the Response value, so the test
                // screen parses the JSON again.
                startActivity(new Intent(EducationGuidanceAbilityActivity.this,EducationGuidanceAbilityTestActivity.class).putExtra("response", json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
