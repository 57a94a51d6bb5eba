/*
 * Lets the user choose a district and then a school from lists fetched from the server, and posts
 * the chosen district and school codes back for the logged-in user. onCreate shows a progress
 * dialog and calls init, which wires the views and posts the district request; its reply fills the
 * district list and a first school list, then sends message 291 to the handler, which picks the
 * first district and calls getAreaSchool(0). Tapping a district calls getAreaSchool for that row,
 * which replaces the school names and codes. Tapping a school stores its name and code in static
 * fields, and the submit button posts them. All requests go through one lazily created Volley
 * queue that onDestroy stops.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.adapter.CityAdapter;
import com.obtevan.teacher.adapter.ProAdapter;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in init as the click listener for both the finish frame and the submit text; onClick
 * tells them apart by view id.
 */
public class SchoolActivity extends Activity implements View.OnClickListener {
    /**
     * Kept as a field so the district click listener can mark rows through setFlagList after the
     * district reply has created it.
     */
    CityAdapter proAdapter1;
    ListView choice_school_xiangxi_school, choice_school_xiangxi_city;
    /**
     * area_login and areacode_login are parallel lists: index i of one matches index i of the
     * other, and the district click and getAreaSchool both rely on that.
     */
    List<String> area_login;//区域的集合
    List<String> areacode_login;//区域的code_login
    /**
     * Names and codes are parallel once getAreaSchool has filled both; until its reply arrives the
     * code list stays null.
     */
    List<String> school_list_login;//学校的名字
    List<String> school_list_code_login;//学校的编码
    FrameLayout choice_school_finish;//完成
    TextView choice_school_tijiao;//提交
    /**
     * These static fields belong to the class, not the instance, so values chosen in one
     * SchoolActivity are still set when another one opens.
     */
    static String school;
    /**
     * pos is the last checked school row and pos1 the last highlighted district row; both start at
     * 0, so row 0 is treated as the previous selection on the first tap.
     */
    int pos, pos1 = 0;//设置选择
    static  String  arcode ;//选的区域具体是那个
    static   String sccode;//选择的学校的code
    /**
     * The URLs are built when the activity is constructed, so RegisterBase.segment and
     * UserInformation.getServer() are read once, before onCreate runs.
     */
    String url_updateschool = "http://" + RegisterBase.segment + "/User/studentinfo.do";
    String url_school_login = " http://"+UserInformation.getServer()+"/Common/getschool.do";

    String url_area_login = "http://" + RegisterBase.segment + "/Common/getarea.do";
    Context context=this;
    ProgressDialog pd;
    RequestQueue requestQueue;

