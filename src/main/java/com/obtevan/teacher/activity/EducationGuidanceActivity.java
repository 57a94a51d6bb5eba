/*
 * Drives a guidance screen of four step buttons (grades, target school, character test, ability
 * test) and a report button, each step keeping a 0/1/2 flag that sets both its background image
 * and what a tap on it does. Server calls go out through NoteVolley.postnum with a request code,
 * and replies are handled in doRespnse under that same code, which parses the JSON, fills shared
 * lists and opens a reminder dialog or the wheel overlay. The wheel overlay (layout_province)
 * presents batches, source provinces, schools or a three-level province-city-area address, and its
 * confirm button writes the chosen entry into the goal-school overlay. In the goal-school overlay
 * a batch can be fetched only after a school and a source province are shown, and submitting it
 * marks the school step done and opens the character step. Progress on the character and ability
 * steps arrives through onNewIntent.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.Formatter;
import android.widget.NumberPicker.OnScrollListener;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.educationguidance.dialog.MyDialog;
import com.obtevan.teacher.educationguidance.dialog.MyDialog1;
import com.obtevan.teacher.home.view.QNumberPicker;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the step buttons, as the value listener and formatter for the
 * wheel pickers, and as the NoteVolley.willdo callback, so every network reply for this screen
 * passes through doRespnse.
 */
