/*
 * Shows three privacy toggles, loads their current state from the server, and uploads the full
 * setting set whenever one is tapped. onCreate wires the views in init, then asks
 * NoteVolley.postnum for the stored settings with tag 0; the reply comes back through doRespnse,
 * which sets each switch. A tap on any toggle builds the complete parameter map in isCheck and
 * posts it to privacy.do through updateone. updateone creates its own request queue on first use,
 * and onDestroy stops it.
 */
package com.obtevan.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{

    FrameLayout privacy_setting_finish;
    ToggleButton showQuestion;
    ToggleButton showperson;
    ToggleButton showschool;
    RequestQueue queue;
    /**
     * Captured when the activity is constructed and sent with every update.
     */
    String userid= UserInformation.getInstance().getUserId_teacher();
    String url_updateone= "http://"+RegisterBase.segment+"/User/privacy.do";
    String get_privacy= "http://"+RegisterBase.segment+"/User/getprivacy.do";
    static String sm="";
    static String sq="";
    static String sp="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_inf_prisetting);
        init();
        HashMap<String, String> getmap=new HashMap<>();
        getmap.put("userId",UserInformation.getInstance().getUserId_teacher());

        // Tag 0 routes the reply to case 0 in doRespnse. This request goes through NoteVolley, not
        // through this activity's queue.
        NoteVolley.postnum(get_privacy,this,this,getmap,0);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after at least one toggle was tapped, since only updateone creates
        // it.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.privacy_setting_finish:
                finish();
                break;
            case R.id.showQuestion:
                // All three toggles send the same full map, so each tap uploads the current state
                // of every switch, not just the one that changed.
                updateone(this, url_updateone,isCheck());

                break;
            case R.id.showperson:
                updateone(this, url_updateone,isCheck());

                break;
            case R.id.showschool:
                updateone(this, url_updateone, isCheck());

                break;


        }
    }

    public void init(){
        privacy_setting_finish= (FrameLayout) findViewById(R.id.privacy_setting_finish);
        privacy_setting_finish.setOnClickListener(this);
        showperson= (ToggleButton) findViewById(R.id.showperson);
        showperson.setOnClickListener(this);
        showQuestion= (ToggleButton) findViewById(R.id.showQuestion);
        showQuestion.setOnClickListener(this);
        showschool= (ToggleButton) findViewById(R.id.showschool);
        showschool.setOnClickListener(this);

    }

    /**
     * newmap serves both as the form body and as the input for the headers that NoteVolley.addKey
     * builds.
     */
    public void updateone(final Context context, String url_update, final HashMap newmap) {

        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        StringRequest request = new StringRequest(Request.Method.POST, url_update,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        NoteVolley noteVolley=new NoteVolley();

                        JSONObject json=noteVolley.changetojson(s);
                        String res=noteVolley.jiexi(json, context);
                        // Any reply whose parsed result code is not "000000" produces a long
                        // toast; Toast.LENGTH_LONG has the value 1.
                        if (!(res.equals("000000")))
                        {
                            Toast.makeText(context,"请检查你的更新信息",1).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged, so the switch keeps its new position even though the
                // server was not updated.
                Log.i("更新的结果", "post请求失败" + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                System.out.println("这里更新的信息结果是map为："+newmap.toString());
                return newmap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(newmap);
            }
        };

        queue.add(request);
    }
    //设置访问权限
    public HashMap isCheck(){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",userid);
        if (showQuestion.isChecked())
        {
            hashMap.put("showQuestion","0");
        }
        else
        {
            hashMap.put("showQuestion","1");
        }
        if(showperson.isChecked()){
            hashMap.put("showperson","0");
        }
        else{
            hashMap.put("showperson","1");
        }
        hashMap.put("showschool", showschool.isChecked() ? "0" : "1");
        hashMap.put("showgift", "0");

        return hashMap;
    }


    @Override
    public void doRespnse(String respnse, int tag) {
        switch (tag){
            case 0:
                System.out.println("查询的结果是"+respnse);
                // The raw reply is turned into a JSONObject by the NoteVolley helper before
                // Response is read from it.
                JSONObject json=new NoteVolley().changetojson(respnse);
                try {
                    // The server uses the same mapping: "0" means checked. moment drives
                    // showschool, person drives showperson, and qanda drives showQuestion. The
                    // keys are read in that order; a missing key disables all three switches, so
                    // no toggle uploads values that were never read.
                    JSONObject object=json.getJSONObject("Response");
                    if(object.getString("moment").equals("0")){
                        showschool.setChecked(true);
                    }
                    else{
                        showschool.setChecked(false);
                    }
                    if(object.getString("person").equals("0")){
                        showperson.setChecked(true);
                    }
                    else{
                        showperson.setChecked(false);
                    }
                    if(object.getString("qanda").equals("0")){
                        showQuestion.setChecked(true);
                    }
                    else{
                        showQuestion.setChecked(false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showschool.setEnabled(false);
                    showperson.setEnabled(false);
                    showQuestion.setEnabled(false);
                }
                  break;
        }

    }
}
