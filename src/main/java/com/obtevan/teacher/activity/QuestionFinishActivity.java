/*
 * Shows one answered question picked from a serialized UserInfo list by a position extra: the
 * student's avatar and name, question text, reward, creation and completion times, a one-to-five
 * star rating, and an optional image and voice clip. Tapping play resets an overlay through
 * recordLayout, then onClick creates a MediaPlayer, prepares it asynchronously and re-enables the
 * toggle once ready. mediaPlayer, playState and the Anticlockwise countdown are shared by the
 * toggle, both close paths, the player callbacks and onDestroy. ButterKnife binds the fields
 * first; recordLayout then replaces the listeners on the overlay views.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevan.teacher.notework.Anticlockwise;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.question.view.QuestionDetail;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 结束
 */
public class QuestionFinishActivity extends Activity {
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.textView75)
    TextView textView75;
    @Bind(R.id.questionTitile)
    TextView questionTitile;
    @Bind(R.id.questionImage)
    ImageButton questionImage;
    @Bind(R.id.play)
    ImageButton play;
    @Bind(R.id.questionDate)
    TextView questionDate;
    @Bind(R.id.questionAward)
    TextView questionAward;
    @Bind(R.id.imageView29)
    ImageView imageView29;
    @Bind(R.id.textView76)
    TextView textView76;
    @Bind(R.id.textView77)
    TextView textView77;
    @Bind(R.id.imageView38)
    ImageView imageView38;
    @Bind(R.id.textView80)
    TextView textView80;
    @Bind(R.id.textView81)
    TextView textView81;
    @Bind(R.id.imageView39)
    ImageView imageView39;
    @Bind(R.id.imageView40)
    ImageView imageView40;
    @Bind(R.id.imageView41)
    ImageView imageView41;
    @Bind(R.id.imageView42)
    ImageView imageView42;
    @Bind(R.id.imageView43)
    ImageView imageView43;
    @Bind(R.id.recordTip_answer)
    TextView recordTipAnswer;
    @Bind(R.id.recordImage_answer)
    ImageButton recordImageAnswer;
    @Bind(R.id.recordTime_answer)
    Chronometer recordTimeAnswer;
    @Bind(R.id.closeBtn_answer)
    ImageButton closeBtnAnswer;
    @Bind(R.id.recordBg_answer)
    FrameLayout recordBgAnswer;
    @Bind(R.id.recordLayout_answer)
    FrameLayout recordLayoutAnswer;
    Intent intent;
    ArrayList<UserInfo> list = new ArrayList<UserInfo>();
    /**
     * These four are looked up again with findViewById, separately from the ButterKnife fields for
     * the same ids, and are the ones the overlay listeners use; all but recordLayout_answer are
     * set only inside recordLayout().
     */
    TextView recordTip_answer;
    Chronometer recordTime_answer;
    ImageButton recordImage_answer;
    FrameLayout recordLayout_answer;
    /**
     * Countdown shown on the recordTime_answer view; set in recordLayout() and sized from the clip
     * length in onPrepared.
     */
    Anticlockwise mAnticlockwise;
    int state = 0;
    MediaPlayer mediaPlayer;
    /**
     * True while the overlay shows the pause icon after the toggle started playback; reset to
     * false by recordLayout, completion, error and both close paths.
     */
    boolean playState;
    /**
     * Relative path of the voice clip; the storage address prefix is added only when play builds
     * the Uri.
     */
    String videoUri;
    String imageUri;
    int position;
    @Bind(R.id.heard_questionstudent)
    RoundImageView heardQuestionstudent;
    @Bind(R.id.name_questionstudent)
    TextView nameQuestionstudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_finish);
        // Binding must follow setContentView so the required views exist, and must precede
        // recordLayout(), whose setOnClickListener calls then replace the binder's listeners on
        // the overlay views.
        ButterKnife.bind(this);
        //接收附加字段
        intent = getIntent();
        list = (ArrayList<UserInfo>) intent.getSerializableExtra("list");
        // position comes in as a string; Integer.valueOf throws NumberFormatException for a
        // missing or non-numeric value, and an index outside list makes the later get calls throw.
        position = Integer.valueOf(intent.getStringExtra("position"));
        // Assigned before createQuestionDetil and recordLayout() because the listeners they set
        // show and hide this overlay.
        recordLayout_answer = (FrameLayout) findViewById(R.id.recordLayout_answer);
        createQuestionDetil();

        if (list.get(position).getStudentHeard() != null) {
            System.out.println("图片下载的网址是"+list.get(position).getStudentHeard());
            MyTools heardTools = new MyTools();
            heardTools.setUrlImageToImageViewForUniversalImageLoader(QuestionFinishActivity.this, UserInformation.getInstance().getAliYAddress() + list.get(position).getStudentHeard(), heardQuestionstudent);
        }
        nameQuestionstudent.setText(list.get(position).getStudentName());
        questionTitile.setText(list.get(position).getQuestionsContents());
        questionAward.setText(list.get(position).getRewardAmount());
        questionDate.setText(list.get(position).getCreateTime());
        // The end time is stored in seconds and Date needs milliseconds, so "1500000000" becomes
        // 1500000000000 before formatting; a null or non-numeric value throws
        // NumberFormatException.
        long time = Long.parseLong(list.get(position).getQuestionEndtime())*1000;
        textView76.setText("您于" + getDateToString(time) + "完成答题");
        // The star count is reparsed in each branch; a value n from 1 to 5 switches the first n of
        // imageView39 to imageView43 to the xinyes image, so 3 fills 39, 40 and 41, while any
        // other number leaves all five unchanged.
        if (Integer.valueOf(list.get(position).getQuestionStar())==1){
            imageView39.setImageResource(R.mipmap.xinyes);
        }else if (Integer.valueOf(list.get(position).getQuestionStar())==2){
            imageView39.setImageResource(R.mipmap.xinyes);
            imageView40.setImageResource(R.mipmap.xinyes);

        }else if (Integer.valueOf(list.get(position).getQuestionStar())==3){
            imageView39.setImageResource(R.mipmap.xinyes);
            imageView40.setImageResource(R.mipmap.xinyes);
            imageView41.setImageResource(R.mipmap.xinyes);

        }else if (Integer.valueOf(list.get(position).getQuestionStar())==4){
            imageView39.setImageResource(R.mipmap.xinyes);
            imageView40.setImageResource(R.mipmap.xinyes);
            imageView41.setImageResource(R.mipmap.xinyes);
            imageView42.setImageResource(R.mipmap.xinyes);

        }else if (Integer.valueOf(list.get(position).getQuestionStar())==5){
            imageView39.setImageResource(R.mipmap.xinyes);
            imageView40.setImageResource(R.mipmap.xinyes);
            imageView41.setImageResource(R.mipmap.xinyes);
            imageView42.setImageResource(R.mipmap.xinyes);
            imageView43.setImageResource(R.mipmap.xinyes);

        }

        // Both null and empty paths hide the image button; otherwise it loads the prefixed
        // address, which is also kept in imageUri.
        if (list.get(position).getAttrsVPhoto()==null||list.get(position).getAttrsVPhoto().length() == 0){
            questionImage.setVisibility(View.GONE);
        } else {
            questionImage.setVisibility(View.VISIBLE);
            MyTools myTools = new MyTools();
            myTools.setUrlImageToImageViewForUniversalImageLoader(this, UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVPhoto(), questionImage);
            imageUri = UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVPhoto();
        }
        // play is shown only when a voice path exists, so the play case of onClick normally runs
        // with videoUri set.
        if (list.get(position).getAttrsVoice()==null||list.get(position).getAttrsVoice().length() == 0) {
            play.setVisibility(View.GONE);
            }
            else {
            play.setVisibility(View.VISIBLE);
            videoUri = list.get(position).getAttrsVoice();
        }

        recordLayout();
    }

    /**
     * Releases the player and stops the countdown so neither outlives the activity; nulling
     * mediaPlayer leaves no released player for later code to reach.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mAnticlockwise != null) {
            mAnticlockwise.stop();
        }
        super.onDestroy();
    }

    /**
     * 时间戳转字符串
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sf.format(d);
    }

    /**
     * 创建问题详情
     */
    private void createQuestionDetil() {

        QuestionDetail questionDetail = (QuestionDetail) findViewById(R.id.layout_questiondetail);
        // setOnClickListener replaces the listener attached by the view binder, so this one goes on
        // to onClick, which loads and prepares the voice.
        ImageButton play = (ImageButton) questionDetail.findViewById(R.id.play);

        //点击播放
        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Order matters: recordLayout() resets the tip to its idle text and makes the
                // toggle clickable again, so onClick has to run after it for the loading text and
                // the disabled toggle to stick.
                recordLayout_answer.setVisibility(View.VISIBLE);
                recordLayout();
                QuestionFinishActivity.this.onClick(view);
            }
        });
    }

    /***
     * 播放布局
     */
    public void recordLayout() {

        // The same view is cast here to Anticlockwise and below to Chronometer, so it must be
        // both.
        mAnticlockwise = (Anticlockwise) findViewById(R.id.recordTime_answer);
        playState = false;
        FrameLayout recordBg_answer = (FrameLayout) findViewById(R.id.recordBg_answer);
        // An empty listener makes the panel clickable, so taps inside it are consumed there and do
        // not fall through to recordLayout_answer, whose listener closes the overlay.
        recordBg_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回答界面点击事件
            }
        });
        //界面关闭按钮
        ImageButton closeBtn_answer = (ImageButton) findViewById(R.id.closeBtn_answer);
        // Closing hides the overlay and, if a player exists, pauses it, stops the countdown, then
        // releases and nulls it, so the next play tap builds a fresh player.
        closeBtn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLayout_answer.setVisibility(View.GONE);
                recordImage_answer.setImageResource(R.mipmap.bofang);
                playState = false;
                recordImage_answer.setImageResource(R.mipmap.bofang);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mAnticlockwise.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                }

            }
        });
        //点击空白区域就关闭播放布局
        recordLayout_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLayout_answer.setVisibility(View.GONE);
                recordLayout_answer.setVisibility(View.GONE);
                recordImage_answer.setImageResource(R.mipmap.bofang);
                playState = false;
                recordImage_answer.setImageResource(R.mipmap.bofang);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mAnticlockwise.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        //开始点击播放文字提示
        recordTip_answer = (TextView) findViewById(R.id.recordTip_answer);
        recordTip_answer.setText("点击开始播放");
        //录音时间
        recordTime_answer = (Chronometer) findViewById(R.id.recordTime_answer);

        //正在播放点击事件
        recordImage_answer = (ImageButton) findViewById(R.id.recordImage_answer);
        recordImage_answer.setImageResource(R.mipmap.bofang);
        // Toggles on playState alone: from idle it starts the player and countdown, and from
        // playing it pauses both. With no player, as after a close or an error, only the text and
        // icon change. While loading, onClick keeps this button unclickable until onPrepared.
        recordImage_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                    if (playState) {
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


    /**
     * Of the ids listed, only backBtn and play do anything; the rest fall through to default. The
     * overlay ids reach here only until recordLayout() replaces their listeners in onCreate.
     */
    @OnClick({R.id.backBtn, R.id.textView75, R.id.textView76,R.id.textView77, R.id.questionTitile, R.id.questionImage, R.id.play, R.id.questionDate, R.id.questionAward, R.id.imageView29, R.id.imageView38, R.id.textView80, R.id.textView81, R.id.recordTip_answer, R.id.recordImage_answer, R.id.recordTime_answer, R.id.closeBtn_answer, R.id.recordBg_answer, R.id.recordLayout_answer, R.id.imageView39, R.id.imageView40, R.id.imageView41, R.id.imageView42, R.id.imageView43})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                //返回键功能
                finish();
                break;
            case R.id.play:
                //播放语音
                recordTip_answer.setText("正在加载中，请稍候...");
                recordImage_answer.setClickable(false);
                mAnticlockwise.setVisibility(View.INVISIBLE);
                recordLayout_answer.setVisibility(View.VISIBLE);
                MyToast.myLogI("获取到的音频的uri：" + UserInformation.getInstance().getAliYAddress() + videoUri);
                Uri uri = Uri.parse(UserInformation.getInstance().getAliYAddress() + videoUri);
                // Each play tap creates a new player and stores it in mediaPlayer, where the
                // toggle, the close paths and onDestroy find it.
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(this, uri);
                    // prepareAsync returns at once; the listeners set below still catch its result
                    // because MediaPlayer delivers callbacks through the main thread's looper,
                    // which cannot run them until this handler returns.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // On IOException no prepare runs and no callback arrives, so the failure is
                    // shown and the player released here.
                    e.printStackTrace();
                    recordTip_answer.setText("加载失败");
                    mediaPlayer.release();
                    mediaPlayer = null;
                    break;
                }
                //准备好之后可以播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        recordImage_answer.setClickable(true);
                        // The countdown length is whole seconds plus one: a 12500 ms clip gives 12
                        // + 1 = 13, and so does a clip of exactly 12000 ms.
                        mAnticlockwise.initTime((mediaPlayer.getDuration() / 1000) + 1);
                        mAnticlockwise.setVisibility(View.VISIBLE);
                        recordTip_answer.setText("点击开始播放");


                    }
                });
                //播放完之后的状态处理
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        recordTip_answer.setText("点击开始播放");
                        playState = false;
                        recordImage_answer.setImageResource(R.mipmap.bofang);
                        // After completion the countdown is reset to the full length and held
                        // paused, and playState is false, so the next toggle tap calls start,
                        // which replays the clip from its beginning.
                        mAnticlockwise.initTime((mediaPlayer.getDuration() / 1000) + 1);
                        mAnticlockwise.onPause();

                    }
                });
                //播放出错
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        recordTip_answer.setText("加载失败");
                        // Returning true keeps MediaPlayer from invoking the OnCompletionListener,
                        // so the icon and state are reset here and the failed player released.
                        playState = false;
                        recordImage_answer.setImageResource(R.mipmap.bofang);
                        mAnticlockwise.onPause();
                        mp.release();
                        // Nulls the field only if it still points at the failed player, leaving a
                        // newer player from a later tap untouched.
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                        return true;
                    }
                });
                break;

            default:
                break;
        }
    }
}
