/*
 * Shows a two-tab list of disputes, each tab filled page by page from its own server query, and
 * opens a chosen dispute in AritrationActivity after the user confirms. The static falg picks the
 * tab. True uses ur_ComDisput with request tag 0 and list_userInfo; false uses ur_waitComDisput
 * with tag 1 and getList_userInfo_wait. Requests go out through NoteVolley.postnum with this
 * fragment as the callback. doRespnse parses each JSON reply into UserInfo objects, appends them
 * to the list for that tag, then posts message 291 so the handler rebinds the current tab's list
 * through setAdapter. Tab clicks empty both lists and reset both page counters before asking for
 * page 1 again.
 */
package com.obtevan.teacher.home.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.AritrationActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the tab headers and as the NoteVolley.willdo callback, whose
 * doRespnse receives every reply. The second argument of doRespnse is the tag that was passed to
 * postnum.
 */
public class DiscoverFragmentNew extends Fragment implements View.OnClickListener, NoteVolley.willdo{

    private View view;
    private ImageLoader mImageLoader;

    private DisplayImageOptions mOptions;

    ListView aritration_list;
    RefreshLayout mRefreshLayout;
    /**
     * Tab headers. Clicking one sets falg and reloads. The text colour and cutline background of
     * each pair mark which tab is selected.
     */
    LinearLayout aritration_ing,aritration_wait;
    TextView aritration_ing_text,aritration_wait_text;
    ImageView aritration_ing_cutline,aritration_wait_cutline;
    LayoutInflater inflater_new;
    /**
     * Footer row placed after every data row. Item clicks on it are ignored, and since no header
     * is added, any other click position equals the index in the bound list.
     */
    View footerLayout;
    /**
     * Position of the last clicked row. The dialog's confirm button reads it and sends it on as a
     * string extra.
     */
    int cur;
    /**
     * Selected tab, static so it is shared by every instance. True means the ur_ComDisput tab (tag
     * 0), false the ur_waitComDisput tab (tag 1). Paging, the handler and the dialog all branch on
     * it.
     */
    public static boolean falg=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts on the first tab, which matches the page-1 request sent at the end
        // of this method.
        falg=true;
        view = inflater.inflate(R.layout.fragment_discover_new, container, false);