public class EducationGuidanceActivity extends Activity implements OnClickListener, OnValueChangeListener, OnScrollListener,
        Formatter, NoteVolley.willdo {

    /**
     * The step flags follow the 0 / 1 / 2 meaning given on the *BtnCodeChange methods; only those
     * methods write them, and onClick and isComplete read them to decide what a tap does.
     */
    private int imagebtn_grade_flag = 0;
    private int imagebtn_school_flag = 0;
    private int imagebtn_character_flag = 0;
    private int imagebtn_ability_flag = 0;

    private int subjects_num_flag = 0;

    private Intent intent;
    private ImageButton btn_exit_educationguidance;
    private Button tv_history_educationguidance;

    private ImageButton imagebtn_grade_educationguidance;
    private ImageButton imagebtn_school_educationguidance;
    private ImageButton imagebtn_character_educationguidance;
    private ImageButton imagebtn_ability_educationguidance;

    private ImageButton imagebtn_resault_educationguidance;

    /**
     * Replaced by every initDialog call, so the button listeners inside each case always cancel or
     * re-show the dialog built most recently.
     */
    private MyDialog1 dialog;
    private MyDialog1 dialog1;
    /**
     * Filled by getWidthAndHeight in onCreate; initDialog scales every dialog from these two
     * values, so they must be set before any dialog is built.
     */
    private int width;// 屏幕宽度
    private int height;// 屏幕高度

    // 从目标院校界面的布局
    FrameLayout layoutGoalSchool;
    // 批次 学校所在地的弹框
    FrameLayout layout_province;
    /**
     * The request codes below travel to NoteVolley.postnum and come back as requestType in
     * doRespnse; createRequestMap and the wheel overlay's confirm button branch on the same
     * values, so each code must stay distinct from the others.
     */
    static final int REQUEST_PROVINCE = 4;
    static final int REQUESTCODE1 = 0;
    static final int REQUESTCODE2 = 1;
    static final int REQUESTCODE3 = 2;
    static final int REQUESTCODE4 = 3;
    static final int REQUEST_ADDRESS = 5;
    static final int REQUEST_SCHOOL = 6;

    /**
     * Only the length of this array is used here: numberPicker2Position and numberPicker3Position
     * both start at str.length - 1, which is 4 for the five entries.
     */
    String[] str = {"本科第一批", "本科第二批", "本科第三批", "专科（职高）第一批", "专科（职高）第二批"};
    /**
     * Holds the newVal of the latest onValueChange from any wheel and is reset to 0 before each
     * single-wheel overlay opens, so the confirm button can use it directly as an index into
     * banchList, listStuResouce or schoolList.
     */
    int numberPickerPosition = 0;// 选着位置
    int numberPicker2Position = str.length - 1;
    int numberPicker3Position = str.length - 1;
    /**
     * Request code for PerforMageSchoolselectedActivity; it belongs to startActivityForResult and
     * is kept apart from the network request codes above.
     */
    private final static int RESAULT_CODE = 13;// 选择目标学校的请求码
    QNumberPicker picker0_province, picker1_province, picker2_province;
    Button sureBtn;

    /**
     * When true the goal-school sure button only hides the overlay; onClick sets it for a school
     * step that is already complete, and the dialog continue buttons clear it so the button
     * submits again.
     */
    boolean stateSureBtn = false;

    MyDialog myDialog;

    /**
     * "1" selects the region-then-school flow and "2" the target-school, source-province and batch
     * flow; initView overwrites this value during onCreate and derives statuFlag from it.
     */
    String status = "1";// 学生状态1为准高三 2为在校生

    /**
     * These addresses are built from UserInformation's IP when the activity object is constructed,
     * so they use whatever IP is stored at that moment.
     */
    String url = UserInformation.getInstance().getIp() + "/Evaluation/evalmodifymembaseinfo.do";
    String url1 = UserInformation.getInstance().getIp() + "/Evaluation/extractionscore.do";
    String url2 = UserInformation.getInstance().getIp() + "/Evaluation/savetargetscore.do";
    String url3 = UserInformation.getInstance().getIp() + "/Predict/getbatchbycol.do";
    String urlProvince = UserInformation.getInstance().getIp() + "/Common/getprovince.do";
    String urlAddress = UserInformation.getInstance().getIp() + "/Predict/getregion.do";

    String urlSchool = UserInformation.getInstance().getIp() + "/Common/getschool.do";

    // 倒入弹框布局
    EditText scoreEdit;
    TextView tvBanch;
    TextView tvSchool;
    TextView tvResouce;

    /**
     * false means arts and true means science; createRequestMap turns this into "1" or "2" for
     * sciencefocus and wlSubject.
     */
    boolean subjectFlag = false;

    Map<String, String> map3;
    /**
     * Source provinces parsed from the REQUEST_PROVINCE reply, one map per entry with selected,
     * caption, pcode and code; stuResouceNum indexes it.
     */
    List<Map> listStuResouce;

    /**
     * Position in listStuResouce set when a source province is confirmed, read when building the
     * batch and save requests.
     */
    int stuResouceNum;

    /**
     * Position in banchList set when a batch is confirmed; createRequestMap(REQUESTCODE2) takes
     * the batch code from here.
     */
    int banchNum;

    /**
     * Wheel positions of the address overlay, written by onValueChange and read when the address
     * is confirmed and when schools are requested for that area.
     */
    int currentProvince = 0;//滚轮的当前省位置
    int currentCity = 0;//滚轮的当前市位置
    int currentAera = 0;//滚轮的当前地区位置

    LinearLayout layoutBranch1;
    LinearLayout layoutBranch;

    /**
     * Batches from the REQUESTCODE3 reply, each map holding caption and code, in the same order as
     * the strings shown on the wheel.
     */
    List<Map> banchList;

    String addressStr;//获取到的全国地址字符串
    /**
     * Nested address tree from the REQUEST_ADDRESS reply: each entry is a map with "province"
     * (name) and "citys", each city a map with "city" (name) and "areas", each area a map with
     * caption and code.
     */
    List provinceList;//地址的省份集合
    /**
     * cityStrs lists the cities of one province, and areaStrs / areaNStrs the captions and codes
     * of one city in it; setPickerData rebuilds them whenever the province or city wheel moves.
     */
    String[] cityStrs;//存放城市的字符串
    String[] areaStrs;//存放当前地址的数组
    String[] areaNStrs;//存放当前地区的编码数组

    /**
     * true when status is "2"; it decides which branch the goal-school overlay and
     * createRequestMap(REQUESTCODE2) take.
     */
    boolean statuFlag;

    /**
     * School code sent as targetcode or targetSchool; set either by the school-picker activity
     * result or by confirming an entry from the REQUEST_SCHOOL list.
     */
    String collgeCode;//大学

    List<Map<String, String>> schoolList;//学校的数组
    String[] provinceStrs;//存放省份的字符串
    String[] schoolStrs;//存放学校的字符串
    /**
     * Names of the confirmed address, sent as province, city and area when statuFlag is false.
     */
    String city, province, area;

    /**
     * The layout must be set before any findViewById below, and the screen size must be read
     * before initView so later dialogs can be sized from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationguidance);
        createStatusSelectedDialog();
        getWidthAndHeight();
        initView();
    }

    boolean isMyself = false;
    /**
     * Full-screen overlay asking who the test is for; createStatusSelectedDialog binds it and
     * hides it once a choice is made.
     */
    FrameLayout layoutStatusSelected;

    /**
     * Binds the status overlay: each of its two buttons stores a member type in UserInformation
     * and hides the overlay, and createRequestMap(REQUESTCODE1) later sends that stored type as
     * membertype.
     */
    private void createStatusSelectedDialog() {
        layoutStatusSelected = (FrameLayout) findViewById(R.id.layoutStatusSelected);
        // A listener, even an empty one, makes the overlay clickable, so taps on it are consumed
        // instead of reaching the step buttons underneath.
        layoutStatusSelected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Button meTestBtn = (Button) findViewById(R.id.meTestBtn);
        // Stores member type "1" in UserInformation for the user's own test.
        meTestBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberType ", "1");
                UserInformation.getInstance().setMembertype("1");
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                map.put("userId", UserInformation.getInstance().getUserId());
                map.put("userId", UserInformation.getInstance().getUserId());
                layoutStatusSelected.setVisibility(View.GONE);

            }
        });

        Button otherTestBtn = (Button) findViewById(R.id.otherTestBtn);
        // Same as meTestBtn, but stores member type "3".
        otherTestBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("memberType ", "3");
                UserInformation.getInstance().setMembertype("3");
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                map.put("userId", UserInformation.getInstance().getUserId());
                map.put("userId", UserInformation.getInstance().getUserId());
                layoutStatusSelected.setVisibility(View.GONE);
            }
        });
    }

    /**
     * doRespnse only hides the status overlay when a reply arrives with this code.
     */
    static final int REQUEST_STATUS_SELECTED = 7;

    /**
     * @Title: getWidthAndHeight
     * @Description: 获取屏幕宽、高
     */
    private void getWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

    }

    /**
     * 初始化弹框
     *
     * @param dialogType 1-开始测试提示弹框
     *                   2-成绩数据来源说明弹框
     *                   3-生成报告
     *                   4-生成报告
     *                   5-完成性格测试弹框
     *                   6-完成所有报告项目弹框
     *                   7-成绩刷新成功弹框
     */
    private void initDialog(int dialogType, Class<?> cls) {
        myDialog = new MyDialog(this);
        switch (dialogType) {

            // Only the single start-test button is shown; it just closes the dialog.
            case 1:
                dialog = new MyDialog1(this, width, height, myDialog.getView(), R.style.dialog);
                dialog.show();
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
                myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.GONE);

                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                break;
            // Type 2 reads numbers and subcounts from map1, so it is only meaningful after a
            // successful REQUESTCODE1 reply has filled map1, which is where doRespnse calls it
            // from.
            case 2:
                dialog = new MyDialog1(this, (int) (width * 0.8), (int) (0.7 * height), myDialog.getView(), R.style.dialog);
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
                myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
                myDialog.getTv_content_educationguidance_reminder_dialog().setText(
                        "分析数据来源之您成绩管理录入之数据，数据丰富程度将决定报告的格式：\n1、示例版报告：成绩录入少于三科。\n"
                                + "\n2、基本版报告：成绩录入大于三科，但少于三次的录入。\n"
                                + "\n3、完整版报告：成绩录入大于等于三科，并大于三次的录入。\n"
                                + "\n    您当前录入的成绩科目为" + map1.get("numbers") + "科，次数为"
                                + map1.get("subcounts") + "，所以只能得到xx版报告");

                // Continue opens the goal-school overlay in submit mode, binds its views through
                // layoutGoalSchool(), marks the grade step done and unlocks the school step;
                // schoolBtnCodeChange(1) runs only here, after that binding.
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        stateSureBtn = false;
                        layoutGoalSchool.setVisibility(View.VISIBLE);
                        layoutGoalSchool();
                        gradeBtnCodeChange(2);
                        schoolBtnCodeChange(1);

                    }
                });
                myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();
                break;
            case 3:// 生成报告
                // Tells the user to finish the steps in order; both buttons only close the dialog.
                dialog = new MyDialog1(this, (int) (width * 0.8), 260, myDialog.getView(), R.style.dialog);
                dialog.show();
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
                myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
                myDialog.getTv_title_educationguidance_reminder_dialog().setText("生成报告");
                myDialog.getTv_content_educationguidance_reminder_dialog().setText("您还没有完善报告信息\n    请按顺序完成报告");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setText("去完善");
                myDialog.getBtn_return_educationguidance_reminder_dialog().setText("取消");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;
            case 4:// 生成报告
                // Payment prompt shown by the report button once isComplete is true; both buttons
                // only close the dialog.
                dialog = new MyDialog1(this, (int) (width * 0.8), 240, myDialog.getView(), R.style.dialog);
                dialog.show();
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
                myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
                myDialog.getTv_title_educationguidance_reminder_dialog().setText("生成报告");
                myDialog.getTv_content_educationguidance_reminder_dialog().setText("是否支付20元生成您的报告");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setText("立即支付");
                myDialog.getBtn_return_educationguidance_reminder_dialog().setText("返回");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;

            case 5://完成性格测试弹框
                // Continue closes the dialog, puts the sure button into submit mode, shows the
                // goal-school overlay and then shows the same dialog again.
                dialog = new MyDialog1(this, (int) (width * 0.8), 260, myDialog.getView(), R.style.dialog);
                dialog.show();
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
                myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
                myDialog.getTv_title_educationguidance_reminder_dialog().setText("完成");
                myDialog.getTv_content_educationguidance_reminder_dialog().setText("您已完成性格测试是否继续\n                开始能力测试");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setText("继续");
                myDialog.getBtn_return_educationguidance_reminder_dialog().setText("取消");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        stateSureBtn = false;
                        layoutGoalSchool.setVisibility(View.VISIBLE);
                        dialog.show();
                    }
                });
                myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;
            case 6://完成所有报告项目弹框
                // Behaves like type 5, with texts about paying for the report once every item is
                // finished.
                dialog = new MyDialog1(this, (int) (width * 0.8), 260, myDialog.getView(), R.style.dialog);
                dialog.show();
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setVisibility(View.GONE);
                myDialog.getLayout_btn_educationguidance_reminder_dialog().setVisibility(View.VISIBLE);
                myDialog.getTv_title_educationguidance_reminder_dialog().setText("完成");
                myDialog.getTv_content_educationguidance_reminder_dialog().setText("您已完成所有报告项目是否立即\n                支付生成报告");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setText("立即支付");
                myDialog.getBtn_return_educationguidance_reminder_dialog().setText("取消");
                myDialog.getBtn_continue_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        stateSureBtn = false;
                        layoutGoalSchool.setVisibility(View.VISIBLE);
                        dialog.show();
                    }
                });
                myDialog.getBtn_return_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;
            case 7://成绩刷新成功弹框
                // Reached from the grade button when its flag is 1; only the start-test button is
                // given a listener, which closes the dialog.
                dialog = new MyDialog1(this, (int) (width * 0.8), 260, myDialog.getView(), R.style.dialog);
                dialog.show();
                myDialog.getTv_title_educationguidance_reminder_dialog().setText("刷新成功");
                myDialog.getTv_content_educationguidance_reminder_dialog().setText("            您当前录入            \n" +
                        "成绩为xx科次数为xx次");
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setText("确定");
                myDialog.getBtn_starttest_educationguidance_reminder_dialog().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * @Title: layoutGoalSchool
     * @Description: 高考志愿目标院校弹框
     */
    void layoutGoalSchool() {
        tvBanch = (TextView) findViewById(R.id.tvBanch);
        tvSchool = (TextView) findViewById(R.id.tvSchool);
        tvResouce = (TextView) findViewById(R.id.stuResouceText);
        scoreEdit = (EditText) findViewById(R.id.scoreEdit);
        // An empty listener lets the overlay consume taps so the screen behind it does not react.
        layoutGoalSchool.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final Button artsBtn = (Button) findViewById(R.id.artsBtn);
        final Button scienceBtn = (Button) findViewById(R.id.scienceBtn);
        // The arts and science buttons behave as a pair: the tapped one gets the checked style and
        // sets subjectFlag, which feeds wlSubject and sciencefocus.
        artsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changDialog1ButtonColor(artsBtn, scienceBtn, null);
                subjectFlag = false;
            }
        });
        scienceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changDialog1ButtonColor(scienceBtn, artsBtn, null);
                subjectFlag = true;
            }
        });

        LinearLayout layoutGoalSchoolTo = (LinearLayout) findViewById(R.id.layoutGoalSchoolTo);
        // With status "1" the school row loads the address tree for the three-wheel overlay;
        // otherwise it opens the school-picker activity, whose answer arrives in onActivityResult
        // under RESAULT_CODE.
        layoutGoalSchoolTo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //走学校地址的流程
                if (status.equals("1")) {
                    NoteVolley.postnum(urlAddress, EducationGuidanceActivity.this, EducationGuidanceActivity.this,
                            createRequestMap(REQUEST_ADDRESS), REQUEST_ADDRESS);
                } else
                    startActivityForResult(new Intent(EducationGuidanceActivity.this, PerforMageSchoolselectedActivity.class), RESAULT_CODE);
            }
        });
        final LinearLayout stuSourseLayout = (LinearLayout) findViewById(R.id.stuSourseLayout);
        // With statuFlag true the source row fetches provinces; otherwise it fetches schools for
        // the area shown on the address wheels, so cityStrs and areaStrs must already be filled by
        // an address reply, and only city and area are sent, without the common device and user
        // fields.
        stuSourseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statuFlag) {
                    //选择生源地
                    NoteVolley.postnum(urlProvince, EducationGuidanceActivity.this, EducationGuidanceActivity.this, createRequestMap(REQUEST_PROVINCE), REQUEST_PROVINCE);
                } else {//按所选地区获取学校
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("city", cityStrs[currentCity]);
                    map.put("area", areaStrs[currentAera]);
                    NoteVolley.postnum(urlSchool, EducationGuidanceActivity.this, EducationGuidanceActivity.this, map, REQUEST_SCHOOL);
                }

            }
        });
        LinearLayout layoutBatch = (LinearLayout) findViewById(R.id.layoutBatch);
        // A batch list depends on both the target school and the source province, so the request
        // is sent only when neither still shows its placeholder text.
        layoutBatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //学校名称
                if (tvSchool.getText().toString().equals("请选择学校")
                        || tvResouce.getText().toString().equals("请选择生源地")) {
                    MyToast.centerToast(EducationGuidanceActivity.this, "请先选择目标学校和生源地");
                } else {
                    NoteVolley.postnum(url3, EducationGuidanceActivity.this, EducationGuidanceActivity.this, createRequestMap(REQUESTCODE3), REQUESTCODE3);
                }
            }
        });
        Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGoalSchool.setVisibility(View.GONE);
            }
        });
        sureBtn = (Button) findViewById(R.id.sureBtn);
        // In submit mode the required fields are checked against the placeholder texts of the
        // current status branch before the save request goes out; the overlay is hidden later,
        // when the REQUESTCODE2 reply arrives.
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateSureBtn) {
                    layoutGoalSchool.setVisibility(View.GONE);
                } else {
                    if (statuFlag) {
                        if (tvSchool.getText().toString().equals("请选择学校")
                                || tvBanch.getText().toString().equals("请选择批次")
                                || "".equals(scoreEdit.getText().toString())) {
                            MyToast.centerToast(EducationGuidanceActivity.this, "请输入完整的信息");
                        } else {
                            NoteVolley.postnum(url2, EducationGuidanceActivity.this, EducationGuidanceActivity.this, createRequestMap(REQUESTCODE2), REQUESTCODE2);
                        }
                    } else {
                        if (tvSchool.getText().toString().equals("请选择地区")
                                || tvResouce.getText().toString().equals("请选择目标学校")
                                || "".equals(scoreEdit.getText().toString())) {
                            MyToast.centerToast(EducationGuidanceActivity.this, "请输入完整的信息");
                        } else {
                            NoteVolley.postnum(url2, EducationGuidanceActivity.this, EducationGuidanceActivity.this, createRequestMap(REQUESTCODE2), REQUESTCODE2);
                        }

                    }
                }
            }
        });
        layoutBranch1 = (LinearLayout) findViewById(R.id.layoutBranch1);
        layoutBranch = (LinearLayout) findViewById(R.id.layoutBranch);
        TextView text1 = (TextView) findViewById(R.id.text1);
        TextView text = (TextView) findViewById(R.id.text);
        TextView schoolText = (TextView) findViewById(R.id.schoolText);

        //如果是准高三学生
        if ("1".equals(status)) {
            layoutBranch1.setVisibility(View.GONE);
            layoutBranch.setVisibility(View.GONE);
            schoolText.setText("选择地区");
            tvSchool.setText("请选择地区");
            text1.setText("目标学校");
            tvResouce.setText("请选择目标学校");
            text.setVisibility(View.GONE);
        } else {
            schoolText.setText("目标学校");
            tvSchool.setText("请选择学校");
            layoutBranch1.setVisibility(View.VISIBLE);
            layoutBranch.setVisibility(View.VISIBLE);
            text1.setText("生源地");
            this.tvResouce.setText("请选择生源地");
            text.setVisibility(View.INVISIBLE);
        }
    }

    void layoutGoalSchool1() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the school-picker request is handled; any other request code changes nothing.
        switch (requestCode) {
            case RESAULT_CODE:
                // The school screen reports a pick with result code 50 and the extras schoolName
                // and schoolCode. Leaving it with no pick also returns 50, with schoolName "请选择"
                // and no schoolCode, so that keeps the previous choice.
                if (resultCode == 50 && data.getStringExtra("schoolCode") != null) {
                    tvSchool.setText(data.getStringExtra("schoolName"));
                    collgeCode = data.getStringExtra("schoolCode");
                }
                break;

            default:
                break;
        }
    }

    /**
     * @param btn1 选中的按钮
     * @param btn2 未选中的按钮
     * @param btn3 另一个未选中的按钮，可为null
     * @Title: changDialog1ButtonColor
     * @Description: 改变弹框按钮的状态与颜色
     */
    private void changDialog1ButtonColor(Button btn1, Button btn2, Button btn3) {
        btn1.setBackgroundResource(R.drawable.educationguidance_dialog_school_checked);
        btn1.setTextColor(btn1.getResources().getColor(R.color.item_white));
        btn2.setBackgroundResource(R.drawable.educationguidance_dialog_school_unchecked);
        btn2.setTextColor(btn1.getResources().getColor(R.color.titile_orange));
        if (btn3 != null) {
            btn3.setBackgroundResource(R.drawable.educationguidance_dialog_school_unchecked);
            btn3.setTextColor(btn1.getResources().getColor(R.color.titile_orange));
        }
    }


    /**
     * Sets status to "2", so after onCreate statuFlag is true and the goal-school overlay uses the
     * target-school, source-province and batch flow. It then wires the step, exit and history
     * buttons to onClick and looks up the three wheels.
     */
    private void initView() {
        //如果等于1表示是准高三 如果等于2 表示在校生
        status = "2";
        if (status.equals("2"))
            statuFlag = true;
        else if (status.equals("1"))
            statuFlag = false;
        layoutGoalSchool = (FrameLayout) findViewById(R.id.layoutGoalSchool);
        layout_province = (FrameLayout) findViewById(R.id.layout_province);

        btn_exit_educationguidance = (ImageButton) findViewById(R.id.btn_exit_educationguidance);
        btn_exit_educationguidance.setOnClickListener(this);
        tv_history_educationguidance = (Button) findViewById(R.id.tv_history_educationguidance);
        tv_history_educationguidance.setOnClickListener(this);

        imagebtn_grade_educationguidance = (ImageButton) findViewById(R.id.imagebtn_grade_educationguidance);
        imagebtn_school_educationguidance = (ImageButton) findViewById(R.id.imagebtn_school_educationguidance);
        imagebtn_character_educationguidance = (ImageButton) findViewById(R.id.imagebtn_character_educationguidance);
        imagebtn_ability_educationguidance = (ImageButton) findViewById(R.id.imagebtn_ability_educationguidance);

        imagebtn_grade_educationguidance.setOnClickListener(this);
        imagebtn_school_educationguidance.setOnClickListener(this);
        imagebtn_character_educationguidance.setOnClickListener(this);
        imagebtn_ability_educationguidance.setOnClickListener(this);

        imagebtn_resault_educationguidance = (ImageButton) findViewById(R.id.imagebtn_resault_educationguidance);
        imagebtn_resault_educationguidance.setOnClickListener(this);

        picker2_province = (QNumberPicker) findViewById(R.id.picker2_province);
        picker1_province = (QNumberPicker) findViewById(R.id.picker1_province);
        // picker0_province is the view with id picker3_province, so onValueChange sees its changes
        // under that id and stores them in currentAera; it is the area wheel in the address
        // overlay.
        picker0_province = (QNumberPicker) findViewById(R.id.picker3_province);

    }

    /**
     * @param btnFlag void 0 --未开通 1--已开通 2--已完善
     * @Title: gradeBtnCodeChange
     * @Description: 成绩管理按钮状态改变
     */
    private void gradeBtnCodeChange(int btnFlag) {
        switch (btnFlag) {
            case 0:
                imagebtn_grade_educationguidance.setBackgroundResource(R.mipmap.zhiying1hong);
                imagebtn_grade_flag = btnFlag;
                break;
            case 2:
                imagebtn_grade_educationguidance.setBackgroundResource(R.mipmap.zhiying1lv);
                imagebtn_grade_flag = btnFlag;
                break;
            default:
                break;
        }
    }

    /**
     * @param btnFlag void 0 --未开通 1--已开通 2--已完善
     * @Title: schoolBtnCodeChange
     * @Description: 高考志愿目标院校按钮状态改变
     */
    private void schoolBtnCodeChange(int btnFlag) {
        switch (btnFlag) {
            case 0:
                imagebtn_school_educationguidance.setBackgroundResource(R.mipmap.zhiying2suo);
                imagebtn_school_flag = btnFlag;
                break;
            case 1:
                imagebtn_school_educationguidance.setBackgroundResource(R.mipmap.zhiying2hong);
                imagebtn_school_flag = btnFlag;
                break;
            case 2:
                imagebtn_school_educationguidance.setBackgroundResource(R.mipmap.zhiying2lv);
                imagebtn_school_flag = btnFlag;
                break;
            default:
                break;
        }
    }

    /**
     * @param btnFlag void 0 --未开通 1--已开通 2--已完善
     * @Title: characterBtnCodeChange
     * @Description: 高考志愿性格测试按钮状态改变
     */
    private void characterBtnCodeChange(int btnFlag) {
        switch (btnFlag) {
            case 0:
                imagebtn_character_educationguidance.setBackgroundResource(R.mipmap.zhiying3suo);
                imagebtn_character_flag = btnFlag;
                break;
            case 1:
                imagebtn_character_educationguidance.setBackgroundResource(R.mipmap.zhiying3hong);
                imagebtn_character_flag = btnFlag;
                break;
            case 2:
                imagebtn_character_educationguidance.setBackgroundResource(R.mipmap.zhiying3lv);
                imagebtn_character_flag = btnFlag;
                break;
            default:
                break;
        }
    }

    /**
     * @param btnFlag void 0 --未开通 1--已开通 2--已完善
     * @Title: abilityBtnCodeChange
     * @Description: 高考志愿能力测试按钮状态改变
     */
    private void abilityBtnCodeChange(int btnFlag) {
        switch (btnFlag) {
            case 0:
                imagebtn_ability_educationguidance.setBackgroundResource(R.mipmap.zhiying4suo);
                imagebtn_ability_flag = btnFlag;
                break;
            case 1:
                imagebtn_ability_educationguidance.setBackgroundResource(R.mipmap.zhiying4hong);
                imagebtn_ability_flag = btnFlag;
                break;
            case 2:
                imagebtn_ability_educationguidance.setBackgroundResource(R.mipmap.zhiying4lv);
                imagebtn_ability_flag = btnFlag;
                break;
            default:
                break;
        }

    }

    /**
     * 目标院校、性格测试和能力测试是否都已完善
     */
    private boolean isComplete() {
        if (imagebtn_school_flag == 2
                && imagebtn_character_flag == 2 && imagebtn_ability_flag == 2) {
            return true;
        }
        return false;
    }

    /**
     * Taps on a step button act on that step's flag: 0 shows the reminder dialog (type 3), except
     * for grades where it requests score extraction; 1 opens the step; 2 reopens a completed
     * target-school step in read-only mode.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_exit_educationguidance:
                finish();
                break;
            case R.id.tv_history_educationguidance:// 历史报告
                startActivity(new Intent(EducationGuidanceActivity.this, EducationGuidanceAbilityResaultActivity.class));
                break;
            case R.id.imagebtn_grade_educationguidance:// 成绩管理
                if (imagebtn_grade_flag == 0) {
                    // The REQUESTCODE1 reply either shows a no-data toast or fills map1 and opens
                    // dialog type 2, which starts the target-school step.
                    NoteVolley.postnum(url1, EducationGuidanceActivity.this, EducationGuidanceActivity.this, createRequestMap(REQUESTCODE1), REQUESTCODE1);
                } else if (imagebtn_grade_flag == 1) {
                    initDialog(7, null);
                } else if (imagebtn_grade_flag == 2) {

                }
                break;
            case R.id.imagebtn_school_educationguidance:// 高考志愿目标学校
                if (imagebtn_school_flag == 0) {
                    initDialog(3, null);
                } else if (imagebtn_school_flag == 1) {
                    // The overlay was already bound by layoutGoalSchool() when dialog type 2 set
                    // this flag to 1, so showing it again is enough.
                    layoutGoalSchool.setVisibility(View.VISIBLE);
                } else if (imagebtn_school_flag == 2) {
                    // A completed school step reuses the overlay, but with stateSureBtn true its
                    // sure button only hides it instead of saving again.
                    sureBtn.setText("完成");
                    stateSureBtn = true;
                    layoutGoalSchool.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imagebtn_character_educationguidance:// 高考志愿性格测试
                if (imagebtn_character_flag == 0) {
                    initDialog(3, null);
                } else if (imagebtn_character_flag == 1) {
                    startActivity(new Intent(EducationGuidanceActivity.this, EducationGuidanceCharacterActivity.class));
                } else if (imagebtn_character_flag == 2) {
                }
                break;
            case R.id.imagebtn_ability_educationguidance:// 高考志愿能力测试
                if (imagebtn_ability_flag == 0) {
                    initDialog(3, null);
                } else if (imagebtn_ability_flag == 1) {
                    startActivity(new Intent(EducationGuidanceActivity.this, EducationGuidanceAbilityActivity.class));
                } else if (imagebtn_ability_flag == 2) {
                }
                break;
            case R.id.imagebtn_resault_educationguidance:// 高考志愿报告按钮
                if (isComplete()) {
                    initDialog(4, null);
                } else {
                    initDialog(3, null);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The extra "resaultcoade" reports test progress, and the default 5 matches no branch, so
        // an intent without it changes nothing. For example 0 marks both tests done; 1, 2 and 4
        // mark the character test done and unlock the ability test; 3 only unlocks the character
        // test.
        int k = intent.getIntExtra("resaultcoade", 5);

        if (k == 0) {
            abilityBtnCodeChange(2);
            characterBtnCodeChange(2);
        } else if (k == 1) {
            abilityBtnCodeChange(1);
            characterBtnCodeChange(2);
        } else if (k == 2) {
            characterBtnCodeChange(2);
            abilityBtnCodeChange(1);
        } else if (k == 3) {
            characterBtnCodeChange(1);
        } else if (k == 4) {
            characterBtnCodeChange(2);
            abilityBtnCodeChange(1);
        }
    }

    /**
     * @Title: layoutProvince
     * @Description: 省份界面相关的逻辑
     */
    boolean isOnePicker;//是否是1个滚轮

    /**
     * Fills the shared wheel overlay for one request type: strings1 goes to picker2, strings2 to
     * picker1 and strings3 to picker0, and passing only strings1 hides the other two wheels. The
     * confirm listener is registered anew on each call, so it always reads the positions according
     * to the latest requestCode.
     */
    private void layoutProvince(final int requestCode, final String[] strings1, final String[] strings2, final String[] strings3) {
        //如果strings2和strings3都为null 则只显示strings1一个滚轮
        if (strings2 == null && strings3 == null) {
            isOnePicker = true;
            picker0_province.setVisibility(View.GONE);
            picker1_province.setVisibility(View.GONE);
        } else {
            isOnePicker = false;
            picker0_province.setVisibility(View.VISIBLE);
            picker1_province.setVisibility(View.VISIBLE);
        }
        layout_province = (FrameLayout) findViewById(R.id.layout_province);
        layout_province.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Button btn_cannel_province = (Button) findViewById(R.id.btn_cannel_province);
        btn_cannel_province.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);
            }
        });
        Button btn_sure_province = (Button) findViewById(R.id.btn_sure_province);
        btn_sure_province.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);
                switch (requestCode) {
                    // tvBanch shows the caption from banchList at this position, and
                    // banchNum keeps the position for banchList when
                    // createRequestMap(REQUESTCODE2) reads the batch code.
                    case REQUESTCODE3:
                        tvBanch.setText((String) banchList.get(numberPickerPosition).get("caption"));
                        banchNum = numberPickerPosition;
                        break;
                    case REQUEST_PROVINCE:
                        if (listStuResouce != null) {
                            tvResouce.setText((String) listStuResouce.get(numberPickerPosition).get("caption"));
                            stuResouceNum = numberPickerPosition;
                        }
                        break;
                    case REQUEST_ADDRESS://按照选择的省市区进行刷新填写的学校
                        // The display text joins the three names with "-", for example "P-C-A";
                        // the separate names are kept in province, city and area for the status
                        // "1" save request.
                        tvSchool.setText(provinceStrs[currentProvince] + "-" + cityStrs[currentCity] + "-" + areaStrs[currentAera]);

                        province = provinceStrs[currentProvince];
                        city = cityStrs[currentCity];
                        area = areaStrs[currentAera];
                        break;
                    // In single-wheel mode the school list sits on picker2, whose position is
                    // stored in numberPickerPosition, so it indexes schoolList here.
                    case REQUEST_SCHOOL:
                        tvResouce.setText("" + schoolList.get(numberPickerPosition).get("caption"));
                        collgeCode = "" + schoolList.get(numberPickerPosition).get("code");
                        break;
                }
            }
        });
        // An empty strings1 leaves picker2 with its previous entries; for the school list
        // doRespnse then shows a toast instead of opening the overlay.
        if (strings1.length != 0 && strings1 != null) {
            picker2_province.setFormatter(this);
            picker2_province.setOnValueChangedListener(this);
            picker2_province.setOnScrollListener(this);
            // NumberPicker needs its displayed array to cover the value range at every step, so a
            // longer list is installed before the maximum is raised and a shorter one after it is
            // lowered: growing from 5 to 34 entries sets 34 strings then max 33, shrinking to 3
            // sets max 2 then 3 strings.
            if (strings1.length - 1 > picker2_province.getMaxValue()) {
                picker2_province.setDisplayedValues(strings1);
                if (strings1.length > 0)
                    picker2_province.setMaxValue(strings1.length - 1);
            } else {
                if (strings1.length > 0)
                    picker2_province.setMaxValue(strings1.length - 1);
                picker2_province.setDisplayedValues(strings1);
            }
            setNumberPickerDividerColor(picker2_province);
            picker2_province.setMinValue(0);
            //设置滚动之后获取的值
            picker2_province.setSelected(true);
            // Each list opens at its first entry, which matches numberPickerPosition being reset
            // to 0 before single-wheel overlays.
            picker2_province.setValue(0);
        }
        if (strings2 != null && strings2.length != 0) {
            picker1_province.setFormatter(this);
            picker1_province.setOnValueChangedListener(this);
            picker1_province.setOnScrollListener(this);
            if (strings2.length - 1 > picker1_province.getMaxValue()) {
                picker1_province.setDisplayedValues(strings2);
                if (strings2.length > 0)
                    picker1_province.setMaxValue(strings2.length - 1);
            } else {
                if (strings2.length > 0)
                    picker1_province.setMaxValue(strings2.length - 1);
                picker1_province.setDisplayedValues(strings2);
            }
            setNumberPickerDividerColor(picker1_province);
            picker1_province.setMinValue(0);
            //设置滚动之后获取的值
            picker1_province.setSelected(true);
            picker1_province.setValue(0);
        }
        if (strings3 != null && strings3.length != 0) {
            picker0_province.setVisibility(View.VISIBLE);
            picker0_province.setFormatter(this);
            picker0_province.setOnValueChangedListener(this);
            picker0_province.setOnScrollListener(this);
            if (strings3.length - 1 > picker0_province.getMaxValue()) {
                picker0_province.setDisplayedValues(strings3);
                if (strings3.length > 0)
                    picker0_province.setMaxValue(strings3.length - 1);
            } else {
                if (strings3.length > 0)
                    picker0_province.setMaxValue(strings3.length - 1);
                picker0_province.setDisplayedValues(strings3);
            }
            setNumberPickerDividerColor(picker0_province);
            picker0_province.setMinValue(0);
            //设置滚动之后获取的值
            picker0_province.setSelected(true);
            picker0_province.setValue(0);
        }
    }

    /**
     * @param picker 滚轮控件
     * @param values 填写的数组
     * @Title: setDataForPicker
     * @Description: 设置滚轮控件的数据
     */
    private void setDataForPicker(NumberPicker picker, String[] values) {
        if (values.length - 1 > picker.getMaxValue()) {
            picker.setDisplayedValues(values);
            if (values.length > 0)
                picker.setMaxValue(values.length - 1);
        } else {
            if (values.length > 0)
                picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
        }
        setNumberPickerDividerColor(picker);
        picker.setMinValue(0);
        //设置滚动之后获取的值
        picker.setValue(0);
    }

    /**
     * @Title: setNumberPickerDividerColor
     * @Description: 使用反射设置滚轮分割线的颜色
     * @see EducationGuidanceActivity
     */

    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.cut_line)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public String format(int value) {
        return null;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
    }

    /**
     * The province wheel rebuilds cities and the areas of city 0 and refills both wheels, for
     * example moving to province 3 calls setPickerData(3, 0). In three-wheel mode the city wheel
     * rebuilds only the area list of that city. Every wheel finally stores newVal in
     * numberPickerPosition, which single-wheel confirms use as the list index.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.picker1_province:
                currentProvince = newVal;
                setPickerData(newVal, 0);
                setDataForPicker(picker2_province, cityStrs);
                setDataForPicker(picker0_province, areaStrs);
                break;
            case R.id.picker2_province:
                currentCity = newVal;
                if (!isOnePicker) {
                    setPickerData(currentProvince, newVal);
                    setDataForPicker(picker0_province, areaStrs);
                }
                break;
            case R.id.picker3_province:
                currentAera = newVal;
                break;
        }
        numberPickerPosition = newVal;
    }

    /**
     * Starts every request with deviceType, deviceId, userId and channelId from UserInformation
     * and adds the fields for the given code; REQUEST_ADDRESS needs nothing more, and unknown
     * codes get only these four.
     */
    private Map<String, String> createRequestMap(int requestCode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("channelId", UserInformation.getInstance().getChannelId());
        switch (requestCode) {
            case REQUEST_ADDRESS://获取全国的地址信息
                break;
            case REQUESTCODE1:
                map.put("membertype", UserInformation.getInstance().getMembertype());
                break;
            case REQUESTCODE2:
                // The in-school branch sends codes: school, source province taken at stuResouceNum
                // and batch taken at banchNum, so both listStuResouce and banchList must have been
                // filled and a choice confirmed; city and area are sent empty. The other branch
                // sends the confirmed region names instead.
                if (statuFlag) {
                    if (!subjectFlag) {
                        map.put("sciencefocus", "1");
                    } else {
                        map.put("sciencefocus", "2");
                    }

                    map.put("targetcode", collgeCode);
                    //得到生源地的code
                    map.put("province", (String) listStuResouce.get(stuResouceNum).get("code"));
                    map.put("grades", UserInformation.getInstance().getGrades());
                    map.put("score", scoreEdit.getText().toString().trim());
                    map.put("batch", (String) banchList.get(banchNum).get("code"));
                    map.put("city", "");
                    map.put("area", "");
                } else {
                    map.put("targetcode", collgeCode);
                    //市区名称
                    map.put("province", province);
                    map.put("city", city);
                    map.put("area", area);
                    map.put("grades", UserInformation.getInstance().getGrades());
                    map.put("score", scoreEdit.getText().toString().trim());
                }

                MyToast.printMap(map);

                break;
            // sourceProvince is taken at stuResouceNum, the confirmed source province position.
            case REQUESTCODE3:
                if (!subjectFlag) {
                    map.put("wlSubject", "1");
                } else {
                    map.put("wlSubject", "2");
                }
                //生源地的code码
                map.put("sourceProvince", (String) listStuResouce.get(stuResouceNum).get("code"));
                //目标学校的code码
                map.put("targetSchool", collgeCode);
                break;
            default:
                break;
        }
        return map;
    }

    //刷新的次数
    Map map1;
    Map map2;

    /**
     * Parses the reply once and dispatches on requestType; a body that is not a JSON object is
     * printed and ignored, and a missing key inside a case lands in that case's catch, leaving the
     * screen as it was.
     */
    @Override
    public void doRespnse(String response, int requestType) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (requestType) {
            case REQUESTCODE1:// 提取刷新完成
                try {
                    // map1 is recreated before the check, so on the no-data result it stays empty
                    // and only the server's sucMsg is shown.
                    map1 = new HashMap<>();
                    if ("查无成绩数据".equals(jsonObject.getString("resultCode"))) {
                        MyToast.centerToast(this, jsonObject.getString("sucMsg"));
                    } else {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
                        map1.put("templet", jsonObject1.getString("templet"));
                        map1.put("numbers", jsonObject1.getString("numbers"));
                        map1.put("subcounts", jsonObject1.getString("subcounts"));
                        map1.put("resultCode", jsonObject.getString("resultCode"));
                        map1.put("sucMsg", jsonObject.getString("sucMsg"));
                        // 刷新成绩弹框
                        initDialog(2, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE2:// 保存目标分数
                // Only the presence of resultCode and sucMsg is required here; once both read, the
                // overlay closes, the character test opens, the school step turns green and the
                // character step is unlocked.
                try {
                    map2 = new HashMap<String, String>();
                    map2.put("resultCode", jsonObject.getString("resultCode"));
                    map2.put("sucMsg", jsonObject.getString("sucMsg"));
                    layoutGoalSchool.setVisibility(View.GONE);

                    Intent intent = new Intent(EducationGuidanceActivity.this, EducationGuidanceCharacterActivity.class);
                    startActivity(intent);

                    schoolBtnCodeChange(2);
                    characterBtnCodeChange(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE3:
                try {
                    //批次
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    // An empty batch list means no intake for this school and source province;
                    // otherwise captions and codes are stored in the same order so the wheel
                    // position maps straight to banchList.
                    if (jsonArray.length() == 0)
                        MyToast.centerToast(this, "该学校在该生源地暂未招生");
                    else {
                        banchList = new ArrayList<>();
                        String[] banchStr = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Map map = new HashMap<String, String>();
                            map.put("caption", jsonObject1.getString("caption"));
                            banchStr[i] = jsonObject1.getString("caption");
                            map.put("code", jsonObject1.getString("code"));
                            banchList.add(map);
                        }
                        numberPickerPosition = 0;
                        layoutProvince(REQUESTCODE3, banchStr, null, null);
                        layout_province.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_PROVINCE:
                MyToast.myLogI("获取到的生源地信息：" + response);
                try {
                    // Reads Response.provincelist; the overlay opens on picker2 only when at least
                    // one province came back, otherwise a no-data toast is shown.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Response");
                    JSONArray jsonArray1 = jsonObject2.getJSONArray("provincelist");
                    // 获取创建省份的数组
                    listStuResouce = new ArrayList<Map>();
                    String[] strings1 = new String[jsonArray1.length()];
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        Map map = new HashMap<String, String>();
                        map.put("selected", jsonObject1.getString("selected"));
                        map.put("caption", jsonObject1.getString("caption"));
                        strings1[i] = jsonObject1.getString("caption");
                        map.put("pcode", jsonObject1.getString("pcode"));
                        map.put("code", jsonObject1.getString("code"));
                        listStuResouce.add(map);
                    }
                    if (strings1.length != 0) {
                        layout_province.setVisibility(View.VISIBLE);
                        numberPickerPosition = 0;
                        layoutProvince(REQUEST_PROVINCE, strings1, null, null);
                    } else {
                        MyToast.centerToast(this, "暂无相关数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The reply is a Response array in which each object has one key, the province name,
            // mapping to an array of objects with one key each, the city name, mapping to
            // {caption, code} areas. For example [{"P":[{"C":[{"caption":"A","code":"1"}]}]}]
            // yields provinceStrs ["P"], cityStrs ["C"], areaStrs ["A"] and areaNStrs ["1"].
            case REQUEST_ADDRESS://返回的省市县的地址列表
                addressStr = response;
                try {
                    String s = "";
                    //获取json数组
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    provinceList = new ArrayList<>();
                    provinceStrs = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Map provinceMap = new HashMap<String, Object>();
                        Iterator<String> itProvince = jsonObject1.keys();
                        // The loop keeps the last key it sees, so each province object is expected
                        // to contain exactly one key; the city objects below are read the same
                        // way.
                        while (itProvince.hasNext()) {//遍历key来获取省份集合为value的value
                            s = itProvince.next();
                            provinceMap.put("province", s);
                        }
                        provinceStrs[i] = s;
                        if (!"".equals(s)) {
                            String cityKey = "";
                            JSONArray jsonArray1 = jsonObject1.getJSONArray(s);
                            List cityList = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                Map cityMap = new HashMap<String, Object>();
                                Iterator<String> itCity = jsonObject2.keys();
                                while (itCity.hasNext()) {
                                    cityKey = itCity.next();
                                    cityMap.put("city", cityKey);
                                }
                                if (!"".equals(cityKey)) {
                                    JSONArray jsonArray2 = jsonObject2.getJSONArray(cityKey);
                                    List arealist = new ArrayList();
                                    for (int k = 0; k < jsonArray2.length(); k++) {
                                        JSONObject jsonObject3 = jsonArray2.getJSONObject(k);
                                        Map areaMap = new HashMap<String, Object>();
                                        areaMap.put("caption", jsonObject3.getString("caption"));
                                        areaMap.put("code", jsonObject3.getString("code"));
                                        arealist.add(areaMap);
                                    }
                                    cityMap.put("areas", arealist);
                                }
                                cityList.add(cityMap);
                            }
                            provinceMap.put("citys", cityList);
                        }
                        provinceList.add(provinceMap);
                    }
                    //设置滚轮所需的供学生选择的市与地区
                    setPickerData(0, 0);
                    layoutProvince(REQUEST_ADDRESS, cityStrs, provinceStrs, areaStrs);
                    layout_province.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_SCHOOL://学校的请求回调
                try {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Response");
                    JSONArray jsonArray = jsonObject2.getJSONArray("schoolList");
                    // The school captions are built in a local array; the overlay's contents are
                    // set before the empty check, but the overlay is only shown when there is at
                    // least one school.
                    String[] schoolStrs = new String[jsonArray.length()];
                    schoolList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("caption", jsonObject1.getString("caption"));
                        schoolStrs[i] = jsonObject1.getString("caption");
                        map.put("code", jsonObject1.getString("code"));
                        schoolList.add(map);
                    }
                    numberPickerPosition = 0;
                    layoutProvince(REQUEST_SCHOOL, schoolStrs, null, null);
                    if (schoolStrs.length != 0) {
                        layout_province.setVisibility(View.VISIBLE);
                    } else {
                        MyToast.centerToast(this, "暂无相关数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_STATUS_SELECTED:
                layoutStatusSelected.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param first 省份的位置
     * @param second 城市的位置
     * @Title: setPickerData
     * @Description: 设置滚轮展示的数据
     */
    private void setPickerData(int first, int second) {
        List list = (List) ((Map) provinceList.get(first)).get("citys");
        cityStrs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Map map1 = (Map) list.get(i);
            cityStrs[i] = (String) map1.get("city");
            if (i == second) {//说明遍历到了点击的城市
                List list1 = (List) map1.get("areas");
                areaStrs = new String[list1.size()];
                areaNStrs = new String[list1.size()];

                for (int j = 0; j < list1.size(); j++) {
                    Map map2 = (Map) list1.get(j);
                    areaStrs[j] = map2.get("caption") + "";
                    areaNStrs[j] = map2.get("code") + "";
                }
            }
        }
    }
}
