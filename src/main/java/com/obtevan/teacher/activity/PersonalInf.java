/*
 * Shows the teacher's profile and refreshes it from the server. onCreate binds the views, then
 * showInfo draws the values already known, then getInfo posts a request, and doRespnse stores the
 * reply in the sex, birthday and phone fields, the static pick values and the UserInformation
 * singleton before drawing again. Each edit screen is opened for a result, and any return triggers
 * the same redraw and fetch.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：从服务器读出资料后展示，昵称、地区、学校、抢题科目各有一行，点开修改，返回时重新读取。
 * 地区和学校的选择界面把选中的值写进下面的静态变量。
 */
public class PersonalInf extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {
    /** AddressActivity写入：省的code和市的名字 */
    public static String province_getfrom;
    /**
     * Shown in the address row; the province value beside it is stored but not displayed on this
     * screen.
     */
    public static String city_getfrom;
    /** SchoolActivity写入：学校的名字 */
    public static String school_getfrom;

    /**
     * These request codes only tell the edit screens apart when they are launched;
     * onActivityResult does not check them.
     */
    static final int REQUEST_NICKNAME = 92;
    static final int REQUEST_ADDRESS = 89;
    static final int REQUEST_SCHOOL = 79;
    static final int REQUEST_SUBJECT = 94;
    /**
     * Matched in doRespnse, so that only the profile reply is parsed.
     */
    static final int REQUEST_INFO = 0;
    String url_getinfo = UserInformation.getInstance().getIp() + "/User/userinfo.do";

