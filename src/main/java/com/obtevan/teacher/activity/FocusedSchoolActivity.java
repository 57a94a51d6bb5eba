/*
 * Lists the schools the logged-in user follows and opens a comparison of selected ones. onCreate
 * posts device type 2, the telephony device id and MainActivity.login_userid through
 * NoteVolley.postnum. The response arrives in doRespnse, which shows a progress dialog, parses
 * each entry of the Response array into list and sends message 291 to handler. The handler then
 * fills the ListView, or reports that no schools are followed, and dismisses the dialog. The
 * compare button reads the public static list1, not list, and forwards it when it holds two or
 * more schools.
 */
package com.obtevan.teacher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.util.FocusedSchoolAdapter;
import com.obtevan.teacher.util.FocusedSchoolInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusedSchoolActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {

    private ImageButton btn_exit_focusedschool;
    private FocusedSchoolAdapter focusedSchoolAdapter;
    private ListView lv_school_focusedschool;
    private Button btn_compare_focusedschool;
    /**
     * Public and static, so its contents outlive this activity; this class only reads it, and it
     * is what the compare button sends.
     */
    public static ArrayList<FocusedSchoolInf> list1=new ArrayList<FocusedSchoolInf>();
    /**
     * Schools parsed from the server response; doRespnse appends to it and nothing here clears it.
     */
    private List<FocusedSchoolInf> list=new ArrayList<FocusedSchoolInf>();

    //声明进度对话框
    private ProgressDialog pd;

    String url_getsoureschool = "http://"+RegisterBase.segment+"/Vita/findfocusschool.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focusedschool);
        initView();

        HashMap<String, String> hashMap = new HashMap<>();
        // getDeviceId requires the READ_PHONE_STATE permission.
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();

        hashMap.put("deviceType",2+"");
        hashMap.put("deviceId",szImei);
        hashMap.put("userId",MainActivity.login_userid);

        // Request number 0 comes back as requestNum in doRespnse, which does not check it.
        NoteVolley.postnum(url_getsoureschool,this,this,hashMap,0);//从服务器获取学校信息


    }

    private void initView() {
        btn_exit_focusedschool = (ImageButton) findViewById(R.id.btn_exit_focusedschool);
        btn_exit_focusedschool.setOnClickListener(this);
        btn_compare_focusedschool = (Button) findViewById(R.id.btn_compare_focusedschool);
        btn_compare_focusedschool.setOnClickListener(this);
        lv_school_focusedschool = (ListView) findViewById(R.id.lv_school_focusedschool);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_focusedschool:
                finish();
                break;
            case R.id.btn_compare_focusedschool:
                // Zero or one selected school is rejected with a toast; two or more, for example
                // three, open the comparison screen.
                if(list1==null||list1.size()==0){
                    Toast.makeText(this,"请选择对比学校",Toast.LENGTH_LONG).show();
                }else if(list1.size()==1){
                    Toast.makeText(this,"请选至少选择两所学校进行对比",Toast.LENGTH_LONG).show();
                }else {
                    //进入学校对比界面
                    Intent in = new Intent(this, FocusedSchoolCompareActivity.class);
                    Bundle bundle=new Bundle();
                    // The list travels as a Serializable inside a Bundle, both under the key
                    // "focusedschool", which is what FocusedSchoolCompareActivity reads.
                    bundle.putSerializable("focusedschool",list1);
                    in.putExtra("focusedschool",bundle);
                    startActivity(in);
                }

                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 291 is only the signal value shared with doRespnse; both branches dismiss pd, which
            // doRespnse creates before sending the message.
            if (msg.what == 291){
                if (list!=null && !list.isEmpty()){
                    focusedSchoolAdapter = new FocusedSchoolAdapter(
                            FocusedSchoolActivity.this, list);
                    lv_school_focusedschool.setAdapter(focusedSchoolAdapter);
                    lv_school_focusedschool.setDividerHeight(0);
                    //关闭进度对话框
                    pd.dismiss();
                }else {
                    pd.dismiss();
                    Toast.makeText(FocusedSchoolActivity.this,"当前没有关注的学校",Toast.LENGTH_LONG).show();
                }

            }
        }
    };

    @Override
    public void doRespnse(String str, int requestNum) {
        //弹出一个加载框,为你加载关注的学校中.......

        pd=ProgressDialog.show(FocusedSchoolActivity.this,"正在为你加载","为你加载关注学校中.......");
        System.out.println("获取你关注的学校的结果是："+str);
        NoteVolley noteVolley = new NoteVolley();
        JSONArray jsonArray;
        try {
            // Entries parsed before a JSONException stay in list, so a partly bad response still
            // shows the schools read so far along with the failure toast.
            jsonArray = noteVolley.changetojson(str).getJSONArray("Response");
            for (int i = 0; i < jsonArray.length(); i++) {
                FocusedSchoolInf focusedSchoolInf = new FocusedSchoolInf();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                focusedSchoolInf.setName(jsonObject.getString("colgName"));
                focusedSchoolInf.setAddress(jsonObject.getString("province"));
                focusedSchoolInf.setIntroduce(jsonObject.getString("introduce"));
                focusedSchoolInf.setLogo(jsonObject.getString("colgLogo"));
                focusedSchoolInf.setSchoolcode(jsonObject.getString("colgCode"));
                list.add(focusedSchoolInf);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FocusedSchoolActivity.this,"关注学校信息加载失败",Toast.LENGTH_LONG).show();
        }
        // Sent after both a clean parse and a JSONException, so pd gets dismissed in either case.
        handler.sendEmptyMessage(291);
    }
}
