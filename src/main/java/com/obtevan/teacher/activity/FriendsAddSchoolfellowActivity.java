/*
 * Loads the logged-in teacher's alumni and lets the teacher send them friend requests. onCreate
 * posts the user and device ids through NoteVolley.postnum, and the reply arrives in doRespnse,
 * which fills the shared list and school_name and then posts message 291 so the handler sets the
 * school label and binds the list adapter. Each row's checkbox opens createDialog, whose confirm
 * button calls addfriend with that row's position; addfriend posts on a lazily created Volley
 * queue and toasts the server's answer. The progress dialog pd is shown by doRespnse and addfriend
 * and dismissed by handler messages or the request's error listener.
 */
package com.obtevan.teacher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.obtevan.teacher.educationguidance.dialog.MyDialog1;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.FriendsInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsAddSchoolfellowActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {
    private ImageButton btn_exit_friends_add_schoolfollow;
    private TextView tv_school_friends_add_schoolfollow;
    private ListView lv_friends_add;
    /**
     * Filled by doRespnse and read by position in the adapter and addfriend; it is never cleared,
     * so a repeated response would append duplicates.
     */
    private List<FriendsInf> list = new ArrayList<FriendsInf>();
    private ProgressDialog pd;
    private RequestQueue queue;

    /**
     * Written by doRespnse before it sends message 291, and only displayed by the handler after
     * that.
     */
    String school_name = "";
    /**
     * Both endpoints are built from RegisterBase.segment once, when the activity instance is
     * created.
     */
    String url_findschfri = "http://" + RegisterBase.segment + "/socializing/findalumni.do";
    String url_makefriends = "http://" + RegisterBase.segment + "/socializing/makefriend.do";


    /**
     * UI changes are posted here rather than made in doRespnse; the handler binds to the looper of
     * the thread that created the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 291 follows a successful parse: dismiss progress, show the school and rebind the
            // list with the new entries.
            if (msg.what == 291) {
                pd.dismiss();

                tv_school_friends_add_schoolfollow.setText(school_name);

                setListViewData();
            } else if (msg.what == 292) {
                pd.dismiss();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_add_schoolfollow);
        initView();


        // deviceType is always "2"; getDeviceId needs the phone-state permission, and the same
        // three fields open the add-friend parameters too.
        HashMap<String, String> hashMap = new HashMap<>();
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        hashMap.put("deviceType", "2");
        hashMap.put("deviceId", szImei);
        hashMap.put("userId", UserInformation.getInstance().getUserId_teacher());

        // Request code 1 is passed along, but doRespnse handles every response the same way
        // regardless of the code.
        NoteVolley.postnum(url_findschfri, this, this, hashMap, 1);
    }

    //初始化视图
    private void initView() {
        btn_exit_friends_add_schoolfollow = (ImageButton) findViewById(R.id.btn_exit_friends_add_schoolfollow);
        btn_exit_friends_add_schoolfollow.setOnClickListener(this);

        tv_school_friends_add_schoolfollow = (TextView) findViewById(R.id.tv_school_friends_add_schoolfollow);


        lv_friends_add = (ListView) findViewById(R.id.lv_friends_add);
        lv_friends_add.setDividerHeight(0);
        // Row taps do nothing; adding a friend starts only from the row's checkbox.
        lv_friends_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    //展示数据
    private void setListViewData() {
        // A new adapter is created on each 291 message instead of notifying an existing one.
        lv_friends_add.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position, not the FriendsInf entry, so callers must index list
                // themselves.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                // Views are inflated only when none is recycled; the ViewHolder in the tag saves
                // repeated findViewById calls.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(R.layout.friends_item, null, false);
                    viewHolder.iv_headicon_friends_item = (ImageView) convertView.findViewById(R.id.iv_headicon_friends_item);
                    viewHolder.tv_nickname_friends_item = (TextView) convertView.findViewById(R.id.tv_nickname_friends_item);
                    viewHolder.btn_add_friends_item = (CheckBox) convertView.findViewById(R.id.btn_add_friends_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                //此处需要注意，即便是重用布局，也需要重新赋值


                MyTools myTools = new MyTools();
                // Every field is reassigned on each bind because a recycled row still holds the
                // previous entry's picture and name.
                myTools.down(FriendsAddSchoolfellowActivity.this, list.get(position).getHeadPics(), viewHolder.iv_headicon_friends_item);

                viewHolder.tv_nickname_friends_item.setText(list.get(position).getNickName());
                viewHolder.btn_add_friends_item.setVisibility(View.VISIBLE);

                // The listener is replaced on every bind so the captured position matches the row
                // now shown, not the one the view was first built for.
                viewHolder.btn_add_friends_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        createDialog(position);

                    }
                });


                return convertView;
            }

            class ViewHolder {
                ImageView iv_headicon_friends_item;
                TextView tv_nickname_friends_item;
                CheckBox btn_add_friends_item;


            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_friends_add_schoolfollow:
                finish();
                break;
        }
    }


    @Override
    public void doRespnse(String response, int requestCode) {
        // ProgressDialog.show is static, so calling it through pd works even while pd is still
        // null; the handler dismisses it later.
        pd = pd.show(this, "正在为你加载好友", "加载中，请稍后……");
        System.out.println("获取校友的信息是==》" + response);
        NoteVolley noteVolley = new NoteVolley();
        JSONObject jsonObject1;

        try {
            List list_key = new ArrayList();//定义一个keylist用于存储所有的key值
            // Expected shape: Response holds schName and frdList, where frdList maps group keys to
            // arrays of objects with uuid, headPics, memPy and name.
            JSONObject jsonObject = noteVolley.changetojson(response).getJSONObject("Response");

            System.out.println("获取校友的信息是==》" + "学校名称是" + jsonObject.getString("schName"));
            school_name = jsonObject.getString("schName");
            jsonObject1 = jsonObject.getJSONObject("frdList");  //朋友表里面的东西

            // Keys are collected first, then every key's array is flattened into list; the group
            // keys themselves are discarded. For example, frdList {"A":[a1,a2],"B":[b1]} yields
            // a1, a2, b1 in the object's key order.
            Iterator<String> keys = jsonObject1.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                list_key.add(key);
                Log.i("获取好友的列表结果", "=========3" + key);
            }


            for (int i = 0; i < list_key.size(); i++) {
                //i代表遍历到第几个key对应的value
                JSONArray jsonArray1 = jsonObject1.getJSONArray(list_key.get(i).toString());


                for (int k = 0; k < jsonArray1.length(); k++) {
                    //取出每一个array中的信息
                    JSONObject item = jsonArray1.getJSONObject(k);


                    FriendsInf friendsInf = new FriendsInf();
                    friendsInf.setUuid(item.getString("uuid"));
                    friendsInf.setHeadPics(item.getString("headPics"));
                    friendsInf.setMenPy(item.getString("memPy"));
                    friendsInf.setNickName(item.getString("name"));
                    list.add(friendsInf);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(292);
            return;
        }
        System.out.println("此时这个list集合是：" + list);


        handler.sendEmptyMessage(291);

    }


    @Override
    protected void onDestroy() {
        // The queue exists only after addfriend has run; stopping it halts pending add-friend
        // requests.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }


    public void createDialog(final int position) {

        View view = getLayoutInflater().inflate(R.layout.addfrien_dialog, null,
                false);
        WindowManager m = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);

        // The dialog is 80% of the screen width with a fixed height of 310 passed to MyDialog1.
        int width = (int) (dm.widthPixels * 0.8);
        int height = dm.heightPixels;

        final MyDialog1 dialog1 = new MyDialog1(this, width, 310, view, R.style.dialog);
        dialog1.show();

        final EditText et_comment_dialog = (EditText) view.findViewById(R.id.addfriend_comment_dialog);

        Button sure = (Button) view.findViewById(R.id.addfriend_sure_dialog);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确定时再读取输入的验证信息
                String myinfo = et_comment_dialog.getText().toString();
                // The text is read at click time, so it holds whatever the user typed before
                // confirming.
                addfriend(position, myinfo);
                dialog1.cancel();
            }
        });

        Button cannel = (Button) view.findViewById(R.id.addfriend_cannel_dialog);
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.cancel();
            }
        });
    }


    public void addfriend(final int assitposition, String otherinf) {
        pd = pd.show(this, "正在为你添加好友", "添加中，请稍后……");
        // The position comes from the row that opened the dialog and indexes the same shared list
        // the adapter shows.
        String friuuid = list.get(assitposition).getUuid();
        String myuuiid = UserInformation.getInstance().getUserId_teacher();

        final HashMap hashMap = new HashMap<String, String>();
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        hashMap.put("deviceType", "2");
        hashMap.put("deviceId", szImei);
        hashMap.put("userId", myuuiid);
        hashMap.put("frdId", friuuid);
        hashMap.put("applyDesc", otherinf);

        // Created on first use and reused for later requests until onDestroy stops it.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_makefriends, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("添加好友的结果是", "post请求成功" + s);

                NoteVolley noteVolley = new NoteVolley();
                // An empty body skips the toast, but progress is still dismissed through message
                // 292 below.
                if (s.length() != 0) {
                    Log.i("添加好友的结果是", noteVolley.changetojson(s).toString());
                    // 服务器不接受时（已是好友、已发送过等）提示它给的原因
                    JSONObject result = noteVolley.changetojson(s);
                    // resultCode "000000" shows the fixed success text; any other code shows the
                    // server's errMsg, and optString gives an empty toast when errMsg is absent.
                    Toast.makeText(FriendsAddSchoolfellowActivity.this, "000000".equals(result.optString("resultCode")) ? "请求发送成功" : result.optString("errMsg"), Toast.LENGTH_LONG).show();
                }
                handler.sendEmptyMessage(292);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley delivers error callbacks on the main thread, so the dialog is dismissed
                // directly instead of through the handler.
                pd.dismiss();
                Log.i("请求结果", "post请求失败" + volleyError.toString());
                Toast.makeText(FriendsAddSchoolfellowActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The same map is sent as form parameters and passed to NoteVolley.addKey to build
                // the headers.
                return hashMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(hashMap);
            }
        };
        queue.add(stringRequest);


    }

}
