/*
 * Plays one video from the videoUrl extra in a VideoView with standard controls, and shows the
 * imageUrl cover over it until the player is prepared. A missing address or a playback error ends
 * in a toast, and playback pauses when the screen leaves the foreground.
 */
package com.obtevan.teacher.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

/**
 * 播放视频：videoUrl是视频的完整地址，imageUrl是封面，视频准备好之前先显示封面。
 */
public class VideoPlayerActivity extends AppCompatActivity {
    VideoView vv_video_player;
    ImageView iv_cover_video_player;
    TextView video_player_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        video_player_finish = (TextView) findViewById(R.id.video_player_finish);
        video_player_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_cover_video_player = (ImageView) findViewById(R.id.iv_cover_video_player);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (imageUrl != null) {
            // Without an imageUrl the cover view keeps whatever its layout gives it.
            ImageLoaderCompat.getInstance(this).displayImage(imageUrl, iv_cover_video_player);
        }
        vv_video_player = (VideoView) findViewById(R.id.vv_video_player);
        vv_video_player.setMediaController(new MediaController(this));
        // Hiding the cover only once the video is prepared keeps the picture on screen while the
        // stream loads.
        vv_video_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_cover_video_player.setVisibility(View.GONE);
            }
        });
        vv_video_player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyToast.centerToast(VideoPlayerActivity.this, "视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the toast is the only notice.
                return true;
            }
        });
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // Listeners and the cover are already set up before this check, so with no address the
        // screen stays on the cover.
        if (videoUrl == null) {
            MyToast.centerToast(this, "没有视频地址");
            return;
        }
        vv_video_player.setVideoURI(Uri.parse(videoUrl));
        // start() may be called before preparation ends; VideoView begins playback once the source
        // is ready.
        vv_video_player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses; nothing in this class starts playback again when the screen comes back.
        vv_video_player.pause();
    }
}
