/*
 * Shows a comment list with a back button that closes the screen. Ten CommentInf items are built
 * in initView from two bitmaps decoded once and shared by every item, with fixed sample text, and
 * handed to CommentAdapter.
 */
package com.obtevan.teacher.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obtevan.teacher.aritration.util.CommentAdapter;
import com.obtevan.teacher.aritration.util.CommentInf;

import java.util.ArrayList;
import java.util.List;

//评论的Activity
public class AritrationCommentActivity extends AppCompatActivity {
   //评论列表
    ListView commentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitration_comment);
        initView();
    }

    private void initView() {
        //退出
        ImageButton exitBtn = (ImageButton) findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //评论列表信息
        commentList = (ListView) findViewById(R.id.commentList);
        List<CommentInf> list = new ArrayList<CommentInf>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.touxiang);
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.jiangbei);
        // Each item differs only by its nickname suffix, 昵称0 to 昵称9; the avatar, badge, content,
        // role and time are the same for all.
        for (int i = 0; i < 10; i++) {
            list.add(new CommentInf(bitmap,bitmap1,"昵称"+i,
                    "这里是评论者是里是飞洒发顺丰这里是评论者是里是飞洒发顺丰这里是评论者是里是飞洒发顺丰","助教","19:20"));
        }
        commentList.setAdapter(new CommentAdapter(this, list));



    }
}
