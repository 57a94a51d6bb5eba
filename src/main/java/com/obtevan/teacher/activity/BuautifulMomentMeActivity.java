/*
 * Shows the signed-in user's own items in a list with two tabs, "my moment" and "my honor", and
 * lets the user add new items or delete selected ones. Each tab has its own cached list. Every
 * network call goes through NoteVolley.postnum with this activity as the callback. The integer
 * request code passed in comes back to doRespnse, which parses the JSON and decides which cache to
 * fill or trim. Shared fields tie the steps together: selectedStatu picks the tab and is sent as
 * momentType, greatId arrives with each list response and is needed to add or delete, and
 * selectMap holds the list positions checked in manager mode until a delete response removes them.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.beautifulmoment.MomentAdapter;
import com.obtevan.teacher.beautifulmoment.util.BeautifulMomentInf;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.RoundImageView;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the NoteVolley.willdo callback for its own requests, so every response for this screen
 * arrives in doRespnse.
 */
public class BuautifulMomentMeActivity extends Activity implements NoteVolley.willdo {
    /**
     * Both URLs read the IP from UserInformation once, when the activity object is built, so a
     * later change to that IP is not picked up by this instance.
     */
    String url = UserInformation.getInstance().getIp()+"/moment/greattimebyid.do";
    /**
     * Request codes passed to NoteVolley.postnum and handed back to doRespnse.
     */
    static final int REQUEST_GETMOMNET = 0;
    static final int REQUEST_DEL= 1;
    static final int REQUEST_GETHONOR = 2;
    static final int REQUEST_TO_ADD = 3;
    private ImageLoader mImageLoader;
    ListView mlist;
    RoundImageView headPic;
    TextView nickName,likeNum;
    /**
     * Page window sent as "[startPage,endPage]", e.g. "[0,20]"; only a refresh or a successful add
     * resets it to these same values.
     */
    int startPage = 0;
    int endPage = 20;
    /**
     * Tab indices given to changeTabState, which stores index plus one in selectedStatu.
     */
    final static int SELECTED_MY_MOMENT = 0;
    final static int SELECTED_MY_HONOR = 1;
    /**
     * Scratch list rebuilt by each list response and then assigned to one tab cache, so that cache
     * and this field point to the same list object until the next response.
     */
    List<BeautifulMomentInf> beautifulMomList;
    FrameLayout pictureLayout;
    FrameLayout managerLayout;
    View footerLayout;
    RefreshLayout swipe_container_discover;
    /**
     * Keys and values are both positions in the list the adapter shows; a new map is created each
     * time the "more" button opens the menu.
     */
    Map<Integer,Integer> selectMap;
    String delUrl = UserInformation.getInstance().getIp()+"/moment/delmoment.do";
    MomentAdapter momentAdapter;
    Button btnBlank;
    RelativeLayout layoutBlank;
    /**
     * Set from each list response and null until the first one arrives; the menu's add button does
     * nothing while it is null.
     */
    String greatId;
    /**
     * One cache per tab, so switching tabs can reuse data without a request.
     */
    List<BeautifulMomentInf> myMomentList;
    List<BeautifulMomentInf> honorMomentInfList;
    RelativeLayout myMomentLayout,myHonorLayout;
    TextView myMomentText,myHonorText,textBlank1;
    ImageView myMomentImage,myHonorImage,myMomentLine,myHonorLine;
    /**
     * Starts at 1, the value the server expects for the "my moment" tab. changeTabState keeps it
     * at tab index plus one, so 1 means moment and 2 means honor. It is sent as "momentType" on
     * every request; the request code picks which cached list a response fills.
     */
    int selectedStatu =SELECTED_MY_MOMENT+1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_moment_details_me);
        mImageLoader = ImageLoaderCompat.getInstance(this);
        test();
        initView();
        // The caches are created before the first request because doRespnse and the tab click
        // handlers read their sizes.
        honorMomentInfList = new ArrayList<>();
        myMomentList = new ArrayList<>();
        // Initial fetch for the moment tab, matching the starting value of selectedStatu.
        NoteVolley.postnum(url, this, this, createRequestMap(REQUEST_GETMOMNET), REQUEST_GETMOMNET);

    }
    /**
     * Logs the screen width converted to dip by MyTools.px2dip; it changes no layout.
     */
    private void test(){
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        Log.d("BuautifulMomentMeActivi","宽:"+ MyTools.px2dip(this,width));
    }
    /**
     * The listeners set up here use views such as layoutBlank, mlist and pictureLayout that are
     * looked up later in this method; that works because the handlers only run after initView has
     * returned.
     */
    private void initView(){
        textBlank1 = (TextView) findViewById(R.id.textBlank1);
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
                textBlank1.setText("您上传到我的瞬间的照片和视频会显示在这里");

                changeTabState(SELECTED_MY_MOMENT);
                // Detaching the adapter first keeps the previous tab's rows off screen while a
                // request may be pending.
                mlist.setAdapter(null);
                // A non-empty cache is shown without a request; an empty one triggers a fetch, so
                // a tab whose server list is empty is fetched again on every click.
                if (myMomentList.size()>0){
                    layoutBlank.setVisibility(View.GONE);
                    mlist.setAdapter(momentAdapter);
                    momentAdapter.setData(myMomentList);
                    momentAdapter.notifyDataSetChanged();
                }else {
                    NoteVolley.postnum(url, BuautifulMomentMeActivity.this, BuautifulMomentMeActivity.this, createRequestMap(REQUEST_GETMOMNET), REQUEST_GETMOMNET);
                }

            }
        });
        myHonorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textBlank1.setText("您上传到我的荣耀的照片和视频会显示在这里");
                changeTabState(SELECTED_MY_HONOR);
                mlist.setAdapter(null);
                if (honorMomentInfList.size()>0){
                    layoutBlank.setVisibility(View.GONE);
                    mlist.setAdapter(momentAdapter);
                    momentAdapter.setData(honorMomentInfList);
                    momentAdapter.notifyDataSetChanged();
                }else{
                    // The parameters are built with REQUEST_GETMOMNET so memId and page are
                    // included, while REQUEST_GETHONOR as the request code makes doRespnse store
                    // the result in the honor cache; momentType is already 2 because
                    // changeTabState ran first.
                    NoteVolley.postnum(url, BuautifulMomentMeActivity.this, BuautifulMomentMeActivity.this, createRequestMap(REQUEST_GETMOMNET), REQUEST_GETHONOR);
                }

            }
        });
        layoutBlank = (RelativeLayout) findViewById(R.id.layoutBlank);
        btnBlank = (Button) findViewById(R.id.btnBlank);
        btnBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with the current greatId and momentType; its result returns
                // to onActivityResult under REQUEST_TO_ADD.
                startActivityForResult(new Intent(BuautifulMomentMeActivity.this,BuautifulMomentMeAddActivity.class).
                        putExtra("greatId",greatId).putExtra("momentType",""+selectedStatu),REQUEST_TO_ADD);
            }
        });
        momentAdapter = new MomentAdapter(BuautifulMomentMeActivity.this);
        ImageButton imagebtn_exit_batch = (ImageButton) findViewById(R.id.imagebtn_exit_batch);
        imagebtn_exit_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        ImageButton moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map and cleared check flags on both caches mean each manage session
                // starts with nothing selected.
                selectMap = new HashMap<>();
                for (BeautifulMomentInf inf : myMomentList) {
                    inf.setIsChecked(false);
                }
                for (BeautifulMomentInf inf : honorMomentInfList) {
                    inf.setIsChecked(false);
                }
            pictureLayout.setVisibility(View.VISIBLE);
            pictureLayout();
            }
        });
        pictureLayout = (FrameLayout) findViewById(R.id.pictureLayout);
        managerLayout = (FrameLayout) findViewById(R.id.managerLayout);
        mlist = (ListView) findViewById(R.id.list_discover);
        swipe_container_discover = (RefreshLayout) findViewById(R.id.swipe_container_discover);
        // Adding the footer makes the list report one more row than the adapter holds, which the
        // position check below accounts for.
        footerLayout =getLayoutInflater().inflate(R.layout.listview_footer,null);
        mlist.addFooterView(footerLayout);//添加FooterView到ListView中
        swipe_container_discover.setChildView(mlist);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only toggle selection in manager mode, and position < getCount() skips the
                // footer row; the checked flag and selectMap are kept in step.
                if (momentAdapter.isManager() && position < momentAdapter.getCount()){
                    if(momentAdapter.momentList.get(position).isChecked()){
                        momentAdapter.momentList.get(position).setIsChecked(false);
                        momentAdapter.notifyDataSetChanged();
                        selectMap.remove(position);
                    }else{
                        momentAdapter.momentList.get(position).setIsChecked(true);
                        momentAdapter.notifyDataSetChanged();
                        selectMap.put(position,position);
                    }
                }

            }
        });
        swipe_container_discover.setChildView(mlist);

        swipe_container_discover.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets the page window and refetches the current tab;
                // selectedStatu 2 routes the result to the honor cache, any other value to the
                // moment cache.
                startPage = 0;
                endPage = 20;
                beautifulMomList = new ArrayList<>();
                NoteVolley.postnum(url, BuautifulMomentMeActivity.this, BuautifulMomentMeActivity.this, createRequestMap(REQUEST_GETMOMNET), selectedStatu == 2 ? REQUEST_GETHONOR : REQUEST_GETMOMNET);
            }
        });
        swipe_container_discover.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                    // Load-more sends no request; it reports that there is no more data and stops
                    // the loading indicator.
                    Toast.makeText(BuautifulMomentMeActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    swipe_container_discover.setLoading(false);
            }
        });
        headPic = (RoundImageView) findViewById(R.id.headPic);
        nickName = (TextView) findViewById(R.id.nickName);
        likeNum = (TextView) findViewById(R.id.likeNum);
    }

    /**
     * Wires the menu overlay's buttons; it runs on each "more" press, replacing the previous
     * listeners.
     */
    private void pictureLayout() {
        // An empty click listener makes the overlay clickable, so taps on its background are
        // consumed instead of reaching the list beneath.
        pictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        FrameLayout addMonmentBtn = (FrameLayout) findViewById(R.id.addMonmentBtn);
        addMonmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding needs a greatId, so the button does nothing before a list response has
                // arrived.
                if (greatId!=null){
                    startActivityForResult(new Intent(BuautifulMomentMeActivity.this,BuautifulMomentMeAddActivity.class).
                            putExtra("greatId",greatId).putExtra("momentType",""+selectedStatu),REQUEST_TO_ADD);
                    pictureLayout.setVisibility(View.GONE);

                }
            }
        });
        // Looked up under R.id.fromCamera; its handler only closes the menu.
        FrameLayout shareBtn = (FrameLayout) findViewById(R.id.fromCamera);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayout.setVisibility(View.GONE);
            }
        });
        // Looked up under R.id.fromAlbum; it enters manager mode, showing the manager bar and
        // letting the adapter draw check state.
        FrameLayout managerMoment = (FrameLayout) findViewById(R.id.fromAlbum);
        managerMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerLayout();
                managerLayout.setVisibility(View.VISIBLE);
                pictureLayout.setVisibility(View.GONE);
                momentAdapter.setIsManager(true);
                momentAdapter.notifyDataSetChanged();
            }
        });
        FrameLayout pictureCancel = (FrameLayout) findViewById(R.id.pictureCancel);
        pictureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the manager bar: cancel leaves manager mode, delete asks for confirmation and then
     * sends the delete request.
     */
    private void managerLayout(){
        Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection and check flags stay as they are here; they are reset on the next
                // "more" press.
                managerLayout.setVisibility(View.GONE);
                momentAdapter.setIsManager(false);
                momentAdapter.notifyDataSetChanged();
            }
        });
        Button delBtn = (Button) findViewById(R.id.delBtn);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(BuautifulMomentMeActivity.this).setTitle("提示").setMessage("您确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Manager mode stays on until the delete response arrives, which turns it
                        // off.
                        momentAdapter.setIsManager(true);
                        momentAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // The parameters are built now, from the positions currently in selectMap.
                        NoteVolley.postnum(delUrl, BuautifulMomentMeActivity.this, BuautifulMomentMeActivity.this, createRequestMap(REQUEST_DEL), REQUEST_DEL);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }


    /**
     * Swaps icon, text color and underline between the two tabs and sets selectedStatu to index
     * plus one; any other code changes nothing.
     */
    private void changeTabState(int selectedcode){
        if (selectedcode==SELECTED_MY_MOMENT) {
            myMomentImage.setImageResource(R.mipmap.beautiful_moment_me_checked);
            myMomentText.setTextColor(myMomentText.getResources().getColor(R.color.titile_orange));
            myMomentLine.setVisibility(View.VISIBLE);
            myHonorImage.setImageResource(R.mipmap.beautiful_moment_honor);
            myHonorText.setTextColor(myHonorText.getResources().getColor(R.color.text_black1));
            myHonorLine.setVisibility(View.GONE);
            this.selectedStatu = 1;
        }else if(selectedcode==SELECTED_MY_HONOR){
            myMomentImage.setImageResource(R.mipmap.beautiful_moment_me);
            myMomentText.setTextColor(myMomentText.getResources().getColor(R.color.text_black1));
            myMomentLine.setVisibility(View.GONE);
            myHonorImage.setImageResource(R.mipmap.beautiful_moment_honor_checked);
            myHonorText.setTextColor(myHonorText.getResources().getColor(R.color.titile_orange));
            myHonorLine.setVisibility(View.VISIBLE);
            this.selectedStatu = 2;
        }
    }
    /**
     * Only a REQUEST_TO_ADD result with resultCode 1 triggers a reset of the page window and a
     * reload of the current tab.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_TO_ADD &&resultCode==1) {
            startPage = 0;
            endPage = 20;
            beautifulMomList.clear();
            NoteVolley.postnum(url, this, this, createRequestMap(REQUEST_GETMOMNET), selectedStatu == 2 ? REQUEST_GETHONOR : REQUEST_GETMOMNET);
        }
    }

    /**
     * Every request carries the device, user and momentType fields; REQUEST_GETMOMNET adds memId
     * and page, and REQUEST_DEL adds greatId and year. Any other code, such as REQUEST_GETHONOR,
     * gets only the common fields.
     */
    private Map<String, String> createRequestMap(int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("momentType",""+selectedStatu);
        switch (requestCode){
            case REQUEST_GETMOMNET:
                map.put("memId", UserInformation.getInstance().getUserId());
                map.put("page","["+startPage+","+ endPage+"]");
                break;
            case REQUEST_DEL:
                // Joins the year values of the selected items with "&", e.g. positions 0 and 2
                // with years Y0 and Y2 give "Y0&Y2"; the order follows the HashMap's key
                // iteration.
                String srr="";
                // Positions are looked up in the cache of the selected tab, which is the list the
                // adapter was given for that tab.
                if(selectedStatu==1){
                    if(selectMap.size()!=0){

                        for (int key:selectMap.keySet()) {
                            myMomentList.get(key).getYear();
                            if ("".equals(srr)){
                                srr = myMomentList.get(key).getYear();
                            }else{
                                srr += "&"+myMomentList.get(key).getYear();
                            }
                        }
                    }
                }else{
                    if(selectMap.size()!=0){
                        for (int key:selectMap.keySet()) {
                            honorMomentInfList.get(key).getYear();
                            if ("".equals(srr)){
                                srr = honorMomentInfList.get(key).getYear();
                            }else{
                                srr += "&"+honorMomentInfList.get(key).getYear();
                            }
                        }
                    }
                }
                // greatId comes from the last list response.
                map.put("greatId",greatId);
                map.put("year",srr);//年度
                MyToast.myLogI("这里是删除瞬间的参数：");
                MyToast.printMap(map);
                break;
        }

        return map;
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject1;
        // Branches on the code given to postnum, so one callback serves list loads for both tabs
        // and deletes.
        switch (requestCode){
            case REQUEST_GETMOMNET:
            case REQUEST_GETHONOR:
                MyToast.myLogI("获取到的瞬间信息："+response);
                    try {
                        jsonObject1 = jsonObject.getJSONObject("Response");
                        Map<String, String> responseData = new HashMap<>();
                        // Kept for later add and delete requests.
                        greatId = jsonObject1.getString("greatId");
                        responseData.put("greatId", jsonObject1.getString("greatId"));
                        responseData.put("praiseNum", jsonObject1.getString("praiseNum"));
                        responseData.put("prsStatue", jsonObject1.getString("prsStatue"));
                        responseData.put("funEnd", jsonObject1.getString("funEnd"));
                        responseData.put("amount", jsonObject1.getString("amount"));
                        beautifulMomList = new ArrayList<>();
                        // The header (head picture, name, like count) is refreshed from every list
                        // response.
                        setHeadData(jsonObject1.getString("headPic"), jsonObject1.getString("name"), jsonObject1.getString("praiseNum"));
                        // When moment is missing, null or an empty string, the blank layout is
                        // shown and the caches and adapter are left unchanged.
                        if (!jsonObject1.isNull("moment") && !"".equals(jsonObject1.getString("moment"))) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("moment");
                            layoutBlank.setVisibility(View.GONE);
                            String type = "";
                            List<Map<String, String>> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject player1 = jsonArray.getJSONObject(i);
                                Map<String, String> imageMap = new HashMap<>();
                                type = player1.getString("fileType");
                                imageMap.put("fileType", player1.getString("fileType"));
                                imageMap.put("year", player1.getString("year"));
                                imageMap.put("imageUrl", player1.getString("imageUrl"));

                                String fileType = player1.getString("fileType");
                                String imageUrl = player1.getString("imageUrl");
                                String year = player1.getString("year");
                                // fileType "1" builds an image entry; any other value builds a
                                // video entry, which also needs videoUrl. A missing key throws
                                // JSONException, which ends the parse before any cache is
                                // replaced.
                                if ("1".equals(type)) {
                                    /**设置图片*/
                                    beautifulMomList.add(new BeautifulMomentInf(fileType, imageUrl, year, false));
                                } else {
                                    /**设置视频*/
                                    imageMap.put("videoUrl", player1.getString("videoUrl"));
                                    String videoUrl = player1.getString("videoUrl");
                                    beautifulMomList.add(new BeautifulMomentInf(fileType, imageUrl, videoUrl, year, false));
                                }
                                list.add(imageMap);
                            }
                            // The freshly built list replaces the cache of the tab it was
                            // requested for, and is shown only if that tab is still selected.
                            if (requestCode == REQUEST_GETMOMNET){
                                myMomentList = beautifulMomList;
                            }else{

                                honorMomentInfList = beautifulMomList;
                            }
                            // Shown only when the response's tab matches the selected one: an
                            // honor response that arrives while selectedStatu is 1 gives false ==
                            // true, so it only fills the honor cache.
                            if ((requestCode == REQUEST_GETMOMNET) == (selectedStatu == 1)) {
                                mlist.setAdapter(momentAdapter);
                                momentAdapter.setData(beautifulMomList);
                                momentAdapter.notifyDataSetChanged();
                            }

                        } else {
                            layoutBlank.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        Log.d("BuautifulMomentMeActivi","解析失败");
                        e.printStackTrace();
                    }

                // Both indicators are stopped even when parsing failed.
                swipe_container_discover.setRefreshing(false);//停止刷新
                swipe_container_discover.setLoading(false);//停止加载
                break;
            case REQUEST_DEL:
                // The response body is not read; the success toast is shown and manager mode ends.
                MyToast.centerToast(this,"删除成功");
                managerLayout.setVisibility(View.GONE);
                momentAdapter.setIsManager(false);
                if (selectedStatu==1) {
                    // The selected positions are collected and sorted in descending order so that
                    // each removal leaves the lower indices still to be removed where they were:
                    // for {1,3}, index 3 goes first, then 1. Ascending order would remove 1 and
                    // then hit the item that started at index 4.
                    int strs[] = new int[selectMap.size()];
                    int k = 0;
                    for (int i:selectMap.keySet()) {
                        strs[k] = i;
                        k++;
                    }
                    int selected[] = sort(strs);
                    for (int i =0;i <selected.length;i++){
                        // An int argument selects List.remove(int), which removes by index.
                        myMomentList.remove(selected[i]);
                    }
                    momentAdapter.setData(myMomentList);
                }else{
                    int strs[] = new int[selectMap.size()];
                    int k = 0;
                    for (int i:selectMap.keySet()) {
                        strs[k] = i;
                        k++;
                    }
                    int selected[] = sort(strs);
                    for (int i =0;i <selected.length;i++){
                        honorMomentInfList.remove(selected[i]);
                    }
                    momentAdapter.setData(honorMomentInfList);
                }

                momentAdapter.notifyDataSetChanged();
                // Cleared so a later delete starts from an empty selection.
                selectMap.clear();
                break;
        }
    }

    /**
     * Sorts the array in place in descending order by swapping each later larger value forward,
     * e.g. [1,3,2] becomes [3,2,1]; it returns the same array it was given and takes quadratic
     * time.
     */
    public int[] sort(int[] arr) {
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++)
                if (arr[i] < arr[j]) {
                    int temp = arr[i];
                    arr[i] = arr[j];
                    arr[j] = temp;
                }
        }
        return arr;
    }
    /**
     * The head picture is loaded from getAliYAddress() plus the relative path, and only when that
     * path is non-null; name and like count are always set.
     */
    private void setHeadData(String headPicUrl, String nickNames, String likeNums) {
        if (headPicUrl != null) {
            Log.d("BuautifulMomentMeActivi","这里是最美瞬间获取到的头像："+headPicUrl);
            mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress() + headPicUrl, headPic);
        }
        nickName.setText(nickNames);
        likeNum.setText(likeNums);
    }

}
