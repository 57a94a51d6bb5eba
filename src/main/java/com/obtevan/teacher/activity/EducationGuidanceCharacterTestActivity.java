/*
 * Runs a branching multiple-choice character test on two stacked cards, reading the question set
 * from the JSON string in the launching intent's "response" extra. Each option's ANOPVALUE is the
 * QUESTIONCODE of the question it leads to. On each answer, answer() puts that next question on
 * the first card at once, and answer1() puts it on the second card after a delay. Meanwhile the
 * second card slides out still showing the answered question and the first slides in. Each
 * released tap records the on-screen question code and the chosen value in answerSubmitMap.
 * Answering a question with XGTESTTYPE 3 opens a finish dialog and submits every collected answer
 * with flag 0. Leaving by the back key before the final question, or at any time by the cancel
 * row, posts an empty answer list with flag 1 and returns to EducationGuidanceActivity with a
 * resaultcoade extra.
 */
package com.obtevan.teacher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.educationguidance.dialog.MyDialog;
import com.obtevan.teacher.educationguidance.dialog.MyDialog1;
import com.obtevan.teacher.educationguidance.util.QuestionInf;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the touch listener for card one's three option rows, the click listener for the cancel
 * row, and the NoteVolley.willdo receiver for submission replies. Card two's views get no
 * listeners at all; that card is only refilled and animated.
 */
public class EducationGuidanceCharacterTestActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,NoteVolley.willdo {
    private LinearLayout layout_cannel_educationguidance_character_test;//点击取消
    //第一张卡
    private TextView tv_total_questions_educationguidance_character_test;//总题数
    private TextView tv_progress_educationguidance_caracter_test;//当前进度
    private ProgressBar progressBar_educationguidance_character_test;//进度条
    private TextView tv_question_educationguidance_character_test;//问题
    private TextView tv1_a_educationguidance_character_test;//选择题选项a的阴影
    private TextView tv_a_educationguidance_character_test;//选择题选项a
    private ImageView iv_a_educationguidance_character_test;//选择题选项图片a
    private TextView tv1_b_educationguidance_character_test;//选择题选项b的阴影
    private TextView tv_b_educationguidance_character_test;//选择题选项b
    private ImageView iv_b_educationguidance_character_test;//选择题选项图片b
    private TextView tv1_c_educationguidance_character_test;//选择题选项C的阴影
    private TextView tv_c_educationguidance_character_test;//选择题选项C
    private ImageView iv_c_educationguidance_character_test;//选择题选项图片C
    /**
     * Card one's option rows, the only views that take option touches. layoutC is shown or hidden
     * together with cutImage depending on whether the question has a third option.
     */
    LinearLayout layoutA,layoutB,layoutC;
    LinearLayout layoutQuestion;
    ImageView cutImage;
    //第二张卡
    private TextView tv_total_questions_educationguidance_character_test1;//总题数
    private TextView tv_progress_educationguidance_caracter_test1;//当前进度
    private ProgressBar progressBar_educationguidance_character_test1;//进度条
    private TextView tv_question_educationguidance_character_test1;//问题
    private TextView tv1_a_educationguidance_character_test1;//选择题选项a的阴影
    private TextView tv_a_educationguidance_character_test1;//选择题选项a
    private ImageView iv_a_educationguidance_character_test1;//选择题选项图片a
    private TextView tv1_b_educationguidance_character_test1;//选择题选项b的阴影
    private TextView tv_b_educationguidance_character_test1;//选择题选项b
    private ImageView iv_b_educationguidance_character_test1;//选择题选项图片b
    private TextView tv1_c_educationguidance_character_test1;//选择题选项C的阴影
    private TextView tv_c_educationguidance_character_test1;//选择题选项C
    private ImageView iv_c_educationguidance_character_test1;//选择题选项图片C
    /**
     * Card two's third option row, shown or hidden together with cutImage1 by the same
     * two-or-three-options rule as card one.
     */
    LinearLayout layoutC1;
    ImageView cutImage1;
    /**
     * Card two's container. onTouch makes it visible on every press, and the delayed refresh after
     * an answer sets it INVISIBLE again once it has been refilled.
     */
    LinearLayout layoutQuestion1;//滑动

