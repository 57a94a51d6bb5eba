/*
 * Shows a list of schools filtered by school type and province, and lets the user change those
 * filters in a drop-down panel. The static list getList_equalschool_allinfo carries each fetched
 * result across activity restarts: onCreate copies it into seven parallel lists that back
 * EqualAdapter. The panel is an AddView inflated once, holding buttons built from the school types
 * fetched in init; tapping one stores its 1-based index in pos. Closing the panel, or returning
 * from SourceActivity with request code 20, posts type, province code and grade to
 * getschoolbytype. A successful parse replaces the static list and restarts the activity so
 * onCreate rebuilds from it, while the static pos, provice_code and falgequal keep their values
 * across that restart.
 */
package com.obtevan.teacher.fillwish.Sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.mobileim.fundamental.widget.refreshlist.PullToRefreshListView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.fillwish.QueryActivity;
import com.obtevan.teacher.fillwish.SourceActivity;
import com.obtevan.teacher.fillwish.WishActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.NoteVolleyGrade;
import com.obtevan.teacher.notework.QueryInfoAll;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿填报
 */
public class EqualActivity extends AppCompatActivity implements View.OnClickListener {
    int cum = 1;
    int cum_con = 1;
      PullToRefreshListView pullToRefreshListView;
    /**
     * Written by postnum_equalschool from the getschoolbytype response and read by
     * getinfo_equalall on the next onCreate; being static, it survives the finish-and-restart used
     * to refresh the screen. It must be non-null before onCreate runs, since getinfo_equalall
     * calls size() on it.
     */
    public static  List<QueryInfoAll> getList_equalschool_allinfo ;
    LinearLayout second_ward_equal,equal_equalschool,equal_inwherr;
    FrameLayout addview_inhere, equalschool_finsh;
    RelativeLayout equal_addview_up,cread_schooltype;
    EqualAdapter equalAdapter;
    AddView addView_add;
    List<Equalinfo> list;
    ImageButton imagebtn_equal_upordown;
   /**
    * Selected school type as a 1-based button index, with 0 meaning no type chosen; sent as
    * schoolType and reset to 0 by the finish button.
    */
   static int pos = 0;
    /**
     * Province name matched against WishActivity.provicety in onActivityResult to look up
     * provice_code; this class only reads it.
     */
    public static String provice_type_wherr="";
    static String provice_code="";//省份code
    /**
     * True while the filter panel is closed; the equal_equalschool header toggles it and the
     * panel's up button sets it back to true.
     */
    static boolean falgequal=true;
    /**
     * Parallel lists filled from the same JSON items, so index i of schooltype is the caption
     * whose code is index i of getSchooltypecode.
     */
    List<String> schooltype = new ArrayList<>();
    List<String> getSchooltypecode = new ArrayList<>();
    /**
     * Both URLs are built from RegisterBase.segment when the activity instance is created.
     */
    String url_schooltype = "http://" + RegisterBase.segment + "/Common/getschooltype.do";
    String url_getschoolbytype = "http://" + RegisterBase.segment + "/Wish/getschoolbytype.do";
    /**
     * Seven parallel lists where one index is one school; EqualAdapter receives these same list
     * objects, so appending to them and calling notifyDataSetChanged updates the screen.
     */
    List name=new ArrayList();
    List introduce=new ArrayList();
    List province=new ArrayList();
    List logo=new ArrayList();
    List hot=new ArrayList();
    List schoolid=new ArrayList();
    List focus=new ArrayList();
 //得到所有的信息
 public void getinfo_equalall(){
     // Appends each school of the static result to the parallel lists, in the same order as the
     // result, without clearing them first.
     for (int i=0;i<EqualActivity.getList_equalschool_allinfo.size();i++)
     {
         name.add(EqualActivity.getList_equalschool_allinfo.get(i).getName());
         hot.add(EqualActivity.getList_equalschool_allinfo.get(i).getHot());
         introduce.add(EqualActivity.getList_equalschool_allinfo.get(i).getIntroduce());
         province.add(EqualActivity.getList_equalschool_allinfo.get(i).getProvince());
         // The stored logo is a relative path, so it is prefixed with the address from
         // UserInformation to form the full image location.
         logo.add(UserInformation.getInstance().getAliYAddress()+EqualActivity.getList_equalschool_allinfo.get(i).getLogo());
         schoolid.add(EqualActivity.getList_equalschool_allinfo.get(i).getSchoolid());
         focus.add(EqualActivity.getList_equalschool_allinfo.get(i).getFocus());
         System.out.println("没有添加前的集合长度"+name.size());
         System.out.println("同等院校的信息集合"+name+hot+logo+province+introduce);

     }
 }
    /**
     * init creates the adapter over still-empty lists, getinfo_equalall then fills those same
     * lists, and only then is the adapter attached, so the first layout already shows every
     * school.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equal);
        init();
        getinfo_equalall();
        pullToRefreshListView.setAdapter(equalAdapter);
    }
List<Button> equal_all=new ArrayList<>();
    /**
     * Lays the buttons out in a grid three per row; btn must have at least btnArray.size() slots,
     * and each label is taken from the schooltype field by index.
     */
    private void createBtn(final List btnArray, Button[] btn, RelativeLayout relativeLayout) {
        relativeLayout.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int i, j = -1;
        int length = btnArray.size();
        //循环创见按钮
        for (i = 0; i < length; i++) {
            btn[i] = new Button(this);
            btn[i].setId(i);
            btn[i].setTextColor(0xff333333);
            btn[i].setTextSize(15);
            btn[i].setBackgroundResource(R.drawable.performancemanagement_classbutton_off);
            btn[i].setText(schooltype.get(i) + " ");

            // Each button is 6.5% of the screen height tall and a third of (width - 50) wide; for
            // a 1080x1920 screen that is 124 px tall and 343 px wide.
            int height_view = (int) (0.065 * height);
            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width - 50) / 3, height_view);


