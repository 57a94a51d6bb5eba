/*
 * Builds the personal page: a head picture and nickname at the top, and sixteen rows that each
 * open one screen. rowIds and rowScreens are parallel arrays. onCreateView registers the listener
 * for each id, and onClick starts the class stored at the same index. showUser fills the header
 * from the UserInformation singleton, both when the view is created and on every resume.
 */
package com.obtevan.teacher.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.BuautifulMomentMeActivity;
import com.obtevan.teacher.activity.ChangKeyActivityByold;
import com.obtevan.teacher.activity.ChangePhoneActivity;
import com.obtevan.teacher.activity.ChangkeyActivity;
import com.obtevan.teacher.activity.DingDongBiActivity;
import com.obtevan.teacher.activity.FriendsAddSchoolfellowActivity;
import com.obtevan.teacher.activity.FriendsNewFriendsActivity;
import com.obtevan.teacher.activity.MeShareMoreActivity;
import com.obtevan.teacher.activity.MessActivity;
import com.obtevan.teacher.activity.PersonalInf;
import com.obtevan.teacher.activity.PrivacyActivity;
import com.obtevan.teacher.activity.RecommendActivity;
import com.obtevan.teacher.activity.SettingAboutAgreementActivity;
import com.obtevan.teacher.activity.SettingFeedback;
import com.obtevan.teacher.activity.SignActivity;
import com.obtevan.teacher.deposit.depositActivity;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

//我的页布局：头像昵称、资料、钱包、签到、瞬间、朋友、消息、推荐和设置
public class MeFragment extends Fragment implements View.OnClickListener {

    private View view;//根布局
    ImageView iv_head_me;
    TextView tv_nickname_me;

    /** 每一行的id和它打开的界面，顺序一一对应 */
    private final int[] rowIds = {R.id.tv_personal_me, R.id.tv_dingdongbi_me, R.id.tv_deposit_me, R.id.tv_sign_me,
            R.id.tv_moment_me, R.id.tv_newfriends_me, R.id.tv_schoolfellow_me, R.id.tv_message_me, R.id.tv_sharemore_me,
            R.id.tv_recommend_me, R.id.tv_privacy_me, R.id.tv_feedback_me, R.id.tv_agreement_me, R.id.tv_changkey_me,
            R.id.tv_changephone_me, R.id.tv_changkeyphone_me};
    /**
     * Must keep the same length and order as rowIds. A click on the row at index 3, tv_sign_me,
     * opens SignActivity, and a shorter array would throw on the extra rows.
     */
    private final Class[] rowScreens = {PersonalInf.class, DingDongBiActivity.class, depositActivity.class, SignActivity.class,
            BuautifulMomentMeActivity.class, FriendsNewFriendsActivity.class, FriendsAddSchoolfellowActivity.class,
            MessActivity.class, MeShareMoreActivity.class, RecommendActivity.class, PrivacyActivity.class,
            SettingFeedback.class, SettingAboutAgreementActivity.class, ChangKeyActivityByold.class, ChangePhoneActivity.class,
            ChangkeyActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        iv_head_me = (ImageView) view.findViewById(R.id.iv_head_me);
        tv_nickname_me = (TextView) view.findViewById(R.id.tv_nickname_me);
        // Each id must be a TextView in fragment_me, or the cast fails. The head picture and
        // nickname are not in the list and get no click handling.
        for (int i = 0; i < rowIds.length; i++) {
            ((TextView) view.findViewById(rowIds[i])).setOnClickListener(this);
        }
        showUser();
        return view;
    }

    /** 从资料页等返回时昵称和头像可能已改 */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        tv_nickname_me.setText(UserInformation.getInstance().getNickName_teacher());
        // Hands the stored head picture address to MyTools.down together with the target image
        // view.
        new MyTools().down(getActivity(), UserInformation.getInstance().getHeadPic_teacher(), iv_head_me);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < rowIds.length; i++) {
            // Stops at the first matching id; a click on a view not in rowIds starts nothing.
            if (v.getId() == rowIds[i]) {
                startActivity(new Intent().setClass(getActivity(), rowScreens[i]));
                break;
            }
        }
    }
}
