/*
 * Lets the user pick a province and then a city from two lists, both filled from the server. init
 * POSTs to the province endpoint, and that one response fills both columns; handler message 291
 * then requests the cities of the first province. Tapping a province highlights it, stores its
 * name and code in the static fields and reloads the city column through getProviceCity, while
 * tapping a city stores its name and code. The confirm button returns result code 93 and leaves
 * the selection in the static fields, not in the intent.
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
import com.obtevan.teacher.tools.UserInformation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressActivityAddinfo  extends AppCompatActivity implements View.OnClickListener{
    ListView sheng, shi;
    int cur1 = 0, cur;
    /**
     * Static, so the chosen names and codes outlive this activity instance; the two name defaults
     * stand until a row is tapped, and cicode and prcode stay null until then.
     */
    static String inprovice = "北京", incity = "东城区", cicode, prcode;
    TextView choiceaddres_tijiao;
    FrameLayout choiceaddres_finsh;
    String urlnext = "http://" + RegisterBase.segment + "/Common/getprovince.do";
    NoteVolley noteVolley = new NoteVolley();
    String resultcode;
    List list;
    List<String> provicety, provicetycode;
    CityAdapter proAdapter1;
    String url = "";
    ProgressDialog pd;
    List<String> city, citycode;
    Context context = this;
    /**
     * Network callbacks hand off here. Message 291 follows a successful province load: it
     * dismisses the progress dialog and loads cities for the first province, so provicety must
     * hold at least one entry. Message 292 only dismisses the dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                pd.dismiss();
                try {
                    // The province name is URL-encoded as UTF-8 into the path, so names with
                    // non-ASCII characters still form a valid URL. The field url is also what
                    // getProviceCity matches its replies against.
                    url = "http://" + RegisterBase.segment + "/Common/getcity/" + URLEncoder.encode(provicety.get(0), "UTF-8") + ".do";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getProviceCity(url);
            } else if (msg.what == 292) {
                pd.dismiss();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_func_address);
        // Stays on screen until handler message 291 or 292 dismisses it.
        pd = ProgressDialog.show(this, "查询中.....", "");
        init();
    }

    public void init() {
        list = new ArrayList();
        shi = (ListView) findViewById(R.id.lv_shi_register_func_address);
        shi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildAt takes an index among the visible rows, so the stored adapter position
                // is shifted by the first visible position. For cur = 12 with first visible row
                // 10, this gives child 2. A row scrolled off screen gives null and is skipped.
                View old = parent.getChildAt(cur - parent.getFirstVisiblePosition());
                if (old != null) old.findViewById(R.id.item_check_list_item).setBackgroundResource(0);
                view.findViewById(R.id.item_check_list_item).setBackgroundResource(R.mipmap.checkmark);
                cur = position;
                incity = city.get(position);
                System.out.println("跳转过去的结果市"+incity);
                cicode = citycode.get(position);
                System.out.println("跳转过去的结果市的code"+cicode);
            }
        });
        sheng = (ListView) findViewById(R.id.lv_sheng_register_func_address);
        sheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //变深色的
                view.setBackgroundResource(R.color.titile_orange);
                TextView name = (TextView) view.findViewById(R.id.item_text_list_item_city);
                name.setTextColor(Color.WHITE);
                // The adapter keeps a flag for each position. It is set here for the new row and
                // cleared below for the old one.
                proAdapter1.setFlagList(position, true);

                //若点击的不是上次点击的项，恢复上次点击项的样式
                if (cur1 != position) {
                    View old = sheng.getChildAt(cur1 - sheng.getFirstVisiblePosition());
                    if (old != null) {
                        old.setBackgroundColor(old.getResources().getColor(R.color.background_mise));
                        TextView name1 = (TextView) old.findViewById(R.id.item_text_list_item_city);
                        name1.setTextColor(Color.BLACK);
                    }
                    proAdapter1.setFlagList(cur1, false);

                }
                // cur1 is updated only after the old row is restored, because that step needs the
                // previous value.
                cur1 = position;
                try {
                    url = "http://" + RegisterBase.segment + "/Common/getcity/" + URLEncoder.encode(provicety.get(position), "UTF-8") + ".do";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                inprovice = provicety.get(position);
                prcode = provicetycode.get(position);
                System.out.println("跳转过去的结果省份的code编码"+prcode);
                getProviceCity(url);
            }
        });
        choiceaddres_tijiao = (TextView) findViewById(R.id.choiceaddres_tijiao);
        choiceaddres_tijiao.setOnClickListener(this);
        choiceaddres_finsh = (FrameLayout) findViewById(R.id.choiceaddres_finsh);
        choiceaddres_finsh.setOnClickListener(this);

        System.out.println("到这里获取省的时候这里注册时返回的userID："+RegisterBase.UserId);
        cityQueue = Volley.newRequestQueue(this);

        // The province endpoint's reply is parsed for the city lists as well as the province
        // lists, so this one call fills both columns before the first province's cities are
        // fetched.
        StringRequest request = new StringRequest(Request.Method.POST, urlnext, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("获取省市请求结果", "post请求成功：" + s);
                System.out.println("这里的结果是"+s);
                NoteVolley noteVolley = new NoteVolley();
                System.out.println("这里的区县结果是"+noteVolley.citylist(noteVolley.changetojson(s), AddressActivityAddinfo.this));
                city = noteVolley.citylist(noteVolley.changetojson(s), AddressActivityAddinfo.this);
                citycode = noteVolley.citycodelist(noteVolley.changetojson(s), AddressActivityAddinfo.this);
                ProAdapter proAdapter = new ProAdapter(context, city);
                shi.setAdapter(proAdapter);

                provicety = noteVolley.provincelist(noteVolley.changetojson(s), AddressActivityAddinfo.this);
                System.out.println("这里是省的集合结果"+provicety+"你点击的是"+cur1);
                provicetycode= noteVolley.provincecodelist(noteVolley.changetojson(s), AddressActivityAddinfo.this);
                System.out.println("这里是省编码code的集合结果"+provicetycode);
                proAdapter1 = new CityAdapter(context, provicety);
                sheng.setAdapter(proAdapter1);
                //查询结束
                handler.sendEmptyMessage(291);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("获取省请求结果：", "post请求失败" + volleyError.toString());
                Toast.makeText(AddressActivityAddinfo.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
                // Dismisses the progress dialog; no lists are filled, so the province column stays
                // empty.
                handler.sendEmptyMessage(292);
                resultcode = "网络异常";
                System.out.println("获取省这里的结果是：" + RegisterBase.UserId+urlnext);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("userId", UserInformation.getInstance().getUserId_teacher());
                TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                headers.put("deviceType", "2");
                headers.put("deviceId", szImei);

                return headers;
            }

            // Sends the same three values as headers and passes them through NoteVolley.addKey
            // before returning them.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                NoteVolley noteVolley = new NoteVolley();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("userId", UserInformation.getInstance().getUserId_teacher());
                TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                headers.put("deviceType", "2");
                headers.put("deviceId", szImei);
                return noteVolley.addKey(headers);
            }
        };
        cityQueue.add(request);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choiceaddres_finsh:
                finish();
                break;
            case R.id.choiceaddres_tijiao:
                Intent intent = getIntent();
                // Only the result code carries meaning here; the caller reads the selection from
                // the static fields, not from extras on this intent.
                setResult(93, intent);
                finish();
                break;
        }

    }

    private RequestQueue cityQueue;

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads when the activity is destroyed.
        if (cityQueue != null) {
            cityQueue.stop();
        }
        super.onDestroy();
    }

    //获取对应省的城市
    public void getProviceCity(String url) {
        // All calls share one request queue.
        if (cityQueue == null) {
            // Creates the queue on demand if it does not exist yet.
            cityQueue = Volley.newRequestQueue(context);
        }
        // Captured for each request so that a reply can be matched to the province it was asked
        // for.
        final String requestUrl = url;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                // Drops any reply whose URL is no longer the current one. If the user taps
                // province A and then B, a late reply for A must not overwrite B's cities.
                if (!requestUrl.equals(AddressActivityAddinfo.this.url)) return;
                Log.i("市区的详细结果" , s.toString());
                city = noteVolley.citylist(s, AddressActivityAddinfo.this);
                System.out.println("解析过后的市区的详细结果"+city);
                citycode = noteVolley.citycodelist(s, AddressActivityAddinfo.this);
                System.out.println("解析过后的市区code的详细结果"+citycode);
                //适配器
                ProAdapter proAdapter = new ProAdapter(context, city);
                shi.setAdapter(proAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("市区错误结果原因", volleyError.toString());
            }
        });
        System.out.println("这里的省集合结果"+provicety+"你点击的是"+cur1);
        cityQueue.add(jsObjRequest);
        // Sent right after the request is queued, so the progress dialog closes without waiting
        // for the city reply.
        handler.sendEmptyMessage(292);
    }


}
