/*
 * Lets the user pick a district and then a school for the city held in
 * AddressActivityAddinfo.incity. onCreate opens a progress dialog and init wires the views.
 * useinter then posts for the district list. Its response fills the left list, the district codes
 * and a default school list, and message 291 then requests schools for the first district and
 * closes the dialog. Tapping a district highlights it, stores its code and reloads the right list
 * through getAreaSchool. Tapping a school checks it and stores its name and code in static fields,
 * and the submit button returns result code 94 to the caller.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
 * 用户学校信息填写的界面
 */

public class SchoolActivityAddinfo extends Activity implements View.OnClickListener {
    FrameLayout choice_school_finish;
    TextView choice_school_tijiao;
    ListView choice_school_xiangxi_city;
    ListView choice_school_xiangxi_school;
    Context context=this;
    List<String> area;
    List<String> areacode;
    List<String> school_list;
    /**
     * Last tapped rows: pos in the school list, pos1 in the district list. Both start at 0 as int
     * defaults, so row 0 counts as selected until another row is tapped.
     */
    int pos,pos1;
    CityAdapter proAdapter1;
    ProgressDialog pd;
    /**
     * These are static, so the chosen school name, school code and district code are shared by all
     * instances and outlive this activity. They are set only in the item click handlers below.
     */
    static String school;
    static  String sccode;
    static String arcode;
    List<String> school_list_code;
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use and reuses it for every request of this activity, so
     * onDestroy has a single queue to stop.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    /**
     * Both URLs are built when the activity object is constructed, so RegisterBase.segment and
     * UserInformation.getServer() must be set before the activity is launched.
     */
    String url_area="http://"+ RegisterBase.segment+"/Common/getarea.do";
    String url_school=" http://"+UserInformation.getServer()+"/Common/getschool.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_func_school);
        //创建并开启一个进度条弹窗
        pd=ProgressDialog.show(this, "加载中.....","");
        init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still pending are not processed
        // after the activity is gone. The null check skips this when no request was ever made.
        if (requestQueue != null) requestQueue.stop();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choice_school_finish:
                finish();
                break;
            case R.id.choice_school_tijiao:
                Intent intent = getIntent();
                // Returns the intent that launched this activity with code 94. No extras are
                // added, so the selection is held only in the static fields.
                setResult(94,intent);
                finish();
                break;
        }
    }
    public void init(){
        choice_school_finish=(FrameLayout)findViewById(R.id.choice_school_finish);
        choice_school_finish.setOnClickListener(this);
        choice_school_tijiao=(TextView)findViewById(R.id.choice_school_tijiao);
        choice_school_tijiao.setOnClickListener(this);
        choice_school_xiangxi_school=(ListView)findViewById(R.id.choice_school_xiangxi_school);
        choice_school_xiangxi_city=(ListView)findViewById(R.id.choice_school_xiangxi_city);
        useinter();
    }

    public void useinter(){
        //区的listview的点击事件
        choice_school_xiangxi_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Highlights the tapped row directly and marks it in the adapter's flag list. If
                // another row was selected, it then restores that row's colours and clears its
                // flag.
                view.setBackgroundResource(R.color.titile_orange);
                TextView temp_text=(TextView)view.findViewById(R.id.item_text_list_item_city);
                temp_text.setTextColor(0xffffffff);
                proAdapter1.setFlagList(position, true);
                if (pos1 != position) {
                    // getChildAt takes an index among visible rows, hence the offset by the first
                    // visible position. If the old row is scrolled out of view, old is null and
                    // only its flag is cleared. Example: pos1 = 2 with rows 5 to 12 visible gives
                    // index -3, which is null.
                    View old = parent.getChildAt(pos1 - parent.getFirstVisiblePosition());
                    if (old != null) {
                        old.setBackgroundColor(old.getResources().getColor(R.color.background_mise));
                        TextView temp_text1=(TextView)old.findViewById(R.id.item_text_list_item_city);
                        temp_text1.setTextColor(0xff000000);
                    }
                    proAdapter1.setFlagList(pos1, false);
                }
                pos1 = position;
                // areacode and area are filled from the same response, so the same position gives
                // a district's code here and its name in getAreaSchool.
                arcode= areacode.get(position);
                System.out.println("点击区的取得code编码结果是"+arcode);
                getAreaSchool(position);

            }
        });
        //学校listview的点击事件
        choice_school_xiangxi_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // Uses the same visible-row offset as the district list, so the old checkmark is
                // cleared only when that row is on screen.
                View old = parent.getChildAt(pos - parent.getFirstVisiblePosition());
                if (old != null) old.findViewById(R.id.item_check_list_item).setBackgroundResource(0);
                view.findViewById(R.id.item_check_list_item).setBackgroundResource(R.mipmap.checkmark);
                pos = position;
                school=school_list.get(position);
                System.out.println("这里跳过去的学校结果是"+school);
                // school_list_code is filled only by getAreaSchool's response, so a school tapped
                // while only the default list from the district request is shown gets a null code.
                sccode=school_list_code != null ? school_list_code.get(position) : null;
                System.out.println("这里跳过去的学校code结果是"+sccode);

            }
        });

        // Posts userId and the city chosen earlier. The same pairs go through NoteVolley.addKey to
        // form the headers.
        RequestQueue queue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_area,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("请求结果", "post请求成功" + s);
                        NoteVolley noteVolley = new NoteVolley();
                        //解析网络json 后动态渲染对应的列表信息
                        System.out.println("这里的区有哪些的结果是" + noteVolley.arealist(noteVolley.changetojson(s), SchoolActivityAddinfo.this));
                        // All three lists come from this one response, each parsed again through
                        // changetojson.
                        area = noteVolley.arealist(noteVolley.changetojson(s), SchoolActivityAddinfo.this);

                        // The district adapter is created only here, so proAdapter1 stays null
                        // until this response arrives; the district click handler depends on it.
                        proAdapter1 = new CityAdapter(context, area);
                        choice_school_xiangxi_city.setAdapter(proAdapter1);
                        //单独保留区的code编码
                        areacode = noteVolley.areacodelist(noteVolley.changetojson(s), SchoolActivityAddinfo.this);
                        System.out.println("左边去的code编码集合" + areacode);
                        //去解析右边的学校
                        System.out.println("这里默认学校结果是" + noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivityAddinfo.this));
                        school_list = noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivityAddinfo.this);
                        ProAdapter proAdapter = new ProAdapter(context, school_list);
                        choice_school_xiangxi_school.setAdapter(proAdapter);
                        // Message 291 makes the handler load schools for district 0 and close the
                        // progress dialog. It is sent only after both lists are set.
                        handler.sendEmptyMessage(291);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure 291 is never sent, so the progress dialog opened in onCreate is
                // closed here.
                pd.dismiss();
                Log.i("请求结果", "post请求失败" + volleyError.toString());
                Toast.makeText(context, "请检查网络或其他", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId",UserInformation.getInstance().getUserId_teacher());
                map.put("city",AddressActivityAddinfo.incity);

                return map;
            }

            /**
             * 加签
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley = new NoteVolley();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId",UserInformation.getInstance().getUserId_teacher());
                map.put("city",AddressActivityAddinfo.incity);
                return noteVolley.addKey(map);
            }
        };
        queue.add(stringRequest);
    }

    /**
     * 获取对应区的学校列表
     */

    public void getAreaSchool(final int count) {
        RequestQueue queue = getQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_school,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("请求结果学校的集合", "post请求成功" + s);
                        NoteVolley noteVolley = new NoteVolley();
                        System.out.println("对应地区下的学校结果是" + noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivityAddinfo.this));
                        // Names and codes come from the same response, so position i in the school
                        // list lines up with code i, which the school click handler relies on.
                        school_list = noteVolley.schoollist(noteVolley.changetojson(s), SchoolActivityAddinfo.this);
                        school_list_code= noteVolley.schoolcodelist(noteVolley.changetojson(s), SchoolActivityAddinfo.this);
                        ProAdapter proAdapter = new ProAdapter(context, school_list);
                        choice_school_xiangxi_school.setAdapter(proAdapter);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("请求结果", "post请求失败" + volleyError.toString());
                Toast.makeText(context, "请检查网络或其他", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends the district by name, read from area, along with the city, device type "2"
                // and the phone's device id from TelephonyManager.
                Map<String, String> map = new HashMap<String, String>();
                TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType","2");
                map.put("deviceId",szImei);
                map.put("area",area.get(count));
                map.put("city",AddressActivityAddinfo.incity);
                return map;
            }

            /**
             * 加签
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Repeats the body pairs for addKey, whose returned map becomes the headers.
                NoteVolley noteVolley = new NoteVolley();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("area",area.get(count));
                map.put("city", AddressActivityAddinfo.incity);
                TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType","2");
                map.put("deviceId",szImei);
                return noteVolley.addKey(map);
            }
        };
        queue.add(stringRequest);
        handler.sendEmptyMessage(292);
    }

      /**
       * Created on the main thread when the activity is constructed, so handleMessage runs on the
       * UI thread and can touch the dialog and lists. 291 follows the district load and also
       * starts the first school load; 292 follows each getAreaSchool call.
       */
      Handler handler=new Handler(){
          @Override
          public void handleMessage(Message msg) {
              if (msg.what==291){
                  getAreaSchool(0);
                  pd.dismiss();
              }
              else if (msg.what==292){
                  pd.dismiss();
              }
          }
      };


}
