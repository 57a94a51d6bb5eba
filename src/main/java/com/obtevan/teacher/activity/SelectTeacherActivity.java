/*
 * Shows teacher levels for the user to pick from and returns the choice to the caller with result
 * code 20. onCreate and the recommend tab post the same request through NoteVolley.postnum,
 * passing this as the callback. doRespnse then turns the "Response" array into one map per level,
 * which ShareAdapter draws. A row tap moves the checkmark and updates currentPosition, which the
 * confirm button reads to send level_value, level_description and level_cost back. The exit button
 * and the back key instead return level 0 with a placeholder description, and the lately tab posts
 * to the last-answer endpoint under its own request code.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class SelectTeacherActivity extends AppCompatActivity implements NoteVolley.willdo {
    ImageView imageRecommend;//推荐导师的心
    TextView textRecommend;//推荐导师字
    ImageView imageLately;//最近采纳的心
    TextView textLately;//最近采纳字

    ListView listView;//导师列表
    /**
     * Each element is a map with keys level_value, level_cost, level_description and, for the
     * first five rows, headIcon. The list is rebuilt on every teacher level response.
     */
    ArrayList mlist;//存储数据的集合
    ShareAdapter shareAdapter;
    /**
     * Index of the checked row in mlist; -1 means nothing is checked, and the confirm button
     * treats that as no choice.
     */
    int currentPosition=-1;
    /**
     * Built from UserInformation's IP when the activity is constructed, so the IP must be set
     * before launch.
     */
    String teacherLevelUrl=UserInformation.getInstance().getIp()+"/QaApi/Questions/getTeacherLevel.do";
    String lastAnswerTeacherUrl=UserInformation.getInstance().getIp()+"/QaApi/Questions/getLastAnswerTeacher.do";
    /**
     * Icons go to rows by index: row 0 gets the first icon and row 4 the fifth, while row 5 or
     * later gets no headIcon key.
     */
    int[]heaeIcon=new int[]{R.mipmap.zhujiao,R.mipmap.jiangshi,R.mipmap.fujiaoshou,R.mipmap.jiaoshou,R.mipmap.bodao};
    /**
     * The request codes are handed to NoteVolley.postnum and come back in doRespnse to tell the
     * two responses apart. 20 is the result code for every exit path.
     */
    static final int REQUESTCODE_GET_TEACHER_LEVEL=0;
    static final int REQUESTCODE_GET_LAST_ANSWER_TEACHERS=1;
    static final int RESAULTCODE_PUT_TEACHER=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_teacher);
        initView();
        // Loads the recommended levels at once, so the list is filled without a tab tap.
        NoteVolley.postnum(teacherLevelUrl,this,this,createRequestMap(REQUESTCODE_GET_TEACHER_LEVEL),REQUESTCODE_GET_TEACHER_LEVEL);
    }

    private void initView() {
        ImageButton exitBtn=(ImageButton)findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns level 0 with the placeholder text, so the caller gets a result even when
                // nothing was chosen.
                Intent intent=getIntent();
                intent.putExtra("level_value",0);
                intent.putExtra("level_description","请选择导师");
                setResult(RESAULTCODE_PUT_TEACHER,intent);
                finish();
            }
        });


        Button btnComment=(Button)findViewById(R.id.btnComment);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPosition!=-1){
                    // Reads the map at the checked index. level_value was stored as an Integer
                    // from getInt and is unboxed by the cast.
                    Map map=(Map)mlist.get(currentPosition);
                    int level_value=(int)map.get("level_value");
                    String level_description=(String)map.get("level_description");
                    String level_cost=(String)map.get("level_cost");
                    Intent intent=getIntent();
                    intent.putExtra("level_value",level_value);
                    intent.putExtra("level_description",level_description);
                    intent.putExtra("level_cost",level_cost);
                    setResult(RESAULTCODE_PUT_TEACHER,intent);
                    finish();
                }else{
                    MyToast.centerToast(SelectTeacherActivity.this,"请选择");
                }
            }
        });

        listView=(ListView)findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the checked row skips the redraw; otherwise the new row is checked at
                // once and the old one is cleared.
                if(currentPosition!=position) {
                    view.findViewById(R.id.checkImage).setBackgroundResource(R.mipmap.check2x);
                    if (currentPosition != -1) {
                        // getChildAt indexes visible rows only, so the position is offset by the
                        // first visible one. A scrolled-out row gives null, and then only its
                        // ischecked flag is reset. Example: currentPosition 1 with rows 3 onward
                        // visible gives index -2.
                        View oldView=listView.getChildAt(currentPosition-listView.getFirstVisiblePosition());
                        if(oldView!=null)
                            oldView.findViewById(R.id.checkImage).setBackgroundResource(0);
                        // The ischecked flag is written into the adapter's row maps, so the
                        // checked state is kept apart from the row views.
                        shareAdapter.mData.get(currentPosition).put("ischecked", false);
                    }
                }
                shareAdapter.mData.get(position).put("ischecked",true);
                currentPosition=position;
            }
        });

        imageRecommend=(ImageView)findViewById(R.id.imageRecommend);
        textRecommend=(TextView)findViewById(R.id.textRecommend);
        imageLately=(ImageView)findViewById(R.id.imageLately);
        textLately=(TextView)findViewById(R.id.textLately);
        LinearLayout recommendBtn=(LinearLayout)findViewById(R.id.recommendBtn);
        recommendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the recommend tab active and the lately tab inactive, then reloads the
                // levels, which also resets the selection.
                imageRecommend.setImageResource(R.mipmap.mingdao2);
                textRecommend.setTextColor(textRecommend.getResources().getColor(R.color.black));
                imageLately.setImageResource(R.mipmap.caina2);
                textLately.setTextColor(textRecommend.getResources().getColor(R.color.text_black1));
                NoteVolley.postnum(teacherLevelUrl,SelectTeacherActivity.this,SelectTeacherActivity.this,createRequestMap(REQUESTCODE_GET_TEACHER_LEVEL),REQUESTCODE_GET_TEACHER_LEVEL);
            }
        });

        LinearLayout latelyBtn=(LinearLayout)findViewById(R.id.latelyBtn);
        latelyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the recommend tab: lately becomes active and the request uses its own
                // request code.
                imageRecommend.setImageResource(R.mipmap.mingdao);
                textRecommend.setTextColor(textRecommend.getResources().getColor(R.color.text_black1));
                imageLately.setImageResource(R.mipmap.caina);
                textLately.setTextColor(textRecommend.getResources().getColor(R.color.black));
                NoteVolley.postnum(lastAnswerTeacherUrl,SelectTeacherActivity.this,SelectTeacherActivity.this,createRequestMap(REQUESTCODE_GET_LAST_ANSWER_TEACHERS),REQUESTCODE_GET_LAST_ANSWER_TEACHERS);
            }
        });
    }

    /**
     * Every request carries the member id, device type, device id and channel id from
     * UserInformation. The switch adds nothing for either code, so both requests send the same
     * map.
     */
    private Map createRequestMap(int requestCode){
        Map<String,String> map=new HashMap<>();
        map.put("memberUuid", UserInformation.getInstance().getUserId());
        map.put("deviceType",UserInformation.getInstance().getDeviceType());
        map.put("deviceId",UserInformation.getInstance().getDeviceId());
        map.put("channelId",UserInformation.getInstance().getChannelId());
        switch (requestCode) {
            case REQUESTCODE_GET_TEACHER_LEVEL:
                break;
            case REQUESTCODE_GET_LAST_ANSWER_TEACHERS:
                break;
        }
        return map;
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        // The response must be a JSON object. Each request code then reads a different array key,
        // "Response" or "data".
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (requestCode) {
            case REQUESTCODE_GET_TEACHER_LEVEL:
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    // A fresh list and a reset selection on every load keep currentPosition from
                    // pointing into the previous data.
                    mlist=new ArrayList<>();
                    currentPosition=-1;
                    if(jsonArray!=null){
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            Map<String, Object> map=new HashMap<>();
                            map.put("level_value", jsonObject1.getInt("level_value"));
                            if(i<heaeIcon.length)
                                map.put("headIcon",heaeIcon[i]);
                            map.put("level_cost", jsonObject1.getString("level_cost"));
                            map.put("level_description", jsonObject1.getString("level_description"));
                            mlist.add(map);
                        }
                        // The adapter is created on the first load. Later loads hand it the new
                        // list and notify it so the rows redraw.
                        if(shareAdapter==null) {
                            shareAdapter = new ShareAdapter(this, mlist, R.layout.select_teacher_recommend_item, new String[]{"headIcon", "level_description", "level_cost"}, new int[]{R.id.head, R.id.level, R.id.cost});
                            listView.setAdapter(shareAdapter);
                        }else{
                            listView.setAdapter(shareAdapter);
                            shareAdapter.setmData(mlist);
                            shareAdapter.notifyDataSetChanged();
                        }
                    }else{
                        MyToast.centerToast(this,"暂无相关数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_GET_LAST_ANSWER_TEACHERS:
                Log.i("SelectTeacherActivity","获取到的最近采纳数据："+response);
                try {
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    if(jsonArray!=null){
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            Map<String,String > map=new HashMap<>();
                            map.put("answerLevel",jsonObject1.getString("answerLevel"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back key event of a press, returning the same placeholder result
        // as the exit button and consuming the event. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent=getIntent();
            intent.putExtra("level_value",0);
            intent.putExtra("level_description","请选择导师");
            setResult(RESAULTCODE_PUT_TEACHER,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
