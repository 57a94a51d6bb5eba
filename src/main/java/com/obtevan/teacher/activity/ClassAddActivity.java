/*
 * Lets a teacher add timetable courses one at a time: a name is typed and a slot is chosen from
 * three pickers for weekday, morning or afternoon, and period. The pickers write zero-based
 * indices into weenk, apm and num through onValueChange. Both save paths turn these indices into
 * one-based values inside a one-element CourseJson array posted to the save endpoint. The request
 * type passed to NoteVolley.postnum tells doRespnse which button started the post: 0 keeps the
 * screen open for the next course and 1 returns to ClassActivity. Both act only when resultCode is
 * 000000.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.R;
import com.obtevan.teacher.home.view.QNumberPicker;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassAddActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter, NoteVolley.willdo, View.OnClickListener {


    EditText className;
    TextView classTime;
    ImageButton exitBtn;
    FrameLayout layout_province;
    /**
     * Labels for the weekday picker; index 0 is the first day, so the stored index plus one is the
     * day number that is sent and shown.
     */
    String[] strs0 = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    String[] strs1 = new String[]{"上午", "下午"};
    String[] strs2 = new String[]{"第一节", "第二节", "第三节", "第四节", "第五节", "第六节"};
    /**
     * Zero-based indices of the selected weekday, period and half-day, written by onValueChange
     * and reset by the classTime click. Each is sent plus one, so index 2 of strs0 becomes weekDay
     * "3".
     */
    int weenk, num, apm;
    /**
     * Built once when the activity is constructed from RegisterBase.segment, so a later change to
     * segment does not reach this instance.
     */
    String url_saveclass = "http://" + RegisterBase.segment + "/Vita/savesyllabus.do";
    Button addclass_comtinue;
    /**
     * Created on the thread that constructs the activity, so its messages run on that thread's
     * looper. 291 follows a successful save from the continue button and 292 a successful save
     * from the more button, as set in doRespnse.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                Toast.makeText(ClassAddActivity.this, "添加成功请继续添加", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 292) {
                // Returns to the timetable only after the server has confirmed the save.
                ClassAddActivity.this.startActivity(new Intent().setClass(ClassAddActivity.this, ClassActivity.class));
                ClassAddActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_add);
        initView();
    }


    private void initView() {
        exitBtn = (ImageButton) findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(this);
        addclass_comtinue = (Button) findViewById(R.id.addclass_comtinue);
        addclass_comtinue.setOnClickListener(this);
        className = (EditText) findViewById(R.id.className);
        classTime = (TextView) findViewById(R.id.classTime);

        ImageButton imageBtnMore = (ImageButton) findViewById(R.id.imageBtnMore);
        imageBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a name, the course is saved and the screen is left later in doRespnse. With
                // an empty name, nothing is saved and the timetable opens at once.
                if (className.getText().toString().length() != 0) {
                    StringBuffer courseJson = new StringBuffer();
                    String weekDayJson = NoteVolley.changeJson("weekDay", "" + (weenk + 1));
                    String crsNumberJson = NoteVolley.changeJson("crsNumber", "" + (num + 1));
                    String meridiemJson = NoteVolley.changeJson("meridiem", "" + (apm + 1));
                    String crsNameJson = NoteVolley.changeJson("crsName", "" + className.getText());
                    // One-element array string; with weenk 0, num 2 and apm 1 it carries weekDay
                    // 1, crsNumber 3 and meridiem 2.
                    courseJson.append("[{" + weekDayJson + "," + crsNumberJson + "," + meridiemJson + "," + crsNameJson + "}]");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("userId", UserInformation.getInstance().getUserId());
                    hashMap.put("crsId", UserInformation.getInstance().getCrsId());
                    hashMap.put("courseType", "1");
                    hashMap.put("deviceType", UserInformation.getInstance().getDeviceType());
                    hashMap.put("deviceId", UserInformation.getInstance().getDeviceId());
                    hashMap.put("CourseJson", courseJson.toString());
                    // Request type 1 makes doRespnse send 292, which opens ClassActivity after a
                    // successful reply.
                    NoteVolley.postnum(url_saveclass, ClassAddActivity.this, ClassAddActivity.this, hashMap, 1);
                    System.out.println("保存科目的集合结果是" + hashMap);
                    // Cleared right after the post is queued; hashMap already holds the name as a
                    // string, so clearing the field does not change what is sent.
                    className.setText("");
                } else {
                    startActivity(new Intent().setClass(ClassAddActivity.this, ClassActivity.class));
                    ClassAddActivity.this.finish();
                }
            }
        });

        classTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers are set back to index 0 in layoutProvince, so the indices are reset
                // here to start from the same slot the pickers show.
                num = 0;
                weenk = 0;
                apm = 0;
                layout_province.setVisibility(View.VISIBLE);
                layoutProvince(strs1, strs0, strs2);
            }
        });

        // Looked up here so the classTime listener can use it; that listener only runs after
        // initView has finished.
        layout_province = (FrameLayout) findViewById(R.id.layout_province);
    }

    /**
     * Fills up to three pickers: first goes to picker2_province (read as apm), two to
     * picker1_province (weenk) and three to the view with id picker3_province (num). A null array
     * leaves its picker invisible. Runs on every classTime click, so listeners are registered
     * again and all pickers restart at 0.
     */
    private void layoutProvince(String[] first, String[] two, String[] three) {
        layout_province = (FrameLayout) findViewById(R.id.layout_province);
        // Tapping outside or cancelling hides the overlay without updating classTime, but indices
        // already changed by scrolling stay in effect for the next save.
        layout_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);
            }
        });
        Button btn_cannel_province = (Button) findViewById(R.id.btn_cannel_province);
        btn_cannel_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);
            }
        });

        Button btn_sure_province = (Button) findViewById(R.id.btn_sure_province);
        btn_sure_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_province.setVisibility(View.GONE);
                System.out.println("这里的分别是" + weenk + "-->" + apm + "--->" + num);
                // Only 0 and 1 can occur because strs1 has two entries; with weenk 2, apm 1 and
                // num 3 the text reads 星期3下午第4节.
                if (apm == 0) {
                    classTime.setText("星期" + (weenk + 1) + "上午第" + (num + 1) + "节");
                } else if (apm == 1) {
                    classTime.setText("星期" + (weenk + 1) + "下午第" + (num + 1) + "节");
                }
            }
        });
        QNumberPicker picker2_province = (QNumberPicker) findViewById(R.id.picker2_province);
        QNumberPicker picker1_province = (QNumberPicker) findViewById(R.id.picker1_province);
        // The variable named picker0 is bound to the picker3_province id, which onValueChange maps
        // to num.
        QNumberPicker picker0_province = (QNumberPicker) findViewById(R.id.picker3_province);
        picker2_province.setFormatter(this);
        picker2_province.setOnValueChangedListener(this);
        picker2_province.setOnScrollListener(this);
        // The maximum comes from the label count, so the range 0 to length-1 matches the labels
        // one to one.
        picker2_province.setMaxValue(first.length - 1);
        picker2_province.setDisplayedValues(first);
        setNumberPickerDividerColor(picker2_province);
        picker2_province.setMinValue(0);
        picker2_province.setSelected(true);
        picker2_province.setValue(0);
        picker1_province.setVisibility(View.INVISIBLE);
        picker0_province.setVisibility(View.INVISIBLE);

        if (two != null) {
            picker1_province.setVisibility(View.VISIBLE);
            picker1_province.setFormatter(this);
            picker1_province.setOnValueChangedListener(this);
            picker1_province.setOnScrollListener(this);
            picker1_province.setMaxValue(two.length - 1);
            picker1_province.setDisplayedValues(two);
            setNumberPickerDividerColor(picker1_province);
            picker1_province.setMinValue(0);
            picker1_province.setValue(0);
        }
        if (three != null) {
            picker0_province.setVisibility(View.VISIBLE);
            picker0_province.setFormatter(this);
            picker0_province.setOnValueChangedListener(this);
            picker0_province.setOnScrollListener(this);
            picker0_province.setMaxValue(three.length - 1);
            picker0_province.setDisplayedValues(three);
            setNumberPickerDividerColor(picker0_province);
            picker0_province.setMinValue(0);
            picker0_province.setValue(0);
        }


    }

    /**
     * 设置分割线颜色
     */

    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;
        // Only the fields declared by NumberPicker itself are searched. If none is named
        // mSelectionDivider, the divider is left as it is.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Replaces the divider drawable with a solid color from R.color.cut_line; if
                    // this throws, the exception is printed and the default divider stays.
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.cut_line)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the single matching field.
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
        // Maps each picker to its index by view id; a picker with any other id changes nothing.
        switch (picker.getId()) {
            case R.id.picker1_province:
                weenk = newVal;
                break;
            case R.id.picker2_province:
                apm = newVal;
                break;
            case R.id.picker3_province:
                num = newVal;
                break;
        }
    }

    @Override
    public void doRespnse(String result, int requestType) {
        System.out.println("添加课程表的结果是" + result);
        // Type 0 comes from the continue button and only shows a toast; type 1 comes from the more
        // button and leaves the screen. A resultCode other than 000000 does nothing, and a reply
        // without resultCode ends in the catch block.
        if (requestType == 0) {
            JSONObject object = new NoteVolley().changetojson(result);
            try {
                if (object.getString("resultCode").equals("000000")) {
                    handler.sendEmptyMessage(291);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == 1) {
            JSONObject object = new NoteVolley().changetojson(result);
            try {
                if (object.getString("resultCode").equals("000000")) {
                    handler.sendEmptyMessage(292);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                // Leaves without saving any name that has been typed.
                startActivity(new Intent().setClass(ClassAddActivity.this, ClassActivity.class));
                ClassAddActivity.this.finish();
                break;
            case R.id.addclass_comtinue:
                // An empty name makes the continue button do nothing.
                if (className.getText().toString().length() == 0) {
                    break;
                }
                StringBuffer courseJson = new StringBuffer();
                String weekDayJson = NoteVolley.changeJson("weekDay", "" + (weenk + 1));
                String crsNumberJson = NoteVolley.changeJson("crsNumber", "" + (num + 1));
                String meridiemJson = NoteVolley.changeJson("meridiem", "" + (apm + 1));
                String crsNameJson = NoteVolley.changeJson("crsName", "" + className.getText());
                courseJson.append("[{" + weekDayJson + "," + crsNumberJson + "," + meridiemJson + "," + crsNameJson + "}]");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", UserInformation.getInstance().getUserId());
                hashMap.put("crsId", UserInformation.getInstance().getCrsId());
                hashMap.put("courseType", "1");
                hashMap.put("deviceType", UserInformation.getInstance().getDeviceType());
                hashMap.put("deviceId", UserInformation.getInstance().getDeviceId());
                hashMap.put("CourseJson", courseJson.toString());
                // Request type 0 keeps the screen open. weenk, apm and num are not reset, so the
                // next course defaults to the same slot.
                NoteVolley.postnum(url_saveclass, ClassAddActivity.this, ClassAddActivity.this, hashMap, 0);
                System.out.println("保存科目的集合结果是" + hashMap);
                className.setText("");
                break;

        }
    }
}
