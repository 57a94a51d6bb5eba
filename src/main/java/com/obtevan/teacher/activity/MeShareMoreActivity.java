/*
 * Shows the current user's social comment messages in a list and lets the user clear them.
 * onCreate posts a query at once, and doRespnse turns the Response array into row maps for
 * ShareAdapter. It also remembers the comId of the first row, which the clear button then posts.
 * Both requests share one callback and are told apart by REQUESTCODE_QUERY and REQUESTCODE_CLEAR.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeShareMoreActivity extends AppCompatActivity implements NoteVolley.willdo {

    ImageButton imagebtn_exit_me_share_more;

    ListView lv_news_me_share_more;
    static final int REQUESTCODE_QUERY = 0;
    static final int REQUESTCODE_CLEAR = 1;

    Button btn_clear_me_share_more;
    /**
     * Both URLs are built when the activity instance is constructed, so they use whatever address
     * UserInformation holds at that moment.
     */
    String queryUrl = UserInformation.getInstance().getIp() + "/socializing/socialmsg.do";

    String clearUrl = UserInformation.getInstance().getIp() + "/socializing/clearsocialmsg.do";

    /**
     * Stays empty until a query reply arrives, so a clear tapped earlier posts an empty comId.
     */
    String comId = "";
    int startPage = 0;
    int endPage = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_share_more);
        initView();
        NoteVolley.postnum(queryUrl, this, this, createRequestMap(REQUESTCODE_QUERY), REQUESTCODE_QUERY);
    }

    private void initView() {
        imagebtn_exit_me_share_more = (ImageButton) findViewById(R.id.imagebtn_exit_me_share_more);
        imagebtn_exit_me_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_clear_me_share_more = (Button) findViewById(R.id.btn_clear_me_share_more);
        btn_clear_me_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteVolley.postnum(clearUrl, MeShareMoreActivity.this, MeShareMoreActivity.this, createRequestMap(REQUESTCODE_CLEAR), REQUESTCODE_CLEAR);
            }
        });

        lv_news_me_share_more = (ListView) findViewById(R.id.lv_news_me_share_more);
    }

    /**
     * Every request carries deviceType, deviceId and userId, and the request code picks the extra
     * keys; a code other than the two constants adds none.
     */
    private Map<String, String> createRequestMap(int requeset) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId());
        switch (requeset) {
            case REQUESTCODE_CLEAR:
                map.put("comId",comId);
                break;
            case REQUESTCODE_QUERY:
                // The page value comes from UserInformation, not from startPage or endPage.
                map.put("page", UserInformation.getInstance().getPages());
                map.put("comId", "");
                MyToast.myLogI("这里是获取评论列表的输入参数：");
                MyToast.printMap(map);
                break;
        }
        return map;
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        MyToast.myLogI("" + response);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed once, then handled according to the request code that was passed to
        // postnum.
        switch (requestCode) {
            case REQUESTCODE_CLEAR:
                // The clear branch empties the list without reading the reply.
                lv_news_me_share_more.setAdapter(null);
                break;
            case REQUESTCODE_QUERY:
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    if (jsonArray == null) {
                        lv_news_me_share_more.setAdapter(null);
                        break;
                    }
                    List<Map<String, Object>> commnetList = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("stamp", jsonObject1.getString("stamp"));
                        map.put("name", jsonObject1.getString("name"));
                        map.put("comId", jsonObject1.getString("comId"));
                        // Only the first row's comId is kept; for example, rows with comId 7 then
                        // 5 leave comId at 7 for the next clear.
                        if(i==0){
                            comId = jsonObject1.getString("comId");
                        }
                        map.put("headPic", jsonObject1.getString("headPic"));
                        map.put("comment", jsonObject1.getString("comment"));
                        // A missing or null funDesc becomes an empty string, so every row map has
                        // all five display keys.
                        if(!jsonObject1.isNull("funDesc")) {
                            map.put("funDesc", jsonObject1.getString("funDesc"));
                        }else {
                            map.put("funDesc", "");
                        }
                        commnetList.add(map);
                    }
                    // The keys and view ids are paired by index: headPic with R.id.headPic, name
                    // with nickname, stamp with pubTime, funDesc with level and comment with
                    // content. Change both arrays together.
                    String s[] = {"headPic", "name", "stamp", "funDesc", "comment"};
                    int i[] = {R.id.headPic, R.id.nickname, R.id.pubTime, R.id.level, R.id.content};
                    lv_news_me_share_more.setAdapter(new ShareAdapter(this, commnetList, R.layout.share_comment_item, s, i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
