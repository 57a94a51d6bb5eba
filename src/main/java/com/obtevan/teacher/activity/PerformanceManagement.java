/*
 * Shows the logged-in user's score trend and lets them filter it or add a new exam score. onCreate
 * reads the device id, and init works out the date strings it needs, requests the subject list and
 * asks for a first trend. Each panel is inflated on its first click in onClick: the add-score
 * form, the subject picker and the time-range picker. Boolean flags track which panel is open, and
 * closing a picker sends a new trend request built from the shared fields getwillsub,
 * havechoice_time and the custom-range statics. All requests go through one Volley queue, which is
 * created on first use and stopped in onDestroy.
 */
package com.obtevan.teacher.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.NoteVolleyGrade;
import com.obtevan.teacher.performancemanagagement_data.AddView;
import com.obtevan.teacher.performancemanagagement_data.GetData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成绩管理首页
 * */
public class PerformanceManagement extends AppCompatActivity implements View.OnClickListener {
    //蒙层布局
    LinearLayout layout_cover1_guanlishouye;
    //布局弹出的位置
    FrameLayout framelayout_replaceview_guanlishouye;
    //弹出框出现的状态
    ImageButton imagbtn_add_guanlishouye;
    //添加状态标志
    boolean flag_addBtn = true;
    //添加画面
    AddView addView_add;
    //右上角退出
    ImageButton tianjia_exit_guanlishouye;
    //弹窗
    AlertDialog dialog_add;
    //全部成绩布局
    LinearLayout layout_allgrades_guanlishouye;
    //全部成绩的添加的view
    AddView addViewAllGrades;
    //选择标志
    boolean flag_allgrades = true;
    //全部成绩箭头
    ImageButton imagebtn_allgrades_guanlishouye;
    //本月箭头
    ImageButton imagebtn_thismonth_guanlishouye;
    //本月的按钮
    LinearLayout layout_thismonth_guanlishouye;
    //选择标志
    boolean flag_thismonth = true;
    //添加的画面
    AddView addViewThisMonth;
    //添加全部成绩画面布局
    FrameLayout framelayout_allgrades_guanlishouye;

    //弹出框的两个布局，设置蒙层透明度
    LinearLayout layout_cover_guanlishouye;

    /**
     * Submit button of the add-score panel. Its click goes to the tijiao_grade case of onClick,
     * which picks the custom or the existing-subject submit path.
     */
    Button tijiao_grade;

    /**
     * Paper-total input of the add-score panel. Both submit paths send its text as "papertotal".
     */
    EditText et_score_allscore;

    /**
     * First bound in init to the activity layout, then rebound in createAddView_add to the
     * add-score panel's field. Both submit paths read it at send time as "score".
     */
    EditText et_score_tianjia;

    /**
     * Custom subject-name input. tijiaozidinyi sends its text as "subjectname".
     */
    EditText et_subject_tianjia;

    /**
     * Replaced by each successful getsub response. setValue and setValueall copy names, types and
     * uuids out of it.
     */
    List<Subjectinfo> list_subject;

    /**
     * onActivityResult sets this button's text and background from the returned "schoolName"
     * extra.
     */
    Button btn_collegeselected_tianjia;

    TextView tv_timeselect_tianjia;
    /**
     * Device id from TelephonyManager. Every request map here sends it as "deviceId", next to
     * "deviceType" "2".
     */
    String szImei = "";

    /**
     * Index of the tapped time option: 0 one month, 1 three months, 2 six months, 3 custom.
     * Closing the time picker branches on it. If the panel is closed before any option is tapped,
     * it is still 0 and havechoice_time is still empty, so startTime goes out as an empty string.
     */
    int postion;
    /**
     * Index of the tapped subject button in the add-score panel. The value subname.size() means
     * the trailing "添加" button and routes submit to the custom path. Any smaller value indexes
     * subuuid.
     */
    int pos;
    /**
     * Index of the tapped subject in the all-grades picker.
     */
    int pos_all;


    /**
     * Header label; the all-grades picker overwrites it with the chosen subject name.
     */
    TextView quanbuchengji ;
    /**
     * Header label; the time picker overwrites it with the tapped option's text.
     */
    TextView benyue ;

    TextView addsubject_text;

    //折线图
    LinearLayout zhexiantu ;

