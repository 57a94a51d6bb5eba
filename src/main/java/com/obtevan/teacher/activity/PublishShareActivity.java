/*
 * Collects a post's text, up to nine pictures and an optional place, then sends them in one POST
 * and returns RESULTCODE_PUBLISHED to the caller. Pictures come from the system content picker.
 * Each result is read into bytes, kept as a Base64 string in images and shown as a thumbnail. The
 * place comes back from ShareLocationActivity and is held in location. Publishing builds a form
 * map from these fields and the UserInformation singleton, and the network answer arrives in
 * doRespnse, which closes the screen.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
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
 * 发布动态：文字、最多9张图片和所在位置（ShareLocationActivity选的），发布成功返回11。
 * 图片以Base64文字上传，多张用&连接。
 */
public class PublishShareActivity extends AppCompatActivity implements View.OnClickListener, NoteVolley.willdo {
    /**
     * Request codes for the two startActivityForResult screens; onActivityResult tells their
     * answers apart by these values.
     */
    static final int REQUEST_IMAGE = 1;
    static final int REQUEST_LOCATION = 2;
    /**
     * Request code handed to NoteVolley.postnum and given back in doRespnse; it is not used with
     * startActivityForResult.
     */
    static final int REQUEST_PUBLISH = 0;
    static final int RESULTCODE_PUBLISHED = 11;
    static final int MAX_IMAGES = 9;
    /**
     * Built once when the activity object is created, from the server address UserInformation
     * holds at that moment.
     */
    String url_publish = UserInformation.getInstance().getIp() + "/socializing/publishstate.do";

    TextView publish_finish, publish_send, tv_addimage_publish, tv_location_publish;
    EditText et_content_publish;
    LinearLayout layout_images_publish;
    /** 选中图片的Base64 */
    List<String> images = new ArrayList<String>();
    /** 不显示位置时为空 */
    String location = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_share);
        publish_finish = (TextView) findViewById(R.id.publish_finish);
        publish_finish.setOnClickListener(this);
        publish_send = (TextView) findViewById(R.id.publish_send);
        publish_send.setOnClickListener(this);
        tv_addimage_publish = (TextView) findViewById(R.id.tv_addimage_publish);
        tv_addimage_publish.setOnClickListener(this);
        tv_location_publish = (TextView) findViewById(R.id.tv_location_publish);
        tv_location_publish.setOnClickListener(this);
        et_content_publish = (EditText) findViewById(R.id.et_content_publish);
        layout_images_publish = (LinearLayout) findViewById(R.id.layout_images_publish);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_finish:
                finish();
                break;
            case R.id.tv_addimage_publish://添加图片
                // Checked before the picker opens, and each pick adds at most one picture, so
                // images never grows past nine through this screen.
                if (images.size() >= MAX_IMAGES) {
                    MyToast.centerToast(this, "最多选择9张图片");
                    break;
                }
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
                break;
            case R.id.tv_location_publish://所在位置
                startActivityForResult(new Intent(this, ShareLocationActivity.class), REQUEST_LOCATION);
                break;
            case R.id.publish_send://发布
                // Text is trimmed, so a post of only spaces counts as empty unless it has a
                // picture.
                String content = et_content_publish.getText().toString().trim();
                if (content.length() == 0 && images.size() == 0) {
                    MyToast.centerToast(this, "请输入要发布的内容");
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", UserInformation.getInstance().getUserId());
                map.put("content", content);
                map.put("location", location);
                // With no pictures this is an empty string; with two it is the first Base64
                // string, then '&', then the second. The Base64 alphabet has no '&', so the list
                // can be split on it.
                map.put("images", TextUtils.join("&", images));
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                // This activity is both the context and the willdo callback, so the answer comes
                // back to doRespnse tagged REQUEST_PUBLISH.
                NoteVolley.postnum(url_publish, this, this, map, REQUEST_PUBLISH);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a URI is ignored, so images and the thumbnails stay in
        // step.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            byte[] bytes = MyTools.readBytes(this, data.getData());
            if (bytes == null) {
                MyToast.centerToast(this, "图片读取失败");
                return;
            }
            // NO_WRAP keeps line breaks out of the string, so the joined form value stays on one
            // line.
            images.add(Base64.encodeToString(bytes, Base64.NO_WRAP));
            MyTools.addThumbnail(layout_images_publish, bytes);
        } else if (requestCode == REQUEST_LOCATION && resultCode == ShareLocationActivity.TOPUBLISHSHARE_RESPONSECODE && data != null) {
            String place = data.getStringExtra("location");
            // Choosing the no-place entry, or getting no extra at all, clears location so an empty
            // string is sent and the label goes back to its default text.
            if (place == null || "不显示位置".equals(place)) {
                location = "";
                tv_location_publish.setText("所在位置");
            } else {
                location = place;
                tv_location_publish.setText(place);
            }
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        // Any answer for the publish request is taken as success, and the caller sees result code
        // 11 when this screen closes.
        if (requestCode == REQUEST_PUBLISH) {
            MyToast.centerToast(this, "发布成功");
            setResult(RESULTCODE_PUBLISHED);
            finish();
        }
    }
}
