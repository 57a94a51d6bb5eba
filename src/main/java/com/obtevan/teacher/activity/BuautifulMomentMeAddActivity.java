/*
 * The screen keeps its selection in two fields: files holds the Base64 texts and fileType says
 * what they are. onClick opens the system picker, and onActivityResult reads the picked file's
 * bytes through MyTools, encodes them and updates both fields, the thumbnails and the status line.
 * Upload sends the whole selection in one NoteVolley POST, and doRespnse closes the screen once
 * that request answers.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 往我的瞬间（momentType "1"）或我的荣耀（"2"）里加一条：1到3张照片（fileType "1"）或一个视频（fileType "2"），
 * 文件以Base64文字上传，多张用&连接。上传成功返回1，BuautifulMomentMeActivity据此重新读取。
 */
public class BuautifulMomentMeAddActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {
    /**
     * The two picker request codes are matched in onActivityResult. REQUEST_ADD tags the upload so
     * that doRespnse can recognise its reply, and RESULTCODE_ADDED is what the calling screen
     * receives.
     */
    static final int REQUEST_IMAGE = 1;
    static final int REQUEST_VIDEO = 2;
    static final int REQUEST_ADD = 0;
    static final int RESULTCODE_ADDED = 1;
    static final int MAX_IMAGES = 3;
    /**
     * The address is built once, when the activity object is created, from whatever server IP
     * UserInformation holds at that moment.
     */
    String url_add = UserInformation.getInstance().getIp() + "/moment/addmoment.do";

    TextView moment_add_finish, tv_title_moment_add, tv_image_moment_add, tv_video_moment_add, tv_state_moment_add, tv_upload_moment_add;
    LinearLayout layout_images_moment_add;
    String greatId;
    String momentType;
    /** 选中照片的Base64，或者只有一个视频的Base64 */
    List<String> files = new ArrayList<String>();
    /**
     * "1" means photos and "2" means one video; it starts as "1", so an empty selection counts as
     * photos.
     */
    String fileType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buautiful_moment_me_add);
        greatId = getIntent().getStringExtra("greatId");
        momentType = getIntent().getStringExtra("momentType");
        moment_add_finish = (TextView) findViewById(R.id.moment_add_finish);
        moment_add_finish.setOnClickListener(this);
        tv_title_moment_add = (TextView) findViewById(R.id.tv_title_moment_add);
        tv_title_moment_add.setText("2".equals(momentType) ? "添加到我的荣耀" : "添加到我的瞬间");
        tv_image_moment_add = (TextView) findViewById(R.id.tv_image_moment_add);
        tv_image_moment_add.setOnClickListener(this);
        tv_video_moment_add = (TextView) findViewById(R.id.tv_video_moment_add);
        tv_video_moment_add.setOnClickListener(this);
        tv_upload_moment_add = (TextView) findViewById(R.id.tv_upload_moment_add);
        tv_upload_moment_add.setOnClickListener(this);
        tv_state_moment_add = (TextView) findViewById(R.id.tv_state_moment_add);
        layout_images_moment_add = (LinearLayout) findViewById(R.id.layout_images_moment_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_add_finish:
                finish();
                break;
            case R.id.tv_image_moment_add://选择照片
                // The three-photo limit applies only while photos are selected. With 3 photos the
                // picker is refused, but with a video selected it opens, and a picked photo then
                // replaces the video.
                if ("1".equals(fileType) && files.size() >= MAX_IMAGES) {
                    MyToast.centerToast(this, "最多选择3张照片");
                    break;
                }
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
                break;
            case R.id.tv_video_moment_add://选择视频
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO);
                break;
            case R.id.tv_upload_moment_add://上传
                if (files.size() == 0) {
                    MyToast.centerToast(this, "请先选择照片或视频");
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                map.put("userId", UserInformation.getInstance().getUserId());
                // If the caller passed no extras, greatId is sent as an empty string and
                // momentType falls back to "1", the moment list.
                map.put("greatId", greatId == null ? "" : greatId);
                map.put("momentType", momentType == null ? "1" : momentType);
                map.put("fileType", fileType);
                // Two photos encoded as A and B go out as "A&B". NO_WRAP Base64 uses only letters,
                // digits, '+', '/' and '=', so '&' cannot appear inside a part.
                map.put("file", TextUtils.join("&", files));
                NoteVolley.postnum(url_add, this, this, map, REQUEST_ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, leaves the selection exactly as it was.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null result from readBytes is treated as a failed read, and nothing is added.
        byte[] bytes = MyTools.readBytes(this, data.getData());
        if (bytes == null) {
            MyToast.centerToast(this, "文件读取失败");
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            // 照片和视频不能放在同一条里，选照片时去掉已选的视频
            if (!"1".equals(fileType)) {
                files.clear();
                fileType = "1";
            }
            files.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
            // Only photos get a thumbnail; the video branch below clears this layout instead.
            MyTools.addThumbnail(layout_images_moment_add, bytes);
            tv_state_moment_add.setText("已选择" + files.size() + "张照片");
        } else if (requestCode == REQUEST_VIDEO) {
            // Picking a video throws away every photo and its thumbnails, so the list ends with
            // exactly one entry, and a second video replaces the first.
            files.clear();
            layout_images_moment_add.removeAllViews();
            fileType = "2";
            files.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
            tv_state_moment_add.setText("已选择1个视频");
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        // The response text is not read: any reply tagged REQUEST_ADD shows the success toast,
        // returns RESULTCODE_ADDED and closes the screen.
        if (requestCode == REQUEST_ADD) {
            MyToast.centerToast(this, "上传成功");
            setResult(RESULTCODE_ADDED);
            finish();
        }
    }
}
