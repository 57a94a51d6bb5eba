/*
 * Runs a multiple-choice ability test whose questions arrive as JSON in the launching intent's
 * "response" extra. getData parses them into list1 before initView sizes the progress displays, so
 * the call order in onCreate matters. Two copies of the question panel are kept in step: answer()
 * fills the front panel and answer1() fills the copy. On each choice the copy slides out still
 * showing the answered question while the front panel slides in with the next one, and the copy is
 * refreshed and hidden 500 ms later. Choices are stored by question code in answerSubmitMap, which
 * createRequestionMap packs with the user identity and elapsed time into the form that NoteVolley
 * posts to the submit URL, flagged finished or unfinished. doRespnse only logs the reply.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevan.teacher.educationguidance.dialog.MyDialog;
import com.obtevan.teacher.educationguidance.dialog.MyDialog1;
import com.obtevan.teacher.educationguidance.util.QuestionInf;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationGuidanceAbilityTestActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, NoteVolley.willdo {
    /**
     * Progress bar of the front panel; the next one belongs to the sliding copy. Both get
     * list1.size() as their maximum and progress + 1 as their value.
     */
    private ProgressBar progressBar_educationguidance_ability_test;
    private ProgressBar progressBar_educationguidance_ability_test1;
    /**
     * Views without the trailing 1 sit on the front panel layoutQuestion, and those ending in 1
     * sit on its copy layoutQuestion1, which only answer1() fills. Of the tv1_ views, only the
     * front panel's are used, and only for recolouring on touch.
     */
    private ImageView iv_question_educationguidance_ability_test;
    private ImageView iv_a_educationguidance_ability_test;
    private ImageView iv_b_educationguidance_ability_test;
    private ImageView iv_c_educationguidance_ability_test;
    private ImageView iv_d_educationguidance_ability_test;
    private ImageView iv_question_educationguidance_ability_test1;
    private ImageView iv_a_educationguidance_ability_test1;
    private ImageView iv_b_educationguidance_ability_test1;
    private ImageView iv_c_educationguidance_ability_test1;
    private ImageView iv_d_educationguidance_ability_test1;
    private TextView tv_progress_educationguidance_ability_test;
    private TextView tv1_progress_educationguidance_ability_test;
    private TextView tv_question_educationguidance_ability_test;
    private TextView tv_question_educationguidance_ability_test1;
    private TextView tv1_a_educationguidance_ability_test;
    private TextView tv1_b_educationguidance_ability_test;
    private TextView tv1_c_educationguidance_ability_test;
    private TextView tv1_d_educationguidance_ability_test;
    private TextView tv_a_educationguidance_ability_test;
    private TextView tv_b_educationguidance_ability_test;
    private TextView tv_c_educationguidance_ability_test;
    private TextView tv_d_educationguidance_ability_test;
    private TextView tv_progress_educationguidance_ability_test1;
    private TextView tv1_progress_educationguidance_ability_test1;
    private TextView tv_question1_educationguidance_ability_test;
    private TextView tv_question1_educationguidance_ability_test1;
    private TextView tv_a_educationguidance_ability_test1;
    private TextView tv_b_educationguidance_ability_test1;
    private TextView tv_c_educationguidance_ability_test1;
    private TextView tv_d_educationguidance_ability_test1;
    private TextView tv1_a_educationguidance_ability_test1;
    private TextView tv1_b_educationguidance_ability_test1;
    private TextView tv1_c_educationguidance_ability_test1;
    private TextView tv1_d_educationguidance_ability_test1;

    /**
     * Touch targets for choices A to D on the front panel; a finished touch on one records option
     * index 0, 1, 2 or 3 through saveAnswer.
     */
    LinearLayout layout_a_educationguidance_ability_test;
    LinearLayout layout_b_educationguidance_ability_test;
    LinearLayout layout_c_educationguidance_ability_test;
    LinearLayout layout_d_educationguidance_ability_test;
    /**
     * Row holding choices C and D. It is hidden for two-option questions, so indexes 2 and 3 can't
     * be picked there.
     */
    LinearLayout layoutCD;
    /**
     * Front panel, always showing the question at index progress once answer() has run.
     */
    LinearLayout layoutQuestion;
    LinearLayout layoutCD1;
    /**
     * Set once in initView; endTime is overwritten by every createRequestionMap call, and the two
     * are joined with "-" into the "timer" field.
     */
    String startTime;
    String endTime;
    /**
     * Copy panel that is visible only while a question change is animating and is INVISIBLE
     * otherwise.
     */
    LinearLayout layoutQuestion1;
    /**
     * Raw map from a question's NLQECODE to the ANOPVALUE of the chosen option; answering a
     * question again overwrites its entry.
     */
    Map answerSubmitMap;

    private LinearLayout layout_cannel_educationguidance_ability_test;

    /**
     * Zero-based index into list1 of the question on the front panel. onTouch only increments it
     * while it is below list1.size() - 1, so it never runs past the last question.
     */
    private int progress = 0;
    /**
     * Request codes that double as the submitted flag, UNFINISH giving "1" and FINISH giving "0",
     * and are handed to NoteVolley as the response code.
     */
    private static final int REQUESTCODE_UNFINISH = 0;
    private static final int REQUESTCODE_FINISH = 1;

    /**
     * QuestionInf entries built by createListData.
     */
    List<QuestionInf> list;
    /**
     * Intent to EducationGuidanceActivity, created in createListData; its "resaultcoade" extra is
     * set to 0 or 1 before each start.
     */
    Intent intent;
    MyDialog1 dialog;

    /**
     * One map per question holding the parsed fields, with "OPTIONS" holding a list of option maps
     * in server order.
     */
    List<java.util.Map> list1;
    /**
     * Evaluated once when the activity object is constructed, from the IP then held by
     * UserInformation.
     */
    String url = UserInformation.getInstance().getIp()+"/Evaluation/submitanswers.do";
    /**
     * getData must run before initView, which reads list1.size(), and createListData creates the
     * intent used later by the exit paths. answer() and answer1() both render question 0 so the
     * two panels start identical, and with an empty list1 the first list1.get(progress) throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationguidance_ability_test);
        getData();
        initView();

        createListData();
        answer();
        answer1();
    }

    /**
     * Expects an object whose "Response" array holds question objects, each with an "OPTIONS"
     * array. Every key read is required by getString/getInt, so a missing key raises
     * JSONException. The loop then stops, and list1 keeps only the questions completed before the
     * failing one.
     */
    private void getData() {
        String response = getIntent().getStringExtra("response");
        list1 = new ArrayList<>();
        try {
            JSONArray jarr = new JSONObject(response).getJSONArray("Response");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                Map map = new HashMap();
                map.put("NLDXRULE", jobj.getString("NLDXRULE"));
                map.put("NLSUBCLASS", jobj.getString("NLSUBCLASS"));
                // NLQUTYPE and NLTESTCLASS are stored as Integer because answer() casts NLQUTYPE
                // straight to int.
                map.put("NLQUTYPE", jobj.getInt("NLQUTYPE"));
                // Image paths are prefixed with the offline IP here, as are option URLs below, so
                // the loaders later receive complete addresses.
                map.put("IMAGEURL", UserInformation.getInstance().getOffineIp() + jobj.getString("IMAGEURL"));
                map.put("QUTYPE", jobj.getString("QUTYPE"));
                map.put("NLTESTCLASS", jobj.getInt("NLTESTCLASS"));
                map.put("NLTITLE", jobj.getString("NLTITLE"));
                map.put("NLQECODE", jobj.getString("NLQECODE"));
                map.put("NLDESC", jobj.getString("NLDESC"));

                // Option order is kept as given, so list position 0 to 3 is the option index that
                // saveAnswer receives from touches on A to D.
                JSONArray ja = jobj.getJSONArray("OPTIONS");
                List<Map> options = new ArrayList<>();

                for (int j = 0; j < ja.length(); j++) {
                    JSONObject opt = ja.getJSONObject(j);
                    Map map1 = new HashMap();
                    map1.put("ANOPDESC", opt.getString("ANOPDESC"));
                    map1.put("ANOPTYPE", opt.getInt("ANOPTYPE"));
                    map1.put("ANOPVALUE", opt.getInt("ANOPVALUE"));
                    map1.put("ANOPURL", UserInformation.getInstance().getOffineIp() + opt.getString("ANOPURL"));
                    options.add(map1);
                }
                map.put("OPTIONS", options);
                list1.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view of both panels, wires touch listeners on the four front-panel choices and a
     * click listener on the cancel area, then starts a fresh answer map and the answer timer.
     */
    private void initView() {

        layout_cannel_educationguidance_ability_test = (LinearLayout) findViewById(R.id.layout_cannel_educationguidance_ability_test);

        layout_cannel_educationguidance_ability_test.setOnClickListener(this);

        tv_progress_educationguidance_ability_test = (TextView) findViewById(R.id.tv_progress_educationguidance_ability_test);
        tv1_progress_educationguidance_ability_test = (TextView) findViewById(R.id.tv1_progress_educationguidance_ability_test);
        // Total shown after the current number; with 5 questions this reads "/5", next to "1" from
        // answer().
        tv1_progress_educationguidance_ability_test.setText("/" + list1.size());
        progressBar_educationguidance_ability_test = (ProgressBar) findViewById(R.id.progressBar_educationguidance_ability_test);
        progressBar_educationguidance_ability_test.setMax(list1.size());
        tv_question_educationguidance_ability_test = (TextView) findViewById(R.id.tv_question_educationguidance_ability_test);
        tv_question1_educationguidance_ability_test = (TextView) findViewById(R.id.tv_question1_educationguidance_ability_test);
        iv_question_educationguidance_ability_test = (ImageView) findViewById(R.id.iv_question_educationguidance_ability_test);
        layout_a_educationguidance_ability_test = (LinearLayout) findViewById(R.id.layout_a_educationguidance_ability_test);
        layout_b_educationguidance_ability_test = (LinearLayout) findViewById(R.id.layout_b_educationguidance_ability_test);
        layout_c_educationguidance_ability_test = (LinearLayout) findViewById(R.id.layout_c_educationguidance_ability_test);
        layout_d_educationguidance_ability_test = (LinearLayout) findViewById(R.id.layout_d_educationguidance_ability_test);
        layout_a_educationguidance_ability_test.setOnTouchListener(this);
        layout_b_educationguidance_ability_test.setOnTouchListener(this);
        layout_c_educationguidance_ability_test.setOnTouchListener(this);
        layout_d_educationguidance_ability_test.setOnTouchListener(this);
        tv_a_educationguidance_ability_test = (TextView) findViewById(R.id.tv_a_educationguidance_ability_test);
        tv_b_educationguidance_ability_test = (TextView) findViewById(R.id.tv_b_educationguidance_ability_test);
        tv_c_educationguidance_ability_test = (TextView) findViewById(R.id.tv_c_educationguidance_ability_test);
        tv_d_educationguidance_ability_test = (TextView) findViewById(R.id.tv_d_educationguidance_ability_test);
        iv_a_educationguidance_ability_test = (ImageView) findViewById(R.id.iv_a_educationguidance_ability_test);
        iv_b_educationguidance_ability_test = (ImageView) findViewById(R.id.iv_b_educationguidance_ability_test);
        iv_c_educationguidance_ability_test = (ImageView) findViewById(R.id.iv_c_educationguidance_ability_test);
        iv_d_educationguidance_ability_test = (ImageView) findViewById(R.id.iv_d_educationguidance_ability_test);
        tv1_a_educationguidance_ability_test = (TextView) findViewById(R.id.tv1_a_educationguidance_ability_test);
        tv1_b_educationguidance_ability_test = (TextView) findViewById(R.id.tv1_b_educationguidance_ability_test);
        tv1_c_educationguidance_ability_test = (TextView) findViewById(R.id.tv1_c_educationguidance_ability_test);
        tv1_d_educationguidance_ability_test = (TextView) findViewById(R.id.tv1_d_educationguidance_ability_test);
        layoutQuestion = (LinearLayout) findViewById(R.id.layoutQuestion);
        layoutQuestion1 = (LinearLayout) findViewById(R.id.layoutQuestion1);
        layoutCD = (LinearLayout) findViewById(R.id.layoutCD);

        tv_progress_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_progress_educationguidance_ability_test1);
        tv1_progress_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv1_progress_educationguidance_ability_test1);
        tv1_progress_educationguidance_ability_test1.setText("/" + list1.size());
        progressBar_educationguidance_ability_test1 = (ProgressBar) findViewById(R.id.progressBar_educationguidance_ability_test1);
        progressBar_educationguidance_ability_test1.setMax(list1.size());
        tv_question_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_question_educationguidance_ability_test1);
        tv_question1_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_question1_educationguidance_ability_test1);
        iv_question_educationguidance_ability_test1 = (ImageView) findViewById(R.id.iv_question_educationguidance_ability_test1);
        tv_a_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_a_educationguidance_ability_test1);
        tv_b_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_b_educationguidance_ability_test1);
        tv_c_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_c_educationguidance_ability_test1);
        tv_d_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv_d_educationguidance_ability_test1);
        tv1_a_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv1_a_educationguidance_ability_test1);
        tv1_b_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv1_b_educationguidance_ability_test1);
        tv1_c_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv1_c_educationguidance_ability_test1);
        tv1_d_educationguidance_ability_test1 = (TextView) findViewById(R.id.tv1_d_educationguidance_ability_test1);
        iv_a_educationguidance_ability_test1 = (ImageView) findViewById(R.id.iv_a_educationguidance_ability_test1);
        iv_b_educationguidance_ability_test1 = (ImageView) findViewById(R.id.iv_b_educationguidance_ability_test1);
        iv_c_educationguidance_ability_test1 = (ImageView) findViewById(R.id.iv_c_educationguidance_ability_test1);
        iv_d_educationguidance_ability_test1 = (ImageView) findViewById(R.id.iv_d_educationguidance_ability_test1);
        layoutCD1 = (LinearLayout) findViewById(R.id.layoutCD1);
        // The answer timer starts here, so the submitted span covers the time from view setup to
        // the latest post.
        answerSubmitMap=new HashMap();
        startTime=MyTools.getCurrentTime();
    }


    /**
     * Builds the QuestionInf list from drawable resources and text and creates the intent.
     * onKeyDown, onClick and createDialog all use that intent, so this must run before any of
     * them.
     */
    private void createListData() {

        list = new ArrayList<>();
        list.add(new QuestionInf("1.你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗你会每天带雨伞出门吗？", "会", "不会", "会", "不会"));
        list.add(new QuestionInf("2.你会每天带雨伞出门吗？", createDrawable(R.mipmap.ti1), "会", "不会", "会", "不会"));
        list.add(new QuestionInf("3.你会每天带雨伞出门吗？", "会", "不会", "会", "不会"));
        list.add(new QuestionInf("4.你会每天带雨伞出门吗？", createDrawable(R.mipmap.ti1), createDrawable(R.mipmap.a), createDrawable(R.mipmap.b), createDrawable(R.mipmap.c), createDrawable(R.mipmap.d)));
        intent = new Intent(this, EducationGuidanceActivity.class);

    }

    /**
     * Renders list1.get(progress) on the front panel. The question type picks what is shown, and
     * each option's ANOPTYPE picks text or image. Indexes 0 and 1 are always read and 2 and 3 only
     * when there are more than two options, so option lists must hold two or four entries.
     */
    private void answer() {

        Map map = list1.get(progress);
        tv_question_educationguidance_ability_test.setText("" + map.get("NLTITLE"));
        int qType = (int) map.get("NLQUTYPE");
        // Type 1 is a text question: the description is shown or hidden, and any image left from
        // an earlier image question is cleared.
        if (qType == 1) {
            MyToast.myLogI("" + map.get("NLDESC"));

            if (map.get("NLDESC") == null) {
                tv_question1_educationguidance_ability_test.setVisibility(View.GONE);
            } else {
                tv_question1_educationguidance_ability_test.setVisibility(View.VISIBLE);
                tv_question1_educationguidance_ability_test.setText("" + map.get("NLDESC"));
            }
            iv_question_educationguidance_ability_test.setImageResource(0);
        } else if (qType == 2) {
            tv_question1_educationguidance_ability_test.setText("");
            MyTools.setUrlImageToImageViewUseXutil((map.get("IMAGEURL") + "").trim(), this, iv_question_educationguidance_ability_test);
        } else if (qType == 3) {
            tv_question1_educationguidance_ability_test.setText("");
        }
        List<Map> opt = (List) map.get("OPTIONS");
        Map na = opt.get(0);
        Map nb = opt.get(1);
        int typea = (int) na.get("ANOPTYPE");
        int typeb = (int) nb.get("ANOPTYPE");
        // ANOPTYPE 1 means a text option and clears the image; anything else loads ANOPURL and
        // blanks the text. Both sides are reset because the same views are reused for every
        // question.
        if (typea == 1) {
            iv_a_educationguidance_ability_test.setImageResource(0);
            tv_a_educationguidance_ability_test.setText("" + na.get("ANOPDESC"));
        } else {
            MyTools.setUrlImageToImageViewUseXutil((na.get("ANOPURL") + "").trim(), this, iv_a_educationguidance_ability_test);
            tv_a_educationguidance_ability_test.setText("");
        }
        if (typeb == 1) {
            iv_b_educationguidance_ability_test.setImageResource(0);
            tv_b_educationguidance_ability_test.setText("" + nb.get("ANOPDESC"));
        } else {
            MyTools.setUrlImageToImageViewUseXutil((nb.get("ANOPURL") + "").trim(), this, iv_b_educationguidance_ability_test);
            tv_b_educationguidance_ability_test.setText("");
        }

        // Four options show the C/D row and fill it the same way as A and B.
        if (opt.size() > 2) {
            layoutCD.setVisibility(View.VISIBLE);
            Map nc = opt.get(2);
            Map nd = opt.get(3);
            int typec = (int) nc.get("ANOPTYPE");
            int typed = (int) nd.get("ANOPTYPE");
            if (typec == 1) {
                iv_c_educationguidance_ability_test.setImageResource(0);
                tv_c_educationguidance_ability_test.setText("" + nc.get("ANOPDESC"));
            } else {
                MyTools.setUrlImageToImageViewUseXutil((nc.get("ANOPURL") + "").trim(), this, iv_c_educationguidance_ability_test);
                tv_c_educationguidance_ability_test.setText("");
            }
            if (typed == 1) {
                iv_d_educationguidance_ability_test.setImageResource(0);
                tv_d_educationguidance_ability_test.setText("" + nd.get("ANOPDESC"));
            } else {
                MyTools.setUrlImageToImageViewUseXutil((nd.get("ANOPURL") + "").trim(), this, iv_d_educationguidance_ability_test);
                tv_d_educationguidance_ability_test.setText("");
            }

        } else {
            layoutCD.setVisibility(View.GONE);
        }
        // Shows a one-based number: progress 2 gives bar value 3 and text "3".
        progressBar_educationguidance_ability_test.setProgress(progress + 1);
        tv_progress_educationguidance_ability_test.setText("" + (progress + 1));


    }
    /**
     * Same rendering as answer() but onto the copy panel. It runs at start and 500 ms after each
     * advance, so the copy always holds the question now in front, ready to be the outgoing
     * picture on the next choice.
     */
    private void answer1() {
        Map map = list1.get(progress);
        tv_question_educationguidance_ability_test1.setText("" + map.get("NLTITLE"));
        int qType = (int) map.get("NLQUTYPE");
        if (qType == 1) {

            if (map.get("NLDESC") == null) {
                tv_question1_educationguidance_ability_test1.setVisibility(View.GONE);
            } else {
                tv_question1_educationguidance_ability_test1.setVisibility(View.VISIBLE);
                tv_question1_educationguidance_ability_test1.setText("" + map.get("NLDESC"));
            }
            iv_question_educationguidance_ability_test1.setImageResource(0);
        } else if (qType == 2) {
            tv_question1_educationguidance_ability_test1.setText("");
            MyTools.setUrlImageToImageViewUseXutil((map.get("IMAGEURL") + "").trim(), this, iv_question_educationguidance_ability_test1);
        } else if (qType == 3) {
            tv_question1_educationguidance_ability_test1.setText("");
        }
        List<Map> opt = (List) map.get("OPTIONS");
        Map na = opt.get(0);
        Map nb = opt.get(1);
        int typea = (int) na.get("ANOPTYPE");
        int typeb = (int) nb.get("ANOPTYPE");
        if (typea == 1) {
            iv_a_educationguidance_ability_test1.setImageResource(0);
            tv_a_educationguidance_ability_test1.setText("" + na.get("ANOPDESC"));
        } else {
            MyTools.setUrlImageToImageViewUseXutil((na.get("ANOPURL") + "").trim(), this, iv_a_educationguidance_ability_test1);
            tv_a_educationguidance_ability_test1.setText("");
        }
        if (typeb == 1) {
            iv_b_educationguidance_ability_test1.setImageResource(0);
            tv_b_educationguidance_ability_test1.setText("" + nb.get("ANOPDESC"));
        } else {
            MyTools.setUrlImageToImageViewUseXutil((nb.get("ANOPURL") + "").trim(), this, iv_b_educationguidance_ability_test1);
            tv_b_educationguidance_ability_test1.setText("");
        }

        if (opt.size() > 2) {
            layoutCD1.setVisibility(View.VISIBLE);
            Map nc = opt.get(2);
            Map nd = opt.get(3);
            int typec = (int) nc.get("ANOPTYPE");
            int typed = (int) nd.get("ANOPTYPE");
            if (typec == 1) {
                iv_c_educationguidance_ability_test1.setImageResource(0);
                tv_c_educationguidance_ability_test1.setText("" + nc.get("ANOPDESC"));
            } else {
                MyTools.setUrlImageToImageViewUseXutil((nc.get("ANOPURL") + "").trim(), this, iv_c_educationguidance_ability_test1);
                tv_c_educationguidance_ability_test1.setText("");
            }
            if (typed == 1) {
                iv_d_educationguidance_ability_test1.setImageResource(0);
                tv_d_educationguidance_ability_test1.setText("" + nd.get("ANOPDESC"));
            } else {
                MyTools.setUrlImageToImageViewUseXutil((nd.get("ANOPURL") + "").trim(), this, iv_d_educationguidance_ability_test1);
                tv_d_educationguidance_ability_test1.setText("");
            }

        } else {
            layoutCD1.setVisibility(View.GONE);
        }
        progressBar_educationguidance_ability_test1.setProgress(progress + 1);
        tv_progress_educationguidance_ability_test1.setText("" + (progress + 1));


    }

    /**
     * Decodes a drawable resource into a Bitmap and wraps it with the activity's resources;
     * createListData uses it for its image entries.
     */
    private Drawable createDrawable(int Res) {

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), Res);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;

    }


    /**
     * Opens the completion prompt sized to 80% of the screen width by 260, for example 864 wide on
     * a 1080-pixel screen. The continue button is relabelled to pay now and the return button to
     * cancel.
     */
    private void createDialog() {
        WindowManager wm = this.getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        MyDialog myDialog = new MyDialog(this);
        dialog = new MyDialog1(this, (int) (screenWidth * 0.8), 260, myDialog.getView(), R.style.dialog);

        dialog.show();
        myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
        myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
        myDialog.getTv_title_educationguidance_reminder_dialog().setText("完成");
        myDialog.getTv_content_educationguidance_reminder_dialog().setText("您已完成所有报告项目是否立即\n                支付生成报告");
        myDialog.getBtn_continue_educationguidance_reminder_dialog().setText("立即支付");
        myDialog.getBtn_return_educationguidance_reminder_dialog().setText("取消");
        // Pay now: closes the dialog, opens DingDongBiBuyPayActivity with "education" true and
        // finishes this test activity.
        myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                startActivity(new Intent(EducationGuidanceAbilityTestActivity.this, DingDongBiBuyPayActivity.class).putExtra("education", true));
                finish();
            }
        });
        // Cancel: closes the dialog and opens the guidance screen with resaultcoade 0, while this
        // activity stays open beneath it.
        myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                intent.putExtra("resaultcoade", 0);
                startActivity(intent);


            }
        });
    }

    /**
     * Only a first back press (repeat count 0) is handled. It posts the answers and starts the
     * guidance screen, then returns true so the default back handling doesn't run. If the last
     * question is showing (progress 4 of 5 questions, for example), it sends FINISH with
     * resaultcoade 0; otherwise it sends UNFINISH with resaultcoade 1. Other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (progress == list1.size() - 1) {
                intent.putExtra("resaultcoade", 0);
                NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_FINISH),REQUESTCODE_FINISH);
            } else {
                intent.putExtra("resaultcoade", 1);
                NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_UNFINISH),REQUESTCODE_UNFINISH);
            }
            startActivity(intent);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * The cancel area repeats the back-key path: choose the flag from whether the last question is
     * showing, post, then start the guidance screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_cannel_educationguidance_ability_test:
                if (progress == list1.size() - 1) {
                    intent.putExtra("resaultcoade", 0);
                    NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_FINISH),REQUESTCODE_FINISH);
                } else {
                    intent.putExtra("resaultcoade", 1);
                    NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_UNFINISH),REQUESTCODE_UNFINISH);
                }
                startActivity(intent);
                break;

        }
    }

    /**
     * For each choice, ACTION_DOWN turns its labels blue and ACTION_UP turns them black, records
     * the choice, and either advances or finishes. Returning true for every event keeps the layout
     * receiving the gesture, which is what delivers the ACTION_UP after the ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()
                ) {
            case R.id.layout_a_educationguidance_ability_test:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    tv_a_educationguidance_ability_test.setTextColor(tv_a_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));
                    tv1_a_educationguidance_ability_test.setTextColor(tv1_a_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The copy is shown before progress changes, while it still holds the answered
                    // question from the last answer1() call, so it can serve as the outgoing
                    // picture.
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_a_educationguidance_ability_test.setTextColor(tv_a_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    tv1_a_educationguidance_ability_test.setTextColor(tv1_a_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    // Recorded before progress++ so the answer is keyed by the question that was
                    // on screen.
                    saveAnswer(0);
                    // Advances while questions remain: with 5 questions, progress 3 becomes 4, and
                    // at 4 the else branch runs instead. toLeft, toRight and answer() run in the
                    // same pass, so the front panel animates in already holding the next question.
                    if (progress < list1.size() - 1) {
                        progress++;
                        toLeft(layoutQuestion1);
                        toRight(layoutQuestion);
                        answer();
                        // Waiting 500 ms lets the copy slide out with the old question before
                        // answer1() overwrites it. INVISIBLE then hides it while keeping its
                        // layout space.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                answer1();
                                layoutQuestion1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);

                    } else {
                        // Last question: progress is not advanced, the completion prompt opens and
                        // the answers are posted with the finished flag.
                        createDialog();
                        NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_FINISH),REQUESTCODE_FINISH);
                    }

                }
                break;
            // Same flow as choice A, recording option index 1.
            case R.id.layout_b_educationguidance_ability_test:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_b_educationguidance_ability_test.setTextColor(tv_b_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));
                    tv1_b_educationguidance_ability_test.setTextColor(tv1_b_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_b_educationguidance_ability_test.setTextColor(tv_b_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    tv1_b_educationguidance_ability_test.setTextColor(tv1_b_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    saveAnswer(1);
                    if (progress < list1.size() - 1) {
                        progress++;
                        toLeft(layoutQuestion1);
                        toRight(layoutQuestion);
                        answer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                answer1();
                                layoutQuestion1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    } else {
                        createDialog();
                        NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_FINISH),REQUESTCODE_FINISH);
                    }
                }
                break;
            // Same flow as choice A, recording option index 2, which the OPTIONS list only holds
            // on four-option questions, the only ones where this row is visible.
            case R.id.layout_c_educationguidance_ability_test:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_c_educationguidance_ability_test.setTextColor(tv_c_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));
                    tv1_c_educationguidance_ability_test.setTextColor(tv1_c_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_c_educationguidance_ability_test.setTextColor(tv_c_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    tv1_c_educationguidance_ability_test.setTextColor(tv1_c_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    saveAnswer(2);
                    if (progress < list1.size() - 1) {
                        progress++;
                        toLeft(layoutQuestion1);
                        toRight(layoutQuestion);
                        answer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                answer1();
                                layoutQuestion1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    } else {
                        createDialog();
                        NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_FINISH),REQUESTCODE_FINISH);
                    }
                }
                break;
            // Same flow as choice A, recording option index 3.
            case R.id.layout_d_educationguidance_ability_test:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_d_educationguidance_ability_test.setTextColor(tv_d_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));
                    tv1_d_educationguidance_ability_test.setTextColor(tv1_d_educationguidance_ability_test.getResources().getColor(R.color.btn_blue));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layoutQuestion1.setVisibility(View.VISIBLE);
                    tv_d_educationguidance_ability_test.setTextColor(tv_d_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    tv1_d_educationguidance_ability_test.setTextColor(tv1_d_educationguidance_ability_test.getResources().getColor(R.color.text_black));
                    saveAnswer(3);
                    if (progress < list1.size() - 1) {
                        progress++;
                        toLeft(layoutQuestion1);
                        toRight(layoutQuestion);
                        answer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                answer1();
                                layoutQuestion1.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    } else {
                        createDialog();
                        NoteVolley.postnum(url,this,this,createRequestionMap(REQUESTCODE_FINISH),REQUESTCODE_FINISH);
                    }
                }
                break;

        }
        return true;
    }


    /**
     * Makes layoutQuestion1 visible whatever view is passed, then plays R.anim.left_out on the
     * given view.
     */
    void toLeft(View view) {
        layoutQuestion1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_out);
        view.startAnimation(animation);
    }

    /**
     * Plays R.anim.right_in on the given view; onTouch applies it to the front panel.
     */
    void toRight(View view) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
        view.startAnimation(animation);
    }
    //记下屏幕上这道题选的选项：题目的NLQECODE对应选项的ANOPVALUE
    private void saveAnswer(int option) {
        // The option index selects an entry of OPTIONS in server order, and its Integer ANOPVALUE
        // is stored under the question's NLQECODE string.
        Map map = list1.get(progress);
        answerSubmitMap.put(map.get("NLQECODE"), ((Map) ((List) map.get("OPTIONS")).get(option)).get("ANOPVALUE"));
    }

    //上行数据
    private Map<String, String> createRequestionMap(int RequestCode) {
        // Builds the submit form: the five identity fields from UserInformation, the answers as a
        // JSON object such as {"code": 2}, the time span, type "nl", counts and flag. counts is
        // the zero-based progress, so finishing a 5-question test gives "4" and leaving on the
        // first question gives "0".
        Map<String, String> map = new HashMap<>();
        map.put("channelId", UserInformation.getInstance().getChannelId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("membertype", UserInformation.getInstance().getMembertype());
        JSONObject jsonObject=new JSONObject();
        // Keys come from NLQECODE, which getData read with getString, so the String loop variable
        // matches them.
        Set<String> keyset=answerSubmitMap.keySet();
        for (String key:keyset) {
            try {
                jsonObject.put(key,answerSubmitMap.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("answer",jsonObject.toString());
        // Refreshed on every call, so each post carries the span up to that moment.
        endTime=MyTools.getCurrentTime();
        map.put("timer", startTime + "-" + endTime);
        map.put("type","nl");
        map.put("counts",""+progress);
        switch (RequestCode) {
            case REQUESTCODE_UNFINISH:
                map.put("flag", "1");
                break;
            case REQUESTCODE_FINISH:
                map.put("flag", "0");
                break;
            // Any other code adds no "flag" field.
            default:
        }
        return map;
    }

    /**
     * Response callback for every NoteVolley post in this activity. It logs the reply for both
     * request codes, and nothing on screen depends on it.
     */
    @Override
    public void doRespnse(String response, int respnseCode) {
        MyToast.myLogI(response);
    }
}
