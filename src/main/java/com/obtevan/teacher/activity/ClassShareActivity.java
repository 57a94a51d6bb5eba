/*
 * Fetches the user's course table as soon as the screen opens and turns it into plain text, one
 * line per course, in tv_class_share. The share button hands that text to the system share
 * chooser. The shown text is the only state, so until the response has been parsed into at least
 * one line, sharing is refused.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享课表：读出课程表（和ClassActivity同一个接口），写成文字，交给系统的分享。
 */
public class ClassShareActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {
    String url_getclass = UserInformation.getInstance().getIp() + "/Vita/findsyllabus.do";
    /**
     * Indexed by weekDay minus 1, so weekDay 1 is Monday and weekDay 7 is Sunday.
     */
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    TextView class_share_finish, tv_class_share, tv_send_class_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_share);
        class_share_finish = (TextView) findViewById(R.id.class_share_finish);
        class_share_finish.setOnClickListener(this);
        tv_send_class_share = (TextView) findViewById(R.id.tv_send_class_share);
        tv_send_class_share.setOnClickListener(this);
        tv_class_share = (TextView) findViewById(R.id.tv_class_share);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("courseType", "1");
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        // Request code 0 is not checked in doRespnse, which treats every reply as the course
        // table.
        NoteVolley.postnum(url_getclass, this, this, map, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_share_finish:
                finish();
                break;
            case R.id.tv_send_class_share:
                // The text stays empty until a response arrives, and also when the table has no
                // courses or could not be parsed.
                if (tv_class_share.getText().length() == 0) {
                    MyToast.centerToast(this, "课程表还没有课程");
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "我的课程表");
                intent.putExtra(Intent.EXTRA_TEXT, tv_class_share.getText().toString());
                startActivity(Intent.createChooser(intent, "分享课程表"));
                break;
        }
    }

    //每节课一行，如：周一 上午第1节 语文
    @Override
    public void doRespnse(String response, int requestCode) {
        StringBuffer text = new StringBuffer();
        try {
            // The course array must sit at Response.crsList; if either key is missing, the catch
            // below leaves the text empty.
            JSONArray jsonArray = new JSONObject(response).getJSONObject("Response").getJSONArray("crsList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject course = jsonArray.getJSONObject(i);
                int week = Integer.parseInt(course.getString("weekDay"));
                // weekDay "3" becomes 周三, and "9" is kept as "9". A value that is not a number
                // throws NumberFormatException, which ends the loop but keeps the lines already
                // built.
                text.append(week >= 1 && week <= 7 ? WEEK[week - 1] : course.getString("weekDay"));
                // Only meridiem "1" counts as morning; every other value, including a missing one
                // handled by the catch, is afternoon.
                text.append("1".equals(course.getString("meridiem")) ? " 上午" : " 下午");
                text.append("第" + course.getString("crsNum") + "节 " + course.getString("crsName") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // trim drops the final newline. After a parse error the lines built so far are still
        // shown.
        tv_class_share.setText(text.toString().trim());
    }
}
