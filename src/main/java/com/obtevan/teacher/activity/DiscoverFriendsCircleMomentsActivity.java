/*
 * Shows a paged list of friend-circle posts from the getstate.do endpoint and lets the user open a
 * post, publish a new one, pull to refresh or load more. Each request sends id, which holds the id
 * of the last post parsed so far, so later requests carry on from the posts already shown. Refresh
 * and a successful publish clear both id and the list before asking again. Parsed posts are kept
 * as maps in the shared list, which ShareAdapter binds to row views by key. After each post reply
 * both the refresh and loading indicators are switched off.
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

/**
 * 好友圈的详情
 *
 */
public class DiscoverFriendsCircleMomentsActivity extends AppCompatActivity implements NoteVolley.willdo {
    /**
     * Request codes are passed to postnum and come back in doRespnse, where they choose how the
     * reply is parsed.
     */
    static final int REQUESTCODE_SHARE = 0;
    static final int REQUESTCODE_RANKING = 1;
    static final int REQUESTCODE_ACTION = 2;
    LinearLayout layout_title_discover_share;
    RefreshLayout mRefreshLayout;
    ListView mListView;
    View footerLayout;
    ShareAdapter mShareAdapter;
    ImageButton btn_exit_discover_share;//返回按钮
    /**
     * Raw list of Map<String, Object> posts read by position in the click handler and the adapter;
     * refresh and publish clear it in place rather than replacing it.
     */
    ArrayList list;
    String url0 = UserInformation.getInstance().getIp()
            + "/socializing/getstate.do";//好友圈的动态
    int startPage = 0;
    int endPage = 20;
    /**
     * Paging cursor: empty for a fresh start, then the id of the last post parsed.
     */
    String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_friends_circle_moments);
        layoutShare();
        list =new ArrayList();
        btn_exit_discover_share = ((ImageButton) findViewById(R.id.btn_exit_discover_share));
        btn_exit_discover_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //进入先先请求动态列表
        NoteVolley.postnum(url0, DiscoverFriendsCircleMomentsActivity.this, DiscoverFriendsCircleMomentsActivity.this,
                createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 发现页面中 分享界面
     */
    private void layoutShare() {
        ImageButton imagebtn_more_discover_share = (ImageButton) findViewById(R.id.imagebtn_more_discover_share);
        imagebtn_more_discover_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 is matched in onActivityResult so the list reloads after a
                // publish.
                startActivityForResult(new Intent(DiscoverFriendsCircleMomentsActivity.this, PublishShareActivity.class), 10);
            }
        });
        mRefreshLayout = (RefreshLayout) findViewById(R.id.swipe_container_discover);
        mListView = (ListView) findViewById(R.id.list_discover);
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        // The footer is added here, before any adapter is set in doRespnse, and it becomes the
        // last row of the list.
        mListView.addFooterView(footerLayout);
        mRefreshLayout.setChildView(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 把这一条动态交给详情界面（最后一行是加载更多的footer）
                if (position < list.size()) {
                    MyTools.SerializableMap serializableMap = new MyTools.SerializableMap();
                    // The raw list needs an unchecked cast; every element added in doRespnse is a
                    // Map<String, Object>.
                    serializableMap.setMap((Map<String, Object>) list.get(position));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", serializableMap);
                    startActivity(new Intent(DiscoverFriendsCircleMomentsActivity.this, ShareDetailActivity.class).putExtra("bundle", bundle));
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting id and list first makes the reply fill the list from scratch;
                // notifying before the request empties the visible rows while it is in progress.
                id="";
                list.clear();
                if (mShareAdapter != null) {
                    mShareAdapter.notifyDataSetChanged();
                }
                NoteVolley.postnum(url0, DiscoverFriendsCircleMomentsActivity.this, DiscoverFriendsCircleMomentsActivity.this,
                        createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
            }
        });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Unlike refresh, id and list are kept, so the reply is appended after the posts
                // already shown.
                NoteVolley.postnum(url0, DiscoverFriendsCircleMomentsActivity.this, DiscoverFriendsCircleMomentsActivity.this,
                        createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
            }
        });
    }


    //发布成功（返回11）后从第一页重新读取
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 11) {
            id = "";
            list.clear();
            if (mShareAdapter != null) {
                mShareAdapter.notifyDataSetChanged();
            }
            NoteVolley.postnum(url0, this, this, createRequestMap(REQUESTCODE_SHARE), REQUESTCODE_SHARE);
        }
    }

    //通用的创建输入参数的方法
    Map<String, String> createRequestMap(int requestCode) {
        // Every request carries the user, channel and device fields; only REQUESTCODE_SHARE also
        // adds id and page.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId_teacher());
        map.put("channelId", UserInformation.getInstance().getChannelId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        switch (requestCode) {
            case REQUESTCODE_SHARE:
                    map.put("id",id);
                    // The page value is read from UserInformation on every call.
                    map.put("page",UserInformation.getInstance().getPages());
                    MyToast.myLogI("这里是好友圈圈的输入参数:");
                    MyToast.printMap(map);
                break;
		}
        return map;
    }


    @Override
    public void doRespnse(String response, int requestCode) {
        switch (requestCode) {
            case REQUESTCODE_SHARE:
                Log.i("trlog", "请求动态获得的返回信息" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty Response string means no posts were returned; any other value must
                    // be an array, otherwise getJSONArray throws into the catch below.
                    if (!"".equals(jsonObject.getString("Response"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Response");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            Map<String, Object> map = new HashMap<String, Object>();
                            String pubImages = object.getString("picUrl");//动态的图片
                            // picUrl holds image URLs joined by "&": "a.jpg&b.jpg" becomes two
                            // maps, each with the single key pubImage, while an empty picUrl adds
                            // no pubImages key at all.
                            if (pubImages.length() != 0) {
                                String[] str_pub = pubImages.split("&");
                                List<Map<String, String>> mapAdd = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < str_pub.length; i++) {
                                    Map<String, String> maps = new HashMap<String, String>();
                                    maps.put("pubImage", str_pub[i]);
                                    mapAdd.add(maps);
                                }
                                map.put("pubImages", mapAdd);
                            }
                            map.put("location", object.getString("location"));//动态的地点
                            map.put("crtTime", object.getString("crtTime"));//动态的时间
                            map.put("pshContent", object.getString("pshContent"));//动态的内容
                            map.put("dynaId", object.getString("dynaId"));//动态的id
                            // praise and comment are stored as Integer, unlike the other fields,
                            // which are strings.
                            map.put("praise", object.getInt("praise"));//动态的点赞
                            map.put("headPic", object.getString("headPic"));//动态的头像
                            map.put("comment", object.getInt("comment"));//动态的评论
                            map.put("funLv", object.getString("funLv"));//动态的和你的关系度
                            map.put("memName", object.getString("memName"));//动态的用户昵称
                            map.put("frdId", object.getString("frdId"));//动态的朋友的id
                            // Overwritten for every post, so after the loop id holds the last
                            // post's id and the next load continues from there.
                            id = object.getString("id");
                            // isLocation is false only when location is the empty string, and it
                            // is bound to R.id.imageLocation.
                            if ("".equals(object.getString("location"))) {
                                map.put("isLocation",false);
                            } else {
                                map.put("isLocation",true);
                            }
                            // Both flags start false for each new post and are bound to the like
                            // and comment image views.
                            map.put("commentImage", false);
                            map.put("likeImage", false);
                            list.add(map);
                        }
                        if (jsonArray.length() > 0) {
                            // The adapter is created on the first reply that has posts and reused
                            // after that; while replies bring no posts, the list view has no
                            // adapter.
                            boolean newFlag = (mShareAdapter == null);
                            if (newFlag) {
                                // The two arrays pair by index, twelve keys to twelve view ids, so
                                // a new field needs an entry in both at the same position.
                                mShareAdapter =
                                        new ShareAdapter(this, list, R.layout.discover_share_item,
                                                new String[] {"headPic", "memName", "crtTime", "funLv", "pubImages", "pshContent",
                                                        "location", "praise", "comment", "likeImage", "commentImage", "isLocation" },
                                                new int[] {R.id.headPic, R.id.nickname, R.id.pubTime, R.id.level, R.id.imageLayout,
                                                        R.id.content, R.id.location, R.id.likeNum, R.id.commentNum, R.id.supportImageView, R.id.commentImageView, R.id.imageLocation });
                                mListView.setAdapter(mShareAdapter);
                            } else {
                                mShareAdapter.setmData(list);
                                mShareAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // With posts already shown the toast says there are no more; with none it
                        // says there are no posts at all.
                        if (list.size() > 0) {
                            Toast.makeText(DiscoverFriendsCircleMomentsActivity.this, "没有更多动态了", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DiscoverFriendsCircleMomentsActivity.this, "暂无动态信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error can come after some posts were already appended, so the
                    // adapter is told to redraw.
                    if (mShareAdapter != null) {
                        mShareAdapter.notifyDataSetChanged();
                    }
                }
                // Both indicators are reset after every post reply, parsed or not, so neither a
                // refresh nor a load keeps spinning once a reply arrives.
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setLoading(false);
                break;

            case REQUESTCODE_ACTION:
                Log.i("trlog", "向服务器请求活动成功：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each element's content, author, title and furl are copied into one string
                    // map in list_active.
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    if (jsonArray != null) {

                        List<Map<String, String>> list_active = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsObj = jsonArray.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("content", jsObj.getString("content"));
                            map.put("author", jsObj.getString("author"));
                            map.put("title", jsObj.getString("title"));
                            map.put("furl", jsObj.getString("furl"));
                            list_active.add(map);
                        }
                    } else {
                        MyToast.centerToast(DiscoverFriendsCircleMomentsActivity.this, "暂无好友动态更新");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }
}
