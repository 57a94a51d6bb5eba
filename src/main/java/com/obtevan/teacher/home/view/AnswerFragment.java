/*
 * Shows a teacher's questions in two tabs, a paged public pool and a private list, alongside a
 * record overlay whose play button toggles its label and icon. Requests go out through NoteVolley
 * with request code 0 for public and 1 for private. doRespnse parses the reply's "Response" array
 * into UserInfo items, appends them to list or list1, and posts message 291 or 292 to the handler,
 * which rebuilds the adapter and sets AnswerAdapter.ISPUBLIC. The field where tracks the visible
 * tab and gates paging. On message 294 and in onDestroy, the ids of private questions not of type
 * "teacher" are sent to the server as a comma-separated string.
 */
package com.obtevan.teacher.home.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.QuestionBaseAdapter;
import com.obtevan.teacher.notework.AnswerAdapter;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*答疑页面：公共题库和私人题库*/
public class AnswerFragment extends Fragment implements View.OnClickListener,NoteVolley.willdo {

    FrameLayout recordBar_answer;
    ImageButton recordImage_answer;
    Chronometer recordTime_answer;
    TextView recordTip_answer;

    //为true时在onResume中重新获取私人题库
    public static boolean neednew=false;

    //录音播放相应类
    boolean playState;
    MediaPlayer mediaPlayer;

    Button btn_public_answer;
    Button btn_personal_answer;
    ImageButton imagebtn_news_answer;
    ImageView iv_public_answer;
    ImageView iv_personal_answer;
    ListView lv_answer;
    FrameLayout recordLayout_answer;
    AnswerAdapter answerAdapter;
    QuestionBaseAdapter questionBaseAdapter;