    /**
     * Static list handed to NoteVolleyGrade.subjectallinfo with every trend response. Being
     * static, it is shared by every instance of this activity.
     */
    public static List listsunscore = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanlishouye);
        // getDeviceId needs the phone-state permission. It is read before init because the request
        // maps built in init include szImei.
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        szImei = TelephonyMgr.getDeviceId();
        // Must run after setContentView, since init looks up views, and after szImei is set.
        init();
    }

    /**
     * Message what 1 cancels dialog_add; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog_add.cancel();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Copied once, when the instance is constructed. A later change to MainActivity.login_userid
     * is not seen by this instance.
     */
    String uid = MainActivity.login_userid;
    /**
     * All endpoints are built from RegisterBase.segment when the instance is created.
     */
    String urlgetsub = "http://"+ RegisterBase.segment+"/Subject/getsubjectinfo.do";
    //流程提交
    String url_submit_have = "http://"+ RegisterBase.segment+"/Exam/defaultsubmitexam.do";
    /**
     * Endpoint for a score whose subject is typed by hand; url_submit_have takes scores for an
     * existing subject by uuid.
     */
    String url_submit = "http://"+ RegisterBase.segment+"/Exam/customsubmitexam.do";
    //折线图
    String url_subwill = "http://"+ RegisterBase.segment+"/Exam/getexamtrend.do";

    /**
     * subname, subtype and subuuid are parallel lists filled by setValue, so index i in each
     * belongs to the same subject. Button i of the add-score panel shows subname(i), and
     * tijiaoputong sends subuuid(pos).
     */
    List subname = new ArrayList<>();
    /**
     * The *all lists are a second parallel copy filled by setValueall for the all-grades picker,
     * so getwillsub can be taken from subuuidall by the tapped index.
     */
    List subnameall = new ArrayList<>();
    List subtype = new ArrayList<>();
    List subtypeall = new ArrayList<>();
    List subuuid = new ArrayList<>();
    List subuuidall = new ArrayList<>();

    Boolean falg = false;

    /**
     * Shared request map. tijiaozidinyi fills it before queuing, and its getParams returns
     * whatever the field holds when Volley builds the body. tijiaoputong's getParams replaces it
     * with a new map.
     */
    HashMap map = new HashMap<>();

    /**
     * Uuid of the subject chosen in the all-grades picker. While empty, trend requests send
     * "subject" as "" like the initial one in init.
     */
    String getwillsub = "";
    /**
     * Start date of the chosen preset range. It stays empty until a preset option is tapped, and
     * the all-grades close falls back to getwilloneago while it is empty.
     */
    String havechoice_time = "";

    /**
     * Custom range bounds, read only when the time picker closes with postion 3. The trend request
     * is sent only when both are non-null.
     */
    public static String myselfstart_time ;
    public static String getMyselfend_time ;

    //设置時間
    public static String willputtime = null;

    /**
     * Works out four yyyy-MM-dd strings from the current time, starts the subject request, sends
     * the first trend request and binds views. Calendar.add(MONTH, -n) keeps the day of month but
     * clamps it to the target month's length, so the 31st minus one month lands on the last day of
     * a 30-day month.
     */
    private void init() {
        System.out.println("获取科目的网址"+urlgetsub);
        //上个月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Each range uses its own Calendar, so the offsets are counted from now and do not pile
        // up.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH,-1);
        // One month back; the default start of every trend request.
        getwilloneago =sdf .format(c.getTime());
        System.out.println("上一个月是"+getwilloneago);

        //本月
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        // Adding zero months leaves the current date, which ends every preset range.
        c1.add(Calendar.MONTH,0);
        getwilltime =sdf1 .format(c1.getTime());
        System.out.println("这个月是"+getwilltime);

        //前3个月
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c3 = Calendar.getInstance();
        // Three months back; start of time option 1.
        c3.add(Calendar.MONTH,-3);
        getwillthreeago =sdf3 .format(c3.getTime());
        System.out.println("前三个月是"+getwillthreeago);

        //前6个月
        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c6 = Calendar.getInstance();
        // Six months back; start of time option 2.
        c6.add(Calendar.MONTH,-6);
        getwillsixago =sdf6 .format(c6.getTime());
        System.out.println("前6月是"+getwillsixago);

        // Asynchronous. resultcode is set only when the response arrives, so the first trend
        // request below does not wait for subjects.
        getsub();
        //先设置初始走势为全部，科目uuid为空
        HashMap map = new HashMap<>();
        // This local map shadows the field map. The first trend covers every subject (empty uuid)
        // from one month back to today.
        map.put("userId", uid);
        map.put("subject", "");
        map.put("startTime", getwilloneago);
        map.put("endTime", getwilltime);
        map.put("deviceType", "2");
        map.put("deviceId", szImei);
        System.out.println("这里的时间是一进来"+getwilloneago+getwilltime+"上传的map"+map);
        // The response is drawn by NoteVolleyGrade into the zhexiantu container, which is bound at
        // the end of init, after this call. This works only because the response always arrives
        // after init has returned.
        showLinechat(map);

        //右上角的退出按钮
        tianjia_exit_guanlishouye = (ImageButton) this.findViewById(R.id.tianjia_exit_guanlishouye);
        // Finishes the activity; see the first case of onClick.
        tianjia_exit_guanlishouye.setOnClickListener(this);


        //两个布局，用来“伪造”弹出窗口时后面布局透明度降低效果
        layout_cover_guanlishouye = (LinearLayout) this.findViewById(R.id.layout_cover_guanlishouye);
        // The listener makes the covers clickable, so touches on them are consumed and do not
        // reach the views beneath. Their ids have no case in onClick, so a tap does nothing.
        layout_cover_guanlishouye.setOnClickListener(this);
        layout_cover1_guanlishouye = (LinearLayout) this.findViewById(R.id.layout_cover1_guanlishouye);
        layout_cover1_guanlishouye.setOnClickListener(this);

        //添加按钮
        imagbtn_add_guanlishouye = (ImageButton) this.findViewById(R.id.imagbtn_add_guanlishouye);
        // Toggles the add-score panel open and closed, changing this button's image each time.
        imagbtn_add_guanlishouye.setOnClickListener(this);
        //最主要的frlayout，更换界面，全局，添加，退出都在这里改变
        framelayout_replaceview_guanlishouye = (FrameLayout) this.findViewById(R.id.framelayout_replaceview_guanlishouye);

        //全部成绩部分
        layout_allgrades_guanlishouye = (LinearLayout) this.findViewById(R.id.layout_allgrades_guanlishouye);
        // Toggles the subject picker. Closing it requests a new trend.
        layout_allgrades_guanlishouye.setOnClickListener(this);
        imagebtn_allgrades_guanlishouye = (ImageButton) this.findViewById(R.id.imagebtn_allgrades_guanlishouye);

        //本月
        layout_thismonth_guanlishouye = (LinearLayout) this.findViewById(R.id.layout_thismonth_guanlishouye);
        // Toggles the time-range picker. Closing it requests a new trend.
        layout_thismonth_guanlishouye.setOnClickListener(this);
        imagebtn_thismonth_guanlishouye = (ImageButton) this.findViewById(R.id.imagebtn_thismonth_guanlishouye);

        // Both pickers are shown in this one frame, so onClick closes one before opening the
        // other.
        framelayout_allgrades_guanlishouye = (FrameLayout) this.findViewById(R.id.framelayout_allgrades_guanlishouye);

        tv_timeselect_tianjia = (TextView) this.findViewById(R.id.tv_timeselect_tianjia);
        // Bound here to the activity layout; createAddView_add rebinds it to the panel's field.
        et_score_tianjia = (EditText) this.findViewById(R.id.et_score_tianjia);

        quanbuchengji = (TextView) findViewById(R.id.quanbuchengji);
        benyue = (TextView) findViewById(R.id.benyue);

        //加载折线图
        zhexiantu = (LinearLayout) findViewById(R.id.zhexiantu);
    }

    //折线图表
    private void createLineChart(LineChart mChart){

        // Draws at half opacity, with touch on but drag, scale and pinch zoom off, so the chart
        // cannot be panned.
        mChart.setAlpha(0.5f);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        // set an alternative background color
        mChart.setDrawGridBackground(false);

        // The right axis is kept but hides its labels, grid and axis line; the left axis and X
        // axis use white text at the bottom.
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setTextColor(Color.WHITE);
        mChart.getAxisLeft().setTextColor(Color.WHITE);

        //网格线
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);

        //设置轴
        mChart.getAxisRight().setDrawAxisLine(false);
        mChart.getAxisLeft().setDrawAxisLine(false);
        mChart.getXAxis().setDrawAxisLine(false);

        // Fills twelve month labels and six fixed entries; see setData.
        setData(mChart, 12, 100);
        // Animates the X direction over 2500 ms with ease-in-out quartic timing.
        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

        Legend l = mChart.getLegend();
        // The legend is turned off, so the line form set next is not drawn.
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.LINE);
    }
    /**
     * Builds count x labels and a single white data set of fixed points.
     */
    private void setData(LineChart mChart, int count, float range) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Labels run "第1月" to "第12月" for count 12, at x indexes 0 to 11.
            xVals.add("第" + (i + 1)+"月");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Entry(value, xIndex): the points sit at indexes 1, 2, 3, 4, 6 and 9, that is under
        // labels 第2月, 第3月, 第4月, 第5月, 第7月 and 第10月. Index 0 and the gaps have no point, and the
        // line joins neighbouring points.
        yVals.add(new Entry(32,1));
        yVals.add(new Entry(40,2));
        yVals.add(new Entry(79,3));
        yVals.add(new Entry(70,4));
        yVals.add(new Entry(20,6));
        yVals.add(new Entry(30,9));

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, null);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
        //线条颜色
        set1.setColor(Color.WHITE);
        //圆点颜色
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(1f);

        set1.setCircleSize(3f);
        set1.setDrawCircleHole(true);
        //设置折线的值大小
        set1.setValueTextSize(5f);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        mChart.setData(data);
    }

    //按三列排布科目按钮
    private void createBtn(List btnArray,Button [] btn,RelativeLayout relativeLayout,boolean flag){
        // Lays out length buttons in a three-column grid inside relativeLayout. Worked case on a
        // 1080x1920 screen: each button is (1080-50)/3 = 343 wide and (int)(0.065*1920) = 124
        // tall. Button i=4 lands in column 1 of row 1, with leftMargin 343*1+15 = 358 and
        // topMargin 124*1 = 124. btn must hold at least length slots.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int i = 0;
        int j = -1;
        int length;
        if (flag){
            // With flag true, one extra slot is added after the subjects for the "添加" button.
            length = btnArray.size()+1;
        }else{
            length = btnArray.size();
        }
        for (i = 0; i < length; i++) {
            btn[i] = new Button(this);
            // Ids 0..length-1 are set on generated buttons. onClick never sees them because each
            // button gets its own listener.
            btn[i].setId(i);
            btn[i].setTextColor(0xff333333);
            btn[i].setTextSize(15);
            btn[i].setBackgroundResource(R.drawable.performancemanagement_classbutton_off);
            if (flag){
                if (i == btnArray.size()){
                    btn[i].setText("添加");
                }else{
                    // Labels come from the subname field by index, so btnArray only sets the
                    // count.
                    btn[i].setText(subname.get(i) + " ");
                }
            }else{
                btn[i].setText(subname.get(i) + " ");
            }
            int height1 = (int)((0.065) * height);
            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width - 50)/3, height1);
            // j starts at -1 and goes up at i = 0, 3, 6…, so j is the zero-based row.
            if (i % 3 == 0) {
                j++;
            }
            // Integer division happens before the multiply: (width-50)/3 is truncated first, then
            // scaled by the column and offset by 15.
            btParams.leftMargin = ((width - 50) / 3*(i % 3)+15);
            if (j == 0) {
                btParams.topMargin = 0;

            } else {
                // For j = 0 this also gives 0, so both branches yield height1 * j.
                btParams.topMargin = height1* j;
            }
            relativeLayout.addView(btn[i], btParams);
        }
    }

    /**
     * Same three-column layout as createBtn, with labels taken from subnameall. It is called with
     * flag false here, so length equals the list size and every index has a name.
     */
    private void createBtnall(List btnArray,Button [] btn,RelativeLayout relativeLayout,boolean flag){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int i = 0;
        int j = -1;
        int length;
        if (flag){
            length = btnArray.size()+1;
        }else{
            length = btnArray.size();
        }
        for (i = 0; i < length; i++) {
            btn[i] = new Button(this);
            btn[i].setId(i);
            btn[i].setTextColor(0xff333333);
            btn[i].setTextSize(15);
            btn[i].setBackgroundResource(R.drawable.performancemanagement_classbutton_off);
            if (flag){
                    btn[i].setText(subnameall.get(i) + " ");
            }else{
                btn[i].setText(subnameall.get(i) + " ");
            }
            int height1 = (int)((0.065) * height);
            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width - 50)/3, height1);
            if (i % 3 == 0) {
                j++;
            }
            btParams.leftMargin = ((width - 50) / 3*(i % 3)+15);
            if (j == 0) {
                btParams.topMargin = 0;

            } else {
                btParams.topMargin = height1* j;
            }
            relativeLayout.addView(btn[i], btParams);
        }
    }

    //添加成绩画面
    private void createAddView_add(){
        // Inflated with no parent. popWindow sets its layout params and adds it to the frame
        // later.
        addView_add = (AddView) this.getLayoutInflater().inflate(R.layout.activity_tianjia, null);
        et_subject_tianjia = (EditText) addView_add.findViewById(R.id.et_subject_tianjia);
        addsubject_text = (TextView) addView_add.findViewById(R.id.addsubject_text);
        tijiao_grade = (Button) addView_add.findViewById(R.id.tijiao_grade);
        tijiao_grade.setOnClickListener(this);

        RelativeLayout layout_subjects_tianjia = (RelativeLayout) addView_add.findViewById(R.id.layout_subjects_tianjia);

        // One more slot than subjects, for the trailing "添加" button; createBtn is called with flag
        // true to fill it.
        final Button []btn = new Button[subname.size()+1];
        createBtn(subname,btn,layout_subjects_tianjia,true);
        System.out.println("这里的科目集合是"+subname);
        final LinearLayout layout_inputname_tianjia = (LinearLayout) addView_add.findViewById(R.id.layout_inputname_tianjia);
        for (int i=0;i<btn.length;i++){
            // The tag carries the index, so one listener body can tell which button fired.
            btn[i].setTag(i);
            btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every other button to the off drawable, marks the tapped one orange
                    // and records its index in pos. Tapping the same button twice only sets it
                    // orange again.
                    int k = (Integer) v.getTag();
                    for (int j = 0;j<btn.length;j++){
                        if (j != k){
                            btn[j].setBackgroundResource(R.drawable.performancemanagement_classbutton_off);
                        }
                        pos = k;
                        System.out.println("你点击的是那一项"+pos);
                        System.out.println("科目长度为"+subname.size());
                    }
                    btn[k].setBackgroundResource(R.color.titile_orange);
                    // Only the last button, "添加", shows the custom-name input. Any other subject
                    // hides it.
                    if (k == btn.length-1 ){
                        layout_inputname_tianjia.setVisibility(View.VISIBLE);
                    }else{
                        layout_inputname_tianjia.setVisibility(View.GONE);
                    }
                }
            });
        }

        // This local shadows the field, but both come from the same lookup, so the reset button
        // and tijiaozidinyi act on the same view.
        final EditText et_subject_tianjia = (EditText) addView_add.findViewById(R.id.et_subject_tianjia);
        et_score_tianjia = (EditText) addView_add.findViewById(R.id.et_score_tianjia);
        et_score_allscore = (EditText) addView_add.findViewById(R.id.et_score_allscore);
        LinearLayout layout_time_tianjia = (LinearLayout) addView_add.findViewById(R.id.layout_time_tianjia);
        Button btn_reset_tianjia = (Button) addView_add.findViewById(R.id.btn_reset_tianjia);
        // Reset clears the subject name and score but leaves the paper total and date.
        btn_reset_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_subject_tianjia.setText("");
                et_score_tianjia.setText("");
            }
        });
        TextView tv_timeselect_tianjia = (TextView) addView_add.findViewById(R.id.tv_timeselect_tianjia);

        //获取并设置选择时间
        GetData.getData(layout_time_tianjia,this,tv_timeselect_tianjia);
    }

    //获取科目
    public void getsub() {
        // final so the anonymous request can return it from getParams and getHeaders.
        final HashMap map = new HashMap<>();
        map.put("userId", uid);
        map.put("deviceType", "2");
        map.put("deviceId", szImei);
        System.out.println("这里获取科目的uuid" + uid);
        RequestQueue queue = getQueue();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                urlgetsub,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("请求结果获取科目的时候", "post请求成功" + s);
                        NoteVolley noteVolley = new NoteVolley();
                        //返回内容不为空时才解析
                        if (s.length() != 0) {
                            Log.i("科目获取成功结果为", noteVolley.changetojson(s).toString()+"获取科目的网址"+urlgetsub);
                            list_subject = new NoteVolleyGrade().jiexisubjectinfo(noteVolley.changetojson(s));
                            System.out.println("科目获取执行到这里的长度"+list_subject.size()+"获取到的科目"+list_subject);
                            // Only resultcode "000000" lets onClick build the subject panels.
                            resultcode = noteVolley.jiexi(noteVolley.changetojson(s), PerformanceManagement.this);
                            System.out.println("是否成功获取科目"+resultcode);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("请求结果", "post请求失败" + volleyError.toString());
                        Toast.makeText(PerformanceManagement.this, "请检查网络或其他", 1).show();
                        // Marks the failure so a later tap on either panel shows the failure toast
                        // instead of building an empty panel.
                        resultcode = "error";
                        System.out.println("这里的结果是"+resultcode);
                    }
                }
        ) {
            //            在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body.
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //给请求header加密
                NoteVolley noteVolley = new NoteVolley();
                // The header map is made from the same parameters the body sends.
                return noteVolley.addKey(map);
            }
        };
        queue.add(request);
    }

    /**
     * Written by getsub's callbacks and read by onClick. Because a panel stays null after a failed
     * check, each later tap checks this value again.
     */
    String resultcode ="";

    /**
     * Appends without clearing. onClick calls it only while addView_add is null, so the lists are
     * filled once per instance.
     */
    public void setValue(){
        for (int i=0;i<list_subject.size();i++) {
            System.out.println("科目获取执行到这里的对象前后"+i+"是"+list_subject.get(i).getSubname());
            subname.add(list_subject.get(i).getSubname());
            subtype.add(list_subject.get(i).getSubtype());
            subuuid.add(list_subject.get(i).getSubuuid());
            System.out.println("科目获取执行到这里的对象--------"+i+"是"+String.valueOf(list_subject.get(i)));
        }
    }
    /**
     * Same copy into the *all lists, guarded in onClick by addViewAllGrades being null.
     */
    public void setValueall(){
        for (int i=0;i<list_subject.size();i++) {
            System.out.println("科目获取执行到这里的对象前后"+i+"是"+list_subject.get(i).getSubname());
            subnameall.add(list_subject.get(i).getSubname());
            subtypeall.add(list_subject.get(i).getSubtype());
            subuuidall.add(list_subject.get(i).getSubuuid());
            System.out.println("全部科目获取执行到这里的长度--------"+subnameall.size()+"是"+String.valueOf(list_subject.get(i)));
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // "请选择" is the placeholder. If the placeholder comes back while the button still shows it,
        // the button turns red. If the button already shows a real choice, its text stays and the
        // background goes orange. Any other returned name replaces the text and turns orange.
        if(data.getExtras().getString("schoolName")!=null){
            if("请选择".equals(data.getExtras().getString("schoolName"))){
                if("请选择".equals(btn_collegeselected_tianjia.getText())){
                    btn_collegeselected_tianjia.setText(data.getExtras().getString("schoolName"));
                    btn_collegeselected_tianjia.setBackgroundColor(btn_collegeselected_tianjia.getResources().getColor(R.color.btn_red));
                }else{
                    btn_collegeselected_tianjia.setBackgroundColor(btn_collegeselected_tianjia.getResources().getColor(R.color.titile_orange));
                }

            }else{
                btn_collegeselected_tianjia.setText(data.getExtras().getString("schoolName"));
                btn_collegeselected_tianjia.setBackgroundColor(btn_collegeselected_tianjia.getResources().getColor(R.color.titile_orange));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //全部成绩的科目选择画面
    private void createAddView_allGrades(){
            // Unlike the add-score panel this has no "添加" slot, so the array is exactly one button
            // per subject.
            addViewAllGrades = (AddView) this.getLayoutInflater().inflate(R.layout.performance_management_allgrades, null);
            RelativeLayout layout_subjects_allgrades = (RelativeLayout) addViewAllGrades.findViewById(R.id.layout_subjects_allgrades);
            final Button[] btn = new Button[subnameall.size()];
            createBtnall(subnameall, btn, layout_subjects_allgrades, false);

        for (int i=0;i<btn.length;i++){
            btn[i].setTag(i);
            btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int k = (Integer) v.getTag();
                    for (int j = 0;j<btn.length;j++){
                        if (j != k){
                            btn[j].setBackgroundResource(R.drawable.performancemanagement_classbutton_off);
                        }
                        pos_all = k;
                        // A tap updates the header label and getwillsub at once. The trend is
                        // requested only when the panel is closed by tapping the all-grades header
                        // again.
                        quanbuchengji.setText(subnameall.get(k).toString());
                        getwillsub = subuuidall.get(k).toString();
                        System.out.println("你点击的那项科目的uuid为："+getwillsub);
                    }
                    btn[k].setBackgroundResource(R.color.titile_orange);
                }
            });
        }
    }

    //本月添加画面
    private void createAddView_thisMonth(){
        // Four options indexed 0 to 3 through their tags, in the order of the array below.
        addViewThisMonth = (AddView) this.getLayoutInflater().inflate(R.layout.performance_management_thismonth, null);
        final LinearLayout layout_define_tianjia = (LinearLayout) addViewThisMonth.findViewById(R.id.layout_define_tianjia_thismonth);
        final TextView [] textViews = {
                (TextView) addViewThisMonth.findViewById(R.id.tv_thismonth_month),
                (TextView) addViewThisMonth.findViewById(R.id.tv_threemonth_month),
                (TextView) addViewThisMonth.findViewById(R.id.tv_sixmonth_month),
                (TextView) addViewThisMonth.findViewById(R.id.tv_define_thismonth)
        };
        for (int i = 0;i<textViews.length;i++){
            textViews[i].setTag(i);
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int k = (Integer) v.getTag();
                    // Tapped option goes orange, the others go black, so exactly one is
                    // highlighted.
                    textViews[k].setTextColor(textViews[k].getResources().getColor(R.color.titile_orange));
                    for (int j = 0;j<textViews.length;j++){
                        if (j != k){
                            textViews[j].setTextColor(textViews[j].getResources().getColor(R.color.text_black));
                        }
                    }
                    // Only the custom option, index 3, shows the start and end row.
                    if (k==3){
                        layout_define_tianjia.setVisibility(View.VISIBLE);
                    }else{
                        layout_define_tianjia.setVisibility(View.GONE);
                    }
                    //设定上传的开始时间

                    benyue.setText(textViews[k].getText().toString());
                    // Options 0 to 2 set havechoice_time from the dates worked out in init. Option
                    // 0 uses the one-month-back date. The custom option leaves havechoice_time
                    // unchanged and relies on the static custom bounds.
                    if (k==0){
                        //本月
                        havechoice_time = getwilloneago;
                        postion = k;
                    }else if(k==1){
                        //前3个月
                        havechoice_time = getwillthreeago;
                        postion = k;
                    }else if(k==2){
                        //前6个月
                        havechoice_time = getwillsixago;
                        postion = k;
                    }else{
                        //自定义
                        postion = 3;
                    }
                }
            });
        }

        //开始时间和结束时间
        LinearLayout layout_starttime_thismonth = (LinearLayout) addViewThisMonth.findViewById(R.id.layout_starttime_thismonth);
        TextView tv_starttime_thismonth = (TextView) addViewThisMonth.findViewById(R.id.tv_starttime_thismonth);
        // Passes the start row and label to GetData's custom-start method, and the end pair below
        // to its custom-end method.
        GetData.getData_choicemyself_strat(layout_starttime_thismonth,this,tv_starttime_thismonth);
        LinearLayout layout_endtime_thismonth = (LinearLayout) addViewThisMonth.findViewById(R.id.layout_endtime_thismonth);
        TextView tv_endtime_thismonth = (TextView) addViewThisMonth.findViewById(R.id.tv_endtime_thismonth);
        GetData.getData_choicemyself_end(layout_endtime_thismonth,this,tv_endtime_thismonth);
    }



    //弹出窗口
    private void popWindow(AddView addView, FrameLayout frameLayout) {
        // Full width, height fitted to content. The entry animation starts before the view is
        // added to the frame.
        FrameLayout.LayoutParams framelayout = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        addView.setLayoutParams(framelayout);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.translate_demo);
        addView.startAnimation(animation1);
        // Adding a view that already has a parent throws IllegalStateException. The open flags in
        // onClick ensure a panel is added only while it is closed.
        frameLayout.addView(addView);
    }
    //关闭弹窗
    private void removeWindow(AddView addView, FrameLayout frameLayout) {
        // Starts the exit animation and removes the view from the frame. The view object is kept,
        // so the next open reuses it without inflating again.
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.translate_demo1);
        addView.startAnimation(animation1);
        frameLayout.removeView(addView);
    }



    //获取上个月时间
    String getwilloneago = "";
    /**
     * Today's date, set in init. These date fields sit below init in the source, but their
     * initializers run at construction, before onCreate calls init.
     */
    String getwilltime = "";
    //获取前3个月
    String getwillthreeago = "";
    //获取上6个月的时间
    String getwillsixago = "";




    @Override
    public void onClick(View v) {
        // Each panel has a boolean that is true while it is closed. A click opens or closes the
        // panel and flips its flag. The two pickers share one frame, so each case first closes the
        // other picker if it is open.
        switch (v.getId()) {
            //右上角退出
            case R.id.tianjia_exit_guanlishouye:
                this.finish();
                break;
            case R.id.imagbtn_add_guanlishouye:
                // True means the add-score panel is closed, so this click opens it.
                if (flag_addBtn) {
                    //第一次加载或科目获取后才创建添加画面
                    if (addView_add == null) {
                        // The panel is built only once subjects have loaded. Otherwise the toast
                        // shows and break leaves the flag and view unchanged, so the next tap
                        // tries again.
                        if (resultcode.equals("000000")) {
                            setValue();
                            createAddView_add();
                        } else {
                            Toast.makeText(this, "科目获取失败", 1).show();
                            // Leaves the switch, so the popWindow below is not reached with a null
                            // view.
                            break;
                        }
                    }
                    popWindow(addView_add, framelayout_replaceview_guanlishouye);

                    //此处相当于左下角的添加已经切换到右下角的退出
                    imagbtn_add_guanlishouye.setImageResource(R.mipmap.guanbi);
                    //同时设置透明布局覆盖按钮
                    layout_cover1_guanlishouye.setVisibility(View.VISIBLE);
                    //标志更改
                    flag_addBtn = false;
                } else {

                    //关闭窗口
                    Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.translate_demo1);
                    // Closes inline instead of through removeWindow, with the same animation and
                    // removal.
                    addView_add.startAnimation(animation1);
                    framelayout_replaceview_guanlishouye.removeView(addView_add);

                    //此处关闭了框，相应的imageview也要更改
                    imagbtn_add_guanlishouye.setImageResource(R.mipmap.more);
                    //同时隐藏透明布局
                    layout_cover1_guanlishouye.setVisibility(View.GONE);
                    //标志更改
                    flag_addBtn = true;
                }
                break;
            case R.id.layout_allgrades_guanlishouye:
                // Closes the time picker first so the two pickers never stack in the shared frame.
                if (!flag_thismonth) {
                    //调用关闭的方法
                    removeWindow(addViewThisMonth, framelayout_allgrades_guanlishouye);
                    //同时改个箭头
                    imagebtn_thismonth_guanlishouye.setBackgroundResource(R.mipmap.down);
                    //同时隐藏透明布局
                    layout_cover1_guanlishouye.setVisibility(View.GONE);
                    flag_thismonth = true;
                }
                if (flag_allgrades) {
                    // Built once, after subjects have loaded; the same guard as the add-score
                    // panel.
                    if (addViewAllGrades == null) {
                        if (resultcode.equals("000000")) {
                            setValueall();
                            createAddView_allGrades();
                        } else {
                            Toast.makeText(this, "科目获取失败", 1).show();
                            break;
                        }
                    }
                    //调用那个弹出的方法
                    popWindow(addViewAllGrades, framelayout_allgrades_guanlishouye);
                    //设置箭头已改变
                    imagebtn_allgrades_guanlishouye.setBackgroundResource(R.mipmap.up_new);

                    //同时设置透明布局覆盖按钮
                    layout_cover1_guanlishouye.setVisibility(View.VISIBLE);
                    //标志更改
                    flag_allgrades = false;
                } else {
                    //调用关闭的方法
                    removeWindow(addViewAllGrades, framelayout_allgrades_guanlishouye);
                    //同时改个箭头
                    imagebtn_allgrades_guanlishouye.setBackgroundResource(R.mipmap.down);
                    //同时隐藏透明布局
                    layout_cover1_guanlishouye.setVisibility(View.GONE);
                    // Closing the subject picker requests the trend for the chosen subject.
                    flag_allgrades = true;
                    //获取我的全部成绩走势
                    //设置uid科目的uuid，开始时间和结束时间，所选时间段（未选时为本月）
                    HashMap mapgetwill = new HashMap<>();
                    mapgetwill.put("userId", uid);
                    mapgetwill.put("subject", getwillsub);
                    // Uses the chosen preset start if any, otherwise one month back. The custom
                    // bounds are not used here.
                    mapgetwill.put("startTime", "".equals(havechoice_time) ? getwilloneago : havechoice_time);
                    mapgetwill.put("endTime", getwilltime);
                    mapgetwill.put("deviceType", "2");
                    mapgetwill.put("deviceId", szImei);
                    System.out.println("这里的时间是一进来" + getwilloneago + getwilltime + "科目id" + getwillsub + "上传的map" + mapgetwill);
                    showLinechat(mapgetwill);
                }
                break;
            case R.id.layout_thismonth_guanlishouye:

                // Closes the subject picker first, mirroring the all-grades case.
                if (!flag_allgrades) {
                    removeWindow(addViewAllGrades, framelayout_allgrades_guanlishouye);
                    //同时改个箭头
                    imagebtn_allgrades_guanlishouye.setBackgroundResource(R.mipmap.down);
                    //同时隐藏透明布局
                    layout_cover1_guanlishouye.setVisibility(View.GONE);
                    flag_allgrades = true;
                }
                if (flag_thismonth) {
                    //第一次加载时创建画面
                    if (addViewThisMonth == null) {
                        // Needs no subjects, so it is built without checking resultcode.
                        createAddView_thisMonth();
                    }
                    //调用那个弹出的方法
                    popWindow(addViewThisMonth, framelayout_allgrades_guanlishouye);
                    //设置箭头已改变
                    imagebtn_thismonth_guanlishouye.setBackgroundResource(R.mipmap.up_new);
                    //同时设置透明布局覆盖按钮
                    layout_cover1_guanlishouye.setVisibility(View.VISIBLE);
                    //标志更改
                    flag_thismonth = false;
                } else {
                    //调用关闭的方法
                    removeWindow(addViewThisMonth, framelayout_allgrades_guanlishouye);
                    //同时改个箭头
                    imagebtn_thismonth_guanlishouye.setBackgroundResource(R.mipmap.down);

                    //同时隐藏透明布局
                    layout_cover1_guanlishouye.setVisibility(View.GONE);
                    //标志更改
                    flag_thismonth = true;
                    // A preset option sends havechoice_time to today. The custom option sends the
                    // two static bounds, and only when both are set; otherwise no request is made.
                    if (postion != 3) {
                        //获取我的成绩走势
                        //设置uid科目的uuid，开始时间和结束时间
                        HashMap mapgetwill = new HashMap<>();
                        mapgetwill.put("userId", uid);
                        mapgetwill.put("subject", getwillsub);
                        mapgetwill.put("startTime", havechoice_time);
                        mapgetwill.put("endTime", getwilltime);
                        mapgetwill.put("deviceType", "2");
                        mapgetwill.put("deviceId", szImei);
                        System.out.println("这里的开始时间是" + havechoice_time + "科目id" + getwillsub + "上传的map" + mapgetwill);
                        showLinechat(mapgetwill);
                    } else if (myselfstart_time != null && getMyselfend_time != null) {
                        HashMap mapgetwill = new HashMap<>();
                        mapgetwill.put("userId", uid);
                        mapgetwill.put("subject", getwillsub);
                        mapgetwill.put("startTime", myselfstart_time);
                        mapgetwill.put("endTime", getMyselfend_time);
                        mapgetwill.put("deviceType", "2");
                        mapgetwill.put("deviceId", szImei);
                        System.out.println("这里的开始时间是" + havechoice_time + "科目id" + getwillsub + "上传的map" + mapgetwill);
                        showLinechat(mapgetwill);
                    }
                }
                break;
            case R.id.tijiao_grade:
                // pos equal to subname.size() means the "添加" button, so the typed subject name is
                // submitted. The trend refresh below is queued right after the submit, not after
                // its response.
                if (pos == subname.size()) {
                    //自定义的提交

                    tijiaozidinyi();
                    final HashMap map = new HashMap<>();
                    map.put("userId", uid);
                    map.put("subject", "");
                    map.put("startTime", getwilloneago);
                    map.put("endTime", getwilltime);
                    map.put("deviceType", "2");
                    map.put("deviceId", szImei);
                    System.out.println("这里的时间是一进来" + getwilloneago + getwilltime + "上传的map" + map);
                    showLinechat(map);
                } else {
                    //添加默认科目的提交
                    System.out.println("执行到这里面了吗2");
                    // Existing subject: tijiaoputong sends subuuid(pos) and refreshes the trend
                    // only after a "000000" response.
                    tijiaoputong();
                }
                break;

            default:
                break;
        }
    }



    //提交默认科目的成绩
    public void tijiaoputong(){
        // Queues a score for an existing subject. The parameters are read from the form fields
        // when Volley builds the body, not when the button is clicked.
        RequestQueue queue = getQueue();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url_submit_have,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("请求结果", "post请求成功" + s);
                        NoteVolley noteVolley = new NoteVolley();
                        String result = noteVolley.jiexi(noteVolley.changetojson(s), PerformanceManagement.this);
                        // On "000000" it closes the add-score panel, restores the add button and
                        // flag, and reloads the all-subject, one-month trend. Any other code
                        // changes nothing here.
                        if (result.equals("000000")) {
                            //页面关闭+清空
                            Animation animation1 = AnimationUtils.loadAnimation(PerformanceManagement.this, R.anim.translate_demo1);
                            addView_add.startAnimation(animation1);
                            framelayout_replaceview_guanlishouye.removeView(addView_add);

                            imagbtn_add_guanlishouye.setImageResource(R.mipmap.more);
                            layout_cover1_guanlishouye.setVisibility(View.GONE);
                            flag_addBtn = true;
                            //走势也被刷新
                            final HashMap map = new HashMap<>();
                            map.put("userId", uid);
                            map.put("subject", "");
                            map.put("startTime", getwilloneago);
                            map.put("endTime", getwilltime);
                            map.put("deviceType", "2");
                            map.put("deviceId", szImei);
                            System.out.println("这里的时间是一进来" + getwilloneago + getwilltime + "上传的map" + map);
                            showLinechat(map);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("这里的提交成绩网址"+url_submit);
                        Log.i("请求结果", "post请求失败" + volleyError.toString());
                        Toast.makeText(PerformanceManagement.this, "请检查网络或其他", 1).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //设置上传普通的map集合
                map = new HashMap<>();
                map.put("userId", uid);
                map.put("papertotal", et_score_allscore.getText().toString());
                //这里是科目的uuid
                map.put("subject", subuuid.get(pos).toString());
                map.put("examDate", willputtime);
                map.put("score", et_score_tianjia.getText().toString());
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                System.out.println("这里的map集合为"+map+"科目"+subuuid.get(pos)+"输入的分数");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //给请求header加密
                NoteVolley noteVolley = new NoteVolley();
                // Refills whichever map the field holds with the same pairs before addKey, so the
                // header matches the body values.
                map.put("userId", uid);
                map.put("papertotal", et_score_allscore.getText().toString());
                //这里是科目的uuid
                map.put("subject", subuuid.get(pos).toString());
                map.put("examDate",willputtime);
                map.put("score", et_score_tianjia.getText().toString());
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                return noteVolley.addKey(map);
            }
        };
        queue.add(request);
    }

    //自定义提交
    public  void tijiaozidinyi(){
        //设置上传自定义科目的的map集合
        map = new HashMap<>();
        map.put("userId", uid);
        map.put("papertotal", et_score_allscore.getText().toString());
        map.put("subjectname", et_subject_tianjia.getText().toString());
        map.put("examDate", willputtime);
        map.put("score", et_score_tianjia.getText().toString());
        map.put("deviceType", "2");
        map.put("deviceId", szImei);
        System.out.println("这里的map集合为"+map);

        RequestQueue queue = getQueue();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url_submit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("请求结果", "post请求成功" + s);
                        NoteVolley noteVolley = new NoteVolley();
                        String result = noteVolley.jiexi(noteVolley.changetojson(s), PerformanceManagement.this);
                        // On "000000" it finishes this activity and starts a new instance, whose
                        // init reloads subjects and the trend. The panel reset that follows acts
                        // on the finishing instance.
                        if (result.equals("000000")) {
                            finish();
                            Intent intent = new Intent(PerformanceManagement.this,PerformanceManagement.class);
                            startActivity(intent);

                            //页面关闭+清空
                            Animation animation1 = AnimationUtils.loadAnimation(PerformanceManagement.this, R.anim.translate_demo1);
                            addView_add.startAnimation(animation1);
                            framelayout_replaceview_guanlishouye.removeView(addView_add);
                            imagbtn_add_guanlishouye.setImageResource(R.mipmap.more);
                            layout_cover1_guanlishouye.setVisibility(View.GONE);
                            flag_addBtn = true;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("这里的提交成绩网址"+url_submit);
                        Log.i("请求结果", "post请求失败" + volleyError.toString());
                        Toast.makeText(PerformanceManagement.this, "请检查网络或其他", 1).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //给请求header加密
                NoteVolley noteVolley = new NoteVolley();
                // Builds a local map with the same keys and values as the body, so addKey works on
                // identical pairs without touching the field.
                final HashMap map = new HashMap<>();
                map.put("userId", uid);
                map.put("papertotal", et_score_allscore.getText().toString());
                map.put("subjectname", et_subject_tianjia.getText().toString());
                map.put("examDate", willputtime);
                map.put("score", et_score_tianjia.getText().toString());
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                return noteVolley.addKey(map);
            }
        };
        queue.add(request);
    }


    //获取走势图
    public void showLinechat(final Map<String,String> putmap) {
        // putmap is final so the request's getParams and getHeaders can return it. Each call
        // queues one trend request.
        RequestQueue queue = getQueue();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url_subwill,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        NoteVolley noteVolley = new NoteVolley();
                        Log.i("获取走势图请求结果", "post请求成功" + s);
                        noteVolley.jiexi(noteVolley.changetojson(s), PerformanceManagement.this);
                        // The parsed result is only printed. subjectallinfo is called whatever the
                        // result is.
                        String result = noteVolley.jiexi(noteVolley.changetojson(s), PerformanceManagement.this);
                        System.out.println("这里的结果是"+result);
                        NoteVolleyGrade noteVolleyGrade = new NoteVolleyGrade();
                        // Passes the parsed response, this activity, the chart container and the
                        // static listsunscore to NoteVolleyGrade.
                        noteVolleyGrade.subjectallinfo(noteVolley.changetojson(s), PerformanceManagement.this,zhexiantu,listsunscore);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("获取走势图请求结果", "post请求失败" + volleyError.toString());
                        Toast.makeText(PerformanceManagement.this, "请检查网络或其他", 1).show();
                    }
                }
        ) {
            //            在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return putmap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //给请求header加密
                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(putmap);
            }
        };
        queue.add(request);
    }

    /**
     * Created by getQueue on first use and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Every request in this activity shares this queue, which is created on first call.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers and drops the reference, so a later getQueue call would
        // create a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