        // The loader and options are used by getView to load each row's student avatar.
        mImageLoader = ImageLoaderCompat.getInstance(getActivity());
        mOptions = ImageLoaderCompat.getOptions();
        aritration_list=(ListView) view.findViewById(R.id.aritration_list);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.pull_to_refresh_zhongcai);

        footerLayout = inflater.inflate(R.layout.listview_footer, null);
        aritration_list.addFooterView(footerLayout);
        mRefreshLayout.setChildView(aritration_list);

        // Pull-down does not reload anything. It only shows a "reached the top" toast and clears
        // the spinner at once.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                Toast.makeText(getActivity(),"到最顶了....",Toast.LENGTH_SHORT).show();
                mRefreshLayout.setRefreshing(false);
            }
        });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // The loading state is cleared right away, before any request is sent, so no
                // spinner stays up while the next page is fetched.
                mRefreshLayout.setLoading(false);
                    // Another page is requested only when the amount from the current tab's last
                    // reply is exactly 20, the page size. For example, amount 20 after page 1
                    // sends currentPage 2, while 13 or 35 shows "no more". The counter is raised
                    // before the request, and nothing lowers it if the reply fails.
                    if (falg==true&&amout_ing==20) {
                        currentPage_ing++;
                        HashMap hashMap = new HashMap();
                        hashMap.put("currentPage", "" + currentPage_ing);
                        hashMap.put("pageSize", "" + pageSize_ing);
                        NoteVolley.postnum(ur_ComDisput, DiscoverFragmentNew.this, getActivity(), hashMap, 0);
                    } else if (falg==false&&amout_wait==20) {
                        currentPage_wait++;
                        HashMap hashMap = new HashMap();
                        hashMap.put("currentPage", "" + currentPage_wait);
                        hashMap.put("pageSize", "" + pageSize_wait);
                        // Tag 1 makes doRespnse store amout_wait and append to
                        // getList_userInfo_wait.
                        NoteVolley.postnum(ur_waitComDisput, DiscoverFragmentNew.this, getActivity(), hashMap, 1);
                    } else{
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        inflater_new=inflater;
        aritration_ing_text=(TextView)view.findViewById(R.id.aritration_ing_text);
        aritration_wait_text=(TextView)view.findViewById(R.id.aritration_wait_text);
        aritration_ing=(LinearLayout)view.findViewById(R.id.aritration_ing);
        aritration_ing.setOnClickListener(this);
        aritration_wait=(LinearLayout)view.findViewById(R.id.aritration_wait);
        aritration_wait.setOnClickListener(this);
        // The cutline images get this listener too, but onClick has no case for their ids, so
        // clicks on them reach default.
        aritration_ing_cutline=(ImageView)view.findViewById(R.id.aritration_ing_cutlin);
        aritration_ing_cutline.setOnClickListener(this);
        aritration_wait_cutline=(ImageView)view.findViewById(R.id.aritration_wait_cutlin);
        aritration_wait_cutline.setOnClickListener(this);

        // First load: page 1 of the tag-0 query. currentPage_ing and pageSize_ing are field
        // initializers, so they already hold 1 and 20 here. The reply reaches the screen through
        // doRespnse and the handler.
        HashMap hashMap = new HashMap();
        hashMap.put("currentPage", "" + currentPage_ing);
        hashMap.put("pageSize", "" + pageSize_ing);
        NoteVolley.postnum(ur_ComDisput, DiscoverFragmentNew.this, getActivity(), hashMap, 0);
        System.out.println("请求仲裁的接口数据"+hashMap+"----"+ur_ComDisput);
     // listview的设置

        aritration_list. setOnItemClickListener(new AdapterView.OnItemClickListener() {   // 条目点击监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on the footer are dropped so that cur always indexes a real row.
                if (view == footerLayout) {
                    return;
                }
                // Both branches do the same thing. The tab only matters later, when the dialog
                // picks which list to send.
                if(falg==true){
                    cur=position;
                    showDiglog();
                }else {
                    cur=position;
                    showDiglog();
                }
            }
        });
        return view;
    }
    /**
     * On OK, starts AritrationActivity with the row position, the current tab's list, a flag
     * string and list_all. list_all is rebuilt by the latest reply from either tab and holds only
     * disputes that have judge comments, so its indices need not match the position.
     */
    public void showDiglog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("确定参与仲裁")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The position goes as a string, for example "3" for the fourth row.
                        intent.putExtra("position", "" + cur);
                        if(falg==true){
                            // The ArrayList is passed through the Serializable overload of
                            // putExtra. Request code 1 marks the first tab and 2 the second.
                            intent.putExtra("list",list_userInfo);
                            intent.putExtra("flag","true") ;
                            intent.putExtra("list_all",list_all);
                            startActivityForResult(intent.setClass(getActivity(), AritrationActivity.class), 1);
                        }else if(falg==false){
                            intent.putExtra("list", getList_userInfo_wait);
                            intent.putExtra("flag", "false");
                            intent.putExtra("list_all",list_all);
                            startActivityForResult(intent.setClass(getActivity(), AritrationActivity.class), 2);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Switching tabs always starts over. Both lists are emptied, both page counters go back to 1,
     * and the empty list is bound at once, so old rows vanish before page 1 of the new tab
     * arrives.
     */
    @Override
    public void onClick(View v) {
        HashMap hashMap ;
        switch (v.getId()) {
            case R.id.aritration_ing:
                // falg is set first so the handler, paging and dialog all follow the new tab.
                falg=true;
                aritration_ing_cutline.setBackgroundResource(R.color.titile_orange);
                aritration_wait_cutline.setBackgroundResource(0);
                aritration_ing_text.setTextColor(getResources().getColor(R.color.titile_orange));
                aritration_wait_text.setTextColor(getResources().getColor(R.color.heise));
                getList_userInfo_wait.clear();
                list_userInfo.clear();
                setAdapter(list_userInfo);
                currentPage_wait=1;
                currentPage_ing=1;
                hashMap = new HashMap();
                hashMap.put("currentPage", "" + currentPage_ing);
                hashMap.put("pageSize", "" + pageSize_ing);
                // Tag 0 makes doRespnse store amout_ing and append to list_userInfo.
                NoteVolley.postnum(ur_ComDisput, DiscoverFragmentNew.this, getActivity(), hashMap, 0);
                System.out.println("请求仲裁的接口数据" + hashMap + "----" + ur_ComDisput+falg);

                break;
            case R.id.aritration_wait:
                // Setting falg to false before the request means the handler binds
                // getList_userInfo_wait when the reply arrives.
                falg=false;
                aritration_ing_cutline.setBackgroundResource(0);
                aritration_wait_cutline.setBackgroundResource(R.color.titile_orange);
                aritration_ing_text.setTextColor(getResources().getColor(R.color.heise));
                aritration_wait_text.setTextColor(getResources().getColor(R.color.titile_orange));
                currentPage_ing=1;
                list_userInfo.clear();
                getList_userInfo_wait.clear();
                setAdapter(getList_userInfo_wait);
                currentPage_wait=1;
                HashMap map = new HashMap();
                map.put("currentPage", "" + currentPage_wait);
                map.put("pageSize", "" + pageSize_wait);
                // Tag 1 makes doRespnse store amout_wait and append to getList_userInfo_wait.
                NoteVolley.postnum(ur_waitComDisput, DiscoverFragmentNew.this, getActivity(), map, 1);
                System.out.println("请求等待的接口数据" + map + "----" + ur_ComDisput+falg);
                break;
            // Reached by any view that has this listener but no case above, such as the two
            // cutline images.
            default:
                break;

        }
    }
    /**
     * Amount from each tab's last reply, which onLoad compares with 20. It stays 0 until a reply
     * arrives, so load-more before then shows "no more".
     */
    int amout_ing;
    int amout_wait;
    int currentPage_ing=1;
    /**
     * Rebuilt from scratch on each reply from either tab, so it never spans pages or tabs. It
     * holds only disputes with at least one judge comment.
     */
    ArrayList < UserInfo > list_all;
    /**
     * The literal 20 in onLoad matches these page sizes. If one changes without the other, paging
     * stops after the first page.
     */
    int pageSize_ing=20;
    int currentPage_wait=1;
    int pageSize_wait=20;
    /**
     * Handles only tags 0 and 1. The amount is read first. Then each momentList entry becomes a
     * UserInfo filled with question, attachment, judge comment, member comment, vote and party
     * fields, and is appended to the list for the tag. A JSONException ends the loop but keeps the
     * entries already added, and message 291 is sent either way.
     */
    @Override
    public void doRespnse(String str, int navi) {

        if (navi == 0 || navi == 1) {

            JSONObject jsonObject = new NoteVolley().changetojson(str);
            System.out.println("正在仲裁的数据返回的是" + jsonObject);
            try {
                if(navi == 0){
                    amout_ing = Integer.valueOf(jsonObject.getJSONObject("Response").getString("amount"));
                }else {
                    amout_wait=Integer.valueOf(jsonObject.getJSONObject("Response").getString("amount"));
                }
                JSONArray momenlist = jsonObject.getJSONObject("Response").getJSONArray("momentList");
                list_all=new ArrayList<UserInfo>();
                for (int i = 0; i < momenlist.length(); i++) {
                    UserInfo userInfo = new UserInfo();
                    System.out.println("很关键的1---------------");
                    ArrayList<ArrayList> pinglun_All=new ArrayList<>();
                    ArrayList<ArrayList> pinglunTime_All=new ArrayList<>();
                    ArrayList<ArrayList> pinglunHead_All=new ArrayList<>();
                    ArrayList<ArrayList> pinlunNicheng_All=new ArrayList<>();
                    ArrayList pinlunGrade_All=new ArrayList<>();
                    ArrayList<ArrayList> pinlunType_All=new ArrayList<>();
                    ArrayList<Integer> arr_number=new ArrayList<>();
                    new ArrayList<>();
                    ArrayList arr_pinlun = new ArrayList();
                    ArrayList arr_heard = new ArrayList();
                    ArrayList arr_name = new ArrayList();
                    ArrayList arr_type = new ArrayList();
                    ArrayList arr_Uuid = new ArrayList();
                    ArrayList agreeWho = new ArrayList();
                    ArrayList pinlun_ID = new ArrayList();

                    // Question fields come from answerInfo and answerInfo.question. A missing key
                    // throws JSONException and stops parsing at this entry.
                    userInfo.setQuestionId(momenlist.getJSONObject(i).getJSONObject("answerInfo").getString("id"));
                    userInfo.setAlbc(momenlist.getJSONObject(i).getJSONObject("answerInfo").getString("albcqlId"));
                    userInfo.setCreateTime(momenlist.getJSONObject(i).getJSONObject("answerInfo").getString("createdTime"));
                    userInfo.setQuestionsContents(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getString("questionsContents"));
                    userInfo.setRewardAmount(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getString("rewardAmount"));
                    userInfo.setQuestionSubject(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getString("questionSubject"));
                    userInfo.setQuestionGrade(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getString("questionGrade"));
                    userInfo.setDisputeReason(momenlist.getJSONObject(i).getString("disputeReason"));
                    // The judge comment count is stored as a string, for example "3" for three
                    // comments.
                    userInfo.setJudgeCommentsall(""+momenlist.getJSONObject(i).getJSONArray("judgeComments").length());

                    //附加获取图片和音频
                    if(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getJSONArray("attrs").length()!=0){
                        JSONArray attrs = momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getJSONArray("attrs");
                        for(int k=0;k<attrs.length();k++){

                            JSONObject attrs_item = attrs.getJSONObject(k);
                            if(attrs.length()==1&&attrs_item.getInt("type")==1){       // 只有图片
                                userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                userInfo.setAttrsVoice("");
                                userInfo.setAttrsType("1");
                            }else if(attrs.length()==1&&attrs_item.getInt("type")==2){   // 只有音频
                                userInfo.setAttrsVPhoto("");
                                userInfo.setAttrsVoice(attrs_item.getString("url"));
                                userInfo.setAttrsType("2");
                            }else if(attrs.length()==2){
                                userInfo.setAttrsType("3");
                                if(attrs_item.getInt("type")==1){
                                    userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                    System.out.println("解析附件有图片的是"+attrs_item.getString("url"));
                                }else if(attrs_item.getInt("type")==2){
                                    userInfo.setAttrsVoice(attrs_item.getString("url"));
                                    System.out.println("解析附件有声音的是"+attrs_item.getString("url"));
                                }
                            }
                        }
                    }
                    // 处理法官发表的评论

                    if (momenlist.getJSONObject(i).getJSONArray("judgeComments").length() != 0) {
                        System.out.println("这里有几个法官" + momenlist.getJSONObject(i).getJSONArray("judgeComments").length());
                        for (int x = 0; x < momenlist.getJSONObject(i).getJSONArray("judgeComments").length(); x++) {
                            ArrayList pinglunTime_One = new ArrayList<>();
                            ArrayList pinglunHead_One = new ArrayList<>();
                            ArrayList pinlunNicheng_One= new ArrayList<>();
                            ArrayList pinlunGrade_One = new ArrayList<>();
                            ArrayList pinlunType_One = new ArrayList<>();
                            if (!momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).isNull("memberInfo") &&
                                    !momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONObject("memberInfo").getJSONObject("memberInfo").isNull("headPortrait")) {
                                // Judge avatars are stored as full addresses with the
                                // getAliYAddress() prefix. A null memberInfo or headPortrait gives
                                // "".
                                arr_heard.add(UserInformation.getInstance().getAliYAddress() + momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONObject("memberInfo").getJSONObject("memberInfo").getString("headPortrait"));
                            } else {
                                arr_heard.add("");
                            }
                            userInfo.setArr_heard(arr_heard);
                            JSONObject judge = momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x);
                            // arr_heard, arr_name, arr_type and arr_Uuid each get exactly one
                            // entry per judge, in judge order, with "" when memberInfo is null.
                            arr_name.add(judge.isNull("memberInfo") ? "" : judge.getJSONObject("memberInfo").getJSONObject("memberInfo").getString("memberName"));
                            userInfo.setName_pinlun(arr_name);
                            //法官的身份（1学生，2教师）和uuid：身份标志和是否已参与过仲裁要用
                            arr_type.add(judge.isNull("memberInfo") ? "" : judge.getJSONObject("memberInfo").getString("memberType"));
                            userInfo.setArr_type(arr_type);
                            arr_Uuid.add(judge.isNull("memberInfo") ? "" : judge.getJSONObject("memberInfo").getString("memberUuid"));
                            userInfo.setArr_Uuid(arr_Uuid);

                            // Content, stance label, comment id and member-comment count are added
                            // only for vote "1" (for the student) or "2" (for the teacher). A
                            // judge with any other vote adds nothing here, so these lists can be
                            // shorter than the per-judge lists above.
                            if (momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getString("vote").equals("1")) {
                                arr_pinlun.add(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getString("content"));
                                userInfo.setContent_pinlun(arr_pinlun);
                                agreeWho.add("赞成学生");
                                userInfo.setAgrrrWho(agreeWho);
                                pinlun_ID.add(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getString("id"));
                                userInfo.setAgree_ID(pinlun_ID);
                                arr_number.add(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length());
                                userInfo.setArr_number(arr_number);
                            } else if (momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getString("vote").equals("2")) {
                                arr_pinlun.add(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getString("content"));
                                userInfo.setContent_pinlun(arr_pinlun);
                                agreeWho.add("赞成老师");
                                userInfo.setAgrrrWho(agreeWho);
                                pinlun_ID.add(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getString("id"));
                                userInfo.setAgree_ID(pinlun_ID);
                                arr_number.add(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length());
                                userInfo.setArr_number(arr_number);
                            }
                            //判断每位法官都有几个拼论
                            System.out.println("每位法官有几个拼论"+momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length());
                            // Member comment contents for this judge. When memberComments is empty
                            // the loop never runs, so this list stays empty. The time, head, name
                            // and grade lists below get a single "" placeholder in that case
                            // instead.
                            ArrayList pinlun_One = new ArrayList();

                            new ArrayList();
                            for (int t = 0; t < momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length(); t++) {
                                System.out.println("这里执行了-----------------"+momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length());
                                if(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length()==0){
                                    pinlun_One.add("");
                                }else {
                                    if (!momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                            .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).isNull("content")) {
                                        pinlun_One.add(momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                                .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getString("content"));
                                    }else {
                                        pinlun_One.add("");
                                    }
                                }
                            }
                            pinglun_All.add(pinlun_One);

                            // Times get one entry per member comment, or a single "" when there
                            // are none. For example, two comments give [t1, t2] and none gives
                            // [""].
                            if(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length()==0) {
                                pinglunTime_One.add("");
                            }else {
                                for (int t = 0; t < momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length(); t++) {
                                    pinglunTime_One.add(momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                            .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getString("createdTime"));
                                }
                            }
                            pinglunTime_All.add(pinglunTime_One);

                            if(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length()==0) {
                                pinglunHead_One.add("");
                            }else {
                                for (int t = 0; t < momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length(); t++) {
                                    // Member comment avatars are stored raw, without the
                                    // getAliYAddress() prefix used for judge avatars. They are ""
                                    // when memberInfo or its headPortrait is null.
                                    if (!momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                            .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).isNull("memberInfo") && !momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getJSONObject("memberInfo").getJSONObject("memberInfo").isNull("headPortrait")) {
                                        pinglunHead_One.add(momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                                .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getJSONObject("memberInfo").getJSONObject("memberInfo").getString("headPortrait"));
                                    } else {
                                        pinglunHead_One.add("");
                                    }

                                }
                            }
                            pinglunHead_All.add(pinglunHead_One);

                            if(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length()==0) {
                                pinlunNicheng_One.add("");
                            }else {
                                for (int t = 0; t < momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length(); t++) {
                                    // Only the outer memberInfo is checked here. A null name falls
                                    // back to "".
                                    if (!momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                            .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).isNull("memberInfo")) {
                                        pinlunNicheng_One.add(momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                                .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getJSONObject("memberInfo").getJSONObject("memberInfo").getString("memberName"));
                                    } else {
                                        pinlunNicheng_One.add("");
                                    }

                                }
                            }
                            pinlunNicheng_All.add(pinlunNicheng_One);

                            // Types have no placeholder. An empty memberComments gives an empty
                            // list, and a comment with null memberInfo adds null rather than "".
                            for (int t = 0; t < momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length(); t++) {
                                JSONObject member = momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").getJSONObject(t);
                                pinlunType_One.add(member.isNull("memberInfo") ? null : member.getJSONObject("memberInfo").getString("memberType"));
                            }
                            pinlunType_All.add(pinlunType_One);

                            if(momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length()==0) {
                                pinlunGrade_One.add("");
                            }else {
                                for (int t = 0; t < momenlist.getJSONObject(i).getJSONArray("judgeComments").getJSONObject(x).getJSONArray("memberComments").length(); t++) {
                                    // Grade falls back to a single space, not "", when either the
                                    // outer or the inner memberInfo is null.
                                    if (!momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                            .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).isNull("memberInfo") &&
                                           !momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                            .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getJSONObject("memberInfo").isNull("memberInfo")) {
                                        pinlunGrade_One.add(momenlist.getJSONObject(i).getJSONArray("judgeComments")
                                                .getJSONObject(x).getJSONArray("memberComments").getJSONObject(t).getJSONObject("memberInfo").getJSONObject("memberInfo").getString("memberLevel"));
                                    } else {
                                        pinlunGrade_One.add(" ");
                                    }

                                }

                            }
                            pinlunGrade_All.add(pinlunGrade_One);

                        }
                        // Each outer list holds one inner list per judge, in judge order, so index
                        // x in every list refers to the same judge.
                        userInfo.setPinlun_Pinlun(pinglun_All);
                        userInfo.setPinlun_pinlun_grade(pinlunGrade_All);
                        userInfo.setPinlun_pinlun_type(pinlunType_All);
                        userInfo.setPinlun_pinlin_time(pinglunTime_All);
                        userInfo.setPinlun_pinlin_heard(pinglunHead_All);
                        userInfo.setPinlun_pinlun_name(pinlunNicheng_All);
                        // Only disputes with judge comments reach list_all. Every dispute still
                        // reaches the tab list below.
                        list_all.add(userInfo);
                    }
                    // Prosecution, vote counts, party names, levels and avatars are read for every
                    // dispute, whether or not it has judge comments.
                    userInfo.setProsecution(momenlist.getJSONObject(i).getString("prosecution"));
                    System.out.println("谁发起纠纷的：" + momenlist.getJSONObject(i).getString("prosecution"));

                    userInfo.setAgreeStu(momenlist.getJSONObject(i).getString("stuVotes"));
                    System.out.println("谁发起纠纷的--x：" + momenlist.getJSONObject(i).getString("stuVotes"));
                    userInfo.setAgreeTea(momenlist.getJSONObject(i).getString("teaVotes"));
                    userInfo.setTeacherNmae(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").getString("memberName"));
                    userInfo.setStudentName(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").getString("memberName"));
                    userInfo.setTeacherGrade(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").getString("memberLevel"));
                    userInfo.setStudentGrade(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").getString("memberLevel"));
                    //设置头像
                    if (!momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").isNull("headPortrait")) {
                        userInfo.setTeacher_heard(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("teacher").getJSONObject("memberInfo").getString("headPortrait"));
                    }else{
                        userInfo.setTeacher_heard("");
                    }
                    if (!momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").isNull("headPortrait")) {
                        userInfo.setStudentHeard(momenlist.getJSONObject(i).getJSONObject("answerInfo").getJSONObject("question").getJSONObject("student").getJSONObject("memberInfo").getString("headPortrait"));
                    }else{
                        userInfo.setStudentHeard("");
                    }

                    // The tag, not falg, picks the list. A late reply for the tab the user just
                    // left still lands in that tab's list.
                    if(navi == 0){
                        list_userInfo.add(userInfo);
                    }else if(navi == 1){
                        getList_userInfo_wait.add(userInfo);
                    }
                }
            }catch(JSONException e){
                    // A parse failure keeps the entries appended so far and falls through to the
                    // message below, so the view still rebinds.
                    e.printStackTrace();
                }
            // 291 is the only what value the handler acts on.
            handler.sendEmptyMessage(291);
            }
        }

        /**
         * Rows of each tab, growing page after page. Only onClick empties them.
         */
        ArrayList<UserInfo> list_userInfo =new ArrayList<>();
        ArrayList<UserInfo> getList_userInfo_wait =new ArrayList<>();
        /**
         * Created with the no-argument constructor, so it is bound to the Looper of the thread
         * that builds the fragment. On 291 it binds the selected tab's list, and setAdapter
         * refreshes in place when that list is already bound.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 291) {
                    if(falg==true){
                        setAdapter(list_userInfo);
                    }else{
                        setAdapter(getList_userInfo_wait);
                    }
                }
            }
        };

        /**
         * Both addresses are built once, at construction, from the host UserInformation returns at
         * that moment. A later change of host is not picked up by this instance.
         */
        String ur_ComDisput="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/queryCompleteDispute.do";
        String ur_waitComDisput="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/queryDispute.do";


        /**
         * The adapter and the list it was built over. setAdapter compares against them to choose
         * between refreshing and building a new adapter.
         */
        private BaseAdapter mAdapter;
        private List<UserInfo> mAdapterList;
        /**
         * When the same list object is already bound, notifyDataSetChanged redraws it so appended
         * pages appear. A different list, or no adapter yet, gets a new BaseAdapter that reads
         * that list directly. Page loads therefore refresh in place, while tab switches rebind.
         */
        public void setAdapter(final List < UserInfo > list) {
            if (mAdapter != null && mAdapterList == list && aritration_list.getAdapter() != null) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            mAdapterList = list;
            mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The count is read live from the list, so rows appended to it show up after
                // notifyDataSetChanged.
                return list.size();
            }
             @Override
             public Object getItem(int position) {
                // getItem and getItemId return fixed values. Rows are reached only through
                // list.get here and through cur in the click handler.
                return null;
            }
             @Override
             public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                //一条纠纷：学生的头像和双方，题目，纠纷原因，双方的票数
                if (convertView == null) {
                    // Recycled rows are reused, and a row is inflated only when convertView is
                    // null. Every field is set again below, so nothing from a previous row
                    // remains.
                    convertView = inflater_new.inflate(R.layout.aritration_list_item, parent, false);
                }
                UserInfo item = list.get(position);
                // The avatar is loaded as getAliYAddress() plus the raw stored path. The following
                // lines build texts such as "A 与 B" for the parties and "【grade subject】contents"
                // for the question.
                mImageLoader.displayImage(UserInformation.getInstance().getAliYAddress() + item.getStudentHeard(), (ImageView) convertView.findViewById(R.id.iv_head_aritration_item), mOptions);
                ((TextView) convertView.findViewById(R.id.tv_name_aritration_item)).setText(item.getStudentName() + " 与 " + item.getTeacherNmae());
                ((TextView) convertView.findViewById(R.id.tv_question_aritration_item)).setText("【" + item.getQuestionGrade() + item.getQuestionSubject() + "】" + item.getQuestionsContents());
                ((TextView) convertView.findViewById(R.id.tv_reason_aritration_item)).setText("纠纷原因：" + item.getDisputeReason());
                ((TextView) convertView.findViewById(R.id.tv_votes_aritration_item)).setText("赞成学生 " + item.getAgreeStu() + "  赞成老师 " + item.getAgreeTea());
                return convertView;
            }
            };
            aritration_list.setAdapter(mAdapter);
        }

    /**
     * Only hands the result to the superclass. Request codes 1 and 2 from showDiglog are not read,
     * so nothing reloads when AritrationActivity returns.
     */
    @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }


}