    View view;
    boolean falg=true;
    boolean falg1=true;
    boolean FRIST=true;
    /**
     * Read by onLoad and doRespnse: only value 1 allows paging and lets a reply update
     * amount_publc.
     */
    int where=1;//公共题1或私人题2
    /**
     * Item count of the most recent public reply. onLoad requests another page only when this
     * equals pageSize, meaning the last page came back full.
     */
    int amount_publc=0;
    int amount_private=1;
    RefreshLayout mRefreshLayout;
    //公共题
    String url_getpublicQuestion="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/questionPublicDispatch.do";
    //private任务接口
    String url_getPrivateQuestion="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/questionPrivateDispatch.do";
    //被终止接口
    String url_timeOutQuestion="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/timeOutQuestion.do";
    //只有退出接口
    String url_closeInterfaceQuestion="http://"+ UserInformation.getInstance().getUrl()+"/QaApi/Questions/closeInterfaceQuestion.do";
    //分页参数
    int currentPage=1;
    /**
     * With 20 per page, a public reply of 20 items enables the next page request, while a reply of
     * 13 items marks the end of the pool.
     */
    int pageSize=20;
    View footerLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_answer,null,false);
        initView();
        recordLayout();
        //答疑扔进去进行下拉刷新
        mRefreshLayout= (RefreshLayout) view.findViewById(R.id.pull_to_refresh_question);

        footerLayout =  getActivity().getLayoutInflater().inflate(
                R.layout.listview_footer, null);
        // Added here, before setListViewData sets any adapter on the list.
        lv_answer.addFooterView(footerLayout);
        // 设置内部child view用于判断滚动到底部或顶部
        mRefreshLayout.setChildView(lv_answer);
        // 设置下拉刷新监听回调
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // Pulling down does not reload anything; it only shows a toast and stops the
                // spinner at once.
                Toast.makeText(getActivity(),"到最顶了....",Toast.LENGTH_SHORT).show();
                mRefreshLayout.setRefreshing(false);
            }
        });
        // 设置上拉加载监听回调
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener(){

            @Override
            public void onLoad() {
                // Paging applies only to the public tab; on the private tab a load just shows a
                // no-more toast.
                if(where==1){
                    //判断当前公共库有集合存在
                    if(amount_publc==pageSize){
                        // Incremented before the request is built. For example, after page 1
                        // returned 20 items, page 2 is requested and doRespnse appends its items
                        // to list.
                        currentPage++;

                        HashMap hashMap1=new HashMap<>();
                        hashMap1.put("teacherUuid",UserInformation.getInstance().getUserId_teacher());
                        //这里是公共题库
                        hashMap1.put("currentPage",""+currentPage);
                        hashMap1.put("pageSize",""+pageSize);
                        //公共题的请求
                        NoteVolley.postnum(url_getpublicQuestion,AnswerFragment.this,getActivity(),hashMap1,0);
                    }else{
                        Toast.makeText(getActivity(),"公共题库没有更多的题目啦",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"私人题库没有更多的题目啦",Toast.LENGTH_SHORT).show();
                }
                // The loading indicator is cleared right away, without waiting for the reply.
                mRefreshLayout.setLoading(false);
            }
        });
        // The first public page is requested once per view creation, with request code 0.
        HashMap hashMap=new HashMap<>();
        hashMap.put("teacherUuid",UserInformation.getInstance().getUserId_teacher());
        //公共题
        hashMap.put("currentPage",""+currentPage);
        hashMap.put("pageSize",""+pageSize);
        NoteVolley.postnum(url_getpublicQuestion,this, getActivity(), hashMap,0);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        imagebtn_news_answer=(ImageButton)view.findViewById(R.id.imagebtn_news_answer);
        imagebtn_news_answer.setOnClickListener(this);
        btn_public_answer=(Button)view.findViewById(R.id.btn_public_answer);
        btn_public_answer.setOnClickListener(this);
        btn_personal_answer=(Button)view.findViewById(R.id.btn_personal_answer);
        btn_personal_answer.setOnClickListener(this);
        iv_public_answer=(ImageView)view.findViewById(R.id.iv_public_answer);
        iv_personal_answer=(ImageView)view.findViewById(R.id.iv_personal_answer);
        lv_answer=(ListView)view.findViewById(R.id.lv_answer);
        recordLayout_answer=(FrameLayout)view.findViewById(R.id.recordLayout_answer);
    }

    private void setListViewData(ArrayList<UserInfo> list){
        // A fresh adapter is built around the given list on every call, and the record overlay
        // layout is handed to it as well.
        answerAdapter=new AnswerAdapter(list,getActivity(),recordLayout_answer);
        answerAdapter.notifyDataSetChanged();
        lv_answer.setAdapter(answerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the private list only when neednew is set and the private tab is showing.
        // list1 is cleared first because doRespnse only appends.
        if(neednew && where==2){
            list1.clear();
            //获取私人题库
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
            NoteVolley.postnum(url_getPrivateQuestion,this,getActivity(),hashMap,1);
        }
    }

    private void changeBtnColor(Button currentBtnRes,ImageView currentIvRes,
                                Button btnRes0,ImageView ivRes0){
        //改变按钮文本颜色
        currentBtnRes.setTextColor(currentBtnRes.getResources().getColor(R.color.titile_orange));
        //修改图片 显示相应模块图片
        currentIvRes.setVisibility(View.VISIBLE);
        //非选中模块
        btnRes0.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
        //隐藏图片
        ivRes0.setVisibility(View.INVISIBLE);
    }

    public void recordLayout(){
        //默认暂停状态
        playState=false;
        //关闭遥感器
        ImageButton closeBtn_answer=(ImageButton)view.findViewById(R.id.closeBtn_answer);
        // Both the close button and a tap anywhere on the overlay hide it with GONE.
        closeBtn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLayout_answer.setVisibility(View.GONE);
            }
        });
        //点击控件关闭遥感器
        recordLayout_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordLayout_answer.setVisibility(View.GONE);
            }
        });

        recordTip_answer=(TextView)view.findViewById(R.id.recordTip_answer);
        recordTip_answer.setText("点击开始播放");
        recordTime_answer=(Chronometer)view.findViewById(R.id.recordTime_answer);
        recordImage_answer=(ImageButton)view.findViewById(R.id.recordImage_answer);
        recordImage_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tip text, the icon and playState change here. For example, the first
                // tap sets the tip to the pause prompt, sets playState to true and shows the pause
                // icon.
                if(playState) {
                    //初始化开始标志
                    recordTip_answer.setText("点击开始播放");
                    playState=false;
                    //停止对话框的时候切换背景图片为播放playBack
                    recordImage_answer.setImageResource(R.mipmap.bofang);
                }else{
                    recordTip_answer.setText("点击暂停");
                    playState=true;
                    recordImage_answer.setImageResource(R.mipmap.zantin);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Raw HashMap shared by both branches; only the branch that runs fills it.
        HashMap hashMap=new HashMap();
        switch (view.getId()){
            case R.id.btn_public_answer:
                where=1;
                //公共题库
                changeBtnColor(btn_public_answer, iv_public_answer, btn_personal_answer, iv_personal_answer);
                // When falg1 is true, the public tab reloads from page 1: list is cleared,
                // currentPage is reset and a code 0 request is sent. Otherwise the cached list is
                // drawn again.
                if(falg1){
                    //获取公共题库
                    list.clear();
                    currentPage=1;
                    hashMap.put("teacherUuid",UserInformation.getInstance().getUserId_teacher());
                    hashMap.put("currentPage",""+currentPage);
                    hashMap.put("pageSize",""+pageSize);
                    NoteVolley.postnum(url_getpublicQuestion,this,getActivity(),hashMap,0);
                }else{
                    setListViewData(list);
                }
                break;
            case R.id.btn_personal_answer:
                // Switching to private resets public paging. With amount_publc at 0, onLoad will
                // not page the public pool until a new public reply sets the count again.
                currentPage=1;
                amount_publc=0;
                where=2;
                changeBtnColor(btn_personal_answer, iv_personal_answer, btn_public_answer, iv_public_answer);
                // When falg is true, list1 is cleared and the private list is refetched with code
                // 1 and no paging parameters. Otherwise the cached list1 is redrawn.
                if(falg){
                    list1.clear();
                    //获取私人题库
                    hashMap.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
                    NoteVolley.postnum(url_getPrivateQuestion,this,getActivity(),hashMap,1);
                    System.out.println("获取个人题库的信息："+hashMap+url_getPrivateQuestion);
                    falg=true;

                }else{
                    setListViewData(list1);//私人
                }
                break;
        }
    }
    /**
     * list holds public questions (code 0) and list1 holds private ones (code 1). doRespnse only
     * appends, so each caller that wants a reload clears the list first.
     */
    ArrayList<UserInfo> list=new ArrayList<>();
    ArrayList<UserInfo> list1=new ArrayList<>();
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment. doRespnse posts here instead of touching the list view itself.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 291 draws the public list and marks the adapter as public; 292 draws the private
            // list, marks it private and clears neednew.
            if(msg.what==291){
                setListViewData(list);
                AnswerAdapter.ISPUBLIC=true;
            }else if(msg.what==292){
                //私有题库
                System.out.println("这里的集合长度是-----："+list1.size());
                neednew=false;
                setListViewData(list1);
                AnswerAdapter.ISPUBLIC=false;
            }else if(msg.what==294){
                // For 294, the ids of private questions whose type is not "teacher" are joined
                // with trailing commas. For example, ids 7 and 9 give "7,9,", which is trimmed to
                // "7,9".
                HashMap hashMap=new HashMap();
                String quetionIds="";
                for(int k=0;k<list1.size();k++){
                    //循环判断题的type，因为，只有清理dispatch类型下的questionID
                    if(!list1.get(k).getQuestionType().equals("teacher")){
                        quetionIds+=list1.get(k).getQuestionId()+",";
                    }
                }
                //必须要先判断集合不为空，不然空字符串会抛异常
                if(quetionIds.length()!=0){
                    list1.clear();//执行完，清理集合
                    hashMap.put("questionIds",quetionIds.substring(0,quetionIds.length()-1));
                    hashMap.put("teacherUuid",UserInformation.getInstance().getUserId_teacher());
                    // Sent with code 1, so doRespnse parses the reply as a private list into the
                    // just-cleared list1 and draws it through message 292.
                    NoteVolley.postnum(url_timeOutQuestion,AnswerFragment.this,getActivity(),hashMap,1);
                }
                System.out.println("小林的东西"+hashMap+"-----"+url_timeOutQuestion);
            }
        }
    };

    @Override
    public void doRespnse(String result,int type) {
            // Only codes 0 and 1 are parsed; any other code, such as 10000 from onDestroy, is
            // ignored here.
            if(type ==1 || type==0){
                System.out.println("请求题库的结果是"+result);
                NoteVolley volley =new NoteVolley();
                JSONObject object =volley.changetojson(result);
                try {
                    JSONArray js=object.getJSONArray("Response");
                    // The count follows the visible tab, not the request code of the reply.
                    if(where==1){
                        amount_publc=js.length();
                    }
                    for(int i=0;i<js.length();i++){
                        UserInfo userInfo =new UserInfo();
                        JSONObject item =js.getJSONObject(i);
                        // The teacher id comes from the first entry of questionDistribDetails. An
                        // empty or missing array throws and ends parsing of the remaining items.
                        userInfo.setTeacherId(item.getJSONArray("questionDistribDetails").getJSONObject(0).getString("id"));
                        userInfo.setQuestionType(item.getString("questionType"));
                        userInfo.setQuestionId(item.getString("id"));
                        userInfo.setQuestionsContents(item.getString("questionsContents"));
                        userInfo.setCreateTime(item.getString("releaseTime"));//问题创建时间
                        userInfo.setAnswerOnline(item.getString("answerOnline"));
                        userInfo.setRewardAmount(item.getString("rewardAmount"));//悬赏金额
                        userInfo.setQuestionGrade(item.getString("questionGrade"));//答疑年级
                        userInfo.setQuestionSubject(item.getString("questionSubject"));//答疑学科
                        //问题创建者昵称
                        userInfo.setStudentName(item.getJSONObject("student").getJSONObject("memberInfo").getString("memberName"));
                        // headPortrait is set only when present and not null; otherwise the
                        // UserInfo keeps its default value.
                        if(!item.getJSONObject("student").getJSONObject("memberInfo").isNull("headPortrait")){
                            userInfo.setStudentHeard(item.getJSONObject("student").getJSONObject("memberInfo").getString("headPortrait"));
                        }
                        // A question without attrs gets attachment type "0" with empty photo and
                        // voice fields.
                        if(item.isNull("attrs")){
                            userInfo.setAttrsType("0");//初始化赋值，防止重用造成的重复数据造成的界面混乱
                            //初始化提问的图片字段
                            userInfo.setAttrsVPhoto("");
                            //初始化提问的音频字段
                            userInfo.setAttrsVoice("");
                        }else{
                            // One type-1 item gives attachment type "1" with a photo URL, one
                            // type-2 item gives "2" with a voice URL, and two items give "3" with
                            // each URL placed by its own type. For example, [{type 2, url v},
                            // {type 1, url p}] yields "3" with photo p and voice v. Any other
                            // count leaves these fields unset, and errors are caught here so the
                            // question is still added.
                            try {
                                //解析提问的图片，音频部分的信息
                                JSONArray jsonArray=item.getJSONArray("attrs");
                                //提问附件内容不为空
                                if(jsonArray!=null){
                                    for(int k=0;k<jsonArray.length();k++){
                                        JSONObject attrs_item=jsonArray.getJSONObject(k);
                                        //按附件type解析：1图片，2音频
                                        if(jsonArray.length()==1&&attrs_item.getInt("type")==1){
                                            userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                            //初始化语音的
                                            userInfo.setAttrsVoice("");
                                            userInfo.setAttrsType("1");
                                        }else if(jsonArray.length()==1&&attrs_item.getInt("type")==2){
                                            userInfo.setAttrsVPhoto("");
                                            userInfo.setAttrsVoice(attrs_item.getString("url"));
                                            userInfo.setAttrsType("2");
                                        }else if(jsonArray.length()==2){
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
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Items go to list1 for code 1 and to list for code 0. FRIST becomes false
                        // once any public item is added.
                        if(type ==1){
                            list1.add(userInfo);
                        }else if(type==0){
                            FRIST=false;
                            list.add(userInfo);
                        }
                    }
                } catch (JSONException e) {
                    // An outer parse failure keeps the items added before it. The handler message
                    // below is still sent, so the partial list is drawn.
                    e.printStackTrace();
                }
                if(type ==1 ){
                    handler.sendEmptyMessage(292);
                }else if(type==0){
                    handler.sendEmptyMessage(291);
                }
            }
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("当突然退出的时候执行的方法");
        // Repeats the id collection of message 294, but sends the ids to the close-interface URL
        // through postnum_exit with code 10000, which doRespnse does not parse.
        HashMap hashMap=new HashMap();
        String quetionIds="";
        for(int k=0;k<list1.size();k++){
            //循环判断题的type，因为，只有清理dispatch类型下的questionID
            if(!list1.get(k).getQuestionType().equals("teacher")){
                quetionIds+=list1.get(k).getQuestionId()+",";
            }
        }
        //必须要先判断集合不为空，不然空字符串会抛异常
        if(quetionIds.length()!=0){
            // Cleared only when at least one id was collected; if all private questions are of
            // type "teacher", list1 is left as it is.
            list1.clear();//执行完，清理集合
            hashMap.put("questionIds",quetionIds.substring(0,quetionIds.length()-1));
            hashMap.put("teacherUuid",UserInformation.getInstance().getUserId_teacher());
            NoteVolley.postnum_exit(url_closeInterfaceQuestion,AnswerFragment.this,getActivity(),hashMap,10000);
        }
        System.out.println("小林的东西"+hashMap+"-----"+url_closeInterfaceQuestion);
    }
}