    private QuestionInf questionInf;//问题
    /**
     * Number of questions answered before the final one. It rises by one on each non-final tap and
     * is never reset. Both cards display progress + 1, so the first question reads 1 on a bar
     * whose maximum is 3.
     */
    private int progress = 0;//进度

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Request codes given to createRequestMap and NoteVolley.postnum. Code 0 sends flag 1 with an
     * empty answer list, and code 1 sends flag 0 with the collected answers. createResponse and
     * doRespnse branch on the same two values.
     */
    static  final  int REQUESTCODE_UNFINISH=0;
    static  final int REQUESTCODE_FINISH=1;
    /**
     * Values of the first, second and third option of the question on screen; each value is the
     * QUESTIONCODE of the question that option leads to. ANOPVALUE1 and ANOPVALUE2 are written
     * only by answer1, and ANOPVALUE3 only by answer.
     */
    String ANOPVALUE1,ANOPVALUE2,ANOPVALUE3;
    /**
     * Starts as the code of the question whose PARENTCODE is "0". answer() replaces it whenever it
     * finds the requested question, and it is the key under which the chosen option value is
     * stored.
     */
    String CurrentANOPVALUE;
    /**
     * Whole seconds since the epoch, kept as strings. startTime is fixed once in initView; endTime
     * is refreshed on every createRequestMap call.
     */
    String endTime;
    String startTime;
    /**
     * Parsed questions in JSON order, one map per question, each holding an OPTIONS list of option
     * maps. answer and answer1 search it by QUESTIONCODE.
     */
    List<Map> list1;
    EducationGuidanceActivity educationGuidanceActivity;
    /**
     * intent1 targets EducationGuidanceActivity and is created in initView; onKeyDown swaps in a
     * fresh one before adding resaultcoade.
     */
    Intent intent,intent1;
    /**
     * Evaluated once when the activity object is constructed, so it uses whatever IP
     * UserInformation holds at that moment.
     */
    String url= UserInformation.getInstance().getIp()+"/Evaluation/jxrgsubmitanswers.do";
    /**
     * XGTESTTYPE of the question on screen, set by answer(). The value 3 marks the final question
     * and is in place as soon as that question is displayed, before it has been answered.
     */
    int XGTESTTYPE=0;
    /**
     * Maps each answered question's QUESTIONCODE to the chosen option value; answering the same
     * code again replaces the earlier value. It is turned into JSON only for the finished
     * submission.
     */
    Map answerSubmitMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationguidance_character_test);
        mImageLoader=ImageLoaderCompat.getInstance(this);
        mOptions=ImageLoaderCompat.getOptions();
        // getData must run first because answer reads list1 and CurrentANOPVALUE. initView must
        // also come before answer, which writes into the views that initView looks up.
        getData();
        initView();
        // With no entry whose PARENTCODE is "0", nothing is filled and both cards keep their
        // layout contents. Otherwise card one is filled at once and card two 200 ms later with the
        // same root question. That later fill also loads ANOPVALUE1 and ANOPVALUE2, so the first
        // tap on row A or B has a value to store.
        if(CurrentANOPVALUE!=null) {
            answer(CurrentANOPVALUE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        answer1(CurrentANOPVALUE);
                }
            }, 200);
        }

    }
    /**
     * Parses the "Response" array, which holds one object per question. A JSONException from a
     * missing key or a non-numeric value is printed and ends parsing; the questions already added
     * stay in list1.
     */
    private void getData() {
        Intent intent=getIntent();
        String response=intent.getStringExtra("response");
        list1=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONArray("Response");
            for (int i = 0; i <jsonArray.length(); i++) {
                Map map = new HashMap();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);//一套问题
                map.put("QUESTIONCODE",jsonObject1.getString("QUESTIONCODE"));
                map.put("DESCRIPTION",jsonObject1.getString("DESCRIPTION"));
                map.put("IMAGEURL",jsonObject1.getString("IMAGEURL"));
                map.put("XGTESTTYPE",jsonObject1.getInt("XGTESTTYPE"));
                map.put("QUTYPE",jsonObject1.getString("QUTYPE"));
                map.put("PARENTCODE",jsonObject1.getString("PARENTCODE"));
                // PARENTCODE "0" marks the starting question; if several entries carry it, the
                // last one in the array is used.
                if("0".equals(jsonObject1.getString("PARENTCODE"))){
                    CurrentANOPVALUE=jsonObject1.getString("QUESTIONCODE");//第一个题目的questionCode

                }
                map.put("TITLE",jsonObject1.getString("TITLE"));
                map.put("QUESTIONTYPE",jsonObject1.getInt("QUESTIONTYPE"));
                // Overwrites the string PARENTCODE stored above with its int value under the same
                // key. getInt throws JSONException for a non-numeric code, which ends parsing
                // before this question is added to list1.
                map.put("PARENTCODE",jsonObject1.getInt("PARENTCODE"));
                List<Map> list2=new ArrayList<>();
                JSONArray jsonArray1=jsonObject1.getJSONArray("OPTIONS");//一套问题下的选项
                for (int j = 0; j < jsonArray1.length(); j++) {
                    Map map1=new HashMap();
                    JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                    map1.put("ANOPDESC",jsonObject2.getString("ANOPDESC"));
                    map1.put("ANOPTYPE",jsonObject2.getInt("ANOPTYPE"));
                    map1.put("ANOPVALUE",jsonObject2.getString("ANOPVALUE"));//每个选项的value
                    // The stored image URL is UserInformation's offline IP followed by the ANOPURL
                    // path, and it is built this way for text options as well.
                    map1.put("ANOPURL", UserInformation.getInstance().getOffineIp()+jsonObject2.getString("ANOPURL"));
                    list2.add(map1);
                }
                map.put("OPTIONS",list2);
                list1.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Looks up both cards' views, sets each progress bar maximum to 3 with a "/3" total label, and
     * prepares intent1, answerSubmitMap and startTime. startTime becomes the first half of the
     * timer parameter in every submission.
     */
    private void initView() {
        layout_cannel_educationguidance_character_test = (LinearLayout) findViewById(R.id.layout_cannel_educationguidance_character_test);
        layout_cannel_educationguidance_character_test.setOnClickListener(this);
        //第一卡
            tv_total_questions_educationguidance_character_test = (TextView) findViewById(R.id.tv_total_questions_educationguidance_character_test);
            tv_total_questions_educationguidance_character_test.setText("/3");
            tv_progress_educationguidance_caracter_test = (TextView) findViewById(R.id.tv_progress_educationguidance_caracter_test);
            progressBar_educationguidance_character_test = (ProgressBar) findViewById(R.id.progressBar_educationguidance_character_test);
            progressBar_educationguidance_character_test.setMax(3);
            tv_question_educationguidance_character_test = (TextView) findViewById(R.id.tv_question_educationguidance_character_test);
                //选项1，2，3
                    layoutA=(LinearLayout)findViewById(R.id.layoutA);
                    layoutB=(LinearLayout)findViewById(R.id.layoutB);
                    layoutC=(LinearLayout)findViewById(R.id.layoutC);
                    layoutA.setOnTouchListener(this);
                    layoutB.setOnTouchListener(this);
                    layoutC.setOnTouchListener(this);
                    tv1_a_educationguidance_character_test = (TextView) findViewById(R.id.tv1_a_educationguidance_character_test);
                    tv_a_educationguidance_character_test = (TextView) findViewById(R.id.tv_a_educationguidance_character_test);
                    iv_a_educationguidance_character_test = (ImageView) findViewById(R.id.iv_a_educationguidance_character_test);
                    tv1_b_educationguidance_character_test = (TextView) findViewById(R.id.tv1_b_educationguidance_character_test);
                    tv_b_educationguidance_character_test = (TextView) findViewById(R.id.tv_b_educationguidance_character_test);
                    iv_b_educationguidance_character_test = (ImageView) findViewById(R.id.iv_b_educationguidance_character_test);
                    tv1_c_educationguidance_character_test = (TextView) findViewById(R.id.tv1_c_educationguidance_character_test);
                    tv_c_educationguidance_character_test = (TextView) findViewById(R.id.tv_c_educationguidance_character_test);
                    iv_c_educationguidance_character_test = (ImageView) findViewById(R.id.iv_c_educationguidance_character_test);
                    cutImage=(ImageView)findViewById(R.id.cutImage);
        //第二卡
            tv_total_questions_educationguidance_character_test1 = (TextView) findViewById(R.id.tv_total_questions_educationguidance_character_test1);
            tv_total_questions_educationguidance_character_test1.setText("/3");
            tv_progress_educationguidance_caracter_test1 = (TextView) findViewById(R.id.tv_progress_educationguidance_caracter_test1);
            progressBar_educationguidance_character_test1 = (ProgressBar) findViewById(R.id.progressBar_educationguidance_character_test1);
            progressBar_educationguidance_character_test1.setMax(3);
            tv_question_educationguidance_character_test1 = (TextView) findViewById(R.id.tv_question_educationguidance_character_test1);
                //选项1，2，3
                tv1_a_educationguidance_character_test1 = (TextView) findViewById(R.id.tv1_a_educationguidance_character_test1);
                tv_a_educationguidance_character_test1 = (TextView) findViewById(R.id.tv_a_educationguidance_character_test1);
                iv_a_educationguidance_character_test1 = (ImageView) findViewById(R.id.iv_a_educationguidance_character_test1);
                tv1_b_educationguidance_character_test1 = (TextView) findViewById(R.id.tv1_b_educationguidance_character_test1);
                tv_b_educationguidance_character_test1 = (TextView) findViewById(R.id.tv_b_educationguidance_character_test1);
                iv_b_educationguidance_character_test1 = (ImageView) findViewById(R.id.iv_b_educationguidance_character_test1);
                tv1_c_educationguidance_character_test1 = (TextView) findViewById(R.id.tv1_c_educationguidance_character_test1);
                tv_c_educationguidance_character_test1 = (TextView) findViewById(R.id.tv_c_educationguidance_character_test1);
                iv_c_educationguidance_character_test1 = (ImageView) findViewById(R.id.iv_c_educationguidance_character_test1);
                layoutC1=(LinearLayout)findViewById(R.id.layoutC1);

        layoutQuestion=(LinearLayout)findViewById(R.id.layoutQuestion);
        layoutQuestion1=(LinearLayout)findViewById(R.id.layoutQuestion1);
        cutImage1=(ImageView) findViewById(R.id.cutImage1) ;
        // Reused by the cancel confirmation and by the finish dialog's return button, each of
        // which adds resaultcoade before starting it.
        intent1=new Intent(this,EducationGuidanceActivity.class);
        answerSubmitMap=new HashMap();
        // Integer division drops the milliseconds, for example 123456789 ms becomes 123456.
        Long time=System.currentTimeMillis()/1000;
        startTime=time.toString();
    }
    /**
     * Scans all of list1 for the question whose QUESTIONCODE equals code, so with duplicate codes
     * the last match wins, and fills card one with it. It updates CurrentANOPVALUE, XGTESTTYPE and
     * ANOPVALUE3 but leaves ANOPVALUE1 and ANOPVALUE2 to answer1.
     */
    private void answer(String code) {//第一张卡
        Map m=null;
        for(int i=0;i<list1.size();i++) {
            list1.get(i).get("XGTESTTYPE");
            if(code.equals(list1.get(i).get("QUESTIONCODE"))){
                m=list1.get(i);
            }
        }
        if(m!=null){
            CurrentANOPVALUE=code;//屏幕上这道题的questionCode，答案记在它下面
            XGTESTTYPE=(int)m.get("XGTESTTYPE");//判断如果为3就结束
            tv_question_educationguidance_character_test.setText((String) m.get("TITLE"));
            // Each question needs at least two options, since get(1) throws
            // IndexOutOfBoundsException otherwise. A third option turns on row C, and options
            // beyond the third are not shown.
            List<Map> mOPTIONS= (List<Map>) m.get("OPTIONS");
            Map map0=mOPTIONS.get(0);
            Map map1=mOPTIONS.get(1);
            int type0=(int)map0.get("ANOPTYPE");
            int type1=(int)map1.get("ANOPTYPE");
            // ANOPTYPE 1 is a text option: the image is cleared with resource 0 and ANOPDESC is
            // shown. Any other type loads ANOPURL into the image. Row A hides its text view for
            // image options and re-shows it for text, while rows B and C keep their text view and
            // just blank it.
            if(type0==1){
                iv_a_educationguidance_character_test.setImageResource(0);
                tv_a_educationguidance_character_test.setVisibility(View.VISIBLE);
                tv_a_educationguidance_character_test.setText(map0.get("ANOPDESC")+"");
            }else {
                MyTools.setUrlImageToImageViewUseXutil((map0.get("ANOPURL") + "").trim(), this, iv_a_educationguidance_character_test);
                tv_a_educationguidance_character_test.setVisibility(View.GONE);
            }
            if(type1==1){
                iv_b_educationguidance_character_test.setImageResource(0);
                tv_b_educationguidance_character_test.setText(map1.get("ANOPDESC")+"");
            }else {
                MyTools.setUrlImageToImageViewUseXutil((map1.get("ANOPURL") + "").trim(), this, iv_b_educationguidance_character_test);
                tv_b_educationguidance_character_test.setText("");
            }
            if(mOPTIONS.size()>2){
                Map map2=mOPTIONS.get(2);
                int type2=(int)map2.get("ANOPTYPE");
                // Set here inside answer(), so ANOPVALUE3 already holds the new question's third
                // option as soon as answer() returns.
                ANOPVALUE3=(String)map2.get("ANOPVALUE");
                cutImage.setVisibility(View.VISIBLE);
                layoutC.setVisibility(View.VISIBLE);
                if(type2==1){
                    iv_c_educationguidance_character_test.setImageResource(0);
                    tv_c_educationguidance_character_test.setText(map2.get("ANOPDESC")+"");
                }else {
                    MyTools.setUrlImageToImageViewUseXutil((map2.get("ANOPURL") + "").trim(), this, iv_c_educationguidance_character_test);
                    tv_c_educationguidance_character_test.setText("");
                }
            }else{
                cutImage.setVisibility(View.GONE);
                layoutC.setVisibility(View.GONE);
            }
        }else {
            // Even without a match, the progress bar and label below are still updated.
            MyToast.myLogI("题库中没有这套题目");
        }
        progressBar_educationguidance_character_test.setProgress(progress + 1);
        tv_progress_educationguidance_caracter_test.setText(""+(progress + 1));
    }
    /**
     * Fills card two by the same lookup as answer() and stores the first two option values in
     * ANOPVALUE1 and ANOPVALUE2. It leaves CurrentANOPVALUE and XGTESTTYPE untouched, and nothing
     * is logged when no question matches.
     */
    private void answer1(String code){//第二张卡
        Map m=null;
        for(int i=0;i<list1.size();i++){
            list1.get(i).get("XGTESTTYPE");
            if(code.equals(list1.get(i).get("QUESTIONCODE"))){
                m=list1.get(i);
            }
        }
        if(m!=null){
            tv_question_educationguidance_character_test1.setText((String) m.get("TITLE"));
            List<Map> mOPTIONS= (List<Map>) m.get("OPTIONS");
            Map map0=mOPTIONS.get(0);
            Map map1=mOPTIONS.get(1);
            ANOPVALUE1 = (String) map0.get("ANOPVALUE");
            ANOPVALUE2 = (String) map1.get("ANOPVALUE");
            int type0=(int)map0.get("ANOPTYPE");
            int type1=(int)map1.get("ANOPTYPE");
            if(type0==1){
                iv_a_educationguidance_character_test1.setImageResource(0);
                tv_a_educationguidance_character_test1.setText(map0.get("ANOPDESC")+"");
            }else {
                // For image options, card two's option A forces its image visible and blanks its
                // text rather than hiding it.
                iv_a_educationguidance_character_test1.setVisibility(View.VISIBLE);
                MyTools.setUrlImageToImageViewUseXutil((map0.get("ANOPURL") + "").trim(), this, iv_a_educationguidance_character_test1);
                tv_a_educationguidance_character_test1.setText("");
            }
            if(type1==1){
                iv_b_educationguidance_character_test1.setImageResource(0);
                tv_b_educationguidance_character_test1.setText(map1.get("ANOPDESC")+"");
            }else {
                MyTools.setUrlImageToImageViewUseXutil((map1.get("ANOPURL") + "").trim(), this, iv_b_educationguidance_character_test1);
                tv_b_educationguidance_character_test1.setText("");
            }
            if(mOPTIONS.size()>2){
                Map map2=mOPTIONS.get(2);
                int type2=(int)map2.get("ANOPTYPE");
                cutImage1.setVisibility(View.VISIBLE);
                layoutC1.setVisibility(View.VISIBLE);
                if(type2==1){
                    iv_c_educationguidance_character_test1.setImageResource(0);
                    tv_c_educationguidance_character_test1.setText(map2.get("ANOPDESC")+"");
                }else {
                    MyTools.setUrlImageToImageViewUseXutil((map2.get("ANOPURL") + "").trim(), this, iv_c_educationguidance_character_test1);
                    tv_c_educationguidance_character_test1.setText("");
                }
            }else{
                cutImage1.setVisibility(View.GONE);
                layoutC1.setVisibility(View.GONE);
            }
        }
        progressBar_educationguidance_character_test1.setProgress(progress + 1);
        tv_progress_educationguidance_caracter_test1.setText(""+(progress + 1));

    }
    /**
     * Screen size in pixels, read again each time the finish dialog is built.
     */
    int width,height;
    private MyDialog1 dialog;
    /**
     * Wraps MyDialog's view in a MyDialog1 whose width is 80% of the screen width and whose height
     * argument is 260; a 1080-pixel-wide screen gives 864. The continue button opens
     * EducationGuidanceAbilityActivity, the return button goes back to EducationGuidanceActivity
     * with resaultcoade 2, and both close this activity.
     */
    private  void createDialog() {
    MyDialog myDialog=new MyDialog(this);
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    // width
     width = dm.widthPixels;
     height=dm.heightPixels;

        dialog = new MyDialog1(this,
                (int)(0.80*( width)),260,
                myDialog.getView(), R.style.dialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Hides the single start-test button and shows the row that holds the continue and return
        // buttons.
        myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
        myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);//点击取消或进入测试的按钮布局显示
        myDialog.getTv_title_educationguidance_reminder_dialog().setText("完成");
        myDialog.getTv_content_educationguidance_reminder_dialog().setText("您已完成性格测试是否继续\n                开始能力测试");
        myDialog.getBtn_continue_educationguidance_reminder_dialog().setText("继续");
        myDialog.getBtn_return_educationguidance_reminder_dialog().setText("取消");
        myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EducationGuidanceCharacterTestActivity.this,EducationGuidanceAbilityActivity.class);
                startActivity(intent);//点击下一个测试
                // The dialog is cancelled before finish() so its window is not left attached to a
                // finishing activity.
                dialog.cancel();
                finish();

            }
        });
        //点击取消
        myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completion is reported as 2 without waiting for the finished submission's reply.
                intent1.putExtra("resaultcoade",2);
                startActivity(intent1);//进入选项卡
                dialog.cancel();
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The unfinished state is submitted with request code 0 when back leaves before the final
        // question.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Because XGTESTTYPE is 3 as soon as the final question is on screen, answered or not,
            // that case sends no submission and passes resaultcoade 2; every other case passes 3.
            if(XGTESTTYPE==3){
                /**
                 * 点击返回键 如果完成性格测试，传2
                 */
                intent1=new Intent(EducationGuidanceCharacterTestActivity.this,EducationGuidanceActivity.class);
                intent1.putExtra("resaultcoade",2);
                startActivity(intent1);//进入选项卡
            }else{
                NoteVolley.postnum(url,this, this,createRequestMap(REQUESTCODE_UNFINISH),REQUESTCODE_UNFINISH);
                intent1=new Intent(EducationGuidanceCharacterTestActivity.this,EducationGuidanceActivity.class);
                intent1.putExtra("resaultcoade",3);
                startActivity(intent1);//进入选项卡
            }
            setResult(10, intent);
            finish();
            // Returning true consumes the back press, so the default back handling does not also
            // run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Asks for confirmation first. 确定 sits on the negative button and does the leaving; 取消
            // sits on the positive button, and its empty handler just lets the dialog close.
            case R.id.layout_cannel_educationguidance_character_test://点击取消

                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("您确定要退出性格测试吗？")
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Unlike the back key, this path posts the unfinished
                                        // submission even when the final question is on screen.
                                        NoteVolley.postnum(url,EducationGuidanceCharacterTestActivity.this, EducationGuidanceCharacterTestActivity.this,createRequestMap(REQUESTCODE_UNFINISH),REQUESTCODE_UNFINISH);
                                        //判断是否完成性格测试：完成传2，未完成传3
                                        if(XGTESTTYPE==3) {
                                            intent1.putExtra("resaultcoade", 2);
                                        }else {
                                            intent1.putExtra("resaultcoade", 3);
                                        }
                                        startActivity(intent1);//进入选项卡
                                        finish();

                                    }
                                })
                        .setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create().show();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Rows A, B and C follow one pattern. ACTION_DOWN tints the option and its shadow text
        // blue and shows card two; ACTION_UP restores black, records the answer and advances.
        // Returning true for every event keeps the gesture coming to this listener, which is how
        // ACTION_UP arrives after ACTION_DOWN.
        switch (v.getId()){
            case R.id.layoutA:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_a_educationguidance_character_test.setTextColor(tv_a_educationguidance_character_test.getResources().getColor(R.color.btn_blue));
                    tv1_a_educationguidance_character_test.setTextColor(tv1_a_educationguidance_character_test.getResources().getColor(R.color.btn_blue));
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_a_educationguidance_character_test.setTextColor(tv_a_educationguidance_character_test.getResources().getColor(R.color.text_black));
                    tv1_a_educationguidance_character_test.setTextColor(tv1_a_educationguidance_character_test.getResources().getColor(R.color.text_black));
                    // XGTESTTYPE 3 marks the final question. Each answer is stored under the
                    // QUESTIONCODE of the question on screen. Before the final question it adds one
                    // to progress; on it, the finish dialog opens and the answers are sent with
                    // request code 1.
                    answerSubmitMap.put(CurrentANOPVALUE,ANOPVALUE1);
                    // Traced example with root Q1 whose option A has value Q2: the tap stores Q1
                    // to Q2, raises progress to 1, and shows Q2 labelled as question 2.
                    if(XGTESTTYPE!=3){
                        progress +=1;
                        // Card one, about to hold the next question, plays right_in while card
                        // two, still showing the answered question, plays left_out.
                        toRight(layoutQuestion);
                        toLeft(layoutQuestion1);
                            // Card one takes the next question immediately. Card two keeps the
                            // answered one for 500 ms while it animates, then takes the next
                            // question and is hidden, and only then are ANOPVALUE1 and ANOPVALUE2
                            // loaded for that question.
                            answer(ANOPVALUE1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    answer1(ANOPVALUE1);
                                    layoutQuestion1.setVisibility(View.INVISIBLE);
                                }
                            }, 500);
                    }else {
                        // The dialog opens before the finished submission is posted. progress is
                        // not raised for the final answer, so after three questions counts is 2.
                        createDialog();
                        NoteVolley.postnum(url, this, this, createRequestMap(REQUESTCODE_FINISH), REQUESTCODE_FINISH);
                    }
                }
                break;
            case R.id.layoutB:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_b_educationguidance_character_test.setTextColor(tv_b_educationguidance_character_test.getResources().getColor(R.color.btn_blue));
                    tv1_b_educationguidance_character_test.setTextColor(tv1_b_educationguidance_character_test.getResources().getColor(R.color.btn_blue));
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_b_educationguidance_character_test.setTextColor(tv_b_educationguidance_character_test.getResources().getColor(R.color.text_black));
                    tv1_b_educationguidance_character_test.setTextColor(tv1_b_educationguidance_character_test.getResources().getColor(R.color.text_black));
                    // Same flow as row A, using the second option's value.
                    answerSubmitMap.put(CurrentANOPVALUE,ANOPVALUE2);
                    if(XGTESTTYPE!=3) {
                        progress +=1;
                        toRight(layoutQuestion);
                        toLeft(layoutQuestion1);
                        answer(ANOPVALUE2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                answer1(ANOPVALUE2);
                                layoutQuestion1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }else {
                        createDialog();
                        NoteVolley.postnum(url, this, this, createRequestMap(REQUESTCODE_FINISH), REQUESTCODE_FINISH);
                    }
                }
                break;
            case R.id.layoutC:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_c_educationguidance_character_test.setTextColor(tv_c_educationguidance_character_test.getResources().getColor(R.color.btn_blue));
                    tv1_c_educationguidance_character_test.setTextColor(tv1_c_educationguidance_character_test.getResources().getColor(R.color.btn_blue));
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_c_educationguidance_character_test.setTextColor(tv_c_educationguidance_character_test.getResources().getColor(R.color.text_black));
                    tv1_c_educationguidance_character_test.setTextColor(tv1_c_educationguidance_character_test.getResources().getColor(R.color.text_black));
                    // Same flow again with the third option; ANOPVALUE3 was set by answer() when
                    // this question was shown.
                    answerSubmitMap.put(CurrentANOPVALUE,ANOPVALUE3);
                    if(XGTESTTYPE!=3) {
                        progress +=1;
                        toRight(layoutQuestion);
                        toLeft(layoutQuestion1);
                        // Copied before answer(nextCode) runs, because that call overwrites
                        // ANOPVALUE3 with the next question's third option. The delayed answer1
                        // must still receive the code that was tapped.
                        final String nextCode=ANOPVALUE3;
                        answer(nextCode);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                answer1(nextCode);
                                layoutQuestion1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }else {
                        createDialog();
                        NoteVolley.postnum(url, this, this, createRequestMap(REQUESTCODE_FINISH), REQUESTCODE_FINISH);
                    }
                }
                break;
        }
        return true;
    }
    /**
     * Plays left_out on the given view and makes card two visible whichever view is passed.
     */
    void toLeft(View view){
        layoutQuestion1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_out);
        view.startAnimation(animation);
    }
    void toRight(View view){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        view.startAnimation(animation);
    }
    /**
     * Sends a POST with map as the form parameters, using one request queue for all calls.
     * Headers are built from the same map by NoteVolley.addKey. Responses go to createResponse
     * with the same request code.
     */
    void postHttpUtil(String url, final int requestCode, final Map<String,String>map){
        RequestQueue mQueue = NoteVolley.getQueue(this);
        StringRequest stringRequest= new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        createResponse(requestCode,response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only this toast appears; createResponse is not called.
                MyToast.centerToast(EducationGuidanceCharacterTestActivity.this, "网络请求失败");

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley1=new NoteVolley();
                return noteVolley1.addKey(map);
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Builds the form for the submission: identity fields from UserInformation, a timer of start
     * and end seconds, type "xg", and counts set to progress. For example, starting at second 1000
     * and sending at 1090 with progress 2 gives timer "1000-1090" and counts "2".
     */
    private Map<String, String> createRequestMap(int requestCode) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("channelId",UserInformation.getInstance().getChannelId());//渠道
        map.put("deviceType",UserInformation.getInstance().getDeviceType());//设备类型
        map.put("deviceId",UserInformation.getInstance().getDeviceId());//设备id
        map.put("userId",UserInformation.getInstance().getUserId());//userid
        map.put("membertype",UserInformation.getInstance().getMembertype());
        Long time=System.currentTimeMillis()/1000;
        endTime=time.toString();
        map.put("timer",startTime+"-"+endTime);
        map.put("type","xg");
        map.put("counts",progress+"");
        switch (requestCode){
            case REQUESTCODE_UNFINISH:
                map.put("flag","1");//未完成
                // An unfinished exit always sends an empty JSON array, even when answers were
                // already collected.
                map.put("answer","[]");
                break;
            case REQUESTCODE_FINISH:
                // The finished answer is a JSON object from question code to chosen value, such as
                // {"Q1":"Q2","Q2":"Q5"}; its key order follows the HashMap and is not fixed.
                JSONObject json=new JSONObject();
                Set set=answerSubmitMap.keySet();
                for(Object s:set){
                    try {
                        json.put((String)s,answerSubmitMap.get(s));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                map.put("answer",json.toString());
                map.put("flag","0");//完成
                break;
        }
        return map;
    }
    /**
     * Parses the reply and shows a success toast when resultCode is "000000", and a failure toast
     * otherwise; both request codes are handled the same way. A reply with no resultCode throws
     * JSONException, which is printed, and no toast appears.
     */
    void createResponse(int requestCode,String response){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (requestCode){
            case REQUESTCODE_UNFINISH:
                try {
                    if("000000".equals(jsonObject.getString("resultCode"))){
                        MyToast.centerToast(this,"数据提交成功");
                    }else {
                        MyToast.centerToast(this,"数据提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_FINISH:
                try {
                    if("000000".equals(jsonObject.getString("resultCode"))){
                        MyToast.centerToast(this,"数据提交成功");
                    }else {
                        MyToast.centerToast(this,"数据提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        switch (requestCode) {
            case REQUESTCODE_UNFINISH:
                MyToast.centerToast(this, "数据提交成功");
                break;
            case REQUESTCODE_FINISH:
                MyToast.centerToast(this, "数据提交成功");
                break;
        }
    }
}
