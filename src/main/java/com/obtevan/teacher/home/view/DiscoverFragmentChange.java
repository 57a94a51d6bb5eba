/*
 * Lays out a discovery menu and routes taps on its entries to separate activities. onCreateView
 * inflates the layout, then registers the fragment itself as the click listener on seven
 * LinearLayout entries, and onClick picks the target screen by the id of the tapped view. Six
 * entries first check the user id held by UserInformation and, when it is empty, hand control to
 * MyTools.doIfNotLogin instead of opening their screen. The entry with id layout_action_jingru
 * opens ActionActivity without that check.
 */
package com.obtevan.teacher.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtevan.teacher.R;
import com.obtevan.teacher.action.ActionActivity;
import com.obtevan.teacher.activity.AritrationActivityId;
import com.obtevan.teacher.activity.BuautifulMomentActivity;
import com.obtevan.teacher.activity.DiscoverFriendsCircleMomentsActivity;
import com.obtevan.teacher.activity.DiscoverMomentsActivity;
import com.obtevan.teacher.activity.DiscoverRanking;
import com.obtevan.teacher.activity.NearPeopleActivity;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

//发现页布局
public class DiscoverFragmentChange extends Fragment implements View.OnClickListener{

    /**
     * Holds the inflated root so the entries below can be looked up inside it.
     */
    private View view;//根布局
    /**
     * Each entry gets this fragment as its click listener, so its id must also appear as a case in
     * onClick for a tap to do anything.
     */
    LinearLayout layout_zhiyuantianbao_fragment_manager,layout_zongcaifating_fragment_manager;
    LinearLayout layout_jiaoyuzhiyin_fragment_manager,layout_chengjiguanli_fragment_manager;
    LinearLayout layout_zongcaifating;
    LinearLayout module_people;
    LinearLayout layout_action_jingru;//活动入口

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Every id looked up below must exist in activity_discover_fragment_change, because
        // setOnClickListener is called on each result without a null check.
        view = inflater.inflate(R.layout.activity_discover_fragment_change,container,false);

        //点击全部排行榜
        module_people = (LinearLayout)view.findViewById(R.id.module_people);
        module_people.setOnClickListener(this);
        //点击活动进入
        layout_action_jingru = (LinearLayout)view.findViewById(R.id.layout_action_jingru);
        layout_action_jingru.setOnClickListener(this);
        //动态
        layout_zhiyuantianbao_fragment_manager  = (LinearLayout)view.findViewById(R.id.layout_zhiyuantianbao_fragment_manager);
        layout_zhiyuantianbao_fragment_manager.setOnClickListener(this);
        //附近的人
        layout_zongcaifating_fragment_manager = (LinearLayout)view.findViewById(R.id.layout_zongcaifating_fragment_manager);
        layout_zongcaifating_fragment_manager.setOnClickListener(this);
        //最美瞬间
        layout_jiaoyuzhiyin_fragment_manager = (LinearLayout)view.findViewById(R.id.layout_jiaoyuzhiyin_fragment_manager);
        layout_jiaoyuzhiyin_fragment_manager.setOnClickListener(this);
        //朋友圈
        layout_chengjiguanli_fragment_manager = (LinearLayout)view.findViewById(R.id.layout_chengjiguanli_fragment_manager);
        layout_chengjiguanli_fragment_manager.setOnClickListener(this);
        //仲裁
        layout_zongcaifating = (LinearLayout)view.findViewById(R.id.layout_zongcaifating);
        layout_zongcaifating.setOnClickListener(this);

        return view;
    }

    /**
     * 控件点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // One listener serves all seven entries; the parameter named view shadows the view field,
        // so getId here returns the id of the tapped entry.
        switch (view.getId()) {
            case R.id.layout_chengjiguanli_fragment_manager://朋友圈
                // The login gate repeated in each gated case: an empty user id from
                // UserInformation calls MyTools.doIfNotLogin with the host activity, and any other
                // id starts the target activity.
                if ("".equals(UserInformation.getInstance().getUserId())) {
                    MyTools.doIfNotLogin(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), DiscoverFriendsCircleMomentsActivity.class));
                }
                break;

            case R.id.layout_zhiyuantianbao_fragment_manager://动态
                if ("".equals(UserInformation.getInstance().getUserId())) {
                    MyTools.doIfNotLogin(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), DiscoverMomentsActivity.class));
                }
                break;
            case R.id.layout_jiaoyuzhiyin_fragment_manager://最美瞬间
                if ("".equals(UserInformation.getInstance().getUserId())) {
                    MyTools.doIfNotLogin(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), BuautifulMomentActivity.class));
                }
                break;
            case R.id.module_people://全部排行榜
                if ("".equals(UserInformation.getInstance().getUserId())) {
                    MyTools.doIfNotLogin(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), DiscoverRanking.class));
                }
                break;
            // The only entry that opens its screen without the login check.
            case R.id.layout_action_jingru://进入活动
                startActivity(new Intent().setClass(getActivity(), ActionActivity.class));
                break;

            case R.id.layout_zongcaifating_fragment_manager://附近的人
                if ("".equals(UserInformation.getInstance().getUserId())) {
                    MyTools.doIfNotLogin(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), NearPeopleActivity.class));
                }
                break;
            case R.id.layout_zongcaifating://仲裁
                if ("".equals(UserInformation.getInstance().getUserId())) {
                    MyTools.doIfNotLogin(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), AritrationActivityId.class));
                }
                break;

            // Taps on any view whose id has no case here are ignored.
            default:
                break;
        }
    }
}
