/*
 * Sends the choices made in WishActivity to the server, parses the matching schools and shows them
 * in a list through Resultbaseadapter. onCreate opens a progress dialog, builds the form map and
 * calls postnum. The Volley response is parsed into list, and Handler message 291 then has
 * getqueryinfo copy each school's fields into parallel lists before init binds those lists to the
 * ListView. The static URLs and the static schGrade list are shared with Resultbaseadapter. Its
 * rows read schGrade by position and call postnum_equalschool, which passes its parsed result to
 * EqualActivity through a static field.
 */
package com.obtevan.teacher.fillwish;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.fillwish.Sort.EqualActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.NoteVolleyGrade;
import com.obtevan.teacher.notework.QueryInfoAll;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryActivity extends AppCompatActivity implements View.OnClickListener {

    ListView query_result_list;
    /**
     * Static so Resultbaseadapter can post to it from a row click. The host comes from
     * RegisterBase.segment once, when the class is initialised.
     */
    public   static String url_equal = "http://"+ RegisterBase.segment+"/Wish/samewish.do";
    public  static String  url_equal_focuse ="http://"+ RegisterBase.segment+"/Vita/focusschool.do";
    /**
     * One list per process, rebuilt by getqueryinfo and read by position from Resultbaseadapter's
     * row clicks. Entry i must therefore describe the school shown in adapter row i.
     */
    static List schGrade=new ArrayList();
    /**
     * Set by Resultbaseadapter to the grade of the row whose same-grade link was last tapped.
     */
    public  static String sch_Grade=null;
    Resultbaseadapter adapter;
    ImageButton imagebtn_exit_query;
    private ProgressDialog pd;
    /**
     * Bound to the thread that constructs the activity, so handleMessage may touch views and the
     * dialog.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // 291: query finished, fill the list and close the progress dialog
            if(msg.what==291){
                // getqueryinfo must run before init, because init gives the newly filled lists to
                // a new adapter.
                getqueryinfo();
                init();
                pd.dismiss();
            }

        }
    };
    String urlquerry ="http://"+ RegisterBase.segment+"/Wish/submitwish.do";
    List<QueryInfoAll> list = new ArrayList<QueryInfoAll>();
    /**
     * Parallel lists in which entry k of each describes the k-th school in list. Resultbaseadapter
     * keeps these same list objects, so its focus changes also change focus here.
     */
    List name = new ArrayList();
    List hot = new ArrayList();
    List provice = new ArrayList();
    List introduce = new ArrayList();
    List logo = new ArrayList();
    List<String> focus =new ArrayList<String>();
    List schoolid =new ArrayList();
    /**
     * Walks the parsed QueryInfoAll entries in order and appends one value per school to each
     * parallel list. For example, two parsed schools add two entries to every list, with index 0
     * for the first school. The logo entry is UserInformation's getAliYAddress joined with the
     * school's logo, and the adapter passes that joined string to ImageLoader.
     */
    public  void getqueryinfo(){
        // Only schGrade is cleared here. It is static, so without this it would keep grades from
        // an earlier query and lose its index match with the rows.
        schGrade.clear();
        for(int ie=0;ie<list.size();ie++){
            name.add(list.get(ie).getName());
            hot.add(list.get(ie).getHot());
            provice.add(list.get(ie).getProvince());
            introduce.add(list.get(ie).getIntroduce());
            logo.add(UserInformation.getInstance().getAliYAddress()+list.get(ie).getLogo());
            schGrade.add(list.get(ie).getSchGrade());
            focus.add(list.get(ie).getFocus());
            schoolid.add(list.get(ie).getSchoolid());
        }

        System.out.println("各个数据的集合是："+name +hot+provice+schGrade);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        imagebtn_exit_query =(ImageButton)findViewById(R.id.imagebtn_exit_query);
        imagebtn_exit_query.setOnClickListener(this);
         // Shown before the request is sent. Dismissed when message 291 arrives or on an error code.
         pd = ProgressDialog.show(QueryActivity.this, "查询中", "加载中，请稍后……");
        HashMap hashMap = new HashMap();
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE);
        // getDeviceId can return null when the device has no telephony id. The loop below turns
        // that null into an empty string.
        String szImei = TelephonyMgr.getDeviceId();
        hashMap.put("deviceType","2");
        hashMap.put("deviceId",szImei);
        // These values are read from static fields of MainActivity and WishActivity at the moment
        // onCreate runs.
        hashMap.put("userId", MainActivity.login_userid);
        hashMap.put("province", WishActivity.choice_provicetycode);
        hashMap.put("batch",WishActivity.choice_batchcode);
        hashMap.put("liberal", WishActivity.liberal);
        hashMap.put("totalScores",WishActivity.totalScores);
        // 未选的项是null，Volley编码表单时会出错：改成空串，由服务器提示要选什么
        for (Object key : hashMap.keySet()) if (hashMap.get(key) == null) hashMap.put(key, "");
        System.out.println("这里查询学校上传的map为："+hashMap);
        // postnum returns at once. Volley later delivers the response or the error on the main
        // thread.
        postnum(urlquerry,this,hashMap);

    }
    /**
     * Posts hashMap as form fields to url on the shared NoteVolley queue, with headers built from
     * the same map by NoteVolley.addKey. On success the body is parsed into list, and message 291
     * is sent only for code "000000" with a non-null list. On a network error a toast is shown and
     * 291 is still sent.
     */
    public void postnum(String url, final Context context, final HashMap hashMap) {
        RequestQueue queue = NoteVolley.getQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("请求结果", "post请求成功" + response);
                        NoteVolley rd = new NoteVolley();
                        String resultcode = rd.jiexi(rd.changetojson(response), context);
                        System.out.println("这里查询学校的结果是"+resultcode);
                        NoteVolleyGrade noteVolleyGrade =new NoteVolleyGrade();
                        // Parsed before the result code is checked. If the code is not "000000",
                        // jiexi has shown errMsg and the progress dialog is closed here.
                        list =noteVolleyGrade.jiexiqueryallinfo(response);
                        if (!resultcode.equals("000000")) pd.dismiss();
                        if (resultcode.equals("000000") ){
                            if(list!=null) {

                                handler.sendEmptyMessage(291);

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("请求结果", "post请求失败" + volleyError.toString());

                Toast.makeText(context, "请检查网络或其他", Toast.LENGTH_LONG).show();
                // The 291 branch is what closes the dialog after a network error. It also runs
                // getqueryinfo and init on whatever list currently holds.
                handler.sendEmptyMessage(291);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();

                return hashMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                NoteVolley rd =new NoteVolley();
                // Runs when Volley sends the request, after onCreate has finished filling the map.
                return  rd.addKey(hashMap);

            }
        };
        queue.add(stringRequest);
    }
    /**
     * Looks up the ListView and gives it a new Resultbaseadapter over the parallel lists. Each
     * call replaces any earlier adapter.
     */
    public void init(){
        query_result_list = (ListView)findViewById(R.id.query_result_list);
        adapter=new Resultbaseadapter(this,name,provice,hot,introduce,logo, focus,schoolid);
        query_result_list.setAdapter(adapter);

        System.out.println("图标的集合是："+logo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imagebtn_exit_query:

                Intent intent = getIntent();
                setResult(12, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a same-grade school query. When the code is "000000" and the parse is non-null, it
     * starts EqualActivity, which has just been given the schools through the static
     * getList_equalschool_allinfo. Only the passed context is used, for the queue, the toast and
     * startActivity. No view, dialog or handler of this instance is touched.
     */
    public void postnum_equalschool(String url, final Context context, final HashMap hashMap) {
        RequestQueue queue = NoteVolley.getQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("请求结果", "post请求成功同等院校" + response);
                        NoteVolley rd = new NoteVolley();
                        String resultcode = rd.jiexi(rd.changetojson(response), context);
                        System.out.println("这里查询同等院校学校的结果是"+resultcode);
                        NoteVolleyGrade noteVolleyGrade =new NoteVolleyGrade();
                        // Written before the code is checked, so a failed call also replaces the
                        // previous value.
                        EqualActivity.getList_equalschool_allinfo =noteVolleyGrade.jiexiqueryallinfo_equalschool(response);
                        if (resultcode.equals("000000") ){
                            if(EqualActivity.getList_equalschool_allinfo !=null) {
                                System.out.println("同等院校解析成功1"+EqualActivity.getList_equalschool_allinfo);
                                // context is the QueryActivity that built the adapter, so
                                // EqualActivity opens on top of this screen.
                                context.startActivity(new Intent().setClass(context,EqualActivity.class));

                            }
                        }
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
                HashMap<String, String> map = new HashMap<String, String>();

                return hashMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                NoteVolley rd =new NoteVolley();
                return  rd.addKey(hashMap);

            }
        };
        queue.add(stringRequest);
    }
}
