/*
 * Asks any installed camera app for a picture and shows the small bitmap it returns. The button
 * starts the capture, and onActivityResult puts the result into the ImageView and relabels the
 * button so the user can take the picture again. The picture exists only in the ImageView; nothing
 * is written to storage or sent anywhere.
 */
package com.obtevan.teacher.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.MyToast;

/**
 * 拍课表：用相机拍下纸质课程表，拍好的照片显示在下面。
 */
public class ClassPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    static final int REQUEST_CAMERA = 1;
    TextView class_photo_finish, tv_take_class_photo;
    ImageView iv_class_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo);
        class_photo_finish = (TextView) findViewById(R.id.class_photo_finish);
        class_photo_finish.setOnClickListener(this);
        tv_take_class_photo = (TextView) findViewById(R.id.tv_take_class_photo);
        tv_take_class_photo.setOnClickListener(this);
        iv_class_photo = (ImageView) findViewById(R.id.iv_class_photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_photo_finish:
                finish();
                break;
            case R.id.tv_take_class_photo:
                try {
                    // No output URI is passed, so the camera app returns only a small bitmap in
                    // the result extras.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    MyToast.centerToast(this, "没有可用的相机");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 没有指定保存位置时，相机把缩略图放在data里
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The bitmap is read from the "data" extra; any other outcome, such as a cancel or a
            // missing extra, leaves the current picture in place.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                iv_class_photo.setImageBitmap(bitmap);
                tv_take_class_photo.setText("重新拍照");
            }
        }
    }
}