            // j starts at -1 and rises at indices 0, 3, 6, ..., giving the row number; with the
            // numbers above, index 4 lands in row 1, column 1, at leftMargin 343 + 15 = 358 and
            // topMargin 124.
            if (i % 3 == 0) {
                j++;
            }
            btParams.leftMargin = ((width - 50) / 3) * (i % 3) + 15;
            if (j == 0) {
                btParams.topMargin = 0;
            } else {
                btParams.topMargin = height_view * j;
            }

            // Buttons are collected in equal_all so changcoloer can attach click listeners when
            // the panel opens.
            equal_all.add(btn[i]);
            System.out.println("111222这里的结果是"+equal_all);


            relativeLayout.addView(btn[i], btParams);
        }
    }

    /**
     * Request code 20 matches the startActivityForResult call for SourceActivity; resultCode and
     * data are not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20)
        {
           // Looks up the code for the chosen province name by position; if no name matches,
           // provice_code keeps its previous value, and if several match, the last one wins.
           for (int p=0;p<WishActivity.provicety.size();p++)
           {
               if (WishActivity.provicety.get(p).toString().equals(provice_type_wherr))
               {
                   System.out.println("这里的省"+provice_code);
                   provice_code=WishActivity.provicetycode.get(p).toString();
                   System.out.println("这里的省份code吗为"+provice_code);
               }

           }

            // On success postnum_equalschool restarts this activity, so the new list appears only
            // after that restart.
            HashMap hashmap=new HashMap();
            hashmap.put("page", "[0,20]");
            hashmap.put("schoolType", pos+"");
            hashmap.put("province", provice_code );
            hashmap.put("userId", MainActivity.login_userid);
            hashmap.put("schGrade", QueryActivity.sch_Grade);
            postnum_equalschool(url_getschoolbytype, this, hashmap);
            System.out.println("按照类型查询的上传集合是"+hashmap+"网站是"+url_getschoolbytype);

        }
    }
    /**
     * getschooltype only queues the request; its response builds buttons into cread_schooltype,
     * which is looked up further down, and because Volley delivers responses on the main thread,
     * the callback runs after init has returned.
     */
    public void init() {
        getschooltype();


        // The panel must be inflated before its children are looked up below.
        createAddView();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.equal_list);
        equalAdapter= new EqualAdapter(this,logo,name,hot,province,introduce,focus,schoolid);

        equal_equalschool= (LinearLayout) findViewById(R.id.equal_equalschool);
        equal_equalschool.setOnClickListener(this);

        equal_inwherr= (LinearLayout) findViewById(R.id.equal_inwherr);
        equal_inwherr.setOnClickListener(this);

        second_ward_equal= (LinearLayout) findViewById(R.id.second_ward_equal);
        second_ward_equal.setOnClickListener(this);

        addview_inhere= (FrameLayout) findViewById(R.id.addview_inhere);
        addview_inhere.setOnClickListener(this);

        imagebtn_equal_upordown= (ImageButton) findViewById(R.id.imagebtn_equal_upordown);

        equalschool_finsh = (FrameLayout) findViewById(R.id.equalschool_finsh);
        equalschool_finsh.setOnClickListener(this);

        //addview中的内容
        equal_addview_up= (RelativeLayout) addView_add.findViewById(R.id.equal_addview_up);
        cread_schooltype = (RelativeLayout) addView_add.findViewById(R.id.cread_schooltype);

        equal_addview_up.setOnClickListener(this);
    }
    //创建类型按钮
    public void getschooltype()
    {

        // Posts device type, device id and user id; on result code "000000" it parses the type
        // list and builds one button per type, and other codes leave the panel empty.
        RequestQueue queue;
        queue = NoteVolley.getQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, this.url_schooltype, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.i("请求结果", "post请求成功" + s);

                NoteVolley noteVolley = new NoteVolley();
                noteVolley.jiexi(noteVolley.changetojson(s), EqualActivity.this);
                String resultcode = noteVolley.jiexi(noteVolley.changetojson(s), EqualActivity.this);
                System.out.println("这里的结果是" + resultcode);
                if (resultcode.equals("000000")) {
                    JSONObject object_json= noteVolley.changetojson(s);
                    try {
                        // The Response field holds the JSON array as a string, so it is parsed a
                        // second time.
                        String res=object_json.getString("Response");
                        JSONArray jsonArray=new JSONArray(res);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemJSON = (JSONObject) jsonArray.get(i);
                                schooltype.add(itemJSON.getString("caption"));
                                getSchooltypecode.add(itemJSON.getString("code"));
                            }
                        }
                        System.out.println("学校类型集合："+schooltype+getSchooltypecode);
                        // The array is sized to the caption count so createBtn fills every slot.
                        Button[] btn = new Button[schooltype.size()];
                        createBtn(schooltype, btn, cread_schooltype);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

             }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("请求结果", "post请求失败" + volleyError.toString());
                Toast.makeText(EqualActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
            }
        }) {

            // The same device type, device id and user id go in the body here, and through addKey
            // in the headers below.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // 传递参数设置
                TelephonyManager TelephonyMgr = (TelephonyManager) EqualActivity.this.getSystemService(EqualActivity.this.TELEPHONY_SERVICE);
                // Reading the device id through TelephonyManager requires the phone-state
                // permission on Android.
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                map.put("userId", MainActivity.login_userid);

                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                NoteVolley noteVolley = new NoteVolley();
                Map<String, String> map = new HashMap<>();
                // 传递参数设置
                TelephonyManager TelephonyMgr = (TelephonyManager) EqualActivity.this.getSystemService(EqualActivity.this.TELEPHONY_SERVICE);
                String szImei = TelephonyMgr.getDeviceId();
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                map.put("userId", MainActivity.login_userid);

                return noteVolley.addKey(map);
            }

        };
        queue.add(request);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.equalschool_finsh:
                // Clearing the static filter values makes the next opening of this screen start
                // without type or province; falgequal is left as it is.
                pos=0;
                provice_code="";
                finish();
                break;
            case R.id.equal_equalschool:
                // The first tap opens the panel, shows second_ward_equal, flips the arrow and
                // re-attaches the type-button listeners; the next tap closes it and requests
                // schools with the current filters.
                if (falgequal) {
                    popWindow(addView_add, addview_inhere);
                    falgequal = false;
                    second_ward_equal.setVisibility(View.VISIBLE);
                    imagebtn_equal_upordown.setBackgroundResource(R.mipmap.up_new);
                    changcoloer();
                } else {
                    if (!falgequal) {
                        removeWindow(addView_add, addview_inhere);
                        falgequal = true;
                        second_ward_equal.setVisibility(View.GONE);
                        imagebtn_equal_upordown.setBackgroundResource(R.mipmap.down);
                        HashMap hashmap=new HashMap();
                        // This path asks for page "[0,10]", while the panel's up button and
                        // onActivityResult ask for "[0,20]".
                        hashmap.put("page", "[0,10]");
                        hashmap.put("schoolType", pos+"");
                        hashmap.put("province", provice_code );
                        hashmap.put("userId", MainActivity.login_userid);
                        hashmap.put("schGrade", QueryActivity.sch_Grade);
                        postnum_equalschool(url_getschoolbytype, this, hashmap);
                        System.out.println("按照类型查询的上传集合是"+hashmap+"网站是"+url_getschoolbytype);

                    }
                }

                break;
            case R.id.equal_inwherr:
                SourceActivity.source_activity_bollean=false;
                // The chosen province comes back through onActivityResult with request code 20.
                startActivityForResult(new Intent().setClass(this, SourceActivity.class),20);
                break;
            case R.id.equal_addview_up:
            {
                // Closes the panel the same way as the header's second tap and requests the list
                // with the type chosen in changcoloer.
                removeWindow(addView_add, addview_inhere);
                falgequal = true;
                second_ward_equal.setVisibility(View.GONE);
                imagebtn_equal_upordown.setBackgroundResource(R.mipmap.down);
                HashMap hashmap=new HashMap();
                hashmap.put("page", "[0,20]");
                hashmap.put("schoolType", pos+"");
                hashmap.put("province", provice_code );
                hashmap.put("userId", MainActivity.login_userid);
                hashmap.put("schGrade", QueryActivity.sch_Grade);
                postnum_equalschool(url_getschoolbytype, this, hashmap);
                System.out.println("按照类型查询的上传集合是"+hashmap+"网站是"+url_getschoolbytype+"等级是"+QueryActivity.sch_Grade);
            }
                break;
            default:
                break;
        }
    }
    /**
     * Posts hashMap as the body and, through addKey, as the headers. On code "000000" with a
     * non-null parse, it finishes and reopens the activity so onCreate rebuilds the lists from the
     * static result.
     */
    public void postnum_equalschool(String url, final Context context, final HashMap hashMap) {

        RequestQueue queue;
        queue = NoteVolley.getQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.i("请求结果", "post请求成功同等院校" + s);
                NoteVolley noteVolley = new NoteVolley();
                String resultcode = noteVolley.jiexi(noteVolley.changetojson(s), context);
                System.out.println("这里查询同等院校学校的结果是" + resultcode);
                NoteVolleyGrade noteVolleyGrade = new NoteVolleyGrade();
                // The static list is overwritten before the result code is checked, so a failed
                // response can still replace it, with no restart.
                getList_equalschool_allinfo =noteVolleyGrade.jiexiqueryallinfo_equalschool(s);



                if (resultcode.equals("000000")&&EqualActivity.getList_equalschool_allinfo!=null) {//关键值的判断
                    System.out.println("同等院校解析成功" + getList_equalschool_allinfo);
                    // 重新打开界面以显示新的列表
                      finish();
                    Intent intent = new Intent(EqualActivity.this,EqualActivity.class);
                    startActivity(intent);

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
                Map<String, String> map = new HashMap<>();
                // The caller's map is returned as the body, so the body and headers carry the same
                // keys.
                map = hashMap;
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(hashMap);
            }
        };
        queue.add(request);
    }

