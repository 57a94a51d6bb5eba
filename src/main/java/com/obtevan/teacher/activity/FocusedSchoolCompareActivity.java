/*
 * Shows a side-by-side comparison of the schools passed in from FocusedSchoolActivity. setList
 * reads the list from the intent, joins the school codes into a bracketed string and posts it as
 * colgCode through NoteVolley.postnum; initView then binds the views. doRespnse parses each entry
 * of the Response array into list1 and signals handler with 291, which installs an adapter over
 * list1; 292 shows a failure toast. The adapter reads list1 directly, so rows reflect whatever
 * list1 holds when the ListView draws.
 */
package com.obtevan.teacher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.util.FocusedSchoolInf;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusedSchoolCompareActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {

    private ImageButton btn_exit_focusedschool_compare;
    private ListView lv_school_focusedschool_compare;
    /**
     * Schools received through the intent; only their codes are used, to build the request.
     */
    private  ArrayList<FocusedSchoolInf> list;
    /**
     * Comparison rows parsed from the server, and the adapter's backing data.
     */
    private ArrayList<FocusedSchoolInf> list1=new ArrayList<FocusedSchoolInf>();
    //待对比的学校代码数组
    String[] schoolecode;

    //声明对话框
    ProgressDialog pd;

    //传递要对比的学校代码数组的网址
    String url_compare="http://"+RegisterBase.segment+"/Vita/schoolcompare.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focusedschool_compare);
        // setList starts the request before the views are bound; initView reads list.size(), so
        // the intent must carry a non-null list.
        setList();
        initView();

    }

    private void initView() {
        btn_exit_focusedschool_compare = (ImageButton) findViewById(R.id.btn_exit_focusedschool_compare);
        btn_exit_focusedschool_compare.setOnClickListener(this);
        lv_school_focusedschool_compare = (ListView) findViewById(R.id.lv_school_focusedschool_compare);
        Log.i("trlog", "list长度+++++++++++"+list.size());

    }
    private void setList() {
        StringBuffer school=new StringBuffer();
        Intent in = getIntent();
        // Expects a Bundle under the key "focusedschool" that holds the list under the same key,
        // as FocusedSchoolActivity sends it.
        Bundle bundle = in.getBundleExtra("focusedschool");
        list=(ArrayList<FocusedSchoolInf>) bundle.getSerializable("focusedschool");
        if(list!=null){
            schoolecode=new String[list.size()];
            for(int i=0;i<list.size();i++){
                schoolecode[i]=list.get(i).getSchoolcode();
                // Joins the codes by position: the first opens with "[" and a comma, middle codes
                // add a comma, and the last closes with "]", so codes A, B, C give "[A,B,C]". An
                // empty or null list leaves the string empty.
                if(i==0){
                    school.append("["+schoolecode[i]+",");
                }else if(i==list.size()-1){
                    school.append(schoolecode[i]+"]");
                }else {
                    school.append(schoolecode[i]+",");
                }
            }
            System.out.println("获取将要对比的学校"+school);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("colgCode",school.toString());
        // Request number 0 comes back as requestNum and is not checked.
        NoteVolley.postnum(url_compare,this,this,hashMap,0);//学校的代码进行对比
    }

    /**
     * Runs on the handler after doRespnse has filled list1; each call installs a new adapter.
     */
    private void setListViewData() {

        lv_school_focusedschool_compare.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list1.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself rather than the row's FocusedSchoolInf.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Rows are recycled. A new view looks up its five TextViews once and caches them
                // in a ViewHolder set as its tag; a reused view takes them back from the tag.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(
                            R.layout.focusedschool_compare_item, null, false);
                    viewHolder.tv_name_focusedschool_compare_item = (TextView) convertView
                            .findViewById(R.id.tv_name_focusedschool_compare_item);
                    viewHolder.tv_address_focusedschool_compare_item = (TextView) convertView
                            .findViewById(R.id.tv_address_focusedschool_compare_item);
                    viewHolder.tv_master_focusedschool_compare_item= (TextView) convertView
                            .findViewById(R.id.tv_master_focusedschool_compare_item);
                    viewHolder.tv_doctor_focusedschool_compare_item = (TextView) convertView
                            .findViewById(R.id.tv_doctor_focusedschool_compare_item);
                    viewHolder.tv_tcm_focusedschool_compare_item = (TextView) convertView
                            .findViewById(R.id.tv_tcm_focusedschool_compare_item);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder)convertView.getTag();
                }
                // The five texts come from the setters in doRespnse: colgName, location,
                // masterNum, doctorNum and keySubject.
                viewHolder.tv_name_focusedschool_compare_item.setText(list1.get(position).getName());
                viewHolder.tv_address_focusedschool_compare_item.setText(list1.get(position).getAddress());
                viewHolder.tv_master_focusedschool_compare_item.setText(list1.get(position).getMaster());
                viewHolder.tv_doctor_focusedschool_compare_item.setText(list1.get(position).getDoctor());
                viewHolder.tv_tcm_focusedschool_compare_item.setText(list1.get(position).getTCM());

                return convertView;
            }
            class ViewHolder {
                TextView tv_name_focusedschool_compare_item;
                TextView tv_address_focusedschool_compare_item;
                TextView tv_master_focusedschool_compare_item;
                TextView tv_doctor_focusedschool_compare_item;
                TextView tv_tcm_focusedschool_compare_item;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_focusedschool_compare:
                finish();
                break;
        }
    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 291 builds the list view; 292 only shows a toast.
            if(msg.what==291){
                System.out.println("消息发送过来了");
                setListViewData();
            }else if(msg.what==292){
                Toast.makeText(FocusedSchoolCompareActivity.this, "获取对比数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void doRespnse(String str, int requestNum) {
        System.out.println("对比结构"+str);
        JSONArray jsonArray;
        NoteVolley noteVolley=new NoteVolley();
        try {
            // Each object must have all five keys; JSONObject.getString throws JSONException when
            // one is missing.
            jsonArray = noteVolley.changetojson(str).getJSONArray("Response");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                FocusedSchoolInf focusedSchoolInf=new FocusedSchoolInf();
                focusedSchoolInf.setAddress(jsonObject1.getString("location"));
                focusedSchoolInf.setName(jsonObject1.getString("colgName"));
                focusedSchoolInf.setTCM(jsonObject1.getString("keySubject"));
                focusedSchoolInf.setDoctor(jsonObject1.getString("doctorNum"));
                focusedSchoolInf.setMaster(jsonObject1.getString("masterNum"));
                list1.add(focusedSchoolInf);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error list1 is emptied and 292 is sent, and the 291 after the catch still
            // follows, so the adapter is set over the empty list.
            list1.clear();
            handler.sendEmptyMessage(292);
        }
        handler.sendEmptyMessage(291);
    }
}
