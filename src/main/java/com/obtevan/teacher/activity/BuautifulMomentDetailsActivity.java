/*
 * Shows one member's moments under a header with head picture, name and like count. The moments
 * are split across two tabs, and each tab's list is cached once it has loaded. The item tapped in
 * the grid arrives in the intent, and its member id, like state and moment id drive every request
 * that createRequestMap builds and NoteVolley sends. doRespnse routes each reply by request code:
 * moment and honor replies refresh the header and fill the matching tab's cache, while a like
 * reply flips the like icon and count. A tab click must change selectedStatu before its request is
 * built, because the request reads that field.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.beautifulmoment.MomentAdapter;
import com.obtevan.teacher.beautifulmoment.util.BeautifulMomentInf;
import com.obtevan.teacher.notework.BeautifulClassInfo;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuautifulMomentDetailsActivity extends Activity implements NoteVolley.willdo {
    static final int REQUEST_GETMOMNET = 0;
    static final int REQUEST_LIKE = 1;
    /**
     * createRequestMap has no case for REQUEST_GETHONOR. Honor requests are therefore built with
     * REQUEST_GETMOMNET, and this code is used only to tag them, so the reply goes to the honor
     * cache.
     */
    static final int REQUEST_GETHONOR = 2;

    /**
     * Tab ids for changeTabState. selectedStatu stores them plus one, so 1 is moments and 2 is
     * honor; that value is also the momentType sent.
     */
    static final int SELECTED_MY_MOMENT = 0;
    static final int SELECTED_MY_HONOR = 1;

    String url = UserInformation.getInstance().getIp() + "/moment/greattimebyid.do";
    String likeUrl = UserInformation.getInstance().getIp() + "/moment/applypraise.do";
    Map<Integer, Integer> selectMap;
    ImageLoader mImageLoader;

    RefreshLayout swipe_container_discover;
    ListView mlist;
    RelativeLayout myMomentLayout, myHonorLayout;
    //选中时的图片，文字和下面的线段
    ImageView myMomentImage, myHonorImage;
    TextView myMomentText, myHonorText;
    ImageView myMomentLine, myHonorLine;
    TextView nickName, likeNum;
    ImageView likeImage;
    RoundImageView headPic;
    MomentAdapter momentAdapter;

    List<BeautifulMomentInf> beautifulMomList;
    List<BeautifulMomentInf> myMomentList, honorMomentInfList;

    String memId;
    /**
     * Like state: "1" means liked, "3" is treated as the user's own moment, and anything else
     * means not liked. Like replies update it.
     */
    String prsStatus;
    String greatId;
    /**
     * The like type last sent, "1" to like or "2" to withdraw. createRequestMap records it and
     * doRespnse compares against it.
     */
    String likeType;
    /**
     * Never changed in this screen, so every moment request asks for [0,20].
     */
    int startPage = 0;
    int endPage = 20;
    /**
     * Starts on the moments tab (1); only changeTabState changes it.
     */
    int selectedStatu = SELECTED_MY_MOMENT + 1;
    /**
     * Like count as a number: setHeadData sets it from praiseNum, and each applied like reply
     * moves it by one.
     */
    int likeNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_moment_details);
        mImageLoader=ImageLoaderCompat.getInstance(this);
        getDataFromUpActivity();
        initView();
        // Sent while selectedStatu is still 1, so the first load fills the moments tab.
        NoteVolley.postnum(url, this, this, createRequestMap(REQUEST_GETMOMNET), REQUEST_GETMOMNET);
    }

    /**
     * 从上一个activity获取数据
     */
    private void getDataFromUpActivity() {
        // Needs the bundle extra that BuautifulMomentActivity puts under "dianzhaninfo". If the
        // screen is started without it, getBundleExtra returns null and this line throws.
        BeautifulClassInfo beautifulClassInfo = (BeautifulClassInfo) getIntent().getBundleExtra("dianzhaninfo").getSerializable("dianzhaninfo");
        memId = beautifulClassInfo.getMemId();
        prsStatus = beautifulClassInfo.getPrsStatus();
        MyToast.myLogI("点赞的状态：" + prsStatus);
        greatId = beautifulClassInfo.getGreatId();
    }
    private void initView() {
        honorMomentInfList = new ArrayList<>();
        myMomentList = new ArrayList<>();
        myMomentLayout = (RelativeLayout) findViewById(R.id.myMomentLayout);
        myHonorLayout = (RelativeLayout) findViewById(R.id.myHonorLayout);
        myMomentImage = (ImageView) findViewById(R.id.myMomentImage);
        myMomentText = (TextView) findViewById(R.id.myMomentText);
        myMomentLine = (ImageView) findViewById(R.id.myMomentLine);
        myHonorImage = (ImageView) findViewById(R.id.myHonorImage);
        myHonorText = (TextView) findViewById(R.id.myHonorText);
        myHonorLine = (ImageView) findViewById(R.id.myHonorLine);
        myMomentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab changes first so that createRequestMap below sends momentType 1. The
                // adapter is detached so the other tab's rows are not shown while waiting.
                changeTabState(SELECTED_MY_MOMENT);
                mlist.setAdapter(null);
                // A cached non-empty list is shown without a request. An empty cache, including
                // one left by a reply with no moments, fetches again.
                if (myMomentList.size() > 0) {
                    mlist.setAdapter(momentAdapter);
                    momentAdapter.setData(myMomentList);
                    momentAdapter.notifyDataSetChanged();
                } else {
                    NoteVolley.postnum(url, BuautifulMomentDetailsActivity.this,
                            BuautifulMomentDetailsActivity.this,
                            createRequestMap(REQUEST_GETMOMNET), REQUEST_GETMOMNET);
                }
            }
        });
        myHonorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching first makes the request carry momentType 2.
                changeTabState(SELECTED_MY_HONOR);
                mlist.setAdapter(null);
                if (honorMomentInfList.size() > 0) {
                    mlist.setAdapter(momentAdapter);
                    momentAdapter.setData(honorMomentInfList);
                    momentAdapter.notifyDataSetChanged();
                } else {
                    NoteVolley.postnum(url, BuautifulMomentDetailsActivity.this,
                            BuautifulMomentDetailsActivity.this,
                            createRequestMap(REQUEST_GETMOMNET), REQUEST_GETHONOR);
                }
            }
        });
        selectMap = new HashMap<>();
        momentAdapter = new MomentAdapter(this);
        ImageButton imagebtn_exit_batch = (ImageButton) findViewById(R.id.imagebtn_exit_batch);
        imagebtn_exit_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton shareBtn = (ImageButton) findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        swipe_container_discover = (RefreshLayout) findViewById(R.id.swipe_container_discover);
        mlist = (ListView) findViewById(R.id.list_discover);
        swipe_container_discover.setChildView(mlist);
        swipe_container_discover.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-fetches the selected tab, tagging the reply so that it replaces that tab's
                // cache.
                NoteVolley.postnum(url, BuautifulMomentDetailsActivity.this,
                        BuautifulMomentDetailsActivity.this,
                        createRequestMap(REQUEST_GETMOMNET),
                        selectedStatu == SELECTED_MY_HONOR + 1 ? REQUEST_GETHONOR : REQUEST_GETMOMNET);
            }
        });
        swipe_container_discover.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // No further pages are requested here; a load-more shows a toast and ends the
                // loading state at once.
                Toast.makeText(BuautifulMomentDetailsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                swipe_container_discover.setLoading(false);
            }
        });
        headPic = (RoundImageView) findViewById(R.id.headPic);
        nickName = (TextView) findViewById(R.id.nickName);
        likeNum = (TextView) findViewById(R.id.likeNum);
        likeImage = (ImageView) findViewById(R.id.likeImage);
        // The initial icon comes from the state handed over by the grid screen.
        if ("1".equals(prsStatus)) {
            likeImage.setImageResource(R.mipmap.sjzan);
        } else {
            likeImage.setImageResource(R.mipmap.sjwzan);
        }
        LinearLayout likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "3" only a toast is shown and nothing is sent.
                if ("3".equals(prsStatus)) {
                    MyToast.centerToast(BuautifulMomentDetailsActivity.this, "您不能给您自己点赞");
                } else {
                    NoteVolley.postnum(likeUrl, BuautifulMomentDetailsActivity.this, BuautifulMomentDetailsActivity.this,
                            createRequestMap(REQUEST_LIKE), REQUEST_LIKE);
                }
            }
        });
    }

    private void changeTabState(int selectedcode) {
        // Restyles both tabs and records the choice; a code other than the two tab ids changes
        // nothing.
        if (selectedcode == SELECTED_MY_MOMENT) {
            myMomentImage.setImageResource(R.mipmap.beautiful_moment_me_checked);
            myMomentText.setTextColor(myMomentText.getResources().getColor(R.color.titile_orange));
            myMomentLine.setVisibility(View.VISIBLE);
            myHonorImage.setImageResource(R.mipmap.beautiful_moment_honor);
            myHonorText.setTextColor(myHonorText.getResources().getColor(R.color.text_black1));
            myHonorLine.setVisibility(View.GONE);
            selectedStatu = SELECTED_MY_MOMENT + 1;
        } else if (selectedcode == SELECTED_MY_HONOR) {
            myMomentImage.setImageResource(R.mipmap.beautiful_moment_me);
            myMomentText.setTextColor(myMomentText.getResources().getColor(R.color.text_black1));
            myMomentLine.setVisibility(View.GONE);
            myHonorImage.setImageResource(R.mipmap.beautiful_moment_honor_checked);
            myHonorText.setTextColor(myHonorText.getResources().getColor(R.color.titile_orange));
            myHonorLine.setVisibility(View.VISIBLE);
            selectedStatu = SELECTED_MY_HONOR + 1;
        }
    }
    /**
     * 获取请求参数
     * @param requestCode
     * @return
     */
    private Map<String, String> createRequestMap(int requestCode) {
        // Every request carries the device type, device id and user id. The request code adds
        // further fields, and codes without a case, REQUEST_GETHONOR among them, get only these
        // three.
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId());
        switch (requestCode) {
            case REQUEST_GETMOMNET:
                map.put("momentType", "" + selectedStatu);
                map.put("memId", memId);
                map.put("page", "[" + startPage + "," + endPage + "]");
                break;
            case REQUEST_LIKE:
                map.put("greatId", greatId);
                // If the moment is liked now ("1"), type "2" is sent to withdraw; any other state
                // sends "1" to like. For example, prsStatus "2" gives type "1".
                if ("1".equals(prsStatus)) {
                    map.put("type", "2");
                } else {
                    map.put("type", "1");
                }
                // Kept so that the reply handler knows which action the reply answers.
                likeType = map.get("type");
                break;
            default:
                break;
        }
        return map;
    }
    /**
     * 处理请求结果
     * @param response
     * @param requestCode
     */
    @Override
    public void doRespnse(String response, int requestCode) {
        // Parsed once before routing; the like branch never reads it.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (requestCode) {
            case REQUEST_GETMOMNET:
            case REQUEST_GETHONOR:
                try {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
                    // A fresh list for each reply, so a tab's cache is replaced, never appended
                    // to.
                    beautifulMomList = new ArrayList<>();
                    Map map = new HashMap();
                    if (jsonObject1 != null) {
                        map.put("greatId", jsonObject1.getString("greatId"));
                        map.put("praiseNum", jsonObject1.getString("praiseNum"));
                        map.put("prsStatue", jsonObject1.getString("prsStatue"));
                        map.put("funEnd", jsonObject1.getString("funEnd"));
                        map.put("amount", jsonObject1.getString("amount"));
                        // The header is rewritten on every moment or honor reply. setHeadData also
                        // resets likeNums from the server's praiseNum, overwriting any local like
                        // change.
                        setHeadData(UserInformation.getInstance().getAliYAddress()+jsonObject1.getString("headPic"),
                                jsonObject1.getString("name"), jsonObject1.getString("praiseNum"));
                        // A null or empty moment array shows a toast and leaves both caches and
                        // the shown list as they were.
                        if (!jsonObject1.isNull("moment") && jsonObject1.getJSONArray("moment").length() > 0) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("moment");
                            List list = new ArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Map map1 = new HashMap();
                                String type = jsonObject2.getString("fileType");
                                map1.put("fileType", jsonObject2.getString("fileType"));
                                map1.put("year", jsonObject2.getString("year"));
                                map1.put("imageUrl", jsonObject2.getString("imageUrl"));
                                String fileType = jsonObject2.getString("fileType");
                                String imageUrl = jsonObject2.getString("imageUrl");
                                String year = jsonObject2.getString("year");
                                // fileType "1" builds an image entry. Any other type also needs
                                // videoUrl; if it is missing, a JSONException ends parsing in the
                                // catch below.
                                if ("1".equals(type)) {
                                    beautifulMomList.add(new BeautifulMomentInf(fileType,
                                            imageUrl, year, false));
                                } else {
                                    map1.put("videoUrl", jsonObject2.getString("videoUrl"));
                                    String videoUrl = jsonObject2.getString("videoUrl");
                                    beautifulMomList.add(new BeautifulMomentInf(fileType,
                                            imageUrl, videoUrl, year, false));
                                }
                                list.add(map1);
                            }
                            // The reply is stored under the tab it was requested for, and shown
                            // only if that tab is still selected.
                            if (requestCode == REQUEST_GETMOMNET) {
                                myMomentList = beautifulMomList;
                            } else {
                                honorMomentInfList = beautifulMomList;
                            }
                            // Both sides must agree. Example: an honor reply arriving while the
                            // moments tab is selected gives false on the left and true on the
                            // right (selectedStatu 1), so the reply is only cached.
                            if ((requestCode == REQUEST_GETMOMNET) == (selectedStatu == SELECTED_MY_MOMENT + 1)) {
                                mlist.setAdapter(momentAdapter);
                                momentAdapter.setData(beautifulMomList);
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(this, "暂无瞬间信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Entries from this reply exist here only if parsing failed partway through
                    // the array. If "Response" is missing, parsing fails before the reset above,
                    // and the previous reply's list decides the message.
                    if (beautifulMomList != null && beautifulMomList.size() > 0) {
                        Toast.makeText(BuautifulMomentDetailsActivity.this, "没有更多信息了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuautifulMomentDetailsActivity.this, "暂无瞬间信息", Toast.LENGTH_SHORT).show();
                    }
                    e.printStackTrace();
                }
                // Runs after success and failure alike for moment and honor replies, stopping both
                // the load-more and refresh indicators; a like reply leaves them alone.
                swipe_container_discover.setLoading(false);
                swipe_container_discover.setRefreshing(false);
                break;
            // The reply body is not inspected; any reply to a like request is taken as success.
            case REQUEST_LIKE:
                // Decided by the type last sent, and applied only while the state still differs, so
                // repeated replies for one type flip it once. After a withdrawn like prsStatus
                // becomes "2", so the next click sends type "1".
                if ("2".equals(likeType) && "1".equals(prsStatus)) {
                    likeImage.setImageResource(R.mipmap.sjwzan);
                    prsStatus = "2";
                    MyToast.centerToast(BuautifulMomentDetailsActivity.this, "您已取消赞");
                    likeNums--;
                    likeNum.setText(likeNums + "");
                } else if ("1".equals(likeType) && !"1".equals(prsStatus)) {
                    likeImage.setImageResource(R.mipmap.sjzan);
                    prsStatus = "1";
                    MyToast.centerToast(BuautifulMomentDetailsActivity.this, "赞+1");
                    likeNums++;
                    likeNum.setText(likeNums + "");
                }
                break;
            default:
                break;
        }
    }
    private void setHeadData(String headPicUrl, String nickNames, String likeNums) {
        // praiseNum must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException, which the JSONException handlers in doRespnse do not catch.
        this.likeNums = Integer.parseInt(likeNums);
        if (headPicUrl!=null){
            mImageLoader.displayImage(headPicUrl,headPic);
        }
        nickName.setText(nickNames);
        // Shows the server's text as it came; later like replies show likeNums instead.
        likeNum.setText(likeNums);
    }
}
