/*
 * Shows one disputed question and its arbitration state, and plays the question's voice recording
 * in an overlay. onCreate binds the views and takes the UserInfo at position from a list passed in
 * the intent. It fills in the avatar, name, content, reward, dates and vote counts, and picks
 * between the vote panel and a final result image. recordLayout wires the overlay's close, dismiss
 * and play/pause controls, while the play case of onClick builds a MediaPlayer that prepares
 * asynchronously. playState, mediaPlayer and the countdown mAnticlockwise are shared by these
 * listeners, and onDestroy releases the player.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class QuestionDisputingActivity extends Activity {

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.textView68)
    TextView textView68;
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
    @Bind(R.id.textView69)
    TextView textView69;
    @Bind(R.id.textView70)
    TextView textView70;
    @Bind(R.id.imageView36)
    ImageView imageView36;
    @Bind(R.id.textView73)
    TextView textView73;
    @Bind(R.id.imageView37)
    ImageView imageView37;
    @Bind(R.id.textView74)
    TextView textView74;
    @Bind(R.id.textView71)
    TextView textView71;
    @Bind(R.id.textView72)
    TextView textView72;
    @Bind(R.id.recordTip_answer)
    TextView recordTipAnswer;
    @Bind(R.id.recordImage_answer)
    ImageButton recordImageAnswer;
    @Bind(R.id.recordTime_answer)
    Chronometer recordTimeAnswer;
    @Bind(R.id.recordBg_answer)
    FrameLayout recordBgAnswer;
    @Bind(R.id.recordLayout_answer)
    FrameLayout recordLayoutAnswer;
    @Bind(R.id.heard_questionstudent)
    RoundImageView heardQuestionstudent;
    @Bind(R.id.name_questionstudent)
    TextView nameQuestionstudent;
    @Bind(R.id.dispute_result)
    LinearLayout disputeResult;
    @Bind(R.id.show_result)
    ImageView showResult;

    /**
     * These are extra references to views that are also bound above, filled by findViewById in
     * onCreate and recordLayout. The overlay listeners and the play case use these fields, so they
     * must be set before any of those listeners can fire.
     */
    FrameLayout recordLayout_answer;
    Chronometer recordTime_answer;
    TextView recordTip_answer;
    ImageButton recordImage_answer;

    /**
     * The same view as recordTime_answer, typed as a countdown. It is set in recordLayout and
     * driven by the toggle, close, prepare, completion and error paths.
     */
    Anticlockwise mAnticlockwise;

    boolean playState;//描述播放状态，用来控制播放按钮，一次点击播放，暂停，同时需要控制mp3播放

    /**
     * A new player is built on each press of play, and any earlier one is released first. It stays
     * null until that first press, which is why the toggle checks it before calling start or
     * pause.
     */
    MediaPlayer mediaPlayer;

    /**
     * onCreate replaces this list with the one from the intent, and position indexes into it.
     */
    ArrayList<UserInfo> list = new ArrayList<UserInfo>();
    int position;

    /**
     * videoUri holds only the voice file's path, and the base address is added when play is
     * pressed. imageUri holds the already-joined image address.
     */
    String videoUri;
    String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_disputing);
        // Binding comes right after setContentView so the binder finds every required view. It
        // also attaches onClick to 21 views, three of which recordLayout later takes over.
        ButterKnife.bind(this);

        // The intent must carry list as a serializable extra and position as a decimal string. A
        // missing or non-numeric position makes Integer.valueOf throw NumberFormatException, and
        // an index outside the list throws on get.
        list = (ArrayList<UserInfo>) getIntent().getSerializableExtra("list");
        position = Integer.valueOf(getIntent().getStringExtra("position"));

        recordLayout_answer = (FrameLayout) findViewById(R.id.recordLayout_answer);

        // The avatar is loaded only when a path exists. Its full address is the storage base
        // address followed by that path.
        if (list.get(position).getStudentHeard() != null) {
            MyTools myTools = new MyTools();
            myTools.setUrlImageToImageViewForUniversalImageLoader(this, UserInformation.getInstance().getAliYAddress() + list.get(position).getStudentHeard(), heardQuestionstudent);
        }

        nameQuestionstudent.setText(list.get(position).getStudentName());

        questionTitile.setText(list.get(position).getQuestionsContents());
        questionAward.setText(list.get(position).getRewardAmount());
        questionDate.setText(list.get(position).getCreateTime());

        // applyTime is a count of seconds held as a string. Multiplying by 1000 gives the
        // milliseconds that getDateToString expects, so "120" becomes 120000. Non-numeric text
        // throws NumberFormatException.
        long appleTime = Long.parseLong(list.get(position).getApplyTime()) * 1000;

        System.out.println("有多少人开始仲裁" + list.get(position).getStuVotes() + "---" + list.get(position).getTeaVotes());

        // The inner parentheses force numeric addition before the string concatenation, so vote
        // counts "2" and "3" show 5 participants rather than 23.
        textView70.setText("当前有" + (Integer.valueOf(list.get(position).getStuVotes()) + Integer.valueOf(list.get(position).getTeaVotes())) + "人参与仲裁");

        // Three votes on either side settles the dispute: the vote panel is hidden and a result
        // image is shown instead. Student votes are checked first, so with 3 and 3 the
        // student-side image wins. With 2 student votes and 4 teacher votes, the second branch
        // picks the teacher-side image.
        if (Integer.valueOf(list.get(position).getStuVotes()) >= 3 || Integer.valueOf(list.get(position).getTeaVotes()) >= 3) {
            disputeResult.setVisibility(View.GONE);
            showResult.setVisibility(View.VISIBLE);

            if (Integer.valueOf(list.get(position).getStuVotes()) >= 3) {
                showResult.setImageResource(R.mipmap.baisu);
            } else if (Integer.valueOf(list.get(position).getTeaVotes()) >= 3) {
                showResult.setImageResource(R.mipmap.shengsu);
            }
        } else {
            disputeResult.setVisibility(View.VISIBLE);
            showResult.setVisibility(View.GONE);
        }


        // Appending an empty string turns each count into text.
        textView74.setText(list.get(position).getStuVotes() + "");
        textView73.setText(list.get(position).getTeaVotes() + "");

        textView69.setText("您于" + getDateToString(appleTime) + "加入仲裁");

        // A null or empty photo path hides the image button. Otherwise the image is loaded from
        // the base address plus the path, and imageUri keeps that full address.
        if (list.get(position).getAttrsVPhoto() == null || list.get(position).getAttrsVPhoto().length() == 0) {
            questionImage.setVisibility(View.GONE);
        } else {
            questionImage.setVisibility(View.VISIBLE);
            MyTools myTools = new MyTools();
            myTools.setUrlImageToImageViewForUniversalImageLoader(this, UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVPhoto(), questionImage);

            imageUri = UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVPhoto();
        }

        // The play button appears only when a voice path exists. videoUri keeps the path alone,
        // and the base address is added later in the play case.
        if (list.get(position).getAttrsVoice() == null || list.get(position).getAttrsVoice().length() == 0) {
            play.setVisibility(View.GONE);
        } else {
            play.setVisibility(View.VISIBLE);
            videoUri = list.get(position).getAttrsVoice();
        }

        // This must run after ButterKnife.bind so that its listeners replace the binder's on the
        // overlay views.
        recordLayout();
    }

    @Override
    protected void onDestroy() {
        // Releases the player's native resources along with the activity and nulls the field so
        // later null checks skip it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 根据时间戳转化为字符
     */
    public static String getDateToString(long time) {
        // Formats epoch milliseconds as year-month-day hour:minute in the device's default time
        // zone. A fresh SimpleDateFormat is made per call, so no instance of that non-thread-safe
        // class is shared.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sf.format(d);
    }

    /**
     * The local play shadows the field: it is the play button inside the QuestionDetail view, not
     * the activity's own. Pressing it shows the voice overlay and runs recordLayout again.
     */
    private void createQuestionDetil() {
        QuestionDetail questionDetail = (QuestionDetail) findViewById(R.id.layout_questiondetail);
        ImageButton play = (ImageButton) questionDetail.findViewById(R.id.play);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.VISIBLE);
                recordLayout();
            }
        });
    }

    /**
     * Resets playState and attaches the overlay listeners. The inner background swallows clicks,
     * the close button and the outer layout both hide the overlay and stop playback, and
     * recordImage_answer toggles between play and pause. Each call replaces earlier listeners on
     * these views. recordLayout_answer must already be set, as onCreate does before the first
     * call.
     */
    public void recordLayout() {
        // The countdown is looked up by the same id that the binder stored as a Chronometer.
        mAnticlockwise = (Anticlockwise) findViewById(R.id.recordTime_answer);
        playState = false;

        FrameLayout recordBg_answer;
        final ImageButton closeBtn_answer;
        recordBg_answer = (FrameLayout) findViewById(R.id.recordBg_answer);
        // Swallows clicks so they do not reach the dismissing outer layout
        recordBg_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Closing resets the icon and state. If a player exists, it then pauses it, stops the
        // countdown and releases it, and the next press of play builds a new player.
        closeBtn_answer = (ImageButton) findViewById(R.id.closeBtn_answer);
        closeBtn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.GONE);

                recordImage_answer.setImageResource(R.mipmap.bofang);
                playState = false;

                recordImage_answer.setImageResource(R.mipmap.bofang);

                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mAnticlockwise.stop();
                    mediaPlayer.release();
                }
            }
        });

        // Taps on the outer layout outside the inner panel reach this listener and reset the
        // overlay the same way the close button does.
        recordLayout_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recordLayout_answer.setVisibility(View.GONE);

                recordLayout_answer.setVisibility(View.GONE);

                recordImage_answer.setImageResource(R.mipmap.bofang);
                playState = false;

                recordImage_answer.setImageResource(R.mipmap.bofang);

                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mAnticlockwise.stop();
                    mediaPlayer.release();
                }
            }
        });

        // The tip text and the play icon are reset on every call, so a reopened overlay starts out
        // looking paused.
        recordTip_answer = (TextView) findViewById(R.id.recordTip_answer);
        recordTip_answer.setText("点击开始播放");

        recordTime_answer = (Chronometer) findViewById(R.id.recordTime_answer);
        recordImage_answer = (ImageButton) findViewById(R.id.recordImage_answer);
        recordImage_answer.setImageResource(R.mipmap.bofang);

        // Branches on playState. When playing, it pauses the player and countdown and shows the
        // play icon. Otherwise it starts both and shows the pause icon. The null checks let the
        // icon and text change even before play has created a player.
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
     * One handler for all 21 ids that the binder wires. Only backBtn and play do anything, and the
     * overlay views that recordLayout took over never reach here.
     */
    @OnClick({R.id.backBtn, R.id.textView68, R.id.questionTitile, R.id.questionImage, R.id.play, R.id.questionDate, R.id.questionAward, R.id.imageView29, R.id.textView69, R.id.textView70, R.id.imageView36, R.id.textView73, R.id.imageView37, R.id.textView74, R.id.textView71, R.id.textView72,R.id.recordTip_answer, R.id.recordImage_answer, R.id.recordTime_answer, R.id.recordBg_answer, R.id.recordLayout_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Finishing the activity leads to onDestroy, which releases any player.
                finish();
                break;
            case R.id.textView68:
                break;
            case R.id.questionTitile:
                break;
            case R.id.questionImage:
                break;
            case R.id.play:
                // Play disables the toggle and hides the countdown until preparation finishes, so
                // start cannot be pressed on a player that is still preparing.
                recordTip_answer.setText("正在加载中，请稍候...");

                recordImage_answer.setClickable(false);

                mAnticlockwise.setVisibility(View.INVISIBLE);
                recordLayout_answer.setVisibility(View.VISIBLE);
                String uri = UserInformation.getInstance().getAliYAddress() + videoUri;

                MyToast.myLogI("获取到的音频的uri：" + uri);

                Uri u = Uri.parse(uri);
                // Releasing any earlier player before creating a new one keeps at most one player
                // in use across repeated presses.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(QuestionDisputingActivity.this, u);
                    // prepareAsync returns at once. The listeners registered below are called
                    // later on the main thread, where this click handler runs, once preparation
                    // ends or fails.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // When setDataSource throws, the failure text is shown and the toggle stays
                    // disabled, because onPrepared never runs.
                    recordTip_answer.setText("加载失败");
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        recordImage_answer.setClickable(true);
                        // getDuration is in milliseconds. Integer division drops the fraction and
                        // the +1 rounds up, so 65400 ms gives 65 + 1 = 66, while an exact 60000 ms
                        // gives 61.
                        mAnticlockwise.initTime((mediaPlayer.getDuration() / 1000) + 1);
                        mAnticlockwise.setVisibility(View.VISIBLE);
                        recordTip_answer.setText("点击开始播放");
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback ends, the state and icon go back to play and the countdown
                        // is reset to the full length. The next press of the toggle calls start on
                        // a completed player, which plays from the beginning.
                        recordTip_answer.setText("点击开始播放");
                        playState = false;
                        recordImage_answer.setImageResource(R.mipmap.bofang);
                        mAnticlockwise.initTime((mediaPlayer.getDuration() / 1000) + 1);
                        mAnticlockwise.onPause();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // This runs for errors both during preparation and during playback.
                        recordTip_answer.setText("加载失败");
                        // Returning true marks the error as handled, so the completion listener
                        // is not called; the icon, state and countdown are reset here instead.
                        playState = false;
                        recordImage_answer.setImageResource(R.mipmap.bofang);
                        mAnticlockwise.onPause();
                        return true;
                    }
                });
                break;
            // The remaining cases are empty, so clicks on these views do nothing.
            case R.id.questionDate:
                break;
            case R.id.questionAward:
                break;
            case R.id.imageView29:
                break;
            case R.id.textView69:
                break;
            case R.id.textView70:
                break;
            case R.id.imageView36:
                break;
            case R.id.textView73:
                break;
            case R.id.imageView37:
                break;
            case R.id.textView74:
                break;
            case R.id.textView71:
                break;
            case R.id.textView72:
                break;
            case R.id.recordTip_answer:
                break;
            case R.id.recordImage_answer:
                break;
            case R.id.recordTime_answer:
                break;
            case R.id.recordBg_answer:
                break;
            case R.id.recordLayout_answer:
                break;
        }
    }
}
