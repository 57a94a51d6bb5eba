/*
 * Shows the arbitration details for one question as a chat history. onCreate reads a UserInfo from
 * the launching intent and posts the teacher's member id and that question id to the dispute
 * endpoint. The parsed reply arrives in doRespnse, which turns each message into a ChatMsgEntity
 * marked as the teacher's or the student's by comparing sender uids. initView fills the question
 * header from the same UserInfo. The play button opens an overlay whose button toggles playState
 * and swaps its tip and icon. doRespnse sets the adapter on mListView, which onCreate assigns
 * right after issuing the request.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.messageUi.ChatMsgEntity;
import com.obtevan.teacher.messageUi.ChatMsgViewAdapter;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.question.view.QuestionDetail;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing NoteVolley.willdo lets this activity be handed to NoteVolley.postnum as the
 * receiver of doRespnse.
 */
public class AritrationDetailsActivity extends AppCompatActivity implements NoteVolley.willdo{
    /**
     * These labels are written into each ChatMsgEntity: TYPETHREE when a message's content array
     * has exactly one element, TYPETWO when the first element's type is "P", and TYPEONE
     * otherwise.
     */
    public static final String TYPEONE ="文字" ;
    public static final String TYPETWO ="图片" ;
    public static final String TYPETHREE ="语音" ;
    /**
     * Used only in initView to format the question's creation time, in the device's default time
     * zone.
     */
    SimpleDateFormat sdf   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
    Button btn_question_arbitration_details;
    LinearLayout layout_question_arbitratio_details;
    /**
     * True while the overlay shows its pause state; recordLayout resets it to false each time the
     * overlay is opened.
     */
    boolean playState;
    UserInfo userInfo;
    ImageButton imagebtn_exit_arbitration_details;
    /**
     * Set by doRespnse from answerInfo; TEACHERUID decides which side each message is drawn on,
     * and the HEARD values are avatar URLs.
     */
    String TEACHERUID,TEACHER_HEARD,STUDENTUID,STUDENT_HEARD;
    FrameLayout recordLayout_answer;
    ImageButton recordImage_answer;
    TextView recordTip_answer;
    Chronometer recordTime_answer;
    /**
     * Only appended to and reversed in doRespnse, then handed to the adapter.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    /**
     * Built by a field initializer, so UserInformation must already hold the host when the
     * activity instance is constructed.
     */
    final String url_getMessage = "http://"
            + UserInformation.getInstance().getUrl()
            + "/QaApi/Questions/getDisputeInfo.do";
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private ListView mListView;
    private ChatMsgViewAdapter mAdapter;
    @Override
    public void doRespnse(String response, int requestType) {
        JSONObject jsonObject= new NoteVolley().changetojson(response);
        JSONArray jsonArray=new JSONArray();
        try {
            // Any missing key from here on throws JSONException, which is caught below; messages
            // added before the failure are kept and still displayed.
            jsonArray=jsonObject.getJSONObject("Response").getJSONArray("tribeMessages");
            TEACHERUID=jsonObject.getJSONObject("Response").getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").getString("memberUuid");
            // A null headPortrait leaves just the base address; otherwise the path is appended,
            // e.g. base "B" and path "t.png" give "Bt.png".
            if (!jsonObject.getJSONObject("Response").getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").isNull("headPortrait")) {
                TEACHER_HEARD = UserInformation.getInstance().getAliYAddress()+jsonObject.getJSONObject("Response").getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").getString("headPortrait");
            } else {
                TEACHER_HEARD = UserInformation.getInstance().getAliYAddress();       }
            STUDENTUID=jsonObject.getJSONObject("Response").getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").getString("memberUuid");
            if (!jsonObject.getJSONObject("Response").getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").isNull("headPortrait")) {
                STUDENT_HEARD = UserInformation.getInstance().getAliYAddress()+jsonObject.getJSONObject("Response").getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").getString("headPortrait");
            } else {
                STUDENT_HEARD = UserInformation.getInstance().getAliYAddress(); }

            for (int x = 0; x < jsonArray.length(); x++) {
                ChatMsgEntity en = new ChatMsgEntity();
                en.setDate(jsonArray.getJSONObject(x).getString("time"));
                // Only a sender uid equal to TEACHERUID counts as the teacher (msgType true); any
                // other uid, including an unknown one, is shown as the student.
                if(jsonArray.getJSONObject(x).getJSONObject("fromId").getString("uid").equals(TEACHERUID)){
                    en.setMsgType(true);
                            en.setName("老师");
                            en.setHeard(TEACHER_HEARD);
                        }else{
                    en.setMsgType(false);
                    en.setName("学生");
                    en.setHeard(STUDENT_HEARD);
                }
                // Whatever the type, only element 0's "value" becomes the message text; any
                // further elements are ignored.
                if(jsonArray.getJSONObject(x).getJSONArray("content").length()==1){
                    en.setType(TYPETHREE);
                    en.setMessage(jsonArray.getJSONObject(x).getJSONArray("content").getJSONObject(0).getString("value"));
                }else{
                    if(jsonArray.getJSONObject(x).getJSONArray("content").getJSONObject(0).getString("type").equals("P")){
                        en.setType(TYPETWO);
                        en.setMessage(jsonArray.getJSONObject(x).getJSONArray("content").getJSONObject(0).getString("value"));
                    }else{
                        en.setType(TYPEONE);
                        en.setMessage(jsonArray.getJSONObject(x).getJSONArray("content").getJSONObject(0).getString("value"));
                    }
                }
                mDataArrays.add(en);
            }
            } catch (JSONException e) {            e.printStackTrace();        }
        // Reverses the order the server sent, e.g. [m1, m2, m3] is shown as [m3, m2, m1]; this
        // runs even after a parse failure.
        Collections.reverse(mDataArrays);
        // A new adapter is created for every response and replaces the previous one on the list.
        mAdapter = new ChatMsgViewAdapter(AritrationDetailsActivity.this, mDataArrays);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitration_details);
        mImageLoader = ImageLoaderCompat.getInstance(this);
        mOptions = ImageLoaderCompat.getOptions();
        // The intent must carry a UserInfo under "userInfo", because every later step dereferences
        // it.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        System.out.println("这里的问题ID是"+userInfo.getQuestionId());
        // The request body holds the logged-in teacher's member id and the question id, sent with
        // request code 0.
        HashMap map = new HashMap();
        map.put("memberUuid",UserInformation.getInstance().getUserId_teacher() );
        map.put("questionId",userInfo.getQuestionId());
        NoteVolley.postnum(url_getMessage,AritrationDetailsActivity.this,this, map,0);
        // This is assigned after the request is issued, and doRespnse calls setAdapter on it.
        mListView = (ListView) findViewById(R.id.messageUi);
        initView();
        initView();
    }


    /**
     * Fills the question header from userInfo and wires the exit and play buttons; it does not
     * touch the chat list.
     */
    private void initView() {
        recordLayout_answer = (FrameLayout) findViewById(R.id.recordLayout_answer);
        createQuestionDetil();
        imagebtn_exit_arbitration_details = (ImageButton) findViewById(R.id.imagebtn_exit_arbitration_details);
        imagebtn_exit_arbitration_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_question_arbitration_details = (Button) findViewById(R.id.btn_question_arbitration_details);
        layout_question_arbitratio_details = (LinearLayout) findViewById(R.id.layout_question_arbitratio_details);

QuestionDetail questionDetail = (QuestionDetail) findViewById(R.id.layout_questiondetail);
        TextView questionTitile = (TextView)questionDetail. findViewById(R.id.questionTitile);
        TextView questionDate = (TextView)questionDetail. findViewById(R.id.questionDate);
        TextView questionAward = (TextView)questionDetail. findViewById(R.id.questionAward);
        ImageButton questionImage = (ImageButton)questionDetail. findViewById(R.id.questionImage);
        TextView name_questionstudent = (TextView)questionDetail.findViewById(R.id.name_questionstudent);
        RoundImageView heard_questionstudent = (RoundImageView)questionDetail.findViewById(R.id.heard_questionstudent);
        // Prosecution "1" shows the student's name and avatar in the header and "2" shows the
        // teacher's; any other value leaves those views as the layout defines them.
        if(userInfo.getProsecution().equals("1")){
            name_questionstudent.setText(userInfo.getStudentName());
            mImageLoader.displayImage((UserInformation.getInstance().getAliYAddress()+userInfo.getStudentHeard()), heard_questionstudent, mOptions);
        }else if(userInfo.getProsecution().equals("2")){
            name_questionstudent.setText(userInfo.getTeacherNmae());
            mImageLoader.displayImage((UserInformation.getInstance().getAliYAddress()+userInfo.getTeacher_heard()), heard_questionstudent, mOptions);
        }

        ImageButton play = (ImageButton) questionDetail.findViewById(R.id.play);
        questionTitile.setText(userInfo.getQuestionsContents());
        // createTime is taken as seconds: "60" becomes 60000 ms and is formatted as that instant.
        // A non-numeric value makes Long.valueOf throw NumberFormatException.
        questionDate.setText(sdf.format(new Date(Long.valueOf(userInfo.getCreateTime())*1000L)).toString());
        questionAward.setText(userInfo.getRewardAmount());
        // The image button appears only for a non-empty photo path, loaded from the base address
        // plus that path.
        if(userInfo.getAttrsVPhoto()==null||userInfo.getAttrsVPhoto().length()==0){

            questionImage.setVisibility(View.GONE);
        }else {

            questionImage.setVisibility(View.VISIBLE);
            MyTools myTools = new MyTools();
            myTools.setUrlImageToImageViewForUniversalImageLoader(this, UserInformation.getInstance().getAliYAddress()+userInfo.getAttrsVPhoto(), questionImage);
        }
        // The play button is shown only when a voice attribute is present; clicking it only opens
        // the overlay.
        if(userInfo.getAttrsVoice()==null||userInfo.getAttrsVoice().length()==0){
            play.setVisibility(View.GONE);
        }else {
            play.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Text size unit 1 is scaled pixels: the chosen button gets 18sp at full opacity, the other
     * 16sp at 30% alpha.
     */
    private void changeBtn(Button btnChecked, Button btnUnchecked) {
        btnChecked.setTextSize(1, 18f);
        btnChecked.setAlpha(1f);
        btnUnchecked.setTextSize(1, 16f);
        btnUnchecked.setAlpha(0.3f);
    }

    /**
     * Clicking play makes recordLayout_answer visible and then runs recordLayout, so that field
     * must already be assigned when the click happens.
     */
    private void createQuestionDetil() {
        QuestionDetail questionDetail = (QuestionDetail) findViewById(R.id.layout_questiondetail);
        ImageButton play = (ImageButton) questionDetail.findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLayout_answer.setVisibility(View.VISIBLE);
                recordLayout();
            }
        });
    }

    /**
     * Runs on every play click, so each time it registers the listeners again and resets playState
     * and the tip. The close button and a tap on the overlay itself both hide it.
     */
    public void recordLayout() {
        playState = false;
        ImageButton closeBtn_answer = (ImageButton) findViewById(R.id.closeBtn_answer);
        closeBtn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLayout_answer.setVisibility(View.GONE);
            }
        });
        recordLayout_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.GONE);
            }
        });
        recordTip_answer = (TextView) findViewById(R.id.recordTip_answer);
        recordTip_answer.setText("点击开始播放");
        recordTime_answer = (Chronometer) findViewById(R.id.recordTime_answer);
        recordImage_answer = (ImageButton) findViewById(R.id.recordImage_answer);
        recordImage_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes only the tip text, the icon and playState.
                if (playState) {
                    recordTip_answer.setText("点击开始播放");
                    playState = false;
                    recordImage_answer.setImageResource(R.mipmap.bofang);
                } else {
                    recordTip_answer.setText("点击暂停");
                    playState = true;
                    recordImage_answer.setImageResource(R.mipmap.zantin);
                }
            }
        });

    }
}
