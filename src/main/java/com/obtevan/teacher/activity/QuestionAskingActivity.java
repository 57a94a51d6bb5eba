/*
 * Shows one question picked from a list handed over by the launching screen, plays its voice
 * attachment and embeds a group chat for it. onCreate reads the list and index from the intent,
 * fills the detail header and posts a detail request. Its reply arrives in doRespnse with
 * requestType 2 and supplies the chat id used to add the chat fragment. The end-answer and dispute
 * dialogs post requests of types 0 and 1, and doRespnse turns an accepted reply into a handler
 * message; the handler then leaves the screen by the route that whereSkip selects. The voice panel
 * shares mediaPlayer, playState and mAnticlockwise between the play button, the panel controls and
 * onDestroy.
 */
package com.obtevan.teacher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.Anticlockwise;
import com.obtevan.teacher.notework.ConversationListUICustomSampleTwo;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.question.view.QuestionDetail;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//问题加载Fragment界面
public class QuestionAskingActivity extends AppCompatActivity implements NoteVolley.willdo {


    /**
     * Filled by ButterKnife.bind in onCreate, which must run before onCreate writes the student's
     * avatar and name into these views.
     */
    @Bind(R.id.heard_questionstudent)
    RoundImageView heardQuestionstudent;
    @Bind(R.id.name_questionstudent)
    TextView nameQuestionstudent;
    /**
     * recordLayout_answer is looked up in onCreate; the other panel views stay null until the
     * first play tap calls recordLayout.
     */
    FrameLayout recordLayout_answer;
    Anticlockwise mAnticlockwise;
    ImageButton recordImage_answer;
    Chronometer recordTime_answer;
    TextView recordTip_answer;
    /**
     * True while the clip is playing; the play/pause button flips it, and completion or a fresh
     * recordLayout call resets it to false.
     */
    boolean playState;
    /**
     * Each play tap releases the previous player before creating a new one, and onDestroy releases
     * whatever is left.
     */
    MediaPlayer mediaPlayer;
    /**
     * Relative path of the question's voice file, prefixed with the storage address from
     * UserInformation when played.
     */
    String videoUrl;
    /**
     * Detail header state: 1 means sized to its content, 2 means collapsed to a fixed height.
     */
    int flag = 1;
    LinearLayout askOver, askDispute, askGiveup;
    FrameLayout morePanel;
    ImageButton backBtn, moreBtn;
    /**
     * Chat id read from the detail reply; it stays 0 until that reply arrives.
     */
    long albcqlId;
    ArrayList<UserInfo> list = new ArrayList<UserInfo>();
    /**
     * Index into list; every read of the current question goes through list.get(postion).
     */
    int postion;
    /**
     * Endpoint addresses are built once, when the activity object is created, from the server host
     * held by UserInformation.
     */
    String url_getAlbc = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/getAnswerInfo.do";
    String url_endQuestionlist = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/teacherApplyEndAnswer.do";
    String url_applyDispute = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/applyDispute.do";
    /**
     * 0 when opened from the answer list, 1 when opened from the personal screen; it decides how
     * back and completed actions leave the screen.
     */
    int whereSkip;
    /**
     * Created with the no-argument constructor on the thread building the activity, so messages
     * sent from doRespnse are handled on the main thread. 291 follows an accepted end-answer
     * request and 292 an accepted dispute. With whereSkip 1 the incoming intent is returned with
     * result code 2 or 22; with 0 the question list is restarted with a newIntent extra naming the
     * action. 293 needs no action.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                if (whereSkip == 1) {
                    Intent intent = getIntent();
                    setResult(2, intent);
                    finish();
                } else if (whereSkip == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("newIntent", "neednewEndanswer");
                    intent.setClass(QuestionAskingActivity.this, QuestionListActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == 292) {
                if (whereSkip == 1) {
                    Intent intent = getIntent();
                    setResult(22, intent);
                    finish();
                } else if (whereSkip == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("newIntent", "neednewApplyDis");
                    intent.setClass(QuestionAskingActivity.this, QuestionListActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == 293) {

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_asking);
        ButterKnife.bind(this);
        // The launching intent must carry falg. The values answeractivity and myactivity read the
        // same extras and differ only in whereSkip; with any other value whereSkip keeps 0 and
        // list stays empty.
        if (getIntent().getStringExtra("falg").equals("answeractivity")) {
            System.out.println("从首页跳转过来的");
            // position arrives as a string extra and is parsed to an int, so "3" selects
            // list.get(3).
            postion = Integer.valueOf(getIntent().getStringExtra("position"));
            list = (ArrayList<UserInfo>) getIntent().getSerializableExtra("list");
            whereSkip = 0;
        } else if (getIntent().getStringExtra("falg").equals("myactivity")) {
            System.out.println("从我的界面跳转过来的");
            postion = Integer.valueOf(getIntent().getStringExtra("position"));
            list = (ArrayList<UserInfo>) getIntent().getSerializableExtra("list");
            whereSkip = 1;
        }

        // Asks for the answer details; the reply comes back through doRespnse with requestType 2,
        // which uses it to open the chat.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("questionId", list.get(postion).getQuestionId());
        System.out.println("获取问题详情的信息是：" + hashMap + url_getAlbc);
        NoteVolley.postnum(url_getAlbc, this, this, hashMap, 2);

        // The header fields are found inside the QuestionDetail view and filled from the selected
        // question.
        QuestionDetail questionDetail = (QuestionDetail) findViewById(R.id.layout_questiondetail);
        TextView questionTitile = (TextView) questionDetail.findViewById(R.id.questionTitile);
        questionTitile.setText(list.get(postion).getQuestionsContents());
        TextView questionDate = (TextView) questionDetail.findViewById(R.id.questionDate);
        questionDate.setText(list.get(postion).getCreateTime());
        TextView questionAward = (TextView) questionDetail.findViewById(R.id.questionAward);
        questionAward.setText(list.get(postion).getRewardAmount());


        ImageButton questionImage = (ImageButton) questionDetail.findViewById(R.id.questionImage);

        // The avatar path is relative and is joined to the storage address before loading into the
        // bound avatar view.
        if (list.get(postion).getStudentHeard() != null) {
            System.out.println("图片下载的网址是" + list.get(postion).getStudentHeard());
            MyTools studentImageTools = new MyTools();
            studentImageTools.setUrlImageToImageViewForUniversalImageLoader(QuestionAskingActivity.this,UserInformation.getInstance().getAliYAddress() + list.get(postion).getStudentHeard(), heardQuestionstudent);
        }
        nameQuestionstudent.setText(list.get(postion).getStudentName());


        // The image is shown only for a non-null, non-empty path; otherwise GONE removes it from
        // the layout so it takes no space.
        if (list.get(postion).getAttrsVPhoto() != null && list.get(postion).getAttrsVPhoto().length() != 0) {
            questionImage.setVisibility(View.VISIBLE);
            MyTools questionImageTools = new MyTools();
            questionImageTools.setUrlImageToImageViewForUniversalImageLoader(QuestionAskingActivity.this,
                    UserInformation.getInstance().getAliYAddress() + list.get(postion).getAttrsVPhoto(), questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }
        ImageButton play = (ImageButton) questionDetail.findViewById(R.id.play);

        // A null or empty voice path hides the play button and leaves videoUrl null, so the play
        // listener set later has no visible button to fire it.
        if (list.get(postion).getAttrsVoice() != null && list.get(postion).getAttrsVoice().length() != 0) {
            play.setVisibility(View.VISIBLE);
            videoUrl = list.get(postion).getAttrsVoice();
        } else {
            play.setVisibility(View.GONE);
        }

        // Registers ConversationListUICustomSampleTwo for the IM kit's chatting-fragment pointcut
        // before doRespnse adds any chat fragment.
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ConversationListUICustomSampleTwo.class);
        recordLayout_answer = (FrameLayout) findViewById(R.id.recordLayout_answer);
        // recordLayout_answer must be found before this call because the play listener shows it.
        createQuestionDetil();
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the answer list the list screen is restarted with the newIntent extra; from
                // the personal screen the activity simply finishes. onKeyDown uses the same
                // routing.
                if (whereSkip == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("newIntent", "neednewEndanswer");
                    intent.setClass(QuestionAskingActivity.this, QuestionListActivity.class);
                    startActivity(intent);
                    finish();
                    System.out.println("乱搅的跳转-------");
                } else if (whereSkip == 1) {
                    finish();
                }
            }
        });
        //结束回答
        askOver = (LinearLayout) findViewById(R.id.askOver);
        // Asks for confirmation before posting the end-answer request with requestType 0; the
        // screen is left only after doRespnse sees an accepted reply.
        askOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLayoutInflater().inflate(R.layout.question_evaluate, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionAskingActivity.this);
                builder.setMessage("确认答题结束");
                builder.setTitle(null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("questionId", list.get(postion).getQuestionId());
                        NoteVolley.postnum(url_endQuestionlist, QuestionAskingActivity.this, QuestionAskingActivity.this, hashMap, 0);

                        System.out.println("申请答题结束的结果是---" + hashMap);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        askDispute = (LinearLayout) findViewById(R.id.askDispute);
        askDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog view is final so that the positive button can read checkBox1 from it.
                final View view = getLayoutInflater().inflate(R.layout.ask_dispute, null);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QuestionAskingActivity.this);
                builder.setMessage(null);
                builder.setTitle(null);
                builder.setView(view);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
                        dialog.dismiss();
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("questionId", list.get(postion).getQuestionId());
                        // prosecution is fixed at "1" and disputeReason carries the label text of
                        // checkBox1; the reply arrives as requestType 1.
                        hashMap.put("prosecution", "1");
                        hashMap.put("disputeReason", checkBox1.getText().toString());
                        System.out.println("申请纠纷的一切--" + hashMap);
                        NoteVolley.postnum(url_applyDispute, QuestionAskingActivity.this, QuestionAskingActivity.this, hashMap, 1);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });
        morePanel = (FrameLayout) findViewById(R.id.morePanel);
        // A tap on the open panel hides it again; moreBtn shows it.
        morePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePanel.setVisibility(View.GONE);
            }
        });
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePanel.setVisibility(View.VISIBLE);
            }
        });
        final LinearLayout layout_questiondetail = (LinearLayout) findViewById(R.id.layout_questiondetail);
        final ImageView question_expant = (ImageView) findViewById(R.id.question_expant);
        question_expant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between a header collapsed to a fixed height and a header sized to its
                // content, swapping the arrow icon; flag records which state is showing.
                if (flag == 1) {
                    question_expant.setImageResource(R.mipmap.fangxia);
                    System.out.println("点击了收");
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout_questiondetail.getLayoutParams();
                    // LayoutParams heights are in pixels, so this collapsed height does not scale
                    // with screen density.
                    linearParams.height = 70;

                    // Setting the params back is what makes the view lay out again with the new
                    // height.
                    layout_questiondetail.setLayoutParams(linearParams);
                    flag = 2;
                } else if (flag == 2) {
                    question_expant.setImageResource(R.mipmap.shouqilai);
                    System.out.println("点击了缩");
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout_questiondetail.getLayoutParams();
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    layout_questiondetail.setLayoutParams(linearParams);
                    flag = 1;
                }
            }
        });
    }

    /**
     * Back follows the same routing as backBtn. Other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (whereSkip == 0) {
                Intent intent = new Intent();
                intent.putExtra("newIntent", "neednewEndanswer");
                intent.setClass(QuestionAskingActivity.this, QuestionListActivity.class);
                startActivity(intent);
                finish();
            } else if (whereSkip == 1) {
                finish();
            }
        }
        // Returning true for back keeps the default back behaviour from running after the routing
        // above.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen where nothing was played or where tapping the panel
        // already released and cleared the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Wires the play button; each tap rebuilds the voice panel and starts an asynchronous load of
     * the clip.
     */
    private void createQuestionDetil() {
        ImageButton play = (ImageButton) ((QuestionDetail) findViewById(R.id.layout_questiondetail)).findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示录音播放的框框
                recordLayout_answer.setVisibility(View.VISIBLE);
                // recordLayout runs on every tap, finding the panel views again and resetting
                // playState, the tip and the icon before the new clip loads.
                recordLayout();
                recordTip_answer.setText("正在加载中，请稍候...");
                // Play/pause stays disabled and the countdown hidden until onPrepared, so start is
                // not reached while the player is still preparing.
                recordImage_answer.setClickable(false);
                mAnticlockwise.setVisibility(View.INVISIBLE);
                recordLayout_answer.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(UserInformation.getInstance().getAliYAddress() + videoUrl);
                // The previous player is released before it is replaced, so one player at a time
                // holds media resources.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(QuestionAskingActivity.this, uri);
                    // prepareAsync returns at once. The listeners below are attached afterwards,
                    // and they are in place before any event arrives because the player posts its
                    // events to the main looper that is running this click handler.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If setDataSource fails, the tip shows the failure text and the button stays
                    // disabled because onPrepared never runs.
                    recordTip_answer.setText("加载失败，请稍后重试");
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        recordImage_answer.setClickable(true);
                        // The countdown length is in whole seconds: the milliseconds are truncated
                        // and then one is added. A 4500 ms clip gives 4500/1000 = 4, plus 1, so 5;
                        // an exact 3000 ms clip gives 4.
                        mAnticlockwise.initTime(mediaPlayer.getDuration() / 1000L + 1L);
                        mAnticlockwise.setVisibility(View.VISIBLE);
                        recordTip_answer.setText("点击开始播放");
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        recordTip_answer.setText("点击开始播放");
                        playState = false;
                        recordImage_answer.setImageResource(R.mipmap.bofang);
                        // Resets the countdown to the full length and holds it paused, so the next
                        // tap counts down the whole clip again as playback restarts.
                        mAnticlockwise.initTime(mediaPlayer.getDuration() / 1000L + 1L);
                        mAnticlockwise.onPause();
                    }
                });
            }
        });
    }

    /**
     * Looks up the voice panel's controls and wires them. It is called from the play listener and
     * sets playState back to false each time.
     */
    public void recordLayout() {
        // mAnticlockwise and recordTime_answer are found by the same id, so they refer to one view
        // held under two types.
        mAnticlockwise = (Anticlockwise) findViewById(R.id.recordTime_answer);
        playState = false;

        FrameLayout recordBg_answer = (FrameLayout) findViewById(R.id.recordBg_answer);
        // Setting a listener makes this view clickable so it takes taps on itself; the empty body
        // means those taps do nothing.
        recordBg_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageButton closeBtn_answer = (ImageButton) findViewById(R.id.closeBtn_answer);
        // Closing hides the panel and resets the countdown to the clip's full length before
        // releasing the player.
        closeBtn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    mAnticlockwise.initTime(mediaPlayer.getDuration() / 1000L + 1L);
                    mediaPlayer.release();
                }
            }
        });
        // A tap on the panel itself also dismisses it, and here the player is released and the
        // field cleared.
        recordLayout_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        recordTip_answer = (TextView) findViewById(R.id.recordTip_answer);
        recordTip_answer.setText("点击开始播放");
        recordTime_answer = (Chronometer) findViewById(R.id.recordTime_answer);
        recordImage_answer = (ImageButton) findViewById(R.id.recordImage_answer);
        recordImage_answer.setImageResource(R.mipmap.bofang);
        // Toggles playback, keeping the player, the countdown, the tip and the icon in step
        // through playState; the null checks let a tap pass harmlessly when either object is
        // missing.
        recordImage_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState == true) {
                    recordTip_answer.setText("点击开始播放");
                    playState = false;
                    recordImage_answer.setImageResource(R.mipmap.bofang);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    if (mAnticlockwise != null) {
                        mAnticlockwise.onPause();
                    }
                } else {
                    recordTip_answer.setText("点击暂停");
                    playState = true;
                    recordImage_answer.setImageResource(R.mipmap.zantin);
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    if (mAnticlockwise != null) {
                        mAnticlockwise.start();
                    }
                }
            }
        });
    }

    private void loginAndStrat() {
        Fragment fragment = UserInformation.getInstance().getYwimKit().getTribeChattingFragment(albcqlId);
        //getSupportFragmentManager()获得一个属于该activity的FragmentManager，在FragmentManager中有个BackStack用于管理该activity中的Fragment栈。
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

        //通过beginTransaction()来获取一个FragmentTransaction对象tr
        android.support.v4.app.FragmentTransaction tr = fragmentManager.beginTransaction();
        //调用add()方法将这个Fragment添加到R.id.chatting_layout容器中
        tr.add(R.id.chatting_layout, fragment);
        //添加完参数后，使用commit()方法来提交这个方法
        tr.commit();


    }

    /**
     * Single callback for every request this screen posts, told apart by requestType: 0 for end
     * answer, 1 for dispute and 2 for answer details.
     */
    @Override
    public void doRespnse(String result, int requestType) {
        if (requestType == 0) {
            System.out.println("申请答题结束的结果是" + result);
            JSONObject jsonObject = new NoteVolley().changetojson(result);
            // resultcode starts empty, so a reply without resultCode, which makes getString throw
            // JSONException, sends no message and the screen stays open.
            String resultcode = "";
            try {
                resultcode = jsonObject.getString("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only this exact code string leads to message 291; any other reply is just logged.
            if (resultcode.equals("000000")) {
                handler.sendEmptyMessage(291);
            }
        } else if (requestType == 1) {
            System.out.println("申请纠纷的结果是" + result);
            JSONObject jsonObject = new NoteVolley().changetojson(result);
            String resultcode = "";
            try {
                resultcode = jsonObject.getString("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // As with the end-answer reply, only this code string leads to message 292.
            if (resultcode.equals("000000")) {
                handler.sendEmptyMessage(292);
            }
        } else if (requestType == 2) {
            System.out.println("问题详情是" + result);
            try {
                // The chat is added only when Response holds a non-null albcqlId, which is parsed
                // from its string form to a long, so "12345" gives 12345.
                if (!new NoteVolley().changetojson(result).getJSONObject("Response").isNull("albcqlId")) {

                    albcqlId = Long.valueOf(new NoteVolley().changetojson(result).getJSONObject("Response").getString("albcqlId"));
                    System.out.println("阿里百川的账号是" + albcqlId);
                    for(int i=0;i<1;i++){
                        // The loop body runs once and adds the group chat fragment for albcqlId to
                        // chatting_layout. commitAllowingStateLoss lets the transaction go through
                        // even if the reply arrives after the activity has saved its state, where
                        // commit would throw.
                        Fragment fragment = UserInformation.getInstance().getYwimKit().getTribeChattingFragment(albcqlId);
                        //getSupportFragmentManager()获得一个属于该activity的FragmentManager，在FragmentManager中有个BackStack用于管理该activity中的Fragment栈。
                        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

                        //通过beginTransaction()来获取一个FragmentTransaction对象tr
                        android.support.v4.app.FragmentTransaction tr = fragmentManager.beginTransaction();
                        //调用add()方法将这个Fragment添加到R.id.chatting_layout容器中
                        tr.add(R.id.chatting_layout, fragment);
                        //添加完参数后，使用commit()方法来提交这个方法
                        tr.commitAllowingStateLoss();
                    }

                }
            } catch (JSONException e) {
                // A malformed reply skips the chat, but the 293 message below is still sent.
                e.printStackTrace();
            }
            // Sent after every detail reply; the handler takes no action for it.
            handler.sendEmptyMessage(293);
        }
    }
}
