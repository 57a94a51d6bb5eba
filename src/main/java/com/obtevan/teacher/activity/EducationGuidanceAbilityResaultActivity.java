/*
 * Lists the user's past evaluation reports in two tabs, paid and unpaid, and opens a finished paid
 * report in AboutschoolActivity. Each tab button sends a historyreport request built by
 * createRequestMap, with the request code naming the tab, and onCreate sends the paid one first.
 * NoteVolley returns the reply to doRespnse, which drops it unless it matches the tab currently
 * selected through isPay. It then turns the Response array into a list of string maps for a
 * ShareAdapter. Item clicks read only finishList, the paid list, for each row's report status and
 * address.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.fillwish.AboutschoolActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationGuidanceAbilityResaultActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{

    /**
     * Each request is sent with one of these codes and gets it back in doRespnse to tell which tab
     * the reply is for; createRequestMap maps 0 to paystatus "2" and 1 to paystatus "1".
     */
    private static final int REQUESTCODE_UNFINISH = 0;
    private static final int REQUESTCODE_FINISH = 1;
    ImageButton btn_exit_educatioguidance_ability;
    RefreshLayout mRefreshLayout;
    Button btn_unpaid_educationguidance_ability,btn_paid_educationguidance_ability;
    ScrollView scrollView_paid_educationguidance_ability,scrollView_unpaid_educationguidance_ability;
    /**
     * Each list holds one map of strings per report row; it is replaced with a new list on every
     * accepted reply for its tab and stays null until the first one.
     */
    ArrayList unfinishList,finishList;
    /**
     * Read once at construction from the server IP held by UserInformation.
     */
    String url = UserInformation.getInstance().getIp() + "/Evaluation/historyreport.do";
    Intent intent;
    View footerLayout;
    ListView mListView;
    ShareAdapter shareAdapter;
    /**
     * True while the paid tab is selected; it starts true to match the paid request sent from
     * onCreate, and doRespnse compares it with each reply's request code.
     */
    boolean isPay = true;
    /**
     * Set from the "education" extra in onCreate and read only by the exit button.
     */
    boolean flag=false;
    // 调本页面接口的时候是否有intent 默认为没有
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationguidance_ability_resault);
        intent = getIntent();
        flag = intent.getBooleanExtra("education",false);
        // The paid tab is the default, so its list is fetched first, matching the initial isPay
        // value of true.
        NoteVolley.postnum(url, this, this, createRequestMap(REQUESTCODE_FINISH), REQUESTCODE_FINISH);
        initView();
    }
    private void initView(){

        btn_exit_educatioguidance_ability = (ImageButton)findViewById(R.id.btn_exit_educatioguidance_ability);
        btn_exit_educatioguidance_ability.setOnClickListener(this);
        btn_paid_educationguidance_ability = (Button)findViewById(R.id.btn_paid_educationguidance_ability);
        btn_paid_educationguidance_ability.setOnClickListener(this);
        btn_unpaid_educationguidance_ability = (Button)findViewById(R.id.btn_unpaid_educationguidance_ability);
        btn_unpaid_educationguidance_ability.setOnClickListener(this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container);

        mListView = (ListView) findViewById(R.id.list);
        // 底部加载更多
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        // The footer becomes the last list row, so its position equals the size of the data list
        // above it.
        mListView.addFooterView(footerLayout);

        mRefreshLayout.setChildView(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳过底部view
                if (isPay && finishList != null && position < finishList.size()){
                    // Reached only on the paid tab once finishList is loaded; the footer sits at
                    // position finishList.size(), for example position 3 when there are 3 reports,
                    // so it fails the size check.
                    Map<String,String> itemmap = (Map<String,String>) finishList.get(position);
                    String reportstatus = itemmap.get("REPORTSTATUS");
                    // This local shadows the request url field; it holds the report address that
                    // doRespnse already prefixed with getAliYAddress().
                    String url = itemmap.get("REPAPPADDRES");
                    // REPORTSTATUS 为 "1" 时报告已生成
                    if ("1".equals(reportstatus)){
                        Intent intent = new Intent();
                        intent.putExtra("url",url);
                        MyToast.myLogI("报告中的url："  +url);
                        intent.setClass(EducationGuidanceAbilityResaultActivity.this, AboutschoolActivity.class);
                        startActivity(intent);
                    }else {
                        // Any other status, including a missing one, shows this wait message
                        // instead of opening the report.
                        MyToast.centerToast(EducationGuidanceAbilityResaultActivity.this, "报告正在生成中，请稍后查看");
                    }
                }


            }
        });


        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // 加载更多
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_exit_educatioguidance_ability:
                // When flag is false, exit just closes this screen; when true, it opens the hub
                // with resaultcoade 0 and leaves this screen open beneath it.
                if (!flag){
                    finish();
                }else {
                    startActivity(new Intent(this, EducationGuidanceActivity.class).putExtra("resaultcoade",0));
                }
                break;
            case R.id.btn_paid_educationguidance_ability:
                // isPay changes before the request is sent, so a reply still pending for the other
                // tab is dropped when it arrives.
                isPay = true;
                btn_paid_educationguidance_ability.setBackgroundResource(R.drawable.jiaoyuzhiying_button1_checked);
                btn_paid_educationguidance_ability.setTextColor(Color.WHITE);
                btn_unpaid_educationguidance_ability.setBackgroundResource(R.drawable.jiaoyuzhiying_button2_unchecked);
                btn_unpaid_educationguidance_ability.setTextColor(btn_unpaid_educationguidance_ability.getResources().getColor(R.color.titile_orange));
                // Every tab tap refetches that tab's list; no list is kept per tab between taps.
                NoteVolley.postnum(url, this, this, createRequestMap(REQUESTCODE_FINISH), REQUESTCODE_FINISH);
                break;
            case R.id.btn_unpaid_educationguidance_ability:
                isPay = false;
                btn_paid_educationguidance_ability.setBackgroundResource(R.drawable.jiaoyuzhiying_button1_unchecked);
                btn_unpaid_educationguidance_ability.setBackgroundResource(R.drawable.jiaoyuzhiying_button2_checked);
                btn_unpaid_educationguidance_ability.setTextColor(Color.WHITE);
                btn_paid_educationguidance_ability.setTextColor(btn_unpaid_educationguidance_ability.getResources().getColor(R.color.titile_orange));
                NoteVolley.postnum(url, this, this, createRequestMap(REQUESTCODE_UNFINISH), REQUESTCODE_UNFINISH);
                break;
        }

    }

    /**
     * Builds the historyreport parameters from the UserInformation singleton; the code picks
     * paystatus, "1" for paid and "2" for unpaid, and any other code leaves paystatus out.
     */
    private Map<String, String> createRequestMap(int requestcode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channelId", UserInformation.getInstance().getChannelId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId());
        switch (requestcode) {
            case REQUESTCODE_UNFINISH:
                map.put("paystatus", "2");
                break;
            case REQUESTCODE_FINISH:
                map.put("paystatus", "1");
                break;
        }
        return map;
    }


    @Override
    public void doRespnse(String json, int requestCode) {
        MyToast.myLogI("获取历史报告结果：" +json);
        // Stays null when the reply is not JSON or has no "Response" array; the tab then shows the
        // no-report toast and an empty list.
        JSONArray jsonArray = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray("Response");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A reply for the tab that is no longer selected is ignored.
        if ((requestCode == REQUESTCODE_FINISH) != isPay) {
            return;
        }
        switch (requestCode){
            case REQUESTCODE_UNFINISH:
                // A fresh list is made before parsing, so rows from an earlier reply never mix in.
                unfinishList = new ArrayList();
                if (jsonArray != null) {
                    for (int i = 0;i<jsonArray.length();i++){
                        // Each row is parsed on its own; a row missing any of these keys throws,
                        // is skipped, and the rest are still kept.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String,String> itemmap = new HashMap<>();

                            itemmap.put("PAYMETHOD",jsonObject.getString("PAYMETHOD"));
                            itemmap.put("PAYSTATUS",jsonObject.getString("PAYSTATUS"));
                            itemmap.put("PAYTIMES",jsonObject.getString("PAYTIMES"));
                            itemmap.put("REPTIMES",jsonObject.getString("REPTIMES"));

                            unfinishList.add(itemmap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The unpaid layout shows only REPTIMES; an empty array still gets an adapter,
                    // giving an empty list with no toast.
                    shareAdapter  = new ShareAdapter(this,unfinishList, R.layout.educationguidance_resault_item1,
                            new String[] { "REPTIMES" }, new int[] { R.id.comTime });
                    mListView.setAdapter(shareAdapter);
                }else{
                    // Clearing the adapter removes the previous reply's rows from view.
                    mListView.setAdapter(null);
                    Toast.makeText(this, "你暂时还没有报告哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUESTCODE_FINISH:
                finishList = new ArrayList();
                if (jsonArray != null) {
                    for (int i = 0;i<jsonArray.length();i++){
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String,String> itemmap = new HashMap<>();

                            String payMethod = jsonObject.getString("PAYMETHOD");
                            // "1" is shown as 支付宝 and any other value as 微信支付.
                            if ("1".equals(payMethod)){
                                itemmap.put("PAYMETHOD","支付宝");
                            }else {
                                itemmap.put("PAYMETHOD","微信支付");
                            }

                            itemmap.put("PAYSTATUS","PAYSTATUS");
                            itemmap.put("PAYTIMES",jsonObject.getString("PAYTIMES"));
                            itemmap.put("REPTIMES",jsonObject.getString("REPTIMES"));
                            // REPORTSTATUS and REPAPPADDRES are the fields item clicks read; the
                            // app address is stored with the getAliYAddress() prefix already
                            // joined on.
                            itemmap.put("REPORTSTATUS",jsonObject.getString("REPORTSTATUS"));
                            itemmap.put("REPADDRES",jsonObject.getString("REPADDRES"));
                            itemmap.put("REPAPPADDRES", UserInformation.getInstance().getAliYAddress()+jsonObject.getString("REPAPPADDRES"));
                            finishList.add(itemmap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The three keys match the three view ids by index: pay method, pay time and
                    // report time.
                    shareAdapter  = new ShareAdapter(this,finishList, R.layout.educationguidance_resault_item,
                            new String[] { "PAYMETHOD", "PAYTIMES", "REPTIMES" }, new int[] { R.id.payType, R.id.payTime, R.id.comTime });
                    mListView.setAdapter(shareAdapter);
                }else{
                    mListView.setAdapter(null);
                    Toast.makeText(this, "你暂时还没有报告哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
