/*
 * Shows the teacher's 叮咚币 balance and transaction list, fetched with two chained requests.
 * onCreate posts the balance request with request code 1. doRespnse stores the BALANCE value, asks
 * the handler to display it, and only then posts the detail request with code 0. The detail reply
 * is parsed into list_Money, and the handler then builds the list view and its adapter. Tapping a
 * row passes that DingDongBiInf to DingDongBiMoreMoreActivity.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.DingDongBiInf;
import com.obtevan.teacher.util.MyDingDongBiAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 叮咚币详情界面
 *
 */
public class DingDongBiMoreActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {

    private ImageButton btn_exit_dingdongbi_more;//返回按钮
    private ListView lv_dingdongbi_more;
    /**
     * Filled only by the code-0 reply and read by both the adapter and the item click listener, so
     * a row position is also an index into this list.
     */
    List<DingDongBiInf> list_Money = new ArrayList<DingDongBiInf>();
    private MyDingDongBiAdapter myAdapter;
    /**
     * Written in doRespnse before message 292 is sent, then shown by the handler.
     */
    String money="";
    /**
     * Detail endpoint, posted with request code 0 only after the balance reply has been parsed.
     */
    String url_getmoneyinfo="http://" + RegisterBase.segment + "/Fund/findprepaidconsumer.do";
    /**
     * Balance endpoint, posted first with request code 1.
     */
    String url_getmoney="http://" + RegisterBase.segment + "/Fund/findbalance.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdongbi_more);
        TextView mymoney_name=(TextView) findViewById(R.id.mymoney_name);
        mymoney_name.setText(UserInformation.getInstance().getNickName_teacher());
        btn_exit_dingdongbi_more = ((ImageButton) findViewById(R.id.btn_exit_dingdongbi_more));
        btn_exit_dingdongbi_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId_teacher());
        // Only the balance request sends membertype; the detail request leaves it out.
        map.put("membertype", "2");
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        // The last argument is the request code that doRespnse uses to tell the balance reply from
        // the detail reply.
        NoteVolley.postnum(url_getmoney, DingDongBiMoreActivity.this, DingDongBiMoreActivity.this, map, 1);
        ImageView mymoney_heard=(ImageView)findViewById(R.id.mymoney_heard);
        MyTools t=new MyTools();
        t.down(this, UserInformation.getInstance().getHeadPic_teacher(),mymoney_heard);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Runs only when message 291 arrives, so the list view and its click listener are set up
        // only after the detail data has been parsed.
        lv_dingdongbi_more = ((ListView) findViewById(R.id.lv_dingdongbi_more));
        lv_dingdongbi_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DingDongBiMoreActivity.this, DingDongBiMoreMoreActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes list_Money directly, because the adapter is built on this
                // same list with no header or footer rows.
                bundle.putSerializable("dingdongbiinf", list_Money.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, the main thread, and the view updates below run there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 291 means the detail list is ready; message 292 means the balance string is
            // ready.
            if(msg.what==291){
                initView();
                if(list_Money!=null){
                    myAdapter = new MyDingDongBiAdapter(DingDongBiMoreActivity.this, list_Money);
                    lv_dingdongbi_more.setAdapter(myAdapter);
                }
            }else if(msg.what==292){
                TextView mymoney_number=(TextView)findViewById(R.id.mymoney_number);
                mymoney_number.setText(money);
            }

        }
    };
    @Override
    public void doRespnse(String response, int requestCode) {
        JSONObject jsonObject = new NoteVolley().changetojson(response);
        try {
            if (requestCode == 1) {
                // 余额之后再查明细
                money = jsonObject.getJSONObject("Response").getString("BALANCE");
                handler.sendEmptyMessage(292);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", UserInformation.getInstance().getUserId_teacher());
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                NoteVolley.postnum(url_getmoneyinfo, DingDongBiMoreActivity.this, DingDongBiMoreActivity.this, map, 0);
            } else {
                JSONArray array = jsonObject.getJSONArray("Response");
                // Each array element becomes one DingDongBiInf; a missing key throws and ends the
                // loop, leaving earlier entries in the list, and message 291 is then not sent.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DingDongBiInf inf = new DingDongBiInf();
                    inf.setType(item.getString("type"));
                    inf.setFhname(item.getString("fhname"));
                    inf.setAmount(item.getString("amount"));
                    inf.setTime(item.getString("created_time"));
                    inf.setOrderNo(item.getString("orderNo"));
                    inf.setBalance(item.getString("balance"));
                    list_Money.add(inf);
                }
                handler.sendEmptyMessage(291);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
