/*
 * Lets the user pick a province and then a city or district from two side-by-side lists, and
 * submits the choice. onCreate shows a progress dialog, and init sends a POST whose reply fills
 * both lists and posts message 291. The handler then dismisses the dialog and loads the first
 * province's cities through getProviceCity, whose callbacks post 292 to dismiss the next dialog.
 * Tapping a province highlights it, stores its name and code in static fields and reloads the
 * cities; tapping a city stores its name and code. Submit writes the choice into PersonalInf and
 * posts it, and all requests share one lazily created queue that is stopped in onDestroy.
 */
package com.obtevan.teacher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.R;
import com.obtevan.teacher.adapter.CityAdapter;
import com.obtevan.teacher.adapter.ProAdapter;
import com.obtevan.teacher.notework.NoteVolley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressActivity  extends AppCompatActivity implements View.OnClickListener{

    ListView sheng;
    ListView shi;
    /**
     * Position of the checked city row.
     */
    int cur;
    /**
     * Position of the highlighted province row; 0 matches the first province, whose cities load on
     * start.
     */
    int cur1=0;
    NoteVolley noteVolley=new NoteVolley();

   FrameLayout choiceaddres_finsh;
   TextView choiceaddres_tijiao;
    /**
     * city and citycode are parallel: index i of one matches index i of the other, and both are
     * replaced together on each city load.
     */
    List<String> city;
    /**
     * Parallel to provicetycode in the same way; both are filled once from the first reply.
     */
    List<String> provicety;
    List<String> provicetycode;
    List<String> citycode;
	/**
	 * Both URLs are built at construction from RegisterBase.segment.
	 */
	String urlnext="http://"+RegisterBase.segment+"/Common/getprovince.do";
    String url_regisover="http://"+RegisterBase.segment+"/User/studentinfo.do";
    Context context=this;
    /**
     * Last city-list URL, rewritten on every province tap and by the 291 handler.
     */
    String url="";
    /**
     * Replaced by a new dialog each time loading starts; the handler dismisses whichever one is
     * current.
     */
    ProgressDialog pd;
    CityAdapter proAdapter1;
    RequestQueue requestQueue;

    /**
     * Static, so the selection and these defaults outlive a single instance and are what submit
     * sends if nothing was tapped.
     */
    static String prcode_login="110000";
    static  String cicode="110101";
    static String inprovice="北京";
    static String incity="东城区";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_func_address);
        pd = ProgressDialog.show(this, "数据加载中", "");

        init();
    }
    public  void init(){
        shi=(ListView)findViewById(R.id.lv_shi_register_func_address);
        sheng=(ListView)findViewById(R.id.lv_sheng_register_func_address);
        sheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlight the tapped row and set its flag in the adapter.
                view.setBackgroundResource(R.color.titile_orange);
                TextView text = (TextView) view.findViewById(R.id.item_text_list_item_city);
                text.setTextColor(Color.WHITE);
                proAdapter1.setFlagList(position, true);
                // The old row is repainted only if it is still on screen. getChildAt takes an
                // index relative to the first visible row, so cur1 = 12 with first visible 10
                // gives child 2, and a scrolled-away row gives null. Its flag is cleared either
                // way.
                if (cur1 != position) {
                    View old = sheng.getChildAt(cur1 - sheng.getFirstVisiblePosition());
                    if (old != null) {
                        old.setBackgroundColor(old.getResources().getColor(R.color.background_mise));
                        TextView text2 = (TextView) old.findViewById(R.id.item_text_list_item_city);
                        text2.setTextColor(Color.BLACK);
                    }
                    proAdapter1.setFlagList(cur1, false);//flag改为false
                }
                cur1 = position;
                // This dialog is dismissed by message 292, which both callbacks of getProviceCity
                // send.
                pd = ProgressDialog.show(AddressActivity.this, "加载中....", "");
                try {
                    // The province name is UTF-8 URL-encoded into a path segment; if encoding
                    // threw, url would keep its previous value.
                    url="http://"+RegisterBase.segment+"/Common/getcity/"+ URLEncoder.encode(provicety.get(position), "UTF-8") +".do";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Name and code come from the same index, which keeps them paired.
                inprovice=provicety.get(position);
                prcode_login=provicetycode.get(position);
                System.out.println("跳转过去的结果省份的code编码"+prcode_login);
                getProviceCity(url);
            }
        });
        shi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same visible-offset lookup as for provinces: clear the check mark on the earlier
                // row if it is on screen, then mark the tapped one.
                View old = parent.getChildAt(cur - parent.getFirstVisiblePosition());
                if (old != null) old.findViewById(R.id.item_check_list_item)
                        .setBackgroundResource(0);
                Log.v("执行","asdsdasdas");
                view.findViewById(R.id.item_check_list_item).setBackgroundResource(R.mipmap.checkmark);
                cur = position;
                // Name and code are read at the same index of the parallel lists.
                incity=city.get(position);
                System.out.println("跳转过去的结果市"+incity);
                cicode=citycode.get(position);
                System.out.println("跳转过去的结果市的code"+cicode);
            }
        });
       choiceaddres_tijiao=(TextView)findViewById(R.id.choiceaddres_tijiao) ;
        choiceaddres_tijiao.setOnClickListener(this);
        choiceaddres_finsh=(FrameLayout)findViewById(R.id.choiceaddres_finsh);
        choiceaddres_finsh.setOnClickListener(this);

        // Initial load: one POST returns the data from which both the province and city lists are
        // parsed.
        RequestQueue queue= getRequestQueue();
        //传递post给后台的数值
        StringRequest request=new StringRequest(Request.Method.POST,    urlnext,  new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("获取省市请求结果","post请求成功："+s);
                System.out.println("这里的结果是"+s);
                NoteVolley noteVolley1=new NoteVolley();
                System.out.println("这里的区县结果是"+  noteVolley1.citylist(noteVolley1.changetojson(s),AddressActivity.this));
                // The same reply is converted to JSON again for each list. This city list is shown
                // first, then replaced once the 291 handler loads the first province's cities.
                city=noteVolley1.citylist(noteVolley1.changetojson(s),AddressActivity.this);   //城市表单
                citycode=noteVolley1.citycodelist(noteVolley1.changetojson(s),AddressActivity.this);
                ProAdapter proAdapter=new ProAdapter(context,city);
                shi.setAdapter(proAdapter);
                provicety=noteVolley1.provincelist(noteVolley1.changetojson(s),AddressActivity.this);  //省份表单
                System.out.println("这里是省的集合结果"+provicety+"你点击的是"+cur1);
                provicetycode=noteVolley1.provincecodelist(noteVolley1.changetojson(s),AddressActivity.this);
                System.out.println("这里是省编码code的集合结果"+provicetycode);
                proAdapter1=new CityAdapter(context,noteVolley1.provincelist(noteVolley1.changetojson(s),AddressActivity.this));
                sheng.setAdapter(proAdapter1);
                // Handled on the main thread: it dismisses the first dialog and loads the cities
                // for province index 0.
                handler.sendEmptyMessage(291);
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("获取省请求结果：","post请求失败"+volleyError.toString());
                // No 291 message is sent on failure, so no city request follows and both lists
                // stay without adapters.
                Toast.makeText(AddressActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
                pd.dismiss();
            }
        } ){
            @Override
            protected Map<String,String> getParams()throws AuthFailureError {
                HashMap<String,String> map=new HashMap<String,String>();
                TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType","2");
                map.put("deviceId",szImei );
                // MainActivity.login_userid is read when the request is built, not when the
                // activity starts.
                map.put("userId", MainActivity.login_userid);
                System.out.println("获取省这里登录成功后的返回userID的结果是："+ MainActivity.login_userid);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley1=new NoteVolley();
                HashMap<String,String> map=new HashMap<String,String>();
                TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType","2");
                map.put("deviceId",szImei );
                map.put("userId", MainActivity.login_userid);
                return  noteVolley1.addKey(map);
            }
        };
        queue.add(request);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choiceaddres_finsh://后退
                finish();
                break;
            case R.id.choiceaddres_tijiao://提交
                // PersonalInf gets the province code but the city name, not cicode, and it is set
                // before the request is sent, so it changes even if the request fails.
                PersonalInf.province_getfrom=prcode_login;
                PersonalInf.city_getfrom=incity;
                RequestQueue queue= getRequestQueue();
                //传递post给后台的数值
                StringRequest request=new StringRequest(Request.Method.POST,    url_regisover,  new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("数据完善请求结果","post请求成功"+s);
                        System.out.println("数据更新请求结果的返回码为"+s);
                        Intent intent=getIntent();
                        // On success, returns result code 89 with the intent that started this
                        // screen; on error the screen stays open and only a toast is shown.
                        setResult(89,intent);
                        finish();

                    }
                },new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("数据完善请求结果","post请求失败"+volleyError.toString());
                        Toast.makeText(AddressActivity.this, "资料更新失败", Toast.LENGTH_LONG).show();
                    }
                } ){
                    @Override
                    protected Map<String,String> getParams()throws AuthFailureError {
                        HashMap<String,String> map=new HashMap<String,String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                        String szImei = TelephonyMgr.getDeviceId();
                        map.put("deviceType","2");
                        map.put("deviceId",szImei );
                        map.put("userId", MainActivity.login_userid);
                        // The province goes out as its code and the city as cicode, in both the
                        // body and the headers.
                        map.put("province",prcode_login);
                        map.put("city",cicode);
                        System.out.println("这里更新的信息结果是map为："+map);
                        return map;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        NoteVolley noteVolley1=new NoteVolley();
                        HashMap<String,String> map=new HashMap<String,String>();
                        TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                        String szImei = TelephonyMgr.getDeviceId();
                        map.put("deviceType","2");
                        map.put("deviceId",szImei );
                        map.put("userId", MainActivity.login_userid);
                        map.put("province",prcode_login);
                        map.put("city",cicode);
                        return  noteVolley1.addKey(map);
                    }
                };
                queue.add(request);
                break;
        }
    }
    /**
     * Loads one province's cities by GET and replaces city, citycode and the city adapter. Success
     * and failure both post 292, so the progress dialog is dismissed either way, and on failure
     * the previous city list stays.
     */
    public void getProviceCity(String url) {
        RequestQueue queue = getRequestQueue();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("市区的详细结果", jsonObject.toString());
                // Parses with the activity's own NoteVolley field rather than a new instance.
                city = noteVolley.citylist(jsonObject, AddressActivity.this);  //城市表单
                System.out.println("解析过后的市区的详细结果"+city);
                citycode = noteVolley.citycodelist(jsonObject, AddressActivity.this);
                System.out.println("解析过后的市区code的详细结果"+citycode);
                ProAdapter proAdapter = new ProAdapter(context, city);
                shi.setAdapter(proAdapter);
                handler.sendEmptyMessage(292);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("市区错误结果原因", volleyError.toString());
                handler.sendEmptyMessage(292);
            }
        });
        System.out.println("这里的省集合结果"+provicety+"你点击的是"+cur1);
        queue.add(jsObjRequest);
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==291){
                pd.dismiss();
                try {
                    // Assumes the province list from the first reply has at least one entry.
                    url="http://"+RegisterBase.segment+"/Common/getcity/"+ URLEncoder.encode(provicety.get(0), "UTF-8") +".do";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getProviceCity(url);
            }else if(msg.what==292){
                pd.dismiss();
            }
        }
    };

    /**
     * Creates the queue on first use; every request of this activity goes through this one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Stopping the queue ends its dispatchers, so no further replies are delivered to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
