/*
 * Shows one shared post passed in through the intent, lists its comments, and lets the user
 * comment on it and like it. The post arrives as a MyTools.SerializableMap under "bundle"/"map".
 * initMeLayout renders it, and the like and comment handlers read and update that same map. Every
 * server call goes through NoteVolley.postnum with this activity as callback plus a request code,
 * and doRespnse switches on that code. createRequestMap builds the fields the three requests share
 * and then adds the fields specific to each code. onCreate must run initView, then getDateFromeUp,
 * then initMeLayout, because initMeLayout needs mImageLoader and likeImage from the first and map1
 * from the second.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.NoScroolGridView;
import com.obtevan.teacher.util.ShareAdapter;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDetailActivity extends Activity implements NoteVolley.willdo {
    Intent intent;
    /**
     * Holds the post's fields. It is read for display and request parameters and is updated in
     * place for "comment", "praise" and "likeImage" after a successful action.
     */
    MyTools.SerializableMap map1;
    ImageLoader mImageLoader;
    MyTools myTools;
    //评论相关控件
    EditText commentContent;
    //包含评论内容的父容器
    LinearLayout layoutCommentNew;
    //点赞ImageView
    ImageView likeImage;
    //返回
    ImageButton backBtn;
    /**
     * Adapter for the grid of post images set up in initMeLayout.
     */
    ShareAdapter mShareAdapter;
    RoundImageView headPic;
    Button publishBtn;
    //点赞数、评论数
    TextView likeNum, commentNum;
    //请求码，区分请求类型
    static final int REQUEST_COMMNETS = 0, REQUEST_PUBCOMMENTS = 1, REQUEST_LIKE = 2;
    //评论获取评论请求地址
    String url0 = UserInformation.getInstance().getIp() + "/socializing/getcomment.do";
    //用户点赞请求地址、用户发布评论
    String url1 = UserInformation.getInstance().getIp() + "/socializing/updatestate.do";
    /**
     * Same address as url1, which carries both likes and comments; the server tells them apart by
     * the "type" parameter.
     */
    String parseUrl = UserInformation.getInstance().getIp() + "/socializing/updatestate.do";
    //评论列表
    ListView commentList;
    ShareAdapter shareAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        initView();
        getDateFromeUp();
        initMeLayout();
        // Comment rows are drawn by inflating views into layoutCommentNew in doRespnse;
        // commentList is only looked up here.
        commentList = (ListView) findViewById(R.id.commentList);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial comment load; doRespnse renders the result under REQUEST_COMMNETS.
        NoteVolley.postnum(url0, this, this, createRequestMap(REQUEST_COMMNETS), REQUEST_COMMNETS);
    }

    /**
     * 初始化评论控件
     */
    private void initView() {
        // Shared image loader used for the post avatar and each comment avatar.
        mImageLoader = ImageLoaderCompat.getInstance(this);
        layoutCommentNew = (LinearLayout) findViewById(R.id.layoutCommentNew);
        publishBtn = (Button) findViewById(R.id.publishBtn);
        commentContent = (EditText) findViewById(R.id.commentContent);
        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colours the publish button as a cue: btn_blue when there is text, btn_publish
                // when the box is empty.
                if (commentContent.getText().toString().length() > 0) {
                    publishBtn.setTextColor(publishBtn.getResources().getColor(R.color.btn_blue));
                } else {
                    publishBtn.setTextColor(publishBtn.getResources().getColor(R.color.btn_publish));
                }
            }
        });
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布评论
                if (commentContent.getText().toString().length() > 0) {
                    // Sends the comment with type "2"; the reply is handled under
                    // REQUEST_PUBCOMMENTS.
                    NoteVolley.postnum(url1, ShareDetailActivity.this, ShareDetailActivity.this, createRequestMap(REQUEST_PUBCOMMENTS), REQUEST_PUBCOMMENTS);
                } else {
                    MyToast.centerToast(ShareDetailActivity.this, "请输入发布的内容");
                }

            }
        });
        LinearLayout likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "likeImage" must be present in map1 as a Boolean, because the cast unboxes it. A
                // like request goes out only while it is false.
                if (!(Boolean) map1.getMap().get("likeImage")) {
                    //没有点赞就进行点赞
                    //点赞
                    NoteVolley.postnum(url1, ShareDetailActivity.this, ShareDetailActivity.this, createRequestMap(REQUEST_LIKE), REQUEST_LIKE);
                }
            }
        });
        likeImage = (ImageView) findViewById(R.id.likeImage);
    }

    private void getDateFromeUp() {
        // Expects a Bundle extra named "bundle" that holds a SerializableMap under "map".
        intent = getIntent();
        //获取Bundle
        Bundle bundle = intent.getBundleExtra("bundle");
        //获取序列化到map
        map1 = (MyTools.SerializableMap) bundle.getSerializable("map");
        Log.d("ShareDetailActivity", "详情界面获取到的信息:"+map1.toString());
    }

    private void initMeLayout() {
        //设置详情的图片
        if (map1.getMap().containsKey("pubImages")) {
            // "pubImages" is a list of image entries that ShareAdapter binds through its
            // "pubImage" key.
            ArrayList picArray = (ArrayList) map1.getMap().get("pubImages");
            Log.d("ShareDetailActivity","获取到的图片数量："+picArray.size());
            if (picArray != null && picArray.size() > 0) {
                for(int i=0;i<picArray.size();i++){
                    Log.d("ShareDetailActivity","获取到的图片："+picArray.get(i));
                }
                NoScroolGridView multiImage = (NoScroolGridView) findViewById(R.id.multiImage);
                // Uses one column per image up to six. For example, 3 images give 3 columns, and 8
                // images give 6 columns spread over two rows.
                if (picArray.size() < 6) {
                    multiImage.setNumColumns(picArray.size());
                } else {
                    multiImage.setNumColumns(6);
                }
                // A single image gets the discover_share_image1 row layout; two or more share
                // discover_share_image.
                if (picArray.size() == 1) {
                    mShareAdapter = new ShareAdapter(ShareDetailActivity.this, picArray, R.layout.discover_share_image1, new String[]{"pubImage"}, new int[]{R.id.pubImage});
                } else {
                    mShareAdapter = new ShareAdapter(ShareDetailActivity.this, picArray, R.layout.discover_share_image, new String[]{"pubImage"}, new int[]{R.id.pubImage});

                }
                multiImage.setAdapter(mShareAdapter);
            }
        }
        //初始化详情布局
        headPic = (RoundImageView) findViewById(R.id.headPic);
        // The avatar URL is the AliY address prefix joined with the stored "headPic" path, with no
        // quality suffix added.
        mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress() + map1.getMap().get("headPic"), headPic);
        TextView nickname = (TextView) findViewById(R.id.nickname);
        nickname.setText((String) map1.getMap().get("memName"));
        TextView pubTime = (TextView) findViewById(R.id.pubTime);
        pubTime.setText((String) map1.getMap().get("crtTime"));
        TextView level = (TextView) findViewById(R.id.level);
        level.setText((String) map1.getMap().get("funLv"));
        TextView content = (TextView) findViewById(R.id.content);
        content.setText((String) map1.getMap().get("pshContent"));
        TextView location = (TextView) findViewById(R.id.location);
        location.setText((String) map1.getMap().get("location"));
        likeNum = (TextView) findViewById(R.id.likeNum1);
        // Appending "" turns the stored value into text, whether the map holds a number or a
        // string.
        likeNum.setText(map1.getMap().get("praise") + "");
        commentNum = (TextView) findViewById(R.id.commentNum);
        commentNum.setText(map1.getMap().get("comment") + "");
        map1.getMap().get("picUrl");
        //是否点赞图片
        if ((Boolean) map1.getMap().get("likeImage")) {
            likeImage.setImageResource(R.mipmap.zan21x);
        } else {
            likeImage.setImageResource(R.mipmap.zan2x);
        }
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        switch (requestCode) {
            //获取评论相关
            case REQUEST_COMMNETS:
                //获取后台传出来的JSON
                try {
                    // When sucMsg equals "暂无相关评论", only a toast is shown and the rows already on
                    // screen are left in place.
                    JSONObject jsonObject = new JSONObject(response);
                    if ("暂无相关评论".equals(jsonObject.getString("sucMsg"))) {
                        MyToast.centerToast(this, "暂无相关评论");
                    } else {
                        // Existing rows are cleared first, so reloading after a new comment does
                        // not show duplicates.
                        layoutCommentNew.removeAllViewsInLayout();
                        JSONArray jsonArray = jsonObject.getJSONArray("Response");
                        //创建一个List
                        ArrayList shareArray = new ArrayList();
                        //map用来序列化
                        Map<String, String> map = null;
                        // For each comment object, inflates a share_comment_item row, fills its
                        // avatar, name, time, level and text, then appends it to layoutCommentNew.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            map = new HashMap<String, String>();
                            map.put("stamp", jsonObject1.getString("stamp"));
                            map.put("comm", jsonObject1.getString("comm"));
                            map.put("name", jsonObject1.getString("name"));
                            map.put("headPic", jsonObject1.getString("headPic"));
                            map.put("funLv", jsonObject1.getString("funLv"));
                            map.put("frdId", jsonObject1.getString("frdId"));
                            //动态加载子布局到父布局中
                            View view = getLayoutInflater().inflate(R.layout.share_comment_item, null);
                            RoundImageView headImage = (RoundImageView) view.findViewById(R.id.headPic);
                            TextView nickname = (TextView) view.findViewById(R.id.nickname);
                            TextView pubTime = (TextView) view.findViewById(R.id.pubTime);
                            TextView level = (TextView) view.findViewById(R.id.level);
                            TextView content = (TextView) view.findViewById(R.id.content);
                            // Comment avatars add UserInformation.getImageQual() after the path,
                            // unlike the post avatar.
                            mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress() + jsonObject1.getString("headPic") + UserInformation.getInstance().getImageQual(), headImage);
                            nickname.setText(jsonObject1.getString("name") + "");
                            pubTime.setText(jsonObject1.getString("stamp") + "");
                            level.setText(jsonObject1.getString("funLv") + "");  //默认设置用户的等级
                            content.setText(jsonObject1.getString("comm") + "");
                            layoutCommentNew.addView(view);
                            // Each comment's fields are also collected as a map in shareArray.
                            shareArray.add(map);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON stops the loop at that point; rows added
                    // before the failure stay on screen.
                    e.printStackTrace();
                    MyToast.centerToast(this, "评论加载失败");
                }
                break;
            case REQUEST_PUBCOMMENTS:
                //发布评论成功，关闭输入法
                MyToast.centerToast(ShareDetailActivity.this, "发布评论成功！");
                // After a successful post, hides the keyboard and empties the input box.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentContent.getWindowToken(), 0); //强制隐藏键盘
                commentContent.setText("");
                // Increments the comment count from its text form, e.g. "5" becomes "6". The new
                // value is stored back as a String, so the next parse still works.
                commentNum.setText((Integer.parseInt(map1.getMap().get("comment") + "") + 1) + "");
                map1.getMap().put("comment", (Integer.parseInt(map1.getMap().get("comment") + "") + 1) + "");
                // Reloads the comment list so the new comment appears; step 452 clears the old
                // rows first.
                NoteVolley.postnum(url0, ShareDetailActivity.this, ShareDetailActivity.this, createRequestMap(REQUEST_COMMNETS), REQUEST_COMMNETS);
                break;
            case REQUEST_LIKE:
                // The icon and count are updated locally and no reload is made. For example,
                // praise "3" becomes "4". The post is marked liked, so a second tap sends nothing.
                likeImage.setImageResource(R.mipmap.zan21x);
                map1.getMap().put("likeImage", true);
                likeNum.setText((Integer.parseInt(map1.getMap().get("praise") + "") + 1) + "");
                map1.getMap().put("praise", (Integer.parseInt(map1.getMap().get("praise") + "") + 1) + "");
                break;
            default:
                break;
        }
    }

    /**
     * 创建提交请求对应的Map
     *
     * @param requestCode
     * @return Map<String, String>
     */
    private Map<String, String> createRequestMap(int requestCode) {
        // userId, channelId, deviceType and deviceId come from the UserInformation singleton and
        // are sent with every request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("channelId", UserInformation.getInstance().getChannelId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        // dynaId identifies the post this screen shows.
        map.put("dynaId", (String) map1.getMap().get("dynaId"));
        switch (requestCode) {
            case REQUEST_COMMNETS:
                //传递用户ID、分页数
                map.put("page", UserInformation.getInstance().getPages());
                break;
            case REQUEST_PUBCOMMENTS:
                //type为2，传递评论信息
                map.put("type", "2");
                map.put("comment", commentContent.getText().toString());
                break;
            case REQUEST_LIKE:
                //点赞，type为1
                map.put("type", "1");
                map.put("comment", "");
                break;
            default:
                break;
        }
        return map;
    }


}
