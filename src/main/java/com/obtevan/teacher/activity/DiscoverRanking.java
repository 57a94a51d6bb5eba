package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.ranking.RankAdapter;
import com.obtevan.teacher.ranking.RankInf;

import java.util.ArrayList;
import java.util.List;

//老师界面发现页面的排行版界面
public class DiscoverRanking extends AppCompatActivity implements View.OnClickListener{


    Button btn_week_ranking,btn_month_ranking,btn_year_ranking;
    ImageView iv_week_ranking,iv_month_ranking,iv_year_ranking;
    ListView lv_ranking;
    List<RankInf>  list=new ArrayList<RankInf>();
    /**
     * Nine entries. Each tab's list gets exactly one row per entry.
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

        // Shows week data at start without calling changeBtnColor, so the initial highlight comes
        // from the layout.
        setListData(0);
    }
    //不同tab展示不同数据
    private void setListData(int weekFlag){
        // 0 is week, 1 is month and 2 is year. Any other value leaves list unchanged but still
        // rebuilds the adapter.
        if(weekFlag==0){
            list.clear();
            for(int i=0;i<headIcon.length;i++){

                list.add(new RankInf("xiaoming"+i,"助教",headIcon[i],5198));
            }
        }else if(weekFlag==1){
            list.clear();
            for(int i=0;i<headIcon.length;i++){

                list.add(new RankInf("小周"+i,"助教",headIcon[i],9120));
            }
        }else if(weekFlag==2){
            list.clear();
            for(int i=0;i<headIcon.length;i++){

                list.add(new RankInf("xiaozhou"+i,"助教",headIcon[i],8880));
            }
        }



        createListView();
    }
    //创建排行榜列表
    private void createListView(){
        // A new adapter is made on every tab switch. It receives only this activity, not list.
        RankAdapter rankAdapter=new RankAdapter(this);
        lv_ranking.setDividerHeight(0);
        rankAdapter.notifyDataSetChanged();
        lv_ranking.setAdapter(rankAdapter);

    }

    //按钮选中状态
    private void changeBtnColor(Button currentBtnRes,ImageView currentIvRes,Button btnRes0,ImageView ivRes0,Button btnRes1,ImageView ivRes1){

        currentBtnRes.setTextColor(currentBtnRes.getResources().getColor(R.color.btn_blue));
        currentIvRes.setVisibility(View.VISIBLE);

        // All three colors are read through currentBtnRes's resources. Any view of this activity
        // would give the same values.
        btnRes0.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        ivRes0.setVisibility(View.INVISIBLE);

        btnRes1.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        ivRes1.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onClick(View v) {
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
