/*
 * Shows a points leaderboard with week, month and year tabs, plus a two-button toggle and a close
 * control. Each tab click restyles the tabs through changeBtnColor and then calls setListData.
 * setListData records the chosen tab in selectedFlag and posts a ranking request through
 * NoteVolley, using the tab index as the request code. NoteVolley passes that code back to
 * doRespnse, which refills the matching cached list and rebuilds the list adapter only if that tab
 * is still selected. The week ranking is requested once during onCreate.
 */
package com.obtevan.teacher.home.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.ranking.RankAdapter;
import com.obtevan.teacher.ranking.RankInf;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*积分排行活动页面*/
public class MoudleActivityPeople extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {

    Button btn_action_discover_new;
    Button btn_trends_discover_new;
    FrameLayout tiwen_dati_finsh;

    Button btn_week_ranking;
    Button btn_month_ranking;
    Button btn_year_ranking;
    ImageView iv_week_ranking;
    ImageView iv_month_ranking;
    ImageView iv_year_ranking;
    ListView lv_ranking;
    RankAdapter rankAdapter;
    /**
     * Per-tab caches: list1 holds week (code 0), list2 holds month (code 1) and list3 holds year
     * (any other code). Each one is cleared and refilled on every response for its tab.
     */
    List<RankInf> list1=new ArrayList<>();
    List<RankInf> list2=new ArrayList<>();
    List<RankInf> list3=new ArrayList<>();
    /**
     * Built when the activity instance is created, so the server address is read from
     * UserInformation at that moment and not per request.
     */
    String url_ranking = UserInformation.getInstance().getIp() + "/socializing/getranking.do";
    /**
     * Compared in doRespnse so that a late response for a tab the user has already left does not
     * replace the visible list.
     */
    int selectedFlag = 0;//当前选中的排行类型
    /**
     * Nine entries, and row i takes headIcon[i % 9], so the tenth row (i = 9) wraps back to index
     * 0.
     */
    int headIcon[]={R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,
    R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang};//头像
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moudle_activity_people);
        btn_action_discover_new=(Button)findViewById(R.id.btn_action_discover_new);
        btn_action_discover_new.setOnClickListener(this);
        btn_trends_discover_new=(Button)findViewById(R.id.btn_trends_discover_new);
        btn_trends_discover_new.setOnClickListener(this);
        tiwen_dati_finsh=(FrameLayout)findViewById(R.id.tiwen_dati_finsh);
        tiwen_dati_finsh.setOnClickListener(this);
        // Wires the three tab buttons and immediately requests the week ranking.
        layoutRanking();

    }

    //布局积分排行棒
    private void layoutRanking(){
        btn_week_ranking=(Button)findViewById(R.id.btn_week_ranking);
        // These listeners read the iv_* fields, which are assigned further down. This works
        // because clicks can only arrive after layoutRanking has returned.
        btn_week_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//初始化按钮的状态
                changeBtnColor(btn_week_ranking,iv_week_ranking,btn_month_ranking,iv_month_ranking,btn_year_ranking,iv_year_ranking);
                setListData(0);
            }
        });
        btn_month_ranking=(Button)findViewById(R.id.btn_month_ranking);
        btn_month_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//初始化按钮的状态
                changeBtnColor(btn_month_ranking,iv_month_ranking,btn_week_ranking,iv_week_ranking,btn_year_ranking,iv_year_ranking);
                setListData(1);

            }
        });
        btn_year_ranking=(Button)findViewById(R.id.btn_year_ranking);
        btn_year_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//初始化按钮的状态
                changeBtnColor(btn_year_ranking,iv_year_ranking,btn_month_ranking,iv_month_ranking,btn_week_ranking,iv_week_ranking);
                setListData(2);

            }
        });
        iv_week_ranking=(ImageView)findViewById(R.id.iv_week_ranking);
        iv_month_ranking=(ImageView)findViewById(R.id.iv_month_ranking);
        iv_year_ranking=(ImageView)findViewById(R.id.iv_year_ranking);
        lv_ranking=(ListView)findViewById(R.id.lv_ranking);
        // Only the request goes out here; the list view stays empty until doRespnse runs for code
        // 0.
        setListData(0);//传递周排行榜数据
    }

    //将数据绑定到listview中：向服务器要周(0)、月(1)、年(2)排行，服务器的type是1、2、3
    private void setListData(int weekFlag){
        // Set before the request is sent, so when replies return out of order, the tab clicked
        // last is the one that gets drawn.
        selectedFlag = weekFlag;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        // Server types are 1-based, so flag 2 (year) is sent as type "3".
        map.put("type", "" + (weekFlag + 1));
        // weekFlag doubles as the request code that NoteVolley hands back to doRespnse to pick the
        // target list.
        NoteVolley.postnum(url_ranking, this, this, map, weekFlag);
    }

    @Override
    public void doRespnse(String response, int weekFlag) {
        // Code 0 maps to list1, 1 to list2, and any other value to list3.
        List<RankInf> list = weekFlag == 0 ? list1 : weekFlag == 1 ? list2 : list3;
        // Clearing first means a repeated click on the same tab replaces the rows instead of
        // appending to them.
        list.clear();
        try {
            // Expects a top-level object holding a "Response" array whose items carry name, level
            // and score. A parse error stops at the failing item and keeps the rows added before
            // it.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                list.add(new RankInf(item.getString("name"), item.getString("level"), headIcon[i % headIcon.length], item.getInt("score")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is cached either way but drawn only when its tab is still selected. For
        // example, click month and then year quickly: a month reply arriving afterwards fills
        // list2 without being shown.
        if (weekFlag == selectedFlag) {
            createListView(list);
        }
    }

    //生成排行适配器供listview使用
    private void createListView(List<RankInf> list){
        // A new adapter is created on every draw, so the adapter always wraps the list passed in.
        rankAdapter=new RankAdapter(this, list);
        lv_ranking.setDividerHeight(0);
        rankAdapter.notifyDataSetChanged();
        lv_ranking.setAdapter(rankAdapter);
    }

    //改变周，月，年排行按钮的样式，传入包含按钮id
    private void changeBtnColor(Button currentBtnRes,ImageView currentIvRes,
                                Button btnRes0,ImageView ivRes0,Button btnRes1,ImageView ivRes1){
        //改变按钮文本颜色
        currentBtnRes.setTextColor(currentBtnRes.getResources().getColor(R.color.titile_orange));
        //修改图片 显示相应模块图片
        currentIvRes.setVisibility(View.VISIBLE);
        //非选中模块
        btnRes0.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        //隐藏图片
        ivRes0.setVisibility(View.INVISIBLE);
        // Both unselected tabs get black text and a hidden indicator. INVISIBLE keeps their space,
        // so the tab row does not shift.
        btnRes1.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        ivRes1.setVisibility(View.INVISIBLE);
    }

    /**
     * Styles tabs by size and opacity: 18dp at full opacity for the checked button, and 16dp at
     * 30% opacity for the other two.
     */
    private void changeBtn(Button checked,Button unchecked0,Button unchecked1 ){
        checked.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);//设置字体大小为18dp
        checked.setAlpha(1);//设置透明度为1
        unchecked0.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        unchecked0.setAlpha(0.3f);
        unchecked1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        unchecked1.setAlpha(0.3f);
    }
    @Override
    public void onClick(View view) {
        // Handles only the close frame and the two toggle buttons registered in onCreate; the
        // ranking tabs have their own listeners.
        switch (view.getId()){
            case R.id.tiwen_dati_finsh:
                finish();
                break;
            // The two cases are mirror images. The clicked toggle gets a white background with
            // orange text, and the other toggle gets an orange background with white text.
            case R.id.btn_trends_discover_new:
               btn_action_discover_new.setTextColor(getResources().getColor(R.color.item_white));
                btn_action_discover_new.setBackgroundResource(R.color.titile_orange);
                btn_trends_discover_new.setTextColor(getResources().getColor(R.color.titile_orange));
                btn_trends_discover_new.setBackgroundResource(R.color.item_white);
                break;
            case R.id.btn_action_discover_new:
                btn_action_discover_new.setTextColor(getResources().getColor(R.color.titile_orange));
                btn_action_discover_new.setBackgroundResource(R.color.item_white);
                btn_trends_discover_new.setTextColor(getResources().getColor(R.color.item_white));
                btn_trends_discover_new.setBackgroundResource(R.color.titile_orange);
                break;
        }
    }
}
