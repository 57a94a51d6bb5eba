/*
 * Shows the teacher's moments feed: a list loaded from the getalldyna endpoint that refreshes on
 * pull-down, pages on pull-up, and opens a detail screen on tap. Every load goes through
 * NoteVolley.postnum with this activity as the callback. doRespnse turns each returned item into a
 * map, appends it to list, and hands list to the ShareAdapter. Requests and replies share two
 * fields: id, the paging cursor taken from the last item received, and list itself. A fresh load
 * first resets both, while a pull-up keeps them so new items are appended.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//老师界面发现页面的朋友圈界面
public class DiscoverMomentsActivity extends AppCompatActivity implements NoteVolley.willdo {
    RefreshLayout mRefreshLayout;
    ListView mListView;
    View footerLayout;
    ShareAdapter mShareAdapter;
    ImageButton btn_exit_discover_share;
    /**
     * Rows shown by the adapter, each a Map<String, Object> built in doRespnse; a refresh replaces
     * this with a new list rather than clearing it, and the adapter is handed the new one on the
     * next reply.
     */
    ArrayList list;
    String url0 = UserInformation.getInstance().getIp() + "/socializing/getalldyna.do";
    /**
     * Paging cursor: empty for the first page, then the id of the last item in the latest reply,
     * sent as the "id" parameter so a pull-up continues from there.
     */
    String id = "";
    /**
     * Request codes passed to postnum come back as the second argument of doRespnse, which
     * switches on them; REQUESTCODE_TO_PUBLISH is instead the startActivityForResult code for the
     * publish screen.
     */
    static final int REQUESTCODE_SHARE = 0;
    static final int REQUESTCODE_RANKING=1;
    static final int REQUESTCODE_ACTION=2;
    static final int REQUESTCODE_TO_PUBLISH=10;
    LinearLayout layout_title_discover_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_moments);
        // layoutShare runs before list is created, but its listeners only read list when the user
        // acts, by which time the next line has set it.
        layoutShare();

        list = new ArrayList<>();
        btn_exit_discover_share = (ImageButton) findViewById(R.id.btn_exit_discover_share);
        btn_exit_discover_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // First load, with id still empty, so it fetches from the start of the feed.
        NoteVolley.postnum(url0, this, this, createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void layoutShare() {
        ImageButton imagebtn_more_discover_share= (ImageButton) this.findViewById(R.id.imagebtn_more_discover_share);
        imagebtn_more_discover_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DiscoverMomentsActivity.this,PublishShareActivity.class),REQUESTCODE_TO_PUBLISH);
            }
        });
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container_discover);
        mListView = (ListView) findViewById(R.id.list_discover);
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        // The footer sits after the data rows, so with an adapter set its position equals
        // list.size(); the item click handler relies on that to skip it.
        mListView.addFooterView(footerLayout);
        mRefreshLayout.setChildView(mListView);

        //分享动态点击某项
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 把这一条动态交给详情界面（最后一行是加载更多的footer）
                if (position < list.size()) {
                    MyTools.SerializableMap serializableMap = new MyTools.SerializableMap();
                    // The row map is wrapped in SerializableMap so it can travel in a Bundle,
                    // under "map" inside the "bundle" extra, to ShareDetailActivity.
                    serializableMap.setMap((Map<String, Object>) list.get(position));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", serializableMap);
                    startActivity(new Intent(DiscoverMomentsActivity.this, ShareDetailActivity.class).putExtra("bundle", bundle));
                }
            }
        });

        //下拉刷新页面
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting id and swapping in an empty list makes the reply replace the feed
                // instead of appending; the adapter keeps the old list until that reply arrives.
                id = "";
                list = new ArrayList();
                NoteVolley.postnum(url0, DiscoverMomentsActivity.this, DiscoverMomentsActivity.this, createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
            }
        });

        //上拉加载页面
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                //发送加载数据请求
                if (list.size() > 19) {
                    NoteVolley.postnum(url0, DiscoverMomentsActivity.this, DiscoverMomentsActivity.this, createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
                } else {
                    mRefreshLayout.setLoading(false);
                }

            }
        });
    }

    //处理从发布动态界面返回来的回调信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUESTCODE_TO_PUBLISH:
                switch (resultCode) {
                    // Result code 11 from the publish screen reloads the feed from the first page,
                    // the same as a pull-down refresh; any other result code leaves the feed
                    // unchanged.
                    case 11:
                        id = "";
                        list = new ArrayList();
                        NoteVolley.postnum(url0, DiscoverMomentsActivity.this, DiscoverMomentsActivity.this, createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
                        break;
                }
                break;
        }
    }

    //要传递参数的Map
    Map<String, String> createRequestMap(int requestCode) {
        // The identity fields are sent with every request; channelId carries the user id as well.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("channelId", UserInformation.getInstance().getUserId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        switch (requestCode) {
            // Only the feed request adds the cursor and the page value from UserInformation; other
            // codes get just the identity fields.
            case REQUESTCODE_SHARE:
                map.put("id", id);
                map.put("page", UserInformation.getInstance().getPages());
                break;
        }
        return map;
    }


    @Override
    public void doRespnse(String str,int a) {

        switch (a) {
            case REQUESTCODE_SHARE:
                Log.d("DiscoverMomentsActivity", "获取到动态的信息：" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // getString returns the text form of whatever Response holds, so an array
                    // gives non-empty text and an empty string means no items; a missing Response
                    // throws and is caught below.
                    if (!"".equals(jsonObject.getString("Response"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Response");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Map<String, Object> map = new HashMap<>();

                            String str1 = jsonObject1.getString("picUrl");
                            // picUrl holds image URLs joined by "&": for example "a.jpg&b.jpg"
                            // becomes two maps keyed pubImage. An empty picUrl leaves pubImages
                            // out of the row entirely.
                            if(str1.length() != 0) {
                                String strPic[] = str1.split("&");
                                ArrayList imageArray = new ArrayList();
                                for (int strI = 0; strI < strPic.length; strI++) {
                                    Map imageMap = new HashMap();
                                    imageMap.put("pubImage", strPic[strI]);
                                    imageArray.add(imageMap);
                                }
                                map.put("pubImages", imageArray);
                            }
                            map.put("location",jsonObject1.getString("location"));
                            map.put("crtTime",jsonObject1.getString("crtTime"));
                            map.put("pshContent",jsonObject1.getString("pshContent"));
                            map.put("dynaId",jsonObject1.getString("dynaId"));
                            map.put("praise",jsonObject1.getInt("praise"));
                            map.put("headPic",jsonObject1.getString("headPic"));
                            map.put("comment",jsonObject1.getInt("comment"));
                            map.put("funLv","");
                            map.put("memName",jsonObject1.getString("memName"));
                            map.put("frdId",jsonObject1.getString("frdId"));


                            //把id储存起来留作分页控制底下加载更多
                            id = jsonObject1.getString("id");

                            //实现针对不同位置留给更多调整
                            if("".equals(jsonObject1.getString("location"))){
                                // A non-empty location sets isLocation, which the adapter binds to
                                // the imageLocation view through the key list below.
                                map.put("isLocation", false);
                            }else {
                                map.put("isLocation", true);
                            }


                            //实现是否点赞以及评论，暂时都设置为false
                            map.put("likeImage",false);
                            map.put("commentImage",false);

                            // Items are appended, so a pull-up adds to the rows already shown,
                            // while after a refresh they fill the fresh empty list.
                            list.add(map);
                        }

                        // The adapter is created only once a reply has items, so an empty first
                        // page leaves the list view without one. Later replies hand it the current
                        // list, which after a refresh is a new object.
                        if(jsonArray.length()>0 || mShareAdapter != null) {
                            if (mShareAdapter == null) {
                                mShareAdapter = new ShareAdapter(this, list, R.layout.discover_share_item,
                                        new String[]{"headPic", "memName", "crtTime", "funLv","pubImages", "pshContent", "location", "praise", "comment","likeImage","commentImage","isLocation"},
                                        new int[]{R.id.headPic, R.id.nickname, R.id.pubTime, R.id.level, R.id.imageLayout, R.id.content, R.id.location, R.id.likeNum, R.id.commentNum,R.id.supportImageView,R.id.commentImageView,R.id.imageLocation});
                                mListView.setAdapter(mShareAdapter);
                            } else {
                                mShareAdapter.setmData(list);
                                mShareAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty Response while rows are already shown means the end of the
                        // feed; with no rows it means the feed is empty.
                        if (list.size() > 0) {
                            Toast.makeText(this, "没有更多的动态信息了", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(this, "暂无动态信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.d("DiscoverMomentsActivity", "解析错误");
                    e.printStackTrace();
                }


                // Both spinners are stopped after every feed reply, including parse failures,
                // because these lines run after the try block.
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setLoading(false);
                break;
            case REQUESTCODE_ACTION:
                Log.i("trlog","向服务器请求活动成功："+str);
                try {

                    JSONArray jsonArray = new JSONObject(str).getJSONArray("Response");
                    if(jsonArray!=null) {
                        List actionList=new ArrayList();
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            Map<String,String> map=new HashMap<>();
                            map.put("content",jsonObject.getString("content"));
                            map.put("author",jsonObject.getString("author"));
                            map.put("title",jsonObject.getString("title"));
                            map.put("furl",jsonObject.getString("furl"));
                            actionList.add(map);
                        }

                    }else {
                        MyToast.centerToast(this,"暂无好友动态更新");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
