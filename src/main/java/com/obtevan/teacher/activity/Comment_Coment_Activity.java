/*
 * Shows one comment from an arbitration entry, with the replies under it, and lets a teacher post
 * a new reply. onCreate reads the entry index, the comment index and the serialized UserInfo lists
 * from the launching Intent. It fills the header from the parallel lists in userInfos at
 * [position][i], then calls createViewComment once per existing reply. Submitting posts through
 * NoteVolley with this activity as the willdo callback, and doRespnse appends a row built from the
 * signed-in teacher's profile. The exit button and the back key both return the launching Intent
 * with AritrationSideListen.TOCNNENT.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对仲裁中的评论的拼论的页面
 */
public class Comment_Coment_Activity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{
   //时间
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    EditText coment_coment_context;
    TextView tijiao_comment_comment;
    TextView pinlun_pinlun_number;
    LinearLayout coment_coment_tijiao;
    int position;//第几个仲裁数据
    int i;  //第几个评论数据
    /**
     * Built once, when the activity is constructed, from the host held by the UserInformation
     * singleton, so a later host change does not reach an open page.
     */
    final String url_comment_coment = "http://" + UserInformation.getInstance().getUrl()+"/QaApi/Questions/commentArbitration.do";
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    LinearLayout pinlun_pinlun;
    ImageButton imagebtn_exit_comment;
    /**
     * Indexed as userInfos.get(position) for the entry, then each per-comment list by i and each
     * nested reply list by a; every read in this class assumes those indices are in range.
     */
    ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
    ArrayList<UserInfo> list_all=new ArrayList<UserInfo>();
    String FALG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment__coment_);
        coment_coment_tijiao = (LinearLayout) findViewById(R.id.coment_coment_tijiao);
        mImageLoader = ImageLoaderCompat.getInstance(this);
        mOptions = ImageLoaderCompat.getOptions();
        pinlun_pinlun = (LinearLayout) findViewById(R.id.pinlun_pinlun);
        coment_coment_context = (EditText) findViewById(R.id.coment_coment_context);
        tijiao_comment_comment = (TextView) findViewById(R.id.tijiao_comment_comment);
        imagebtn_exit_comment = (ImageButton) findViewById(R.id.imagebtn_exit_comment);
        imagebtn_exit_comment.setOnClickListener(this);
        tijiao_comment_comment.setOnClickListener(this);
        // The caller must pass both indices as decimal strings under the keys "positoin" and "i";
        // a missing extra gives null and Integer.valueOf throws NumberFormatException.
        position=Integer.valueOf(getIntent().getStringExtra("positoin"));
        i=Integer.valueOf(getIntent().getStringExtra("i"));
        userInfos = (ArrayList<UserInfo>) getIntent().getSerializableExtra("list");
        list_all=(ArrayList<UserInfo>) getIntent().getSerializableExtra("list_all");
        FALG=getIntent().getStringExtra("falg");
        //判断是否能提交
      if("Aritration".equals(getIntent().getStringExtra("falg"))){
            coment_coment_tijiao.setVisibility(View.VISIBLE);
        }else{
          coment_coment_tijiao.setVisibility(View.GONE);
      }
        System.out.println("第几个仲裁数据" + position + "里面的第几条拼论" + i);
        //拼论数
        MyTools myTools = new MyTools();
        pinlun_pinlun_number = (TextView) findViewById(R.id.pinlun_pinlun_nnumber);
        // This text is parsed back with Integer.valueOf in doRespnse, so it must stay a plain
        // integer, e.g. "3" becomes "4" after one posted reply.
        pinlun_pinlun_number.setText(""+String.valueOf(userInfos.get(position).getArr_number().get(i)));
        //头像
        ImageView iv_headicon_comment_view = (ImageView) findViewById(R.id.iv_headicon_comment_view);
        // The avatar is loaded only for a non-null, non-empty value; otherwise the layout's
        // default image stays.
        if (userInfos.get(position).getArr_heard().get(i) != null) {
            if (userInfos.get(position).getArr_heard().get(i).toString().length() != 0) {
                System.out.println("about---" + userInfos.get(position).getArr_heard().get(i));
                myTools.setUrlImageToImageViewForUniversalImageLoader(this, "" + userInfos.get(position).getArr_heard().get(i), iv_headicon_comment_view);
            }
        }
        //昵称
        TextView tv_nickname_comment_view = (TextView) findViewById(R.id.tv_nickname_comment_coment);
        // Only an empty name list is guarded here; a non-empty list shorter than i+1 still throws
        // on get(i).
        if (userInfos.get(position).getName_pinlun().size() != 0) {
            tv_nickname_comment_view.setText("" + userInfos.get(position).getName_pinlun().get(i));
        }
        //身份
        TextView tv_grade_comment_view = (TextView) findViewById(R.id.tv_grade_comment_view);
        // Only the string "1" shows the student label; any other value, null included, shows the
        // teacher label.
        if ("1".equals(userInfos.get(position).getArr_type().get(i))) {
            tv_grade_comment_view.setText("学生");
        } else {
            tv_grade_comment_view.setText("教师");
        }
        //老师学生
        TextView tv_status_comment_view = (TextView) findViewById(R.id.tv_status_comment_view);
        // Prefixing "" turns a null entry into "null", so equals cannot throw and a null falls to
        // the student side.
        if (("" + userInfos.get(position).getAgrrrWho().get(i)).equals("赞成老师")) {
            tv_status_comment_view.setText("赞成老师");
            tv_status_comment_view.setTextColor(tv_status_comment_view.getResources().getColor(R.color.text_yello));
        } else {
            tv_status_comment_view.setText("赞成学生");
            tv_status_comment_view.setTextColor(tv_status_comment_view.getResources().getColor(R.color.text_green));
        }
        TextView tv_content_comment_view = (TextView) findViewById(R.id.tv_content_comment_view);
        tv_content_comment_view.setText("" + userInfos.get(position).getContent_pinlun().get(i));
        // Without a nested reply list no rows are built; otherwise one row per reply index a is
        // appended in list order.
        if (userInfos.get(position).getPinlun_Pinlun() != null) {
            System.out.println( userInfos.get(position).getContent_pinlun().get(i)+"的拼论是" + userInfos.get(position).getPinlun_Pinlun().get(i));
            for (int a = 0; a < userInfos.get(position).getPinlun_Pinlun().get(i).size(); a++) {
                createViewComment(list_all,position,i,a,false);//生成拼论的方法
            }
        }

    }

    /**
     * Inflates one reply row from userInfos at [position][i][a], appends it to pinlun_pinlun and
     * returns it; the caller here ignores the return value.
     */
    private View createViewComment(ArrayList<UserInfo> list_all, int position, int i, int a, boolean isAdd) {
        // 生成一条拼论的显示
        View view = getLayoutInflater().inflate(R.layout.aritration_comment_view, null, false);
        TextView pinlun_pinlun_number = (TextView) view.findViewById(R.id.pinlun_pinlun_number);
        // The stored time is read as seconds and scaled to milliseconds before formatting, e.g.
        // "90" becomes 90000 ms.
        pinlun_pinlun_number.setText(sdf.format(new Date(Long.valueOf("" + userInfos.get(position).getPinlun_pinlin_time().get(i).get(a)) * 1000)));
        // 头像
        ImageView iv_headicon_comment_view = (ImageView) view.findViewById(R.id.iv_headicon_comment_view);
        // The image URL is the base address from UserInformation followed by the stored path, with
        // no separator added.
        mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress() + userInfos.get(position).getPinlun_pinlin_heard().get(i).get(a), iv_headicon_comment_view, mOptions);
        TextView tv_nickname_comment_view = (TextView) view.findViewById(R.id.tv_nickname_comment_view);
        tv_nickname_comment_view.setText("" + userInfos.get(position).getPinlun_pinlun_name().get(i).get(a));
        TextView iv_metal_comment_view = (TextView) view.findViewById(R.id.iv_metal_comment_view);
        // A null type hides the badge; "1" shows student, "2" shows teacher, and any other value
        // shows 未知.
        if (userInfos.get(position).getPinlun_pinlun_type().get(i).get(a) != null) {
            iv_metal_comment_view.setVisibility(View.VISIBLE);
            if ("1".equals(userInfos.get(position).getPinlun_pinlun_type().get(i).get(a))) {
                iv_metal_comment_view.setText("学生");
            } else if("2".equals(userInfos.get(position).getPinlun_pinlun_type().get(i).get(a))) {
                iv_metal_comment_view.setText("教师");
            }else{
                iv_metal_comment_view.setText("未知");
            }
        } else {
            iv_metal_comment_view.setVisibility(View.GONE);
        }
        TextView tv_content_comment_view = (TextView) view.findViewById(R.id.tv_content_comment_view);
        tv_content_comment_view.setText("" + userInfos.get(position).getPinlun_Pinlun().get(i).get(a));
        TextView tv_status_comment_view = (TextView) view.findViewById(R.id.tv_status_comment_view);
        // Reply rows carry no side, so the status label from the shared row layout is hidden.
        tv_status_comment_view.setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.pinlun_tu)).setImageResource(R.mipmap.time2x);
        //设置间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the row spacing does not scale with screen density.
        layoutParams.setMargins(5, 20, 5, 10);
        view.setLayoutParams(layoutParams);
        pinlun_pinlun.addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebtn_exit_comment:
                Intent intent = getIntent();
                // The exit button and the back key both send this same result code with the
                // unchanged launching Intent, so the caller sees one outcome either way.
                setResult(AritrationSideListen.TOCNNENT, intent);
                finish();
                break;
            case R.id.tijiao_comment_comment://提交拼论
                HashMap<String,String> params=new HashMap<String, String>();
                // A "" prefix turns any null field into the text "null" instead of throwing;
                // judgeCommentId comes from the same index i as the shown comment.
                params.put("questionId", ""+userInfos.get(position).getQuestionId());//questionId
                params.put("judgeCommentId", ""+userInfos.get(position).getAgree_ID().get(i));//judgeCommentId
                params.put("teacherUuid", ""+UserInformation.getInstance().getUserId_teacher());//教师id
                params.put("memberComment", ""+coment_coment_context.getText());
                System.out.println("评论拼论的结果集合是"+params+"---"+this+"----"+url_comment_coment);
                // This activity is both the context and the willdo listener, so the server reply
                // arrives in doRespnse; the flag 0 comes back as its int argument.
                NoteVolley.postnum(url_comment_coment, this, this,params,0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here so it returns the same result as the exit button instead of
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            setResult(AritrationSideListen.TOCNNENT, intent);
            finish();
        }
        // Returns true for the back key, marking it consumed; every other key goes to the
        // superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void doRespnse(String result,int i) {    //拼论数据
        System.out.println("-"+result);
               View view = getLayoutInflater().inflate(R.layout.aritration_comment_view, null, false);

        // Must run before the local of the same name is declared below, because until then this
        // name means the reply-count field from onCreate.
        pinlun_pinlun_number.setText(""+(Integer.valueOf(pinlun_pinlun_number.getText().toString())+1));
        TextView iv_metal_comment_view = (TextView) view.findViewById(R.id.iv_metal_comment_view);
        iv_metal_comment_view.setVisibility(View.GONE);
        TextView tv_status_comment_view = (TextView) view.findViewById(R.id.tv_status_comment_view);
        tv_status_comment_view.setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.pinlun_tu)).setImageResource(R.mipmap.time2x);
        TextView pinlun_pinlun_number = (TextView) view.findViewById(R.id.pinlun_pinlun_number);
        // currentTimeMillis already returns milliseconds, so this row shows the time the response
        // was handled.
        pinlun_pinlun_number.setText(sdf.format(new Date(Long.valueOf(System.currentTimeMillis()))));
        ImageView iv_headicon_comment_view = (ImageView) view.findViewById(R.id.iv_headicon_comment_view);
        mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress()+ UserInformation.getInstance().getHeadPic_teacher(), iv_headicon_comment_view, mOptions);
        TextView tv_nickname_comment_view = (TextView) view.findViewById(R.id.tv_nickname_comment_view);
        tv_nickname_comment_view.setText(UserInformation.getInstance().getNickName_teacher());
        TextView tv_content_comment_view = (TextView) view.findViewById(R.id.tv_content_comment_view);
        tv_content_comment_view.setText(coment_coment_context.getText());
        //设置间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 20, 5, 10);
        view.setLayoutParams(layoutParams);
        pinlun_pinlun.addView(view);
        // Cleared last because the content line above reads the same input text.
        coment_coment_context.setText("");
    }
}
