/*
 * Shows one question chosen from a list passed in by the caller, plays its voice clip in a bottom
 * panel, and can post a cancel request and hand the shortened list back. onCreate reads the
 * position and list from the intent, binds the views, and fills in the question fields. It shows
 * the play button and the image only when those attachments are non-empty, then wires the panel
 * through recordLayout. Tapping play builds a MediaPlayer that prepares asynchronously; the panel
 * button toggles start and pause together with the countdown, and closing the panel releases the
 * player. Tapping the details text posts a request, and doRespnse checks the reply and messages
 * the handler, which removes the entry, sets the result and finishes.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里是发布问题的详情；
 *
 */
public class ReleasedQuestionActivity extends Activity implements NoteVolley.willdo {
    /**
     * Holds the entries from the caller's intent; onCreate replaces this list, and the handler
     * removes the shown entry before returning the list.
     */
    ArrayList<UserInfo> list  = new ArrayList<>();
    /**
     * Index into list of the question being shown; every read of list here uses it, so it must be
     * valid for the list received.
     */
    int postion;
    @Bind(R.id.imagebtn_exit_daihuiying)
    ImageButton imagebtnExitDaihuiying;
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
    @Bind(R.id.chronometer)
    Chronometer chronometer;
    @Bind(R.id.imagebtn_daihuiying_details)
    ImageButton imagebtnDaihuiyingDetails;
    @Bind(R.id.tv_daihuiying_details)
    TextView tvDaihuiyingDetails;
    @Bind(R.id.layout_center)
    LinearLayout layoutCenter;
    @Bind(R.id.layout1_center)
    LinearLayout layout1Center;
    @Bind(R.id.heard_questionstudent)
    RoundImageView heardQuestionstudent;
    @Bind(R.id.name_questionstudent)
    TextView nameQuestionstudent;
    FrameLayout recordLayout_answer;
    TextView recordTip_answer;
    Chronometer recordTime_answer;
    ImageButton recordImage_answer;
    Anticlockwise mAnticlockwise;
    MediaPlayer mediaPlayer;
    /**
     * True while the panel button shows the pause state; the button handler flips it, and close,
     * completion and a new play tap reset it to false.
     */
    boolean playState;
    /**
     * Relative path of the voice clip, joined with UserInformation's address prefix when the
     * player is built; it stays null when there is no clip, and then the play button is hidden.
     */
    String videoUri;
    /**
     * Full image address with the prefix already joined; it is passed as the only entry to the
     * image viewer.
     */
    String imageUri;
    /**
     * Built once when the activity object is constructed, so it uses whatever address
     * UserInformation holds at that moment.
     */
    String url_cannel = "http://" + UserInformation.getInstance().getUrl() + "/QaApi/Questions/cancalAnswer.do";
    /**
     * The Handler is created on the thread building the activity, so the list change and finish
     * run there rather than inside the network callback.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only this what value, which doRespnse sends after a successful reply, is handled;
            // any other message is ignored.
            if (msg.what==291){
                Intent intent = getIntent();
                // remove(int) drops the entry by index: with postion 2 and five entries, the
                // caller gets back four entries, without the third one.
                list.remove(postion);
                intent.putExtra("list", list);
                System.out.println("这里将要传回来的长度---->>>>>>>>>>>" + list.size());
                // Result code 1 carries the trimmed list back to the caller; the exit button
                // finishes without setting any result.
                setResult(1, intent);
                finish();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_released_question);
        // The position arrives as a string extra; a missing or non-numeric value makes
        // Integer.valueOf throw before any view is filled.
        postion=Integer.valueOf(getIntent().getStringExtra("position"));
        // This is an unchecked cast, so the caller must put an ArrayList of UserInfo under "list".
        list = (ArrayList)getIntent().getSerializableExtra("list");
        // Binding must come after setContentView, because the binder looks up the ids in the
        // activity's content.
        ButterKnife.bind(this);
        recordLayout_answer = (FrameLayout) findViewById(R.id.recordLayout_answer);
        if (list.get(postion).getStudentHeard()!=null){//这里为学生的头像
            MyTools myTools = new MyTools();
            myTools.setUrlImageToImageViewForUniversalImageLoader(ReleasedQuestionActivity.this,UserInformation.getInstance().getAliYAddress()+ list.get(postion).getStudentHeard(),heardQuestionstudent);
        }
        nameQuestionstudent.setText(list.get(postion).getStudentName());//这里为学生的名字
        questionTitile.setText(list.get(postion).getQuestionsContents());//设置问题标题
        questionAward.setText(list.get(postion).getRewardAmount());//设置奖励
        questionDate.setText(list.get(postion).getCreateTime());//设置时间
        // Both null and empty count as no clip, which hides the play button so the play case in
        // onClick cannot run without videoUri.
        if (list.get(postion).getAttrsVoice()!=null && list.get(postion).getAttrsVoice().length()!=0){//这里是音频
            play.setVisibility(View.VISIBLE);
            videoUri=list.get(postion).getAttrsVoice();
        } else {
            play.setVisibility(View.GONE);
        }
        if (list.get(postion).getAttrsVPhoto()!=null && list.get(postion).getAttrsVPhoto().length()!=0){
            questionImage.setVisibility(View.VISIBLE);
            MyTools myTools = new MyTools();
            myTools.setUrlImageToImageViewForUniversalImageLoader(ReleasedQuestionActivity.this,UserInformation.getInstance().getAliYAddress()+ list.get(postion).getAttrsVPhoto(),questionImage);
            // The full address is stored separately because the image viewer is given an address,
            // not the loaded view.
            imageUri=UserInformation.getInstance().getAliYAddress() + list.get(postion).getAttrsVPhoto();
        } else {
            questionImage.setVisibility(View.GONE);
        }
        System.out.println("获取系统当前的时间戳"+System.currentTimeMillis());
        // recordLayout must run here so the panel fields exist before any click handler uses them.
        recordLayout();
    }
    //这里底部的弹出框
    public void recordLayout() {
        // The same id is fetched again below as a Chronometer, so both fields point to one view,
        // the countdown in the panel.
        mAnticlockwise = (Anticlockwise) findViewById(R.id.recordTime_answer);

        playState = false;
        FrameLayout recordBg_answer = (FrameLayout) findViewById(R.id.recordBg_answer);
        // The empty listener makes the panel background consume taps, so they do not reach
        // recordLayout_answer's listener, which closes the panel.
        recordBg_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageButton closeBtn_answer = (ImageButton) findViewById(R.id.closeBtn_answer);
        // Closing resets the countdown to the clip length and then releases the player, so the
        // next play tap must build a new player.
        closeBtn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.GONE);
                recordImage_answer.setImageResource(R.mipmap.bofang);
                playState = false;
                if (mediaPlayer != null) {
                    // Duration in ms divided by 1000, plus one: 4500 ms gives 4 + 1 = 5 seconds.
                    // Integer division drops the remainder, and the added second keeps the count
                    // from falling short of the clip.
                    mAnticlockwise.initTime((mediaPlayer.getDuration()) / 1000 + 1);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        recordLayout_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout_answer.setVisibility(View.GONE);
                // Delegating to the close button keeps the reset and release steps in one place.
                closeBtn_answer.performClick();
            }
        });
        recordTip_answer = (TextView) findViewById(R.id.recordTip_answer);
        recordTip_answer.setText("点击开始播放");
        recordTime_answer = (Chronometer) findViewById(R.id.recordTime_answer);
        recordImage_answer = (ImageButton) findViewById(R.id.recordImage_answer);
        recordImage_answer.setImageResource(R.mipmap.bofang);
        // Toggles on playState; the player and the countdown are each null-checked, so a tap with
        // no player only changes the label and icon.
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
    @Override
    protected void onDestroy() {
        // Releases the player if the panel was not closed first, so the player does not outlive
        // the activity.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    //查看大图
    private void imageBrower(int position, String[] urls2) {
        // The only caller passes index 0 with a one-entry array.
        Intent intent = new Intent(ReleasedQuestionActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void doRespnse(String result, int requestCode) {
        // Request code 0 is the one given to NoteVolley.postnum for the request, the only request
        // this activity sends.
        if (requestCode==0){
            System.out.println("取消答题的结果是：" + result);
            JSONObject jsonObject = new NoteVolley().changetojson(result);
            // Starts empty so that a JSON error leaves a value that fails the check below instead
            // of a null that would throw.
            String resultcode = "";
            try {
                resultcode = jsonObject.getString("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only this exact code counts as success; any other reply leaves the list and the
            // screen unchanged.
            if (resultcode.equals("000000")){
                handler.sendEmptyMessage(291);
            }
        }
    }

    /**
     * The id list must match the views the binder wires; every one of those listeners calls this
     * method, and the switch picks the action by id, with most ids doing nothing.
     */
    @OnClick({R.id.imagebtn_exit_daihuiying, R.id.questionTitile, R.id.questionImage, R.id.play, R.id.questionDate, R.id.questionAward, R.id.imageView29, R.id.chronometer, R.id.imagebtn_daihuiying_details, R.id.tv_daihuiying_details, R.id.layout_center, R.id.layout1_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebtn_exit_daihuiying:
                finish();
                break;
            case R.id.tv_daihuiying_details:
                // The request carries the user's id and the shown question's id and type; the
                // reply comes back through doRespnse with request code 0.
                HashMap hashMap = new HashMap<>();
                hashMap.put("memberUuid", UserInformation.getInstance().getUserId_teacher());
                hashMap.put("questionId", list.get(postion).getQuestionId());
                hashMap.put("questionType", list.get(postion).getQuestionType());
                NoteVolley.postnum(url_cannel, this, ReleasedQuestionActivity.this, hashMap, 0);
                System.out.println("老师放弃为他答题的集合是：" + hashMap + url_cannel);
                break;
            case R.id.questionTitile:
                break;
            case R.id.questionImage://打开图片
                // The viewer gets a one-entry array holding the stored full address, opened at
                // index 0.
                String[] urls = new String[]{
                        imageUri
                };
                imageBrower(0,urls);
                break;
            case R.id.play://播放音频
                // The panel button stays disabled and the countdown hidden until onPrepared
                // supplies the duration. Each tap releases any earlier player and builds a new one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    playState = false;
                    recordImage_answer.setImageResource(R.mipmap.bofang);
                }
                // The loading text stays until onPrepared replaces it, or until a setDataSource
                // failure sets the failure text.
                recordTip_answer.setText("正在加载中，请稍候...");
                recordImage_answer.setClickable(false);
                mAnticlockwise.setVisibility(View.INVISIBLE);
                recordLayout_answer.setVisibility(View.VISIBLE);
                MyToast.myLogI("获取到的音频的uri："+UserInformation.getInstance().getAliYAddress()+videoUri);
                Uri uri = Uri.parse(UserInformation.getInstance().getAliYAddress()+videoUri);
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(this, uri);
                    mediaPlayer.prepareAsync();//异步准备
                } catch (IOException e) {
                    e.printStackTrace();
                    recordTip_answer.setText("加载失败");
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        recordImage_answer.setClickable(true);
                        // Uses the same rounding as the close button: 12300 ms becomes 12 + 1 = 13
                        // seconds.
                        mAnticlockwise.initTime(mediaPlayer.getDuration() / 1000 + 1);
                        mAnticlockwise.setVisibility(View.VISIBLE);
                        recordTip_answer.setText("点击开始播放");
                    }
                });
                // On completion the panel returns to its start state with the countdown reset and
                // paused, and the player is kept, so the next tap on the panel button plays the
                // clip from the beginning.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        recordTip_answer.setText("点击开始播放");
                        playState = false;
                        recordImage_answer.setImageResource(R.mipmap.bofang);
                        mAnticlockwise.initTime(mediaPlayer.getDuration() / 1000 + 1);
                        mAnticlockwise.onPause();
                    }
                });
                break;
            // These ids are bound and clickable but have no action.
            case R.id.questionDate:
                break;
            case R.id.questionAward:
                break;
            case R.id.imageView29:
                break;
            case R.id.chronometer:
                break;
            case R.id.imagebtn_daihuiying_details:
                break;
            case R.id.layout_center:
                break;
            case R.id.layout1_center:
                break;
        }
    }
}