    TextView personal_finish;
    ImageView iv_head_personal;
    TextView tv_nickname_personal, tv_address_personal, tv_school_personal, tv_subject_personal;
    TextView tv_sex_personal, tv_brithday_personal, tv_phone_personal;
    /** 服务器读回的性别、生日、手机号，读回之前为空 */
    String sex = "", brithday = "", phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_inf);
        // init must come first because showInfo writes to the views, and calling showInfo before
        // getInfo shows the cached values until the reply arrives.
        init();
        showInfo();
        getInfo();
    }

    public void init() {
        personal_finish = (TextView) findViewById(R.id.personal_finish);
        personal_finish.setOnClickListener(this);
        iv_head_personal = (ImageView) findViewById(R.id.iv_head_personal);
        tv_nickname_personal = (TextView) findViewById(R.id.tv_nickname_personal);
        tv_nickname_personal.setOnClickListener(this);
        tv_address_personal = (TextView) findViewById(R.id.tv_address_personal);
        tv_address_personal.setOnClickListener(this);
        tv_school_personal = (TextView) findViewById(R.id.tv_school_personal);
        tv_school_personal.setOnClickListener(this);
        tv_subject_personal = (TextView) findViewById(R.id.tv_subject_personal);
        tv_subject_personal.setOnClickListener(this);
        tv_sex_personal = (TextView) findViewById(R.id.tv_sex_personal);
        tv_brithday_personal = (TextView) findViewById(R.id.tv_brithday_personal);
        tv_phone_personal = (TextView) findViewById(R.id.tv_phone_personal);
    }

    //向服务器读取个人资料
    private void getInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        // The profile is requested for the teacher user id, not for the general user id.
        map.put("userId", UserInformation.getInstance().getUserId_teacher());
        NoteVolley.postnum(url_getinfo, this, this, map, REQUEST_INFO);
    }

    //昵称、头像、科目来自UserInformation，地区和学校来自静态变量，每行是"名称  值"
    private void showInfo() {
        tv_nickname_personal.setText("昵称    " + UserInformation.getInstance().getNickName_teacher());
        new MyTools().down(this, UserInformation.getInstance().getHeadPic_teacher(), iv_head_personal);
        tv_sex_personal.setText("性别    " + sex);
        tv_brithday_personal.setText("生日    " + brithday);
        tv_phone_personal.setText("手机号    " + phone);
        // A null static value, meaning nothing has been picked or received yet, is shown as blank.
        tv_address_personal.setText("地区    " + (city_getfrom == null ? "" : city_getfrom));
        tv_school_personal.setText("学校    " + (school_getfrom == null ? "" : school_getfrom));
        StringBuffer subject = new StringBuffer();
        // With 初中 {语文, 数学} and 高中 {物理} the row reads "初中:语文,数学 高中:物理"; with only 高中 it reads
        // "高中:物理"; with neither it reads 未选择.
        if (UserInformation.getInstance().getCZ() != null && UserInformation.getInstance().getCZ().length > 0) {
            subject.append("初中:" + TextUtils.join(",", UserInformation.getInstance().getCZ()));
        }
        if (UserInformation.getInstance().getGZ() != null && UserInformation.getInstance().getGZ().length > 0) {
            // The space goes in only when both groups are present, so a lone group has no leading
            // space.
            if (subject.length() > 0) {
                subject.append(" ");
            }
            subject.append("高中:" + TextUtils.join(",", UserInformation.getInstance().getGZ()));
        }
        tv_subject_personal.setText("抢题科目    " + (subject.length() == 0 ? "未选择" : subject.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_finish:
                finish();
                break;
            case R.id.tv_nickname_personal://昵称
                startActivityForResult(new Intent().setClass(this, ChangnickActivity.class), REQUEST_NICKNAME);
                break;
            case R.id.tv_address_personal://地区
                startActivityForResult(new Intent().setClass(this, AddressActivity.class), REQUEST_ADDRESS);
                break;
            case R.id.tv_school_personal://学校
                startActivityForResult(new Intent().setClass(this, SchoolActivity.class), REQUEST_SCHOOL);
                break;
            case R.id.tv_subject_personal://抢题科目
                // The "Perinfo" extra tells ChoiceSubActivity which screen opened it.
                startActivityForResult(new Intent().setClass(this, ChoiceSubActivity.class).putExtra("fromWhere", "Perinfo"), REQUEST_SUBJECT);
                break;
        }
    }

    /**
     * 修改界面的返回码各不相同（昵称不设返回码，地区89，学校79，科目不设），所以不看返回码：
     * 先显示修改界面留下的值，再向服务器重新读取。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showInfo();
        getInfo();
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        if (requestCode == REQUEST_INFO) {
            NoteVolley noteVolley = new NoteVolley();
            JSONObject jsonObject = noteVolley.changetojson(response);
            // Getinfofrom只有setter，同一个包里直接读它的字段
            Getinfofrom info = noteVolley.jiexiinfo(jsonObject, this);
            // "0" becomes 男, "1" becomes 女, and any other value, including null, becomes blank.
            sex = "0".equals(info.sex) ? "男" : "1".equals(info.sex) ? "女" : "";
            brithday = info.brithday == null ? "" : info.brithday;
            // When the server gives no phone number, the teacher phone stored in UserInformation
            // is shown instead.
            phone = info.phone == null ? UserInformation.getInstance().getPhone_teacher() : info.phone;
            // The province is copied only together with the city, so a reply without a city keeps
            // the earlier pick for both.
            if (info.city != null) {
                province_getfrom = info.province;
                city_getfrom = info.city;
            }
            // A reply without a school keeps the school picked earlier.
            if (info.school != null) {
                school_getfrom = info.school;
            }
            try {
                // If Response is missing or is not an object, the nickname and subjects are left
                // unchanged, but showInfo below still runs because it comes after the catch.
                JSONObject object = jsonObject.getJSONObject("Response");
                if (!object.isNull("nickName")) {
                    UserInformation.getInstance().setNickName_teacher(object.getString("nickName"));
                }
                //抢题科目，格式为 初中:[语文,数学]&高中:[物理]
                if (!object.isNull("favorite")) {
                    // Both levels are emptied before parsing, so a level that is missing from
                    // favorite shows no subjects afterwards.
                    UserInformation.getInstance().setCZ(new String[0]);
                    UserInformation.getInstance().setGZ(new String[0]);
                    String[] groups = object.getString("favorite").split("&");
                    for (int i = 0; i < groups.length; i++) {
                        // The limit of 2 splits only at the first colon: "初中:[语文,数学]" gives "初中"
                        // and "[语文,数学]". A group with no colon is skipped.
                        String[] part = groups[i].split(":", 2);
                        if (part.length < 2) {
                            continue;
                        }
                        // "[语文, 数学]" loses its brackets and splits into "语文" and " 数学", and the
                        // trim loop turns these into "语文" and "数学".
                        String[] subjects = part[1].replace("[", "").replace("]", "").split(",");
                        for (int j = 0; j < subjects.length; j++) {
                            subjects[j] = subjects[j].trim();
                        }
                        // Labels other than 初中 and 高中 are ignored.
                        if ("初中".equals(part[0].trim())) {
                            UserInformation.getInstance().setCZ(subjects);
                        } else if ("高中".equals(part[0].trim())) {
                            UserInformation.getInstance().setGZ(subjects);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The redraw uses the fields, static values and UserInformation entries updated above.
            showInfo();
        }
    }
}
