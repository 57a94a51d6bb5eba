/*
 * Shows a question the teacher has applied to answer and waits for the student's decision. A Timer
 * fires every 15 seconds and, through the handler, posts a status query; when the reply's
 * Response.code is "3", the handler opens QuestionAskingActivity with this question. A countdown
 * view starts at 5*60 and makes the cancel text clickable when it completes. Cancelling posts to
 * the cancel endpoint, and on resultCode "000000" it flags AnswerFragment for a refresh and
 * closes. The type passed to NoteVolley.postnum, 0 or 1, tells doRespnse which reply it is
 * handling.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obtevan.teacher.R;
import com.obtevan.teacher.home.view.AnswerFragment;
import com.obtevan.teacher.notework.Anticlockwise;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetalsActivity extends AppCompatActivity implements View.OnClickListener ,NoteVolley.willdo{

    TextView tv_question_answer_details,tv_time_answer_details,tv_prize_answer_details,tv_nickname_answer_details,tv_resault1_answer_details,tv_resault_answer_details,tv_answer_details;
    Anticlockwise mTimer;
    ImageButton btn_exit_answer_details;
    ImageButton imagebtn_answer_details;
    UserInfo userInfo;
    Timer timer;
    String url_getQuestion="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/queryQuestionApplyStatus.do";
    String url_cannel="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/cancalAnswer.do";
    @Bind(R.id.daojishi_qiangti)
    Anticlockwise daojishiQiangti;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_details);
        long systemCurrentTimeMillis = System.currentTimeMillis();
        System.out.println("当前的时间"+systemCurrentTimeMillis);
        ButterKnife.bind(this);
        Intent i=getIntent();
        // The question arrives as a Serializable extra under "private". initView and the handler
        // both read from it, so it must be present.
        userInfo= (UserInfo) i.getSerializableExtra("private");
        initView();
        timer=new Timer();
        // The task runs on the Timer's own thread, so it only posts message 290 and leaves the
        // request to the handler. The delay of 0 makes the first check happen at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(290);
            }
        },0,15000);

    }

    /**
     * Message codes: 290 polls the student status, 291 hands off to the asking screen, and 292
     * closes after a confirmed cancel. Both 291 and 292 stop the poll timer and the countdown
     * before leaving.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==290){
                HashMap<String, String> map = new HashMap<>();
                map.put("teacherUuid",UserInformation.getInstance().getUserId_teacher());
                map.put("questionId",userInfo.getQuestionId());
                map.put("questionType",userInfo.getQuestionType());
                NoteVolley.postnum(url_getQuestion,AnswerDetalsActivity.this,AnswerDetalsActivity.this,map,0);
                System.out.println("获取学生状态的请求集合里面的东西"+map);
            }else if(msg.what==291){
                timer.cancel();
                mTimer.stop();
                // QuestionAskingActivity receives a one-item list with position "0", plus a flag
                // extra that marks this screen as the source.
                ArrayList<UserInfo> list=new ArrayList<UserInfo>();
                list.add(userInfo);
                Intent i=new Intent();
                i.putExtra("list",list);
                i.putExtra("falg","answeractivity");
                i.putExtra("position","0");
                i.setClass(AnswerDetalsActivity.this,QuestionAskingActivity.class);
                startActivityForResult(i,222);
                finish();
            }else if(msg.what==292){
                timer.cancel();
                mTimer.stop();
                AnswerFragment.neednew=true;
                finish();
            }

        }
    };

    private void initView() {
        mTimer = (Anticlockwise)findViewById(R.id.daojishi_qiangti);
        mTimer.initTime(5*60);
        mTimer.reStart();

        //返回
        btn_exit_answer_details= (ImageButton) findViewById(R.id.btn_exit_answer_details);
        btn_exit_answer_details.setOnClickListener(this);
        tv_question_answer_details= (TextView) findViewById(R.id.tv_question_answer_details);
        tv_question_answer_details.setText(userInfo.getQuestionsContents());
        tv_time_answer_details= (TextView) findViewById(R.id.tv_time_answer_details);
        tv_time_answer_details.setText(userInfo.getCreateTime());
        tv_prize_answer_details= (TextView) findViewById(R.id.tv_prize_answer_details);
        tv_prize_answer_details.setText(userInfo.getRewardAmount());
        tv_nickname_answer_details= (TextView) findViewById(R.id.tv_nickname_answer_details);

        tv_resault1_answer_details= (TextView) findViewById(R.id.tv_resault1_answer_details);
        tv_resault_answer_details= (TextView) findViewById(R.id.tv_resault_answer_details);
       imagebtn_answer_details= (ImageButton) findViewById(R.id.imagebtn_answer_details);
        tv_answer_details= (TextView) findViewById(R.id.tv_answer_details);
        tv_answer_details.setOnClickListener(this);
        // Cancelling stays disabled until the countdown completes; the listener below then enables
        // it and turns the text white.
        tv_answer_details.setClickable(false);
        tv_nickname_answer_details.setText(userInfo.getStudentName());

        mTimer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                tv_answer_details.setTextColor(getResources().getColor(R.color.item_white));
                tv_answer_details.setClickable(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.btn_exit_answer_details:
               timer.cancel();
               mTimer.stop();
               finish();
               break;
           case R.id.tv_answer_details:
               //取消抢答
               HashMap<String, String> map = new HashMap<>();
               // The cancel request names the teacher as memberUuid, while the status query uses
               // teacherUuid.
               map.put("memberUuid",UserInformation.getInstance().getUserId_teacher());
               map.put("questionId",userInfo.getQuestionId());
               map.put("questionType",userInfo.getQuestionType());
               NoteVolley.postnum(url_cannel,this,this,map,1);
               System.out.println("老师放弃为他答题的集合是："+map+url_cannel);
               break;
       }
    }

    @Override
    public void doRespnse(String response,int type) {
        if(type==0){
            System.out.println("获取学生是否同意你结题的状态的"+response);
            JSONObject js = new NoteVolley().changetojson(response);
            try {
                // Any code other than "3" keeps the screen waiting for the next poll. A reply
                // without Response or code ends in the catch.
                if(js.getJSONObject("Response").getString("code").equals("3")){
                    handler.sendEmptyMessage(291);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type==1){
            System.out.println("5分钟没响应我取消答题"+response);
            String resultcode = "";
            JSONObject js = new NoteVolley().changetojson(response);
            try {
                // If resultCode is missing, resultcode stays empty and the screen stays open.
                resultcode = js.getString("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(resultcode.equals("000000")){
                handler.sendEmptyMessage(292);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops both timers first. Only back is consumed here. Other keys go to the default
        // handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            timer.cancel();
            mTimer.stop();
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        // Clearing the queued messages keeps a 290 or 291 that the timer already posted from
        // running after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
