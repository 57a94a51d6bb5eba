/*
 * Edits or deletes one timetable course passed in as a ClassInfo. onCreate copies its name, time,
 * weekday and course number into fields and shows them. The save and delete buttons both call
 * deleClass, which posts those stored values with the current trimmed name to either the save or
 * the delete endpoint. Any reply reaches doRespnse, which returns to ClassActivity.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.ClassInfo;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

/**
 * 课程的修改和删除 的类
 */
public class ClassChangeActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {

    EditText className_change;
    TextView classTime_change;
    ImageButton exitBtn_change, imageBtnMore_change;
    Button deleteclass;
    /**
     * Copied from the ClassInfo in onCreate and sent back unchanged; only the name can be edited
     * on this screen.
     */
    String name = "", time = "", weekday = "", crsnum = "";
    String url_delet = "http://" + RegisterBase.segment + "/Vita/delsyllabus.do";
    String url_change = "http://" + RegisterBase.segment + "/Vita/savesyllabus.do";
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_change);
        // Requires a bundle extra named info that holds a ClassInfo under the key info; without
        // it, this line throws.
        ClassInfo info = (ClassInfo) getIntent().getBundleExtra("info").get("info");
        System.out.println("这里的各种属性" + info.getTime() + info.getWeekDay() + info.getCrsNum() + info.getCrsName());
        name = info.getCrsName();
        time = info.getTime();
        weekday = info.getWeekDay();
        crsnum = info.getCrsNum();
        exitBtn_change = (ImageButton) findViewById(R.id.exitBtn_change);
        exitBtn_change.setOnClickListener(this);
        imageBtnMore_change = (ImageButton) findViewById(R.id.imageBtnMore_change);
        imageBtnMore_change.setOnClickListener(this);
        className_change = (EditText) findViewById(R.id.className_change);
        className_change.setOnClickListener(this);
        classTime_change = (TextView) findViewById(R.id.classTime_change);
        deleteclass = (Button) findViewById(R.id.deleteclass);
        deleteclass.setOnClickListener(this);

        // Weekday and course number are shown as received, without the plus-one step the add
        // screen applies to picker indices.
        classTime_change.setText("星期" + weekday + "第" + crsnum + "节课");
        className_change.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the name field reach this switch but match no case.
        switch (v.getId()) {
            case R.id.exitBtn_change:
                startActivity(new Intent().setClass(ClassChangeActivity.this, ClassActivity.class));
                ClassChangeActivity.this.finish();
                break;
            case R.id.imageBtnMore_change:
                deleClass(url_change, weekday, crsnum, time, className_change.getText().toString().trim());
                break;

            case R.id.deleteclass:
                // Delete sends the same payload as save, including the edited name rather than the
                // original one.
                deleClass(url_delet, weekday, crsnum, time, className_change.getText().toString().trim());
                break;
        }
    }

    @Override
    public void doRespnse(String result, int requestType) {
        // Runs for any reply to either request: result and requestType are not read, so the
        // timetable opens whether or not the server accepted the change.
        startActivity(new Intent().setClass(ClassChangeActivity.this, ClassActivity.class));
        ClassChangeActivity.this.finish();
    }

    /**
     * Shared by save and delete; only the url differs. The apm argument carries the stored time as
     * meridiem. Posts use requestType 1; the screen reopens the timetable once the reply says the
     * change was saved, and stays open with the error otherwise.
     */
    public void deleClass(String url, String weekday, String num, String apm, String classname) {
        //把课程数据提交到指定接口
        StringBuffer courseJson = new StringBuffer();
        String weekDayJson = NoteVolley.changeJson("weekDay", weekday);
        String crsNumberJson = NoteVolley.changeJson("crsNumber", num);
        // The stored time string goes out as meridiem, and no value here is shifted by one.
        String meridiemJson = NoteVolley.changeJson("meridiem", apm);
        // classname arrives trimmed and is not checked for emptiness, so a blank field sends an
        // empty crsName.
        String crsNameJson = NoteVolley.changeJson("crsName", classname);
        courseJson.append("[{" + weekDayJson + "," + crsNumberJson + "," + meridiemJson + "," + crsNameJson + "}]");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", UserInformation.getInstance().getUserId());
        hashMap.put("crsId", UserInformation.getInstance().getCrsId());
        hashMap.put("courseType", "1");
        hashMap.put("deviceType", UserInformation.getInstance().getDeviceType());
        hashMap.put("deviceId", UserInformation.getInstance().getDeviceId());
        hashMap.put("CourseJson", courseJson.toString());
        NoteVolley.postnum(url, ClassChangeActivity.this, ClassChangeActivity.this, hashMap, 1);
        System.out.println("保存科目的集合结果是" + hashMap);
    }

}