    /**
     * One queue on the application context serves the district, school and update requests alike.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The null check covers an instance that never created a queue; stopping it halts dispatch
        // of requests still pending.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_func_school);
        // Shown before init so it covers the district load; the district error listener or the
        // handler dismisses it.
        pd=ProgressDialog.show(SchoolActivity.this, "加载中....","");
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_school_finish://完成返回
                finish();
                break;
            case R.id.choice_school_tijiao://提交
                // sccode is only set by tapping a school row, or by an earlier instance, since it
                // is static.
                if (sccode == null) {
                    Toast.makeText(SchoolActivity.this, "请选择学校", 1).show();
                    break;
                }
                // Set before the request is sent, so it keeps the chosen name even when the update
                // then fails.
                PersonalInf.school_getfrom= school;
                System.out.println("将会在那边展示的学校是"+ school);
                //传入服务器,更新
                RequestQueue queue = getQueue();
                StringRequest request = new StringRequest(Request.Method.POST, url_updateschool, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        NoteVolley noteVolley = new NoteVolley();
                        String result_stu = noteVolley.jiexi(noteVolley.changetojson(s), SchoolActivity.this);
                        // Only the exact string "000000" from jiexi counts as success; the
                        // activity then returns its starting intent with result code 79 and
                        // closes, otherwise it shows a toast and stays open.
                        if (result_stu.equals("000000")) {
                            //跳转返回
                            Intent intent = getIntent();
                            setResult(79, intent);
                            finish();
                        } else {
                            Toast.makeText(SchoolActivity.this, "请检查你的更新信息", 1).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("学校更新的结果", "post请求失败" + volleyError.toString());
                        Toast.makeText(SchoolActivity.this, "请检查网络或其他", 1).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<String, String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager) SchoolActivity.this.getSystemService(TELEPHONY_SERVICE);
                        String szImei = TelephonyMgr.getDeviceId();
                        map.put("deviceType", "2");
                        map.put("deviceId", szImei);
                        map.put("userId", MainActivity.login_userid);
                        map.put("district", arcode);
                        map.put("school", sccode);
                        System.out.println("这里更新学校的信息结果是map为：" + map);
                        return map;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        NoteVolley noteVolley = new NoteVolley();
                        HashMap hd = new HashMap<String, String>();
                        //  头信息
                        TelephonyManager TelephonyMgr = (TelephonyManager) SchoolActivity.this.getSystemService(TELEPHONY_SERVICE);
                        String szImei = TelephonyMgr.getDeviceId();
                        hd.put("deviceType", "2");
                        hd.put("deviceId", szImei);
                        hd.put("userId", MainActivity.login_userid);
                        hd.put("district", arcode);
                        hd.put("school", sccode);
                        return noteVolley.addKey(hd);
                    }
                };
                queue.add(request);
                break;
        }
    }

    public void init() {
        choice_school_finish = (FrameLayout) findViewById(R.id.choice_school_finish);
        choice_school_finish.setOnClickListener(this);
        choice_school_tijiao = (TextView) findViewById(R.id.choice_school_tijiao);
        choice_school_tijiao.setOnClickListener(this);

        //获取值
        choice_school_xiangxi_school = (ListView) findViewById(R.id.choice_school_xiangxi_school);
        choice_school_xiangxi_city = (ListView) findViewById(R.id.choice_school_xiangxi_city);
        //获取区域,对应的默认的值
        RequestQueue queue = getQueue();
        // Each extraction calls changetojson on the same reply again; the names, codes and default
        // school names all come from this one response.
        StringRequest request = new StringRequest(Request.Method.POST, url_area_login, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("请求结果", "post请求成功" + s);
                NoteVolley noteVolley = new NoteVolley();
                System.out.println("这里的区有哪些的结果是" + noteVolley.arealist(noteVolley.changetojson(s), SchoolActivity.this));
                area_login = noteVolley.arealist(noteVolley.changetojson(s), SchoolActivity.this);
                proAdapter1 = new CityAdapter(context, area_login);
                choice_school_xiangxi_city.setAdapter(proAdapter1);

                areacode_login = noteVolley.areacodelist(noteVolley.changetojson(s), SchoolActivity.this);
                    System.out.println("左边去的code编码集合" + areacode_login);//默认取第一个
                //根据区域获取学校的名字
                 System.out.println("这里默认学校结果是" + noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivity.this));
                school_list_login = noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivity.this);
                // Only school names are set here, with no codes, so taps on this first list do
                // nothing until getAreaSchool fills school_list_code_login.
                final ProAdapter proAdapter = new ProAdapter(context, school_list_login);
                choice_school_xiangxi_school.setAdapter(proAdapter);
                    // Sent after area_login and areacode_login are assigned, so the handler's
                    // default district load can read them.
                    handler.sendEmptyMessage(291);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("请求结果", "post请求失败" + volleyError.toString());
                Toast.makeText(context, "请检查网络或其他", 1).show();
                // The dialog is dismissed here because message 291 is never sent when this request
                // fails.
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                TelephonyManager TelephonyMgr = (TelephonyManager) SchoolActivity.this.getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                map.put("userId", MainActivity.login_userid);
                map.put("city", AddressActivity.incity);
                System.out.println("获取区的结果" + map);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley = new NoteVolley();
                HashMap hd = new HashMap<String, String>();
                //  头信息
                TelephonyManager TelephonyMgr = (TelephonyManager) SchoolActivity.this.getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                hd.put("deviceType", "2");
                hd.put("deviceId", szImei);
                hd.put("userId", MainActivity.login_userid);
                hd.put("city", AddressActivity.incity);
                System.out.println("获取区的结果===" + hd);
                return noteVolley.addKey(hd);
            }
        };
        queue.add(request);


        // The tapped row is highlighted at once; the adapter flag keeps that state when rows are
        // recycled while scrolling.
        choice_school_xiangxi_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setBackgroundResource(R.color.titile_orange);
                ((TextView) view.findViewById(R.id.item_text_list_item_city)).setTextColor(Color.WHITE);
                proAdapter1.setFlagList(position,true);
                // Re-tapping the same row skips the reset so it stays highlighted.
                if (pos1 != position) {
                    // getChildAt takes an index among visible rows, so the position is offset by
                    // the first visible one: pos1 5 with row 3 first visible gives child 2; a row
                    // scrolled off screen gives null and is skipped.
                    View old = parent.getChildAt(pos1 - parent.getFirstVisiblePosition());
                    if (old != null) {
                        old.setBackgroundColor(old.getResources().getColor(R.color.background_mise));

                        ((TextView) old.findViewById(R.id.item_text_list_item_city)).setTextColor(Color.BLACK);
                    }
                    proAdapter1.setFlagList(pos1,false);
                }
                pos1 = position;
                //点击某个区域,将对应的code值传进去获取对应的学校
                arcode = areacode_login.get(position);
                System.out.println("点击区的取得code编码结果是" + arcode);
                getAreaSchool(position);
            }
        });
        //请求学校点击的是哪个
        choice_school_xiangxi_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a school reply has supplied codes to match the names.
                if (school_list_code_login == null) return;
                // Clears the checkmark on the previously chosen row, using the same visible-row
                // offset as the district list.
                View old = parent.getChildAt(pos - parent.getFirstVisiblePosition());
                if (old != null) old.findViewById(R.id.item_check_list_item).setBackgroundResource(0);
                view.findViewById(R.id.item_check_list_item).setBackgroundResource(R.mipmap.checkmark);
                pos = position;
                //请求跳转传递过去的结果
                school = school_list_login.get(position);
                System.out.println("跳转过去学校的结果"+ school);
                //提交跳转提交过去的code
                sccode=school_list_code_login.get(position);
                System.out.println("跳转过去的结果学校的code"+sccode);
            }
        });
    }

    //根据区查询学校的code
    public void getAreaSchool(final int position) {
        // Queries schools by the district name at position and the current city; the reply
        // replaces both school lists and sets a new adapter.
        RequestQueue queue = getQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url_school_login, new Response.Listener<String>() {
            @Override
            // s学校
            public void onResponse(String s) {
                Log.i("请求结果学校的集合", "post请求成功" + s);
                NoteVolley noteVolley = new NoteVolley();
                System.out.println("对应地区下的学校结果是" + noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivity.this));
                school_list_login = noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivity.this);
                school_list_code_login = noteVolley.schoolcodelist(noteVolley.changetojson(s), SchoolActivity.this);
                ProAdapter proAdapter = new ProAdapter(context, school_list_login);
                //设置list查看
                choice_school_xiangxi_school.setAdapter(proAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("请求结果", "post请求失败" + volleyError.toString());
                Toast.makeText(context, "请检查网络或其他", 1).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                TelephonyManager TelephonyMgr = (TelephonyManager) SchoolActivity.this.getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                map.put("area", area_login.get(position));
                map.put("city", AddressActivity.incity);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley = new NoteVolley();
                HashMap hd = new HashMap<String, String>();
                //  头信息
                hd.put("area", area_login.get(position));
                hd.put("city", AddressActivity.incity);
                TelephonyManager TelephonyMgr = (TelephonyManager) SchoolActivity.this.getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                hd.put("deviceType", "2");
                hd.put("deviceId", szImei);
                return noteVolley.addKey(hd);
            }
        };
        queue.add(request);
        // Sent as soon as the request is queued, so the dialog closes without waiting for the
        // school reply.
        handler.sendEmptyMessage(292);
    }
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main looper and handleMessage runs on the UI thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==291){
                // Defaults arcode to the first district code, matching the getAreaSchool(0) call
                // that follows, so a submit without tapping a district still sends a district.
                if (!areacode_login.isEmpty()) arcode = areacode_login.get(0);
                getAreaSchool(0);
                pd.dismiss();
            }else if(msg.what==292){
                pd.dismiss();
            }
        }
    };
}
