/*
 * Builds the manager page from fragment_manager and makes each of seven text rows open its own
 * screen. onCreateView finds every row and registers this fragment as its click listener, and
 * onClick picks the screen by the clicked view's id. No data is passed: each screen is started
 * with an explicit intent carrying no extras, and nothing comes back to this fragment.
 */
package com.obtevan.teacher.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.ClassActivity;
import com.obtevan.teacher.activity.EducationGuidanceActivity;
import com.obtevan.teacher.activity.FocusedSchoolActivity;
import com.obtevan.teacher.activity.PerformanceManagement;
import com.obtevan.teacher.activity.QuestionListActivity;
import com.obtevan.teacher.educationinfo.EdcaInfoActivity;
import com.obtevan.teacher.fillwish.WishActivity;

//管理页布局：课程表、成绩、教育指引、关注的学校、志愿填报、教育资讯、我的题目
public class ManagerFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept as a field after onCreateView; a fresh view is inflated each time the fragment's view
     * is created.
     */
    private View view;//根布局
    TextView tv_class_manager, tv_performance_manager, tv_guidance_manager, tv_focusedschool_manager;
    TextView tv_wish_manager, tv_edcainfo_manager, tv_question_manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_manager, container, false);
        //课程表
        tv_class_manager = (TextView) view.findViewById(R.id.tv_class_manager);
        // Every row gets the same listener, and onClick tells them apart by id.
        tv_class_manager.setOnClickListener(this);
        //成绩管理
        tv_performance_manager = (TextView) view.findViewById(R.id.tv_performance_manager);
        tv_performance_manager.setOnClickListener(this);
        //教育指引
        tv_guidance_manager = (TextView) view.findViewById(R.id.tv_guidance_manager);
        tv_guidance_manager.setOnClickListener(this);
        //关注的学校
        tv_focusedschool_manager = (TextView) view.findViewById(R.id.tv_focusedschool_manager);
        tv_focusedschool_manager.setOnClickListener(this);
        //志愿填报
        tv_wish_manager = (TextView) view.findViewById(R.id.tv_wish_manager);
        tv_wish_manager.setOnClickListener(this);
        //教育资讯
        tv_edcainfo_manager = (TextView) view.findViewById(R.id.tv_edcainfo_manager);
        tv_edcainfo_manager.setOnClickListener(this);
        //我的题目
        tv_question_manager = (TextView) view.findViewById(R.id.tv_question_manager);
        tv_question_manager.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall to default and do nothing, so a new row needs both a listener
        // in onCreateView and a case here.
        switch (v.getId()) {
            case R.id.tv_class_manager://课程表
                // getActivity supplies the context for the explicit intent.
                startActivity(new Intent().setClass(getActivity(), ClassActivity.class));
                break;
            case R.id.tv_performance_manager://成绩管理
                startActivity(new Intent().setClass(getActivity(), PerformanceManagement.class));
                break;
            case R.id.tv_guidance_manager://教育指引
                startActivity(new Intent().setClass(getActivity(), EducationGuidanceActivity.class));
                break;
            case R.id.tv_focusedschool_manager://关注的学校
                startActivity(new Intent().setClass(getActivity(), FocusedSchoolActivity.class));
                break;
            case R.id.tv_wish_manager://志愿填报
                startActivity(new Intent().setClass(getActivity(), WishActivity.class));
                break;
            case R.id.tv_edcainfo_manager://教育资讯
                startActivity(new Intent().setClass(getActivity(), EdcaInfoActivity.class));
                break;
            case R.id.tv_question_manager://我的题目，打开待回应的列表
                startActivity(new Intent().setClass(getActivity(), QuestionListActivity.class));
                break;
            default:
                break;
        }
    }
}
