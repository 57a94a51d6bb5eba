/*
 * An Android screen where a user fills in a profile and submits it to the server. The nickname,
 * region, school and favourite subjects are each picked in another activity, started for a result
 * with request codes 92 to 95. On return, the labels are refreshed from static fields that are
 * read without an instance. The submit button checks that sex, nickname and birthday are filled
 * in, builds a parameter map and posts it through NoteVolley with flag 0. doRespnse parses the
 * reply and, on code "000000", closes the screen; it first hands back result 12 when the screen
 * was opened with the ADDINFO extra.
 */
package com.obtevan.teacher.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.home.view.QNumberPicker;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.performancemanagagement_data.GetData;
import com.obtevan.teacher.tools.UserInformation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click, date, number-picker and network-response listener, so `this`
 * is passed wherever one of those callbacks is needed.
 */
public class RegisterFunc extends AppCompatActivity implements  View.OnClickListener, DatePickerDialog.OnDateSetListener, 
      NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter, NoteVolley.willdo {
     TextView addinfo_grade_txt;

     TextView addinfo_brithday_txt;

     LinearLayout addinfo_brithday_linlayout;

     RadioButton addinfo_man;
     RadioButton addinfo_woman;

     LinearLayout layout_grade_register_func;
     Button over_jion;
    /**
     * Static, so it is read without an instance: onActivityResult shows its current value after
     * request 92. The submit step overwrites it from the nickname label.
     */
    static String nickName = "小明探考";
    // 记录性别
    String sex = "";
    // 记录出生日期
    String brithday = "";
    // 记录初中和高中的偏好
    static List list_chuzhong = new ArrayList();
    /**
     * Both lists are static raw lists, so their contents outlive this activity instance. The
     * submit step only joins them through their toString form into the favorite parameter.
     */
    static List list_gaozhong = new ArrayList();

    // 记录注册完成的地址
    String url_regisover = "http://" + RegisterBase.segment + "/User/userinfo.do";

    // 记录注册完成后的结果
    String result_regisover;

     TextView register_txt_inwhere;

     TextView register_txt_school;

     TextView addinfo_nicheng_edt;
     LinearLayout layout_nicheng;
    /**
     * Index order matters: pos from the number picker indexes straight into this array, giving
     * valid positions 0 to 5.
     */
    String grades[] = { "初一", "初二", "初三", "高一", "高二", "高三", };
     FrameLayout layout_province;
    String grade = "初一";

    int pos = 0; // 记录年级的位置的
    String fromWhere;// 判断是点击了addinfo button过来的注册，还是通过登录界面过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_func);
        init();
    }

    // 初始化控件
    private void init() {
        Intent it = getIntent();
         // Null when the screen is started without the extra; doRespnse checks for null before
         // comparing, and only the exact text "ADDINFO" leads to result 12.
         fromWhere = it.getStringExtra("ADDINFO");
        layout_province = (FrameLayout) findViewById(R.id.layout_province);
        layout_nicheng = (LinearLayout) findViewById(R.id.layout_nicheng);
        layout_nicheng.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // onActivityResult answers code 92 without checking the result code, so coming
                // back by the back key still rewrites the label from the static nickName.
                startActivityForResult(new Intent().setClass(RegisterFunc.this, ChangnickActivity.class), 92);
            }
        });
        layout_grade_register_func = (LinearLayout) findViewById(R.id.layout_grade_register_func);
        layout_grade_register_func.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showgradAddinfo();
            }
        });
        ImageButton imagebtn_exit = (ImageButton) findViewById(R.id.imagebtn_exit);
        imagebtn_exit.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });
        over_jion = (Button) findViewById(R.id.over_jion);
        // The submit button shares the activity's onClick, where it is the over_jion case.
        over_jion.setOnClickListener(this);
        addinfo_grade_txt = (TextView) findViewById(R.id.addinfo_grade_txt);
        addinfo_brithday_linlayout = (LinearLayout) findViewById(R.id.addinfo_brithday_linlayout);
        addinfo_brithday_txt = (TextView) findViewById(R.id.addinfo_brithday_txt);
        register_txt_inwhere = (TextView) findViewById(R.id.register_txt_inwhere);
        register_txt_school = (TextView) findViewById(R.id.register_txt_school);
        addinfo_nicheng_edt = (TextView) findViewById(R.id.addinfo_nicheng_edt);
        addinfo_man = (RadioButton) findViewById(R.id.addinfo_man);
        addinfo_man.setOnClickListener(this);
        addinfo_woman = (RadioButton) findViewById(R.id.addinfo_woman);
        addinfo_woman.setOnClickListener(this);
        // 选择时间
        LinearLayout layout_chushengriqi = (LinearLayout) findViewById(R.id.layout_chushengriqi);
        // GetData is given the birthday row and the birthday text view; the submit step later
        // reads the birthday back from that same text view.
        GetData.getData(layout_chushengriqi,  RegisterFunc.this,addinfo_brithday_txt);
        // 所在地区，返回93
        LinearLayout layout_diqu = (LinearLayout) findViewById(R.id.layout_diqu);
        layout_diqu.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // On code 93 the region label is rebuilt from AddressActivityAddinfo's static
                // province and city text.
                startActivityForResult(new Intent().setClass(RegisterFunc.this, AddressActivityAddinfo.class), 93);
            }
        });
        LinearLayout layout_xuexiao = (LinearLayout) findViewById(R.id.layout_xuexiao);
        layout_xuexiao.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // On code 94 the school label is taken from SchoolActivityAddinfo's static school
                // field.
                startActivityForResult(new Intent().setClass(RegisterFunc.this, SchoolActivityAddinfo.class), 94);
            }
        });
        // 擅长科目：选中的科目放在list_chuzhong和list_gaozhong里
        LinearLayout layout_kemu = (LinearLayout) findViewById(R.id.layout_kemu);
        layout_kemu.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // onActivityResult has no branch for code 95; the chosen subjects only take effect
                // at submit time, through list_chuzhong and list_gaozhong.
                startActivityForResult(new Intent().setClass(RegisterFunc.this, ChoiceSubActivity.class), 95);
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addinfo:
                finish();
                break;
            case R.id.addinfo_man:
                // "0" marks the male button and "1" the female one; sex stays empty until one is
                // tapped, and an empty sex blocks submission.
                sex = "0";
                break;
            case R.id.addinfo_woman:
                sex = "1";
                break;

            // 完成注册
            case R.id.over_jion:

                // From here the static nickName holds the submitted text, which doRespnse later
                // copies into UserInformation.
                nickName = addinfo_nicheng_edt.getText().toString();
                brithday = addinfo_brithday_txt.getText().toString();

                HashMap map = new HashMap();
                TelephonyManager TelephonyMgr = (TelephonyManager) RegisterFunc.this.getSystemService(TELEPHONY_SERVICE);
                // The device id is read before validation, so it is looked up even when the form
                // turns out to be incomplete.
                String szImei = TelephonyMgr.getDeviceId();

                // Only these three fields are required; grade, region, school and subjects may be
                // empty when sent.
                if (sex.length() == 0 || nickName.length() == 0 || brithday.length() == 0) {
                    Toast.makeText(RegisterFunc.this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else {
                    map.put("deviceType", "2"); // 2是android，还有一个是1,代表ios；
                    map.put("deviceId", szImei); // 这个是手机的唯一识别码；
                    // The user id comes from the UserInformation singleton.
                    map.put("userId", UserInformation.getInstance().getUserId_teacher());
                    // Grade, region and school as chosen; a region or school never chosen is sent empty.
                    map.put("grade", addinfo_grade_txt.getText().toString());
                    map.put("province", AddressActivityAddinfo.prcode == null ? "" : AddressActivityAddinfo.prcode);
                    map.put("city", AddressActivityAddinfo.cicode == null ? "" : AddressActivityAddinfo.cicode);
                    map.put("district", SchoolActivityAddinfo.arcode == null ? "" : SchoolActivityAddinfo.arcode);
                    map.put("school", SchoolActivityAddinfo.sccode == null ? "" : SchoolActivityAddinfo.sccode);
                    map.put("sex", sex);
                    map.put("nickName", nickName);
                    map.put("birthday", brithday);
                    // 初中和高中的传参方式
                    if (list_chuzhong.size() != 0 && list_gaozhong.size() != 0) {
                        map.put("favorite",
                                "初中:" + list_chuzhong + "&" + "高中:" + list_gaozhong);
                    } else if (list_chuzhong.size() != 0
                            && list_gaozhong.size() == 0) {
                        map.put("favorite", "初中:" + list_chuzhong);
                    } else if (list_chuzhong.size() == 0
                            && list_gaozhong.size() != 0) {
                        map.put("favorite", "高中:" + list_gaozhong);
                    }
                    // Flag 0 is the only value doRespnse handles, which ties this request to its
                    // success branch; the activity is passed as both the context and the callback.
                    NoteVolley.postnum(url_regisover , RegisterFunc.this, RegisterFunc.this, map, 0);
                    System.out.println("注册的时候的集合信息：" + map);
                }
                break;
        }
    }

    // 为年级设置好数据
    public void showgradAddinfo() {
        // Each of the six items has its own listener that writes its own label, so the `which`
        // index is not used; the grade text is later sent as it appears.
        new ActionSheetDialog( RegisterFunc.this).builder().setTitle("请选择年级").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("初一", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                addinfo_grade_txt.setText("初一");
            }
        }).addSheetItem("初二", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                addinfo_grade_txt.setText("初二");
            }
        }).addSheetItem("初三", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                addinfo_grade_txt.setText("初三");
            }
        }).addSheetItem("高一", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                addinfo_grade_txt.setText("高一");
            }
        }).addSheetItem("高二", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                addinfo_grade_txt.setText("高二");
            }
        }).addSheetItem("高三", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {

                addinfo_grade_txt.setText("高三");
            }
        }).show();
    }

    /**
     * 打开出生日期的时间按钮:
     */
    public void showtimeAddinfo() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date(); // 获取当前日期Date对象
        calendar.setTime(myDate); // 给Calendar设置时间为当前系统时间
        int year = calendar.get(Calendar.YEAR); // 获取年
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 调用系统的时间：
        DatePickerDialog dlg = new DatePickerDialog( RegisterFunc.this, this, year, month, day);

        // The label is filled with today's date before the dialog shows, so closing the dialog
        // without picking leaves that date in place.
        addinfo_brithday_txt.setText(year + "年" + month + "月" + (day) + "日");
        System.out.println(year + "年" + month + "月" + (day) + "日");
        dlg.show();
    }

    // 点击完成后,那么刚打开的时候时间就是这个选择的时间;
    @Override
    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {

        // Replaces the label with the picked year, month and day exactly as the picker reports
        // them.
        addinfo_brithday_txt.setText(year + "年" + (monthOfYear) + "月" + dayOfMonth + "日");
        System.out.println(year + "年" + (monthOfYear) + "月" + dayOfMonth + "日");
    }


    /**
     * 年级的选择
     */
    private void layoutProvince(String[] items) {
        layout_province = (FrameLayout) findViewById(R.id.layout_province);
       // Giving the overlay frame a click listener, even an empty one, makes it clickable, so taps
       // on the overlay are consumed instead of reaching the views behind it.
       layout_province.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


            }
        });
        Button btn_cannel_province = (Button) findViewById(R.id.btn_cannel_province);
        btn_cannel_province.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // Cancel and confirm behave alike: both hide the overlay and write grades[pos],
                // the last position reported through onValueChange.
                layout_province.setVisibility(View.GONE);
                addinfo_grade_txt.setText(grades[pos]);
            }
        });
        Button btn_sure_province = (Button) findViewById(R.id.btn_sure_province);
        btn_sure_province.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                layout_province.setVisibility(View.GONE);
                addinfo_grade_txt.setText(grades[pos]);
            }
        });
        QNumberPicker picker2_province = (QNumberPicker) findViewById(R.id.picker2_province);
        picker2_province.setFormatter(this);
        picker2_province.setOnValueChangedListener(this);
        picker2_province.setOnScrollListener(this);
        // Displayed values are set before the range, and the maximum is items.length - 1, so each
        // index from 0 maps to one entry of items.
        picker2_province.setDisplayedValues(items);
        setNumberPickerDividerColor(picker2_province);
        picker2_province.setMinValue(0);
        picker2_province.setMaxValue((items.length) - 1);
        // setValue does not fire onValueChange, so pos keeps its previous value until the user
        // moves the wheel.
        picker2_province.setValue(4);
    }

    /**
     * Uses reflection to scan NumberPicker's declared fields for mSelectionDivider, make it
     * accessible and replace it with a solid drawable of the cut_line colour. If no field has that
     * name, the loop ends and nothing changes.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;
        // 全部属性的引用类型
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // 找到mSelectionDivider这个属性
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
                // Stops after the first field with that name, since later fields cannot match it.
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

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Stores the new wheel index for the cancel and confirm buttons of layoutProvince to read.
        pos = newVal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code matches one startActivityForResult call in init. resultCode and data are
        // ignored; the labels are read from static fields instead.
        if (requestCode == 92) {
            // 昵称
            addinfo_nicheng_edt.setText(nickName);
        } else if (requestCode == 93) {
            register_txt_inwhere.setText(AddressActivityAddinfo.inprovice + AddressActivityAddinfo.incity);
        } else if (requestCode == 94) {
            register_txt_school.setText(SchoolActivityAddinfo.school);
        }
    }

    @Override
    public void doRespnse(String result, int flag) {
        try {
            if (flag == 0) { // 区别不同请求
                NoteVolley getjson = new NoteVolley();
                JSONObject jsonject = getjson.changetojson(result);
                // "000000" is the only reply treated as success. Any other code, or a reply that
                // fails to parse, leaves the screen open with no message.
                if (jsonject.getString("resultCode").equals("000000")) {

                    if(fromWhere != null && fromWhere.equals("ADDINFO")){
                        UserInformation.getInstance().setNickName_teacher(nickName);
                        Intent intent = getIntent();
                        // Hands back the launching intent with result code 12 after storing the
                        // new nickname in UserInformation.
                        setResult(12,intent);
                        finish();
                    }else {
                        finish();
                    }
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

}