//请求数据
public void postnum_equalschoo_more(String url, final Context context, final HashMap hashMap) {

    // Appends a further page in place: it parses into a separate list, adds each school to the
    // parallel lists and refreshes the adapter without a restart. The static list is only checked
    // for null, never changed.
    final RequestQueue queue;
    queue = NoteVolley.getQueue(context);
    StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

        @Override
        public void onResponse(String s) {
            Log.i("请求结果", "post请求成功同等院校" + s);
            NoteVolley noteVolley = new NoteVolley();
            String resultcode = noteVolley.jiexi(noteVolley.changetojson(s), context);
            System.out.println("这里查询同等院校学校的结果是" + resultcode);
             NoteVolleyGrade noteVolleyGrade = new NoteVolleyGrade();
            if (resultcode.equals("000000")&&EqualActivity.getList_equalschool_allinfo!=null)
            {//关键值的判断
                List<QueryInfoAll> willadd = noteVolleyGrade.jiexiqueryallinfo_equalschool(s);

                System.out.println("将要添加进去的集合" + willadd);
                if (willadd!=null)
                {
                    for (int i=0;i<willadd.size();i++)
                    {

                        focus.add(willadd.get(i).getFocus());
                        name.add(willadd.get(i).getName());
                        hot.add(willadd.get(i).getHot());
                        introduce.add(willadd.get(i).getIntroduce());
                        province.add(willadd.get(i).getProvince());
                        // Same logo prefixing as in getinfo_equalall, so old and new rows use the
                        // same URL form.
                        logo.add(UserInformation.getInstance().getAliYAddress()+willadd.get(i).getLogo());
                        schoolid.add(willadd.get(i).getSchoolid());
                        System.out.println("添加过后的集合是的长度是"+name);
                    }
                    System.out.println("添加过后的集合是的长度是"+name.size());
                    // Works because the adapter holds these same list objects.
                    equalAdapter.notifyDataSetChanged();
                }

                else {Toast.makeText(EqualActivity.this,"对不起没有啦",Toast.LENGTH_SHORT).show();}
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
            Map<String, String> map = new HashMap<>();
            map = hashMap;
            return map;
        }
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {

            NoteVolley noteVolley = new NoteVolley();
            return noteVolley.addKey(hashMap);
        }
    };
    queue.add(request);
}
    //筛选条件下拉请求
    public void postnum_equalschoo_more_condition(String url, final Context context, final HashMap hashMap) {

        // Like postnum_equalschoo_more, but it also requires a non-empty parse, then restarts the
        // activity instead of refreshing the adapter. The restarted instance rebuilds its lists
        // from the static result.
        final RequestQueue queue;
        queue = NoteVolley.getQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.i("请求结果", "post请求成功同等院校" + s);
                NoteVolley noteVolley = new NoteVolley();
                String resultcode = noteVolley.jiexi(noteVolley.changetojson(s), context);
                System.out.println("这里查询同等院校学校的结果是" + resultcode);
                NoteVolleyGrade noteVolleyGrade = new NoteVolleyGrade();
                List<QueryInfoAll> willadd_con = noteVolleyGrade.jiexiqueryallinfo_equalschool(s);
                // A non-success code, a null static list, or a null or empty parse each lead to
                // the toast in the else branch.
                if (resultcode.equals("000000")&&EqualActivity.getList_equalschool_allinfo!=null&&willadd_con!=null&&willadd_con.size()!=0)
                {//关键值的判断
                    System.out.println("同等院校解析成功" + getList_equalschool_allinfo);

                    System.out.println("将要添加进去的集合" + willadd_con);
                     for (int i=0;i<willadd_con.size();i++)
                    {

                        focus.add(willadd_con.get(i).getFocus());
                        name.add(willadd_con.get(i).getName());
                        hot.add(willadd_con.get(i).getHot());
                        introduce.add(willadd_con.get(i).getIntroduce());
                        province.add(willadd_con.get(i).getProvince());
                        logo.add(UserInformation.getInstance().getAliYAddress()+willadd_con.get(i).getLogo());
                        schoolid.add(willadd_con.get(i).getSchoolid());
                        System.out.println("将要添加的集合的长度"+name);
                    }
                    // The appended rows belong to this instance's lists; the new instance fills
                    // fresh lists in its onCreate.
                    finish();
                    Intent intent = new Intent(EqualActivity.this,EqualActivity.class);
                    startActivity(intent);

                }
                else {Toast.makeText(EqualActivity.this,"没有更多啦",Toast.LENGTH_SHORT).show();}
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
                Map<String, String> map = new HashMap<>();
                map = hashMap;
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(hashMap);
            }
        };
        queue.add(request);
    }

    public void createAddView() {
        // Inflated with a null parent, so the panel stays detached until popWindow adds it; the
        // cast requires the layout's root to be an AddView.
        addView_add = (AddView) getLayoutInflater().inflate(R.layout.equal_school_addview_layout, null);
    }

    // 加载添加条目的视图
    private void popWindow(AddView addView, FrameLayout frameLayout) {
        // The panel spans the full width and wraps its height; the slide-down animation is started
        // before the view is added.
        FrameLayout.LayoutParams framelayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView.setLayoutParams(framelayout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.equal_school_animation_down);
        addView.startAnimation(animation);
        frameLayout.addView(addView);
    }
    private void removeWindow(AddView addView, FrameLayout frameLayout) {
        // The view is removed right after its slide-up animation starts.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.equal_school_animation_up);
        addView.startAnimation(animation);
        frameLayout.removeView(addView);
    }
    //给按钮赋颜色赋值
    public void  changcoloer()
    {
        // Tags each type button with its index and sets a click listener, replacing any set on an
        // earlier opening. A click highlights that button, resets the others and stores index + 1
        // in pos, so tapping the third button (index 2) sends schoolType "3".
        for (int aaa=0;aaa<equal_all.size();aaa++)
        {
            System.out.println("执行到这里的结果是"+equal_all.size());


            equal_all.get(aaa).setTag(aaa);
            equal_all.get(aaa).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bbb = (int) v.getTag();
                    for (int k=0;k<equal_all.size();k++)
                    {
                        if (k != bbb) {
                            equal_all.get(k).setBackgroundResource(R.drawable.register_button_noradius);
                        }
                        else {equal_all.get(k).setBackgroundResource(R.drawable.register_button_late);}

                    }
                    // The type's code from the server is only printed; the request uses the
                    // index-based pos instead.
                    System.out.println("点击的是" + getSchooltypecode.get(bbb));
                    EqualActivity.pos = bbb+1;
                }
            });
        }
    }
}
