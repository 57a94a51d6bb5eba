/*
 * A teacher-level picker: five tappable LinearLayouts act as a single-choice group. Tapping one
 * paints it blue with white contents and repaints the other four white with blue contents. The
 * back and submit buttons both just finish the activity. The highlighted choice is not kept in any
 * field.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;

//问问专属老师的界面
public class AskTeacherActivity extends Activity {
    //声明主控件
    Button submitBtn;
    /**
     * These fields are assigned in onCreate and initView and are read by the click listeners.
     */
    ImageButton backBtn;
    LinearLayout layout_zhujiao;
    LinearLayout layout_jiangshi;
    LinearLayout layout_fujiaoshou;
    LinearLayout layout_jiaoshou;
    LinearLayout layout_bodao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载主控界面
        setContentView(R.layout.activity_ask_teacher);
        //返回按钮
        backBtn=(ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //提交按钮
        submitBtn=(Button)findViewById(R.id.submitBtn);
        // Submit closes the screen just as back does, without reading which option is highlighted.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //为各个LinearLayout(按钮):将点击的按钮背景修饰后，其余按钮均的修饰重置
        initView();
    }
    //拿到各layout按钮，根据点击进行背景色的转变
    void initView(){
        layout_zhujiao=(LinearLayout)findViewById(R.id.layout_zhujiao);
        layout_jiangshi=(LinearLayout)findViewById(R.id.layout_jiangshi);
        layout_fujiaoshou=(LinearLayout)findViewById(R.id.layout_fujiaoshou);
        layout_jiaoshou=(LinearLayout)findViewById(R.id.layout_jiaoshou);
        layout_bodao=(LinearLayout)findViewById(R.id.layout_bodao);
        // Each of the five listeners checks its own layout and unchecks the other four, so exactly
        // one option is highlighted after any tap. Before the first tap, all five keep their
        // layout appearance.
        layout_zhujiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changCheckedBtnState(layout_zhujiao);
                changUncheckedBtnState(layout_jiangshi);
                changUncheckedBtnState(layout_fujiaoshou);
                changUncheckedBtnState(layout_jiaoshou);
                changUncheckedBtnState(layout_bodao);
            }
        });
        layout_jiangshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changCheckedBtnState(layout_jiangshi);
                changUncheckedBtnState(layout_zhujiao);
                changUncheckedBtnState(layout_fujiaoshou);
                changUncheckedBtnState(layout_jiaoshou);
                changUncheckedBtnState(layout_bodao);
            }
        });
        layout_fujiaoshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changCheckedBtnState(layout_fujiaoshou);
                changUncheckedBtnState(layout_zhujiao);
                changUncheckedBtnState(layout_jiangshi);
                changUncheckedBtnState(layout_jiaoshou);
                changUncheckedBtnState(layout_bodao);
            }
        });
        layout_jiaoshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changCheckedBtnState(layout_jiaoshou);
                changUncheckedBtnState(layout_zhujiao);
                changUncheckedBtnState(layout_jiangshi);
                changUncheckedBtnState(layout_fujiaoshou);
                changUncheckedBtnState(layout_bodao);
            }
        });
        layout_bodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changCheckedBtnState(layout_bodao);
                changUncheckedBtnState(layout_zhujiao);
                changUncheckedBtnState(layout_jiangshi);
                changUncheckedBtnState(layout_fujiaoshou);
                changUncheckedBtnState(layout_jiaoshou);
            }
        });
    }
    //选中的按钮重新部署颜色和背景：白髓蓝底
    void changCheckedBtnState(LinearLayout layout){
        // Assumes the children are ordered as TextView, TextView, FrameLayout, TextView. A
        // different order makes these casts throw ClassCastException.
        layout.setBackgroundColor(layout.getResources().getColor(R.color.btn_blue));
        TextView textView = (TextView) layout.getChildAt(0);
        textView.setTextColor(Color.WHITE);
        TextView tv_teacherType = (TextView) layout.getChildAt(1);
        tv_teacherType.setTextColor(Color.WHITE);
        FrameLayout frameLayout = (FrameLayout) layout.getChildAt(2);
        frameLayout.setBackgroundColor(Color.WHITE);
        TextView tv_yuanInt=(TextView) layout.getChildAt(3);
        tv_yuanInt.setTextColor(Color.WHITE);
    }
    //未选中的按钮重新部署颜色和背景：白底蓝髓
    void changUncheckedBtnState(LinearLayout layout){
        // This is the reverse of changCheckedBtnState: the drawable background returns, the text
        // turns btn_blue, and the FrameLayout divider turns btn_blue.
        layout.setBackgroundResource(R.drawable.ask_teacher_button);
        TextView textView = (TextView)layout.getChildAt(0);
        textView.setTextColor(textView.getResources().getColor(R.color.btn_blue));
        TextView tv_teacherType = (TextView) layout.getChildAt(1);
        tv_teacherType.setTextColor(textView.getResources().getColor(R.color.btn_blue));
        FrameLayout frameLayout = (FrameLayout) layout.getChildAt(2);
        frameLayout.setBackgroundColor(textView.getResources().getColor(R.color.btn_blue));
        TextView tv_yuanInt=(TextView) layout.getChildAt(3);
        tv_yuanInt.setTextColor(textView.getResources().getColor(R.color.btn_blue));
    }
}
