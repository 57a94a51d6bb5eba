/*
 * Shows moments as a staggered grid that is fetched from the server in windows of list positions
 * and grows as the user pulls past the bottom. onCreate, pull-to-refresh and loadData all send the
 * same request, which createRequestMap builds from startPage and endPage. Every reply lands in
 * doRespnse, which rebuilds or extends list, hands it to the adapter and moves the window on.
 * Touch positions recorded in dispatchTouchEvent feed isPullUp, and together with isBottom and the
 * isLoading flag they decide whether a scroll or a finger lift asks for more. Tapping a cell opens
 * BuautifulMomentDetailsActivity with that cell's item.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.BeautifulClassInfo;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuautifulMomentActivity extends Activity implements NoteVolley.willdo {
    /**
     * Tag sent with each request and handed back to doRespnse; it is the only code this screen
     * uses, and doRespnse does not branch on it.
     */
    static final int REQUESTCODE_GET_MOMENT = 0;

    String getMomentUrl = UserInformation.getInstance().getIp() + "/moment/frdgreattime.do";
    StaggeredGridView staggeredGridView;
    MyBeautifulMomentAdapter myBeautifulMomentAdapter;
    List<BeautifulClassInfo> list = new ArrayList<>();
    int i = 0;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inclusive window of positions sent as the "page" parameter. It starts at [0,20] and, after
     * each reply that brings items, moves to [21,41], then [42,62], and so on.
     */
    int startPage = 0;
    int endPage = 20;
    boolean canGetMore = false;
    /**
     * Minimum upward finger travel, in pixels, that counts as a pull-up.
     */
    private int mTouchSlop;
    /**
     * Raw screen Y of the latest move and of the last press. setLoading(false) zeroes both so that
     * an old gesture cannot start another load.
     */
    private int mLastY;
    private int mYDown;
    /**
     * Blocks a second load while one is in flight; loadData sets it and only doRespnse clears it.
     */
    private boolean isLoading = false;
    private BuautifulMomentActivity.OnLoadListener mOnLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buautiful_moment);
        // Read before any touch can arrive, since isPullUp compares finger travel against it.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        initView();
        NoteVolley.postnum(getMomentUrl, this, this, createRequestMap(REQUESTCODE_GET_MOMENT), REQUESTCODE_GET_MOMENT);
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        ImageButton exitBtn = (ImageButton) findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        staggeredGridView = (StaggeredGridView) findViewById(R.id.staggeredGridView);
        myBeautifulMomentAdapter = new MyBeautifulMomentAdapter(this);
        staggeredGridView.setAdapter(myBeautifulMomentAdapter);
        staggeredGridView.
                setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // position indexes list directly because list is the same object the
                        // adapter was given in doRespnse. The details screen reads the item back
                        // from this bundle under the same key.
                        bundle.putSerializable("dianzhaninfo", list.get(position));
                        intent.putExtra("dianzhaninfo", bundle);
                        intent.setClass(BuautifulMomentActivity.this,
                                BuautifulMomentDetailsActivity.class);
                        startActivity(intent);
                    }
                });
        staggeredGridView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returning false means the grid takes no part in drag-and-drop.
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from the first window. The old list stays until a
                // reply with items replaces it and is handed to the adapter.
                startPage = 0;
                endPage = 20;
                NoteVolley.postnum(getMomentUrl, BuautifulMomentActivity.this,
                        BuautifulMomentActivity.this,
                        createRequestMap(REQUESTCODE_GET_MOMENT), REQUESTCODE_GET_MOMENT);

            }
        });
        canGetMore = list.size() - 1 == staggeredGridView.getLastVisiblePosition();
        staggeredGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times during one fling; once loadData has set isLoading,
                // canLoad turns false, so one bottom reach sends one request.
                if (canLoad()){
                    // With fewer than 20 items held, a toast is shown instead of a fetch.
                    if (list.size()>19){
                        loadData();
                    }else{
                        Toast.makeText(BuautifulMomentActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    private boolean canLoad() {
        // All three must hold: the last cell is visible, no request is pending, and the finger has
        // moved up by at least the touch slop.
        return isBottom() && !isLoading && isPullUp();
    }

    private boolean isBottom() {
        return staggeredGridView != null && staggeredGridView.getAdapter() != null
                && staggeredGridView.getLastVisiblePosition() == staggeredGridView.getAdapter().getCount() - 1;
    }
    private boolean isPullUp() {
        // Screen Y grows downward, so an upward drag makes mYDown larger than mLastY. Pressing at
        // 800 and moving to 760 with a slop of 24 gives 40 >= 24, which is true.
        return (mYDown - mLastY) >= mTouchSlop;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen at activity level before the grid gets the event, and super is called at the end so
        // scrolling and clicks still work. getAction is unmasked, so a second finger's events fall
        // to default and leave the positions alone.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) ev.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A second trigger besides onScroll; the isLoading gate keeps the two from sending
                // twice.
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    private void loadData() {
        // Set before sending so that canLoad stays false until doRespnse clears the flag.
        setLoading(true);
        NoteVolley.postnum(getMomentUrl, this, this, createRequestMap(REQUESTCODE_GET_MOMENT), REQUESTCODE_GET_MOMENT);
    }
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // Zeroing both positions makes isPullUp false (0 >= a positive slop fails) until the next
        // press.
        if (!this.isLoading) {
            mYDown = 0;
            mLastY = 0;
        }
    }
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * webType is not read. Every request carries the current window as text such as "[21,41]",
     * plus the user's id.
     */
    private Map createRequestMap(int webType) {
        Map map = new HashMap();

        map.put("page", "[" + startPage + "," + endPage + "]");
        map.put("userId", UserInformation.getInstance().getUserId());
        return map;
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        System.out.println("请求结果是：" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
            // getString returns an array as its JSON text, so this only catches a momentList that
            // is literally an empty string. An empty array passes here and is handled by the
            // length check below.
            if (!"".equals(jsonObject1.getString("momentList"))) {
                JSONArray jsonArray = jsonObject1.getJSONArray("momentList");
                if (jsonArray.length() != 0) {
                    Log.d("BuautifulMomentActivity","获取到的瞬间长度："+jsonArray.length());
                    // A window starting at 0 (the first load or a pull-to-refresh) replaces the
                    // list; later windows append to it.
                    if (startPage == 0) {
                        list = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        BeautifulClassInfo beautifulClassInfo = new BeautifulClassInfo();
                        beautifulClassInfo.setGreatId(item.getString("greatId"));
                        beautifulClassInfo.setPraiseNum(item.getString("praiseNum"));
                        beautifulClassInfo.setMemId(item.getString("memId"));
                        beautifulClassInfo.setFileType(item.getString("fileType"));
                        beautifulClassInfo.setImageUrl(item.getString("imageUrl"));
                        beautifulClassInfo.setName(item.getString("name"));
                        // A missing or null prsStatus becomes "3", which the details screen treats
                        // as the user's own moment and will not like.
                        if (!item.isNull("prsStatus")) {
                            beautifulClassInfo.setPrsStatus(item.getString("prsStatus"));
                        } else {
                            beautifulClassInfo.setPrsStatus("3");
                        }
                        beautifulClassInfo.setHeadPic(item.getString("headPic"));
                        list.add(beautifulClassInfo);
                    }
                    myBeautifulMomentAdapter.setList(list);
                    myBeautifulMomentAdapter.notifyDataSetChanged();
                    // The window moves only after items arrive, so an empty reply or a parse error
                    // leaves it unchanged and the next request asks for the same range.
                    startPage = endPage + 1;
                    endPage = endPage + 21;
                } else {
                    // Which toast appears depends on whether earlier items are still held; the
                    // list is not cleared here.
                    if (list.size() > 0) {
                        Toast.makeText(BuautifulMomentActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuautifulMomentActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                if (list.size() > 0) {
                    Toast.makeText(BuautifulMomentActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BuautifulMomentActivity.this, "暂无相关数据", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves list, adapter and window as they were.
            Log.d("BuautifulMomentActivity", "解析数据失败");
            e.printStackTrace();
        }

        // Reached after every outcome, parse failure included, so the refresh spinner stops and
        // the loading gate reopens.
        mSwipeRefreshLayout.setRefreshing(false);
        setLoading(false);
    }
}
