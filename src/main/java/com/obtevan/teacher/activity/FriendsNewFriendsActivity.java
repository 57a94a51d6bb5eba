/*
 * Lists the users who have asked to befriend the current teacher, loads them a page at a time, and
 * lets each pending request be accepted from its row. onCreate posts the first page with request
 * code 0. doRespnse parses the "Response" array, appends FriendsInf rows to list and records the
 * batch size in WANTOADDAMOUNT. It then sends message 291, and the handler builds or refreshes the
 * adapter. Pulling up fetches the next page only when the last batch was full. The accept button
 * posts with request code 1, and a resultCode of "000000" flips that row's frdStatus to "1". PAGE,
 * WANTOADDAMOUNT and POSTION are static, so they are shared by every instance of this screen.
 */
package com.obtevan.teacher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.R;
import com.obtevan.teacher.letter.FriendActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.FriendsInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*申请加我的朋友*/
public class FriendsNewFriendsActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{
    private  ImageButton btn_exit_friends_newfriends;
    private List<FriendsInf> list = new ArrayList<>();
    private  ListView  lv_friends_newfriends;
    /**
     * Host comes from RegisterBase.segment; the response to this request is parsed in the
     * requestCode 0 branch of doRespnse.
     */
    String url_getwilladdfriends = "http://"+ RegisterBase.segment+"/socializing/getaddfriend.do";
    /**
     * Accept endpoint; its response is handled in the requestCode 1 branch of doRespnse.
     */
    String url_agreeaddfriends = "http://"+ RegisterBase.segment+"/socializing/addfriend.do";
    /**
     * Page size sent with each request, and also the test for whether another page may exist.
     */
    static final int  SIZE = 20;
    /**
     * Number of rows in the most recent batch. For example, a batch of 20 allows one more load,
     * while a batch of 13 gives the "没有更多数据" toast.
     */
    static int  WANTOADDAMOUNT = 0;
    /**
     * Zero-based page index, sent as "[PAGE,SIZE]"; for example, the second page is sent as
     * "[1,20]".
     */
    static  int PAGE = 0;
    /**
     * Row index of the last accept tap, read back in doRespnse because the accept response does
     * not carry a position.
     */
    static int POSTION = 0;
    /**
     * Shown in doRespnse when a response arrives and dismissed by the handler.
     */
    private ProgressDialog pd;
    RefreshLayout wangtoAddme_refresh;
    /**
     * Loading footer, inflated once, added before a next-page request and removed on message 291.
     */
    View foodview;
    /**
     * Built lazily by the first setListViewData call and reused after that.
     */
    private BaseAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_newfriends);
        initView();
        // These fields are static and outlive earlier instances of the screen, so paging restarts
        // from the first page here.
        PAGE = 0;
        WANTOADDAMOUNT = 0;

        HashMap<String, String> map1 = new HashMap<>();
        TelephonyManager TelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        map1.put("deviceType","2");
        map1.put("deviceId",szImei);
        map1.put("userId",UserInformation.getInstance().getUserId_teacher());
        map1.put("type","1");
        map1.put("page","["+PAGE+","+SIZE+"]");
        NoteVolley.postnum(url_getwilladdfriends, FriendsNewFriendsActivity.this, FriendsNewFriendsActivity.this, map1, 0);
        System.out.println("获取添加我的好友的map集合"+map1+"网址是:"+url_getwilladdfriends);

    }



    /**
     * Created with the activity, so it handles messages on the main thread. 291 follows a parsed
     * page and 293 follows a successful accept; each case dismisses pd.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==291){
                pd.dismiss();
                // On the first page no footer was added, so there is nothing to remove.
                lv_friends_newfriends.removeFooterView(foodview);
                System.out.println("申请添加好友渲染的长度11" + list.size());
               setListViewData();
            }else if (msg.what==292){
                pd.dismiss();
            }else   if (msg.what == 293){
                Toast.makeText(FriendsNewFriendsActivity.this,"接受成功",1).show();
                pd.dismiss();
            }
        }
    };
    private void initView() {
        btn_exit_friends_newfriends = (ImageButton) findViewById(R.id.btn_exit_friends_newfriends);
        btn_exit_friends_newfriends.setOnClickListener(this);

        lv_friends_newfriends = (ListView) findViewById(R.id.lv_friends_newfriends);
        lv_friends_newfriends.setDividerHeight(0);
        lv_friends_newfriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //先获取准备上拉的view
        wangtoAddme_refresh = (RefreshLayout) findViewById(R.id.wangtoAddme_refresh);
        foodview = this.getLayoutInflater().
                inflate(R.layout.listview_footer, null);

        //讲listview添加到swiprefreshview中
        wangtoAddme_refresh.setChildView(lv_friends_newfriends);
        // Pull-down only clears the spinner and triggers no reload, so the list changes only
        // through paging or accepts.
        wangtoAddme_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wangtoAddme_refresh.setRefreshing(false);
            }
        });
        wangtoAddme_refresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                wangtoAddme_refresh.setLoading(false);
                // Only a full batch suggests the server has more rows.
                if (WANTOADDAMOUNT == SIZE) {
                    lv_friends_newfriends.addFooterView(foodview);
                    //当去取的时候，再次去联网请求数据
                    PAGE++;
                    HashMap<String, String> map1 = new HashMap<>();
                    TelephonyManager TelephonyMgr = (TelephonyManager)FriendsNewFriendsActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                    String szImei = TelephonyMgr.getDeviceId();
                    map1.put("deviceType","2");
                    map1.put("deviceId",szImei);
                    map1.put("type","1");
                    map1.put("userId",UserInformation.getInstance().getUserId_teacher());
                    map1.put("page","["+PAGE+","+SIZE+"]");
                    NoteVolley.postnum(url_getwilladdfriends, FriendsNewFriendsActivity.this, FriendsNewFriendsActivity.this, map1, 0);
                }else{
                    // A duration of 0 is Toast.LENGTH_SHORT; the 1 used for the accept toast is
                    // LENGTH_LONG.
                    Toast.makeText(FriendsNewFriendsActivity.this,"没有更多数据",0).show();
                }
            }
        });
    }


    /**
     * The adapter reads list directly, so once it exists, rows appended by doRespnse only need
     * notifyDataSetChanged.
     */
    private  void setListViewData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                System.out.println("申请添加好友渲染的长度" + list.size());
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself; getView reads rows straight from list.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycles convertView and its tagged ViewHolder, so findViewById runs only when a
                // row is first inflated.
                ViewHolder  viewHolder = null;
                if (convertView == null){
                    viewHolder =new ViewHolder();
                    convertView = FriendsNewFriendsActivity.this.getLayoutInflater().inflate(R.layout.friends_item, null, false);
                  viewHolder.iv_headicon_friends_item = (ImageView) convertView.findViewById(R.id.iv_headicon_friends_item);
                  viewHolder.tv_nickname_friends_item = (TextView) convertView.findViewById(R.id.tv_nickname_friends_item);
                  viewHolder.btn_add_friends_item = (CheckBox) convertView.findViewById(R.id.btn_add_friends_item);
                  viewHolder.defaultTextColors = viewHolder.btn_add_friends_item.getTextColors();
                  viewHolder.tv_signnature_friends_item = (TextView) convertView.findViewById(R.id.add_signnature_friends_item);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Clears the previous image, so a recycled row does not show an old avatar while
                // MyTools.down fills it.
                viewHolder.iv_headicon_friends_item.setImageResource(0);
                viewHolder.iv_headicon_friends_item.setBackgroundResource(0);
                MyTools myTools = new MyTools();
                myTools.down(FriendsNewFriendsActivity.this, list.get(position).getHeadPics(),
                        viewHolder.iv_headicon_friends_item);
                viewHolder.tv_nickname_friends_item.setText((list.get(position).getNickName()));
                viewHolder.btn_add_friends_item.setVisibility(View.VISIBLE);
                // A frdStatus of "0" shows "接受" in the colors captured at inflation. Any other
                // value shows "已处理" in cut_line color. The default colors must be restored because
                // a recycled row may still carry the grey.
                if (list.get(position).getFrdStatus().equals("0")){
                    viewHolder.btn_add_friends_item.setText("接受");
                    viewHolder.btn_add_friends_item.setTextColor(viewHolder.defaultTextColors);
                }else {
                    viewHolder.btn_add_friends_item.setText("已处理");
                    viewHolder.btn_add_friends_item.setTextColor(FriendsNewFriendsActivity.this.getResources().getColor(R.color.cut_line));
                }
                // Re-set on every bind, so the listener captures the position currently shown in
                // the row.
                viewHolder.btn_add_friends_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on rows already handled send nothing.
                        if (list.get(position).getFrdStatus().equals("0")){
                        // Saved so doRespnse can find which row to mark after the server replies.
                        POSTION = position;
                        HashMap<String,String> map = new HashMap<String,String>();
                            TelephonyManager TelephonyMgr = (TelephonyManager)FriendsNewFriendsActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                            String szImei = TelephonyMgr.getDeviceId();
                            map.put("deviceType","2");
                            map.put("verify","1");
                            map.put("deviceId",szImei);
                            map.put("userId",UserInformation.getInstance().getUserId_teacher());
                            System.out.println("这里的list长度是"+list.size()+"点击的postion项是："+position);
                            // The request identifies the applicant by the frdUuid parsed into
                            // setUuid.
                            map.put("frdId", list.get(position).getUuid());
                            NoteVolley.postnum(url_agreeaddfriends, FriendsNewFriendsActivity.this, FriendsNewFriendsActivity.this, map, 1);
                        }
                    }
                });
                viewHolder.tv_signnature_friends_item.setVisibility(View.VISIBLE);
                viewHolder.tv_signnature_friends_item.setText(list.get(position).getApplyDesc());
                return convertView;
            }

            class ViewHolder {
                ImageView iv_headicon_friends_item;
                TextView tv_nickname_friends_item;
                CheckBox btn_add_friends_item;
                TextView tv_signnature_friends_item;
                /**
                 * Captured once from the inflated layout, so pending rows can get back their
                 * original colors.
                 */
                ColorStateList defaultTextColors;
            }
        };
        lv_friends_newfriends.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closes this screen and opens FriendActivity in its place.
            case R.id.btn_exit_friends_newfriends:
                this.finish();
                this.startActivity(new Intent().setClass(FriendsNewFriendsActivity.this, FriendActivity.class));
                break;
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
            if (requestCode == 0){
                System.out.println("a========"+requestCode);
                System.out.println("查询有哪些添加你的好友的返回结果是" + response + "a==" + requestCode);
                pd = ProgressDialog.show(this, "正在为你添加好友", "添加中，请稍后……");
                NoteVolley noteVolley = new NoteVolley();
                JSONObject jsonObject = noteVolley.changetojson(response);
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    // Set before the loop from the raw array length. If "Response" is missing,
                    // getJSONArray throws first and the previous count stays.
                    WANTOADDAMOUNT = jsonArray.length();
                    if (jsonObject.getJSONArray("Response").length() != 0) {
                        System.out.println("申请添加的长度" + jsonArray.length());
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        FriendsInf friendsInf = new FriendsInf();
                        //得到是一个对象
                        JSONObject baojian = jsonArray.getJSONObject(i);
                        // Each element needs name, headPic, applyDesc, frdUuid and frdStatus. A
                        // missing key throws, ends the loop and keeps the rows already added.
                        friendsInf.setNickName(baojian.getString("name"));
                        friendsInf.setHeadPics(baojian.getString("headPic"));
                        friendsInf.setApplyDesc(baojian.getString("applyDesc"));
                        friendsInf.setUuid(baojian.getString("frdUuid"));
                        friendsInf.setFrdStatus(baojian.getString("frdStatus"));
                        System.out.println("申请添加的的" + baojian.getString("applyDesc"));
                        list.add(friendsInf);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("申请添加的changdu" + list.size());
                // Sent after the try block, so the dialog is dismissed and the list refreshed even
                // when parsing failed.
                handler.sendEmptyMessage(291);
            }else{
                if (requestCode == 1){
                    System.out.println("a========"+requestCode);
                    // Stays null if the key is missing, so the equals check below fails and no row
                    // changes.
                    String resultCode = null;
                    pd = ProgressDialog.show(this, "正在接受请求", "同意中，请稍后……");
                    NoteVolley noteVolley = new NoteVolley();
                    JSONObject object = noteVolley.changetojson(response);
                    try {
                        resultCode = object.getString("resultCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("000000".equals(resultCode)){
                        // Marks the row locally instead of refetching; setListViewData then
                        // notifies the adapter, so the row redraws as "已处理".
                        list.get(POSTION).setFrdStatus("1");
                        setListViewData();
                       handler.sendEmptyMessage(293);
                    }
                }
            }
    }
}
