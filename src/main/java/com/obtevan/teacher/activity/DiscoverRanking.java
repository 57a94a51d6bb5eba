/*
 * Shows a ranking list with three tabs: week, month and year. A tab tap highlights its button and
 * posts a ranking request through NoteVolley, using the tab index as the request code. doRespnse
 * accepts only the reply for the tab chosen last, rebuilds list from it and sets a new RankAdapter
 * on the list view. The week tab is requested when the screen opens.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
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

//老师界面发现页面的排行版界面
public class DiscoverRanking extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo{


    Button btn_week_ranking,btn_month_ranking,btn_year_ranking;
    ImageView iv_week_ranking,iv_month_ranking,iv_year_ranking;
    ListView lv_ranking;
    /**
     * Rows for the shown tab, cleared and refilled on every reply that is accepted.
     */
    List<RankInf>  list=new ArrayList<RankInf>();
    /**
     * Index of the tab requested last; replies carrying any other index are dropped.
     */
    int currentFlag = 0;
    String url_ranking = UserInformation.getInstance().getIp() + "/socializing/getranking.do";
    /**
     * Default head pictures, taken in turn for the rows.
     */
    int[] headIcon={R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,
            R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang,R.mipmap.touxiang};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_ranking);

        init();
    }
    private void init(){

        btn_week_ranking= (Button) findViewById(R.id.btn_week_ranking);
        btn_week_ranking.setOnClickListener(this);
        btn_month_ranking= (Button) findViewById(R.id.btn_month_ranking);
        btn_month_ranking.setOnClickListener(this);
        btn_year_ranking= (Button) findViewById(R.id.btn_year_ranking);
        btn_year_ranking.setOnClickListener(this);

        iv_week_ranking= (ImageView) findViewById(R.id.iv_week_ranking);
        iv_month_ranking= (ImageView) findViewById(R.id.iv_month_ranking);
        iv_year_ranking= (ImageView) findViewById(R.id.iv_year_ranking);

        lv_ranking= (ListView) findViewById(R.id.lv_ranking);

        // Opening loads the week ranking without calling changeBtnColor.
        setListData(0);
    }
    //不同tab展示不同数据
    private void setListData(int weekFlag){
        // 0 is week, 1 is month and 2 is year; the server takes them as type 1, 2 and 3. The reply
        // comes back with weekFlag as its request code.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("type", "" + (weekFlag + 1));
        // currentFlag is set before posting so a reply to an earlier tap can be told apart:
        // tapping week then month sets it to 1, and a late week reply with code 0 is then ignored.
        currentFlag = weekFlag;
        NoteVolley.postnum(url_ranking, this, this, map, weekFlag);
    }

    @Override
    public void doRespnse(String response, int weekFlag) {
        if (weekFlag != currentFlag) {
            return;
        }
        // Because the list is cleared before parsing, a failed parse keeps only the rows read
        // before the error, and createListView still runs with them.
        list.clear();
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // Head icons cycle by row index over the nine entries, so row i = 9 takes
                // headIcon[0] again.
                list.add(new RankInf(item.getString("name"), item.getString("level"), headIcon[i % headIcon.length], item.getInt("score")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createListView();
    }
    //创建排行榜列表
    private void createListView(){
        // A new adapter is made on every reply, over list.
        RankAdapter rankAdapter=new RankAdapter(this, list);
        lv_ranking.setDividerHeight(0);
        rankAdapter.notifyDataSetChanged();
        lv_ranking.setAdapter(rankAdapter);

    }

    //按钮选中状态
    private void changeBtnColor(Button currentBtnRes,ImageView currentIvRes,Button btnRes0,ImageView ivRes0,Button btnRes1,ImageView ivRes1){

        // The first button and image form the selected tab, with blue text and a visible
        // indicator; the other two pairs get black text and INVISIBLE indicators, which still keep
        // their space.
        currentBtnRes.setTextColor(currentBtnRes.getResources().getColor(R.color.btn_blue));
        currentIvRes.setVisibility(View.VISIBLE);

        btnRes0.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        ivRes0.setVisibility(View.INVISIBLE);

        btnRes1.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        ivRes1.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onClick(View v) {
        // Each case passes its own pair first, then requests the matching tab index, 0 to 2.
        switch (v.getId()){
            case R.id.btn_week_ranking:
                changeBtnColor(btn_week_ranking, iv_week_ranking, btn_month_ranking, iv_month_ranking, btn_year_ranking, iv_year_ranking);
                //切换数据
                setListData(0);
                break;
            case R.id.btn_month_ranking:
                changeBtnColor(btn_month_ranking, iv_month_ranking, btn_week_ranking, iv_week_ranking, btn_year_ranking, iv_year_ranking);
                //切换数据
                setListData(1);
                break;
            case R.id.btn_year_ranking:
                changeBtnColor(btn_year_ranking, iv_year_ranking, btn_month_ranking, iv_month_ranking, btn_week_ranking, iv_week_ranking);
                //切换数据
                setListData(2);
                break;
        }

    }

}
