/*
 * Lets the user pick a school from a list loaded from the server and hands the choice back to the
 * calling screen. onCreate posts a request to the getcache endpoint, then wires the views. When
 * the response succeeds, doResponse groups the colleges by initial letter, and those groups feed a
 * SortAdapter on the list view. The commit button returns the adapter's selected name and code
 * under result code 50. Exit, back, or commit with no selection returns the placeholder name
 * "请选择". Five batch buttons act as a single-choice group.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.performancemanagagement_data.schoolselected.SortAdapter;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校的选择
 */
public class PerforMageSchoolselectedActivity extends Activity implements View.OnClickListener {

    private Button tv_commit_performageschoolselected;
    private SortAdapter adapter;
    private ListView sortListView;

    private Intent intent;
    List<String[]> list = new ArrayList<String[]>();
    String[] schoolA = new String[]{"A", "安徽大学", "安徽大学"};
    String[] schoolB = new String[]{"B", "北京大学", "北京大学", "北京大学", "北京大学"};
    String[] schoolC = new String[]{"C", "成都大学", "成都大学", "成都大学", "成都大学", "成都大学", "成都大学"};

    /**
     * The five batch buttons, filled in initViews; each button's tag equals its index in this
     * array.
     */
    Button[] btnPici;
    /**
     * One inner list per letter found in colgList, in A to Z order; each entry is a map with
     * collegePy, collegeCode and collegeName. doResponse replaces it on every successful response.
     */
    List<List> lists;

    /**
     * Built once when the activity is constructed, so it uses whatever IP UserInformation holds at
     * that moment.
     */
    String url = UserInformation.getInstance().getIp() + "/Common/getcache.do";

    private ImageButton btn_exit_performageschoolselected;

    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performageschoolselected);

        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "");
        // The request is sent before initViews runs, but Volley delivers its result on the main
        // thread after onCreate returns, so sortListView is already assigned when the listener
        // sets the adapter.
        postHttpUtil(url, map);
        initViews();
    }

    private void initViews() {
        // The launching intent is reused as the result intent; it must be set before any click or
        // back press, which all write extras into it.
        intent = this.getIntent();

        btn_exit_performageschoolselected = (ImageButton) findViewById(R.id.btn_exit_performageschoolselected);
        btn_exit_performageschoolselected.setOnClickListener(this);

        tv_commit_performageschoolselected = (Button) findViewById(R.id.tv_commit_performageschoolselected);
        tv_commit_performageschoolselected.setOnClickListener(this);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        list.add(schoolA);
        list.add(schoolB);
        list.add(schoolC);

        btnPici = new Button[5];
        btnPici[0] = (Button) findViewById(R.id.btn_benke1_performageschoolselected);
        btnPici[1] = (Button) findViewById(R.id.btn_benke2_performageschoolselected);
        btnPici[2] = (Button) findViewById(R.id.btn_benke3_performageschoolselected);
        btnPici[3] = (Button) findViewById(R.id.btn_zhuanke1_performageschoolselected);
        btnPici[4] = (Button) findViewById(R.id.btn_zhuanke2_performageschoolselected);

        for (int i = 0; i < btnPici.length; i++) {
            // The tag lets the one shared listener below find which index was tapped.
            btnPici[i].setTag(i);
            btnPici[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is an Integer set above and is auto-unboxed here.
                    int k = (int) v.getTag();
                    // Every other button gets the off drawable and black text. For example,
                    // tapping index 2 resets 0, 1, 3 and 4, then highlights 2.
                    for (int j = 0; j < btnPici.length; j++) {
                        if (j != k) {
                            btnPici[j].setBackgroundResource(R.drawable.performancemanagement_classbutton_off);
                            btnPici[j].setTextColor(btnPici[j].getResources().getColor(R.color.text_black));
                        }
                    }
                    btnPici[k].setBackgroundResource(R.drawable.performancemanagement_classbutton);
                    btnPici[k].setTextColor(0xFFFFFFFF);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means holding the key finishes only once; back returns
        // the same placeholder result as the exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            intent.putExtra("schoolName", "请选择");
            this.setResult(50, intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops pending requests so no listener touches views after destroy; clearing the field
        // makes a later postHttpUtil build a fresh queue.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_performageschoolselected:
                intent.putExtra("schoolName", "请选择");
                this.setResult(50, intent);
                this.finish();
                break;
            case R.id.tv_commit_performageschoolselected:
                // Falls back to the placeholder when the list has not loaded yet, so adapter is
                // still null, or when the adapter reports no selected name.
                if (adapter != null && adapter.getSchoolName() != null) {
                    intent.putExtra("schoolName", adapter.getSchoolName());
                    intent.putExtra("schoolCode", adapter.getSchoolCode());
                    this.setResult(50, intent);
                    this.finish();
                } else {
                    intent.putExtra("schoolName", "请选择");
                    this.setResult(50, intent);
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求学校列表
     */
    void postHttpUtil(String url, final Map<String, String> map) {
        // The request queue is created on first use and stopped in onDestroy.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a resultCode of "000000" builds the list; any other code shows
                            // the raw response in a toast. A missing resultCode throws and is only
                            // printed.
                            if ("000000".equals(jsonObject.getString("resultCode"))) {
                                doResponse(response);
                                // A new adapter is built from the freshly parsed lists on each
                                // successful response, replacing any earlier one.
                                adapter = new SortAdapter(PerforMageSchoolselectedActivity.this, PerforMageSchoolselectedActivity.this, lists);
                                sortListView.setAdapter(adapter);
                            } else {

                                MyToast.centerToast(PerforMageSchoolselectedActivity.this, response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MyToast.centerToast(PerforMageSchoolselectedActivity.this, "网络请求失败" + volleyError.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these entries as the POST form body.
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers are built by NoteVolley.addKey from the same parameter map that
                // forms the body.
                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(map);
            }
        };

        mQueue.add(stringRequest);
    }

    void doResponse(String response) {
        // The groups are replaced before parsing starts. If parsing fails midway, the letters read
        // so far remain in lists.
        lists = new ArrayList<>();

        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // The colleges are expected under Response.colgList, as an object keyed by single
            // capital letters.
            JSONObject jsonObject2 = jsonObject1.getJSONObject("Response");
            JSONObject jsonObject3 = jsonObject2.getJSONObject("colgList");

            // Codes 65 to 90 are the letters "A" to "Z". Groups are added in alphabetical order,
            // one inner list per letter. A letter missing from colgList is skipped.
            for (int i = 65; i < 65 + 26; i++) {
                // Casting the code to char and appending "" builds the one-letter key; for example
                // 66 becomes "B".
                JSONArray jsonArray = jsonObject3.optJSONArray((char) i + "");
                if (jsonArray == null) {
                    continue;
                }
                List<Map> list = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    // getString throws if any of the three fields is missing, which ends the whole
                    // loop at the catch below.
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    Map map = new HashMap();
                    map.put("collegePy", jsonObject.getString("collegePy"));
                    map.put("collegeCode", jsonObject.getString("collegeCode"));
                    map.put("collegeName", jsonObject.getString("collegeName"));
                    list.add(map);
                }
                lists.add(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
