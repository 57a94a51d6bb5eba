/*
 * Lets the user pick a role before registering. Tapping the teacher or student row swaps the two
 * marker images and stores "0" or "1" in the static id, which starts as "0" (teacher) and is read
 * without an instance. Next always opens RegisterBase, whichever role is chosen, and the back
 * frame closes the screen.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RegisterSelect extends AppCompatActivity implements View.OnClickListener {
    // 选择老师按钮
     LinearLayout zhuce_teacher;
    // 选择学生按钮
     LinearLayout zhuce_student;

    // 记录角色
    static String id = "0";// 记录身份
     ImageView student_biaoji;// 学生身份
     ImageView teacher_biaoji;// 老师身份

     FrameLayout select_who_finsh;
    // 下一步按钮
    Button zhuce_next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_select);
        init();
    }

    // 初始化控件
    public void init() {
        select_who_finsh = (FrameLayout) findViewById(R.id.select_who_finsh);
        // Every clickable view here shares the activity's onClick, which tells them apart by view
        // id.
        select_who_finsh.setOnClickListener(this);

        // 老师按钮
        zhuce_teacher = (LinearLayout) findViewById(R.id.zhuce_teacher);
        zhuce_teacher.setOnClickListener(this);
        // 学生按钮
        zhuce_student = (LinearLayout) findViewById(R.id.zhuce_student);
        zhuce_student.setOnClickListener(this);
        // 学生选择按钮
        student_biaoji = (ImageView) findViewById(R.id.student_biaoji);
        // The marker images get the shared listener too, but the switch has no case for their ids,
        // so a tap directly on a marker leaves the role unchanged.
        student_biaoji.setOnClickListener(this);
        // 老师选择按钮
        teacher_biaoji = (ImageView) findViewById(R.id.teacher_biaoji);
        teacher_biaoji.setOnClickListener(this);
        //选择老师或者学生的下一步按钮
        zhuce_next = (Button) findViewById(R.id.zhuce_next);
        zhuce_next.setOnClickListener(this);
    }

    /**
     * 设置监听按钮
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.zhuce_teacher:
                // The chosen row's marker gets the selected image and the other gets the
                // unselected one, so only one role is shown at a time.
                teacher_biaoji.setBackgroundResource(R.mipmap.xuanzhong);
                student_biaoji.setBackgroundResource(R.mipmap.weixuanzhong);
                // Writing "0" again on a teacher tap puts the role back after an earlier student
                // tap.
                id = "0";
                break;
            // 返回按钮
            case R.id.select_who_finsh:
                finish();
                break;
            case R.id.zhuce_student:
                student_biaoji.setBackgroundResource(R.mipmap.xuanzhong);
                teacher_biaoji.setBackgroundResource(R.mipmap.weixuanzhong);
                // 选择的是学生
                id = "1";
                break;
            case R.id.zhuce_next:
                // 跳到相应的注册页面
                startActivity(new Intent().setClass(RegisterSelect.this, RegisterBase.class));
                break;
        }
    }
}
