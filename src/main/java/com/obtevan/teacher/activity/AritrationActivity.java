/*
 * Shows one arbitration question from an intent-supplied list, with its vote tallies and existing
 * judge comments, and lets the signed-in teacher cast one vote with a comment. onCreate reads the
 * extras and initView builds the page from the entry at position. Tapping either side button calls
 * createDialog, which rebuilds the shared dialog1 and et_comment_dialog, then records the side in
 * agreeWho. Submitting posts the vote through NoteVolley.postnum. The doRespnse callback then uses
 * agreeWho and the dialog's text to add one icon and one comment row, and clears CANjoin_myself.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.educationguidance.dialog.MyDialog1;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;

public class AritrationActivity extends AppCompatActivity implements NoteVolley.willdo {

    /**
     * Question entries passed in under the "list" extra; every lookup in this activity indexes it
     * with position.
     */
    ArrayList<UserInfo> userInfo_list;
    int position;
    LinearLayout layout_comment_aritration;
    //EditText
    EditText et_comment_dialog;
    //Dialog
    MyDialog1 dialog1;
    /**
     * Passed on unchanged to Comment_Coment_Activity when a comment row is tapped.
     */
    ArrayList<UserInfo> list_all;
    //判断是从哪个activity跳转过来
    boolean flag;
    /**
     * Holds "student" or "teacher" once a side button is tapped; stays null until then.
     */
    String agreeWho;
    /**
     * Selection bounds captured in afterTextChanged; stop is the end of the span trimmed when the
     * text passes 200 characters.
     */
    int start;
    int stop;
    /**
     * Set in beforeTextChanged, so it is the text as it was just before the latest edit, not after
     * it.
     */
    CharSequence charSequence;
    String number;
    //参与仲裁的网址
    String url_jionAgree = "http://" + UserInformation.getInstance().getUrl() + "/QaApi/Questions/joinArbitration.do";
    /**
     * Cleared by doRespnse so the same teacher cannot submit a second time from this screen, even
     * when the server list in getArr_Uuid has not been reloaded.
     */
    boolean CANjoin_myself = true ;//我能参与仲裁吗?
    /**
     * NoteVolley.willdo callback for the vote post; result and code are not inspected, and any
     * callback updates the page as if the vote was accepted.
     */
    @Override
    public void doRespnse(String result, int code) {
        System.out.println("参与评论的结果是----");
        //如果选择的是老师则显示老师的头像,否则相反
        //战成选择老师,显示老师的头像
        if (agreeWho.equals("teacher")) {
            // Adds one icon to the tally row of the chosen side, so the count grows by one without
            // reloading the question.
            LinearLayout zhanchenglaoshi = (LinearLayout) findViewById(R.id.zhanchenglaoshi);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.laoshi);
            zhanchenglaoshi.addView(imageView);
        } else {//战成选择学生
            LinearLayout zhanchengxuesheng = (LinearLayout) findViewById(R.id.zhanchenngxuesheng);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.xuesheng);
            zhanchengxuesheng.addView(imageView);
        }
        //取消对话框
        dialog1.cancel();
        //添加一条评论
        ArrayList<UserInfo> about = new ArrayList<UserInfo>();
        // Builds a one-entry UserInfo, each field a single-item list, so createViewComment can
        // render it at position 0, index 0 like a server entry.
        UserInfo userInfo = new UserInfo();
        ArrayList arr_heard = new ArrayList();

        // The avatar URL is the base address from getAliYAddress joined with the teacher's head
        // picture path.
        arr_heard.add(UserInformation.getInstance().getAliYAddress() + UserInformation.getInstance().getHeadPic_teacher());
        userInfo.setArr_heard(arr_heard);//头像
        ArrayList nicheng = new ArrayList();
        nicheng.add(UserInformation.getInstance().getNickName_teacher());
        userInfo.setName_pinlun(nicheng);//昵称
        ArrayList agreewho = new ArrayList();
        if (agreeWho.equals("student") ){
            agreewho.add("赞成学生");
            userInfo.setAgrrrWho(agreewho);//赞成谁
        }else {
            agreewho.add("赞成老师");
            userInfo.setAgrrrWho(agreewho);//赞成谁
        }
        ArrayList pinlun_content = new ArrayList();
        // Stores the Editable itself rather than a String copy; it comes from the current dialog,
        // as createDialog replaced et_comment_dialog.
        pinlun_content.add(et_comment_dialog.getText());
        userInfo.setContent_pinlun(pinlun_content);//评论内容
        ArrayList pinlunnumber_content = new ArrayList();
        pinlunnumber_content.add("0");
        userInfo.setArr_number(pinlunnumber_content);//评论数量
        ArrayList arrtept = new ArrayList();
        // Type "2" when a teacher id is present and "1" when it is empty; createViewComment shows
        // "1" as 学生 and anything else as 教师.
        if (UserInformation.getInstance().getUserId_teacher().length() != 0){
            arrtept.add("2");
        } else {
            arrtept.add("1");
        }
        userInfo.setArr_type(arrtept);//身份类型
        about.add(userInfo);
        // Passing false means the new row gets no click handler and the else branch in
        // createViewComment shows its toast.
        createViewComment(about, 0,0,false);
        //设置不能在参与仲裁
        CANjoin_myself = false;
    }

    /**
     * Integer.valueOf throws NumberFormatException if "position" is missing or not numeric.
     * Boolean.valueOf is true only for "true" in any case, so a missing "flag" means false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitration);
        //获取对象
        //AritrationActivity的数据集合
        userInfo_list = (ArrayList<UserInfo>) getIntent().getSerializableExtra("list");
        //当前的位置
        position = Integer.valueOf(getIntent().getStringExtra("position"));
        //判断是从哪个页面跳转过来
        flag = Boolean.valueOf(getIntent().getStringExtra("flag"));
        //ArititationDetail的数据集合 即所有的
        list_all = (ArrayList<UserInfo>) getIntent().getSerializableExtra("list_all");

        // Must run after the extras are read, because initView indexes userInfo_list with
        // position.
        initView();
    }

    //按返回键处理事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Result code 1 when flag is true and 2 otherwise, both returning the original intent; the
        // back button in initView uses the same codes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag) {
                setResult(1, getIntent());
                finish();
            }else if(!flag){
                setResult(2, getIntent());
                finish();
            }
        }
        // Only back is consumed here. Other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the header, reward and tallies, wires the buttons, then adds one comment row for each
     * avatar entry of the current question.
     */
    private void initView() {
        TextView question_gard_subject = (TextView) findViewById(R.id.question_gard_subject);
        // Heading reads 【grade + subject】 followed by the question text, e.g. 【三年级数学】 then the
        // content.
        question_gard_subject.setText("【" + userInfo_list.get(position).getQuestionGrade() + userInfo_list.get(position).getQuestionSubject() + "】" + userInfo_list.get(position).getQuestionsContents());


        TextView amount_abriat = (TextView) findViewById(R.id.amount_abriat);
        amount_abriat.setText(userInfo_list.get(position).getRewardAmount());

        //返回键处理事件
        ImageButton imagebtn_exit_arbitration = (ImageButton) findViewById(R.id.imagebtn_exit_arbitration);
        imagebtn_exit_arbitration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    setResult(1, getIntent());
                    finish();
                }else if(!flag){
                    setResult(2, getIntent());
                    finish();
                }

            }
        });
        //评论的布局
        layout_comment_aritration = (LinearLayout) findViewById(R.id.layout_comment_aritration);

        //提问描述的layout
        LinearLayout layout_details_arbitration = (LinearLayout) findViewById(R.id.layout_details_arbitration);
        // Opens AritrationDetailsActivity with only the current entry under "userInfo".
        layout_details_arbitration.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {

                                                              Intent intent = new Intent();
                                                              intent.putExtra("userInfo", userInfo_list.get(position));
                                                              startActivity(intent.setClass(AritrationActivity.this, AritrationDetailsActivity.class));
                                                          }
                                                      }
        );
        //选择学生
        ImageButton imagebtn_xuesheng_arbiration = (ImageButton) findViewById(R.id.imagebtn_xuesheng_arbiration);
        imagebtn_xuesheng_arbiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built for each tap, so text typed earlier and then cancelled
                // is not kept.
                createDialog(false);
                dialog1.show();
                // Set after show, but before the user can press the dialog's confirm button, which
                // reads it.
                agreeWho = "student";
            }
        });
        //选择老师
        ImageButton imagebtn_laoshi_arbitration = (ImageButton) findViewById(R.id.imagebtn_laoshi_arbitration);
        imagebtn_laoshi_arbitration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog(true);
                dialog1.show();
                agreeWho = "teacher";
            }
        });
        //赞成学生
        LinearLayout zhanchenngxuesheng = (LinearLayout) findViewById(R.id.zhanchenngxuesheng);
        if (userInfo_list.get(position).getAgreeStu() != null){
            // The tally is a numeric string and one icon is added per unit, e.g. "3" adds three
            // student icons; a non-numeric value throws NumberFormatException.
            for (int i = 0; i < Integer.valueOf(userInfo_list.get(position).getAgreeStu()); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.mipmap.xuesheng);
                zhanchenngxuesheng.addView(imageView);
            }
        }

        //赞成老师
        LinearLayout zhanchenglaoshi = (LinearLayout) findViewById(R.id.zhanchenglaoshi);
        if (userInfo_list.get(position).getAgreeTea() != null){
            for (int i = 0; i < Integer.valueOf(userInfo_list.get(position).getAgreeTea()); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.mipmap.laoshi);
                zhanchenglaoshi.addView(imageView);
            }
        }


        // Loops over the avatar list's size, so the name, type, side, count and content lists are
        // read at the same index i for each row.
        if (userInfo_list.get(position).getArr_heard() != null) {
            for (int i = 0; i < userInfo_list.get(position).getArr_heard().size(); i++) {
                System.out.println("about---" + userInfo_list.get(position).getArr_heard().size());
                createViewComment(userInfo_list, position, i,true);
            }
        }
    }

    /**
     * statusFlag is not read here; the side is fixed by agreeWho, set by the caller.
     */
    public void createDialog(boolean statusFlag) {
        //布局
        View view = getLayoutInflater().inflate(R.layout.arbitration_dialog, null, false);
        //dialog大小
        // 获取当前的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();//dm里实际测量了手机屏幕的宽和高的像素值
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth  = dm.widthPixels;//定义一个宽的变量
        // Width follows the screen in pixels, while the height is the constant 310 passed to
        // MyDialog1.
        int screenHeight = 310; // dialog的固定高度
        dialog1 = new MyDialog1(AritrationActivity.this, screenWidth, screenHeight, view, R.style.dialog);
        //编辑框
        et_comment_dialog = (EditText) view.findViewById(R.id.et_comment_dialog);
        //定义数字控件TextView
        final TextView theNumber = (TextView) view.findViewById(R.id.theNumber);
        TextView view1 = (TextView) view.findViewById(R.id.allNumber);

        // Live counter and 200-character cap for the comment box.
        et_comment_dialog.addTextChangedListener(new TextWatcher()//对这个编辑框进行监听
        {
            @Override
            //触发前 当前的字符流和对应的参数
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                charSequence = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //监听输入字数的光标的位置
                start = et_comment_dialog.getSelectionStart();
                stop = et_comment_dialog.getSelectionEnd();

                // Shows the length of the text held in charSequence.
                theNumber.setText("" + charSequence.length());//将输入的内容实时的显示到编辑框的下方 就是下方的数字在不断的变化

                if (charSequence.length() > 200) {
                    Toast.makeText(AritrationActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // When the stored text is over 200, the characters over the limit just before
                    // the selection end are removed. The text is then re-set and the cursor
                    // restored to where the removed text began.
                    int tempSelection = Math.max(stop - (charSequence.length() - 200), 0);
                    // Example: stop 205 and a stored length of 205 give tempSelection 200, so
                    // characters 200 to 205 are deleted. The max with 0 keeps the start from going
                    // negative.
                    s.delete(tempSelection, stop);
                    et_comment_dialog.setText(s);
                    et_comment_dialog.setSelection(tempSelection);//恢复光标位置
                }
            }
        });
        //确定
        Button sure = (Button) view.findViewById(R.id.btn_sure_dialog);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否参与过仲裁
                boolean canjoin = true;
                // Blocks a second vote when the teacher's id already appears among the question's
                // voter ids.
                if (userInfo_list.get(position).getArr_Uuid()!= null){
                    System.out.println("=====>>>"+userInfo_list.get(position).getArr_Uuid().size());
                    for (int i = 0; i < userInfo_list.get(position).getArr_Uuid().size(); i++) {
                        if (UserInformation.getInstance().getUserId_teacher().equals(userInfo_list.get(position).getArr_Uuid().get(i))){
                            canjoin = false;
                        }
                    }
                }
                // Needs non-empty text, no earlier vote in the server list, and no vote made on
                // this screen.
                if (et_comment_dialog.getText().length() != 0 && canjoin && CANjoin_myself) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("questionId", userInfo_list.get(position).getQuestionId());
                    // The vote is coded as "1" for the student side and "2" for the teacher side.
                    if (agreeWho.equals("student")) {
                        hashMap.put("vote", "1");
                    } else {
                        hashMap.put("vote", "2");
                    }
                    hashMap.put("teacherUuid", UserInformation.getInstance().getUserId_teacher() + "");
                    hashMap.put("judgeComment", et_comment_dialog.getText() + "");

                    System.out.println("提交拼论的集合" + hashMap);
                    // Disables this dialog's confirm button so a second tap cannot post again
                    // while the request runs; a new dialog from createDialog has an enabled
                    // button.
                    v.setEnabled(false);
                    // This activity is passed as the willdo target, which routes the reply to
                    // doRespnse.
                    NoteVolley.postnum(url_jionAgree, AritrationActivity.this, AritrationActivity.this, hashMap, 0);
                } else {
                    Toast.makeText(AritrationActivity.this, "请输入完整的仲裁信息,或者你已经参加过仲裁", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //取消
        Button cannel = (Button) view.findViewById(R.id.btn_cannel_dialog);
        // Closes the dialog without posting; agreeWho keeps the side last tapped.
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.cancel();
            }
        });
    }

    /**
     * Inflates one comment row from entry position, index i of about, appends it to
     * layout_comment_aritration and returns it. click decides whether tapping it opens the reply
     * screen.
     */
    private View createViewComment(final ArrayList<UserInfo> about, final int position, final int i, boolean click) {
        View view = getLayoutInflater().inflate(R.layout.aritration_comment_view, null, false);
        //点评的数量
        TextView pinlun_pinlun_number = (TextView) view.findViewById(R.id.pinlun_pinlun_number);
        // Each list is indexed by i, so all per-comment lists must be at least i+1 long.
        pinlun_pinlun_number.setText(""+ String.valueOf(about.get(position).getArr_number().get(i)));
        //评论的头像

        ImageView iv_headicon_comment_view = (ImageView) view.findViewById(R.id.iv_headicon_comment_view);

        MyTools myTools = new MyTools();
        // The image is loaded only for a non-null, non-empty URL; otherwise the layout's default
        // image stays.
        if (about.get(position).getArr_heard().get(i) != null && about.get(position).getArr_heard().get(i).toString().length() != 0) {
            System.out.println("about---" + about.get(position).getArr_heard().get(i));
            myTools.setUrlImageToImageViewForUniversalImageLoader(this, "" + about.get(position).getArr_heard().get(i), iv_headicon_comment_view);
        }
        //评论的昵称
        TextView tv_nickname_comment_view = (TextView) view.findViewById(R.id.tv_nickname_comment_view);
        // Only an empty name list gives 匿名; a non-empty list is still read at index i.
        if (about.get(position).getName_pinlun().size() != 0) {
            tv_nickname_comment_view.setText("" + about.get(position).getName_pinlun().get(i));
        } else {
            tv_nickname_comment_view.setText("匿名");
        }
        //身份标志
        TextView iv_metal_comment_view = (TextView) view.findViewById(R.id.iv_metal_comment_view);
        if ("1".equals(about.get(position).getArr_type().get(i))){
            iv_metal_comment_view.setText("学生");
        } else {
            iv_metal_comment_view.setText("教师");
        }
        //战成选择
        TextView tv_status_comment_view = (TextView) view.findViewById(R.id.tv_status_comment_view);
        // Any value other than 赞成老师 is shown as 赞成学生 in green.
        if (("" + about.get(position).getAgrrrWho().get(i)).equals("赞成老师")) {
            tv_status_comment_view.setText("赞成老师");
            tv_status_comment_view.setTextColor(tv_status_comment_view.getResources().getColor(R.color.text_yello));
        } else {
            tv_status_comment_view.setText("赞成学生");
            tv_status_comment_view.setTextColor(tv_status_comment_view.getResources().getColor(R.color.text_green));
        }
        //评论内容
        TextView tv_content_comment_view = (TextView) view.findViewById(R.id.tv_content_comment_view);
        tv_content_comment_view.setText("" + about.get(position).getContent_pinlun().get(i));
        LinearLayout layoutComment = (LinearLayout) view.findViewById(R.id.layoutComment);
        if (click){
            layoutComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // Extra keys are spelled "positoin" and "falg"; the receiving screen must read
                    // those exact keys.
                    intent.putExtra("positoin", position + "");
                    intent.putExtra("list", about);
                    intent.putExtra("i", i + "");
                    intent.putExtra("list_all", list_all);
                    intent.putExtra("falg", "Aritration");
                    intent.setClass(AritrationActivity.this, Comment_Coment_Activity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Shown whenever click is false, which covers the row doRespnse adds after a vote.
            Toast.makeText(this,"你不能对此发表拼论了",Toast.LENGTH_SHORT).show();
        }
        // Full width with 20px above and 10px below each row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 10);
        view.setLayoutParams(layoutParams);
        layout_comment_aritration.addView(view);
        return view;
    }
}
