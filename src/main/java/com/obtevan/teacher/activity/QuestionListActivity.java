/*
 * Shows a teacher's questions in one ListView split across four tabs, each backed by its own list
 * of UserInfo that is filled from a server query. A tab click recolours the tab bar, rebinds the
 * adapter to that tab's cached list and sends a fresh request. Each reply comes back through
 * doRespnse with the type number given to NoteVolley.postnum and is parsed by getJson, which
 * replaces the list, or reGetJson, which appends to it. The parser then sends a message code (289
 * to 292) to the handler, which rebuilds the adapter. Tabs 3 and 4 also page through pull-up
 * load-more, using the page counters and the last received amount.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.notework.UserInfo;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师员提问列表
 */
public class QuestionListActivity extends Activity implements NoteVolley.willdo {
    public final String QUESTION_TEACHER = "teacher";
    public final String QUESTION_PUBLIC = "public";//公开问题
    public final String QUESTION_PRIVATE = "private";//私有问题
    ListView questionList;
    QuestionBaseAdapter questionBaseAdapter; //问题列表的基的adapter

    /**
     * Selected tab, from 1 to 4; init sets it to 1 and switchTab changes it, while onLoad and the
     * item click listener switch on it to choose a list, a page counter and a target screen.
     */
    int tab;

    /**
     * Tab headers; switchTab looks up each one's title TextView and underline FrameLayout by id to
     * recolour them.
     */
    FrameLayout tab1;
    FrameLayout tab2;
    FrameLayout tab3;
    FrameLayout tab4;

    /**
     * One list per tab (questionPost for 1, questionSettle for 2, questionDispute for 3,
     * questionOver for 4). getJson clears and refills the same object and reGetJson appends to it,
     * so the adapters built in switchTab and the handler always wrap the current object.
     */
    ArrayList<UserInfo> questionPost = new ArrayList<UserInfo>();
    ArrayList<UserInfo> questionSettle = new ArrayList<UserInfo>();
    ArrayList<UserInfo> questionDispute = new ArrayList<UserInfo>();
    ArrayList<UserInfo> questionOver = new ArrayList<UserInfo>();

    /**
     * Checked by switchTab before fetching; nothing in this class sets them to anything but true,
     * so every switchTab call reloads the chosen tab.
     */
    Boolean Post = true;
    Boolean Settle = true;
    Boolean Dispute = true;
    Boolean Over = true;

    //分页信息
    int pageSize = 20;
    /**
     * Page numbers start at 1, grow through load-more and return to 1 on a fresh load.
     */
    int currentPage_Dispute = 1;
    /**
     * Page counter for tab 4, handled like currentPage_Dispute: reset to 1 by
     * getAboutQuestionList(4) and raised by one for each load-more request.
     */
    int currentPage_Over = 1;
    /**
     * The "amount" value from the last tab 3 or tab 4 reply, set in both getJson and reGetJson;
     * onLoad only asks for another page when it equals pageSize.
     */
    int Amout_disput = 0;
    int Amout_over = 0;

    HashMap hashMap;

    /**
     * Calls init before anything else, because switchTab reads the tab views and listeners found
     * there and getAboutQuestionList(tab) relies on init having set tab to 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);

        init();

        // A launching Intent can pick the opening tab through the "newIntent" extra:
        // "neednewEndanswer" opens tab 2 and "neednewApplyDis" opens tab 3; a missing or other
        // value falls through to the plain tab 1 load.
        String newIntentCode = getIntent().getStringExtra("newIntent");
        if (newIntentCode != null && newIntentCode.equals("neednewEndanswer")) {
            switchTab(2);
        } else if (newIntentCode != null && newIntentCode.equals("neednewApplyDis")) {
            switchTab(3);
        } else {//正常的界面逻辑
            hashMap = new HashMap<String, String>();//创建一个存放初始参数请求体里面的信息
            hashMap.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
            // Fetches tab 1 directly rather than through switchTab, so no tab is recoloured here
            // and the list has no adapter until the handler receives code 289.
            getAboutQuestionList(tab);
        }


    }

    /**
     * Pull-to-refresh wrapper around questionList; its load listener drives paging for tabs 3 and
     * 4.
     */
    RefreshLayout mRefreshLayout;
    View footerLayout;

    /**
     * Wires the views and every listener once; it must run before switchTab, which dereferences
     * tab1 to tab4.
     */
    void init() {
        //初始化当前的列表
        questionList = (ListView)findViewById(R.id.questionList);
        //初始化 下拉刷新加载的布局
        mRefreshLayout = (RefreshLayout)findViewById(R.id.pull_to_refresh_question);
        //初始化加载的item
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        // Added before any setAdapter call, as ListView requires on older Android versions. The
        // same footer stays under the list for all four tabs.
        questionList.addFooterView(footerLayout);

        mRefreshLayout.setChildView(questionList);

        // A pull-down only hides the spinner again at once; no request is sent from here.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Load-more is handled only for tabs 3 and 4; on tabs 1 and 2 the switch matches nothing
        // and only the loading state is cleared.
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 加载操作
                switch (tab) {
                    //提问和解决的暂时不做要求
                    case 3:
                        // With pageSize 20, a last reply whose amount was 20 leads to the next
                        // page, so page 1 becomes 2. An amount of 7, or any value other than 20,
                        // shows the no-more-data toast and sends nothing.
                        if (Amout_disput != pageSize) {
                            Toast.makeText(QuestionListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            // The counter rises before the map is built, so the request asks for
                            // the new page. Nothing lowers it again apart from a fresh load
                            // through getAboutQuestionList(3).
                            currentPage_Dispute++;//获取下一页的信息
                            HashMap hashMap_jiufen = new HashMap<String, String>();//创建一个存放请求体里面的信息
                            hashMap_jiufen.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
                            hashMap_jiufen.put("pageSize", pageSize + "");
                            hashMap_jiufen.put("currentPage", currentPage_Dispute + "");
                            String get_questionCompletelist = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/queryAllDisputeByTea.do";
                            // Type 5 routes the reply in doRespnse to reGetJson, which appends to
                            // questionDispute instead of replacing it.
                            NoteVolley.postnum(get_questionCompletelist, QuestionListActivity.this, QuestionListActivity.this, hashMap_jiufen, 5);
                            System.out.println("获取纠纷中的列表的信息 " + hashMap_jiufen);
                        }
                        break;
                    case 4:
                        // Same amount-equals-pageSize test as tab 3, using Amout_over and
                        // currentPage_Over.
                        if (Amout_over != pageSize) {
                            Toast.makeText(QuestionListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            currentPage_Over++;
                            String get_questionCompletelist = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/queryCompleteQuestionByTea.do";
                            HashMap hashMap_wancheng = new HashMap<String, String>();
                            hashMap_wancheng.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
                            hashMap_wancheng.put("pageSize", pageSize + "");
                            hashMap_wancheng.put("currentPage", currentPage_Over + "");
                            // Type 6 routes the reply to reGetJson, which appends to questionOver.
                            NoteVolley.postnum(get_questionCompletelist, QuestionListActivity.this, QuestionListActivity.this, hashMap_wancheng, 6);
                        }
                        break;
                }
                // The loading state is cleared as soon as the request has been sent, not when the
                // reply arrives.
                mRefreshLayout.setLoading(false);
            }
        });

        // 退出当前Activity
        createExitBtn();
        //创建顶部的4个按钮的信息，并且给与监听
        tab = 1;
        // Each header only forwards its number to switchTab, which holds all of the recolouring
        // and loading logic.
        tab1 = (FrameLayout)findViewById(R.id.tab1);
        tab1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTab(1);
            }
        });
        tab2 = (FrameLayout)findViewById(R.id.tab2);
        tab2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTab(2);
            }
        });
        tab3 = (FrameLayout)findViewById(R.id.tab3);
        tab3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTab(3);
            }
        });
        tab4 = (FrameLayout)findViewById(R.id.tab4);
        tab4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTab(4);
            }
        });

        //item-->listview的点击事件
        questionList.setDivider(null);
        // Passes the whole list of the current tab and the clicked position, as a string, to the
        // detail screen; the detail screen is chosen by tab, not by row.
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tab) {
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("position", position + "");
                        intent.putExtra("list", questionPost);
                        intent.setClass(QuestionListActivity.this, ReleasedQuestionActivity.class);
                        // Request code 1 for tab 1 and 2 for tab 2 below; onActivityResult tests
                        // the result code instead, so the values the detail screens set decide
                        // what happens on return.
                        startActivityForResult(intent, 1);
                        System.out.println("从这边过去---->>>>>>>>>>>" + questionPost.size());
                        break;
                    case 2:
                        Intent intent2 = new Intent();
                        intent2.putExtra("falg", "myactivity");
                        intent2.putExtra("position", position + "");
                        intent2.putExtra("list", questionSettle);
                        intent2.setClass(QuestionListActivity.this, QuestionAskingActivity.class);
                        startActivityForResult(intent2, 2);
                        break;
                    case 3:
                        Intent intent3 = new Intent();
                        intent3.setClass(QuestionListActivity.this, QuestionDisputingActivity.class);
                        intent3.putExtra("list", questionDispute);
                        intent3.putExtra("position", position + "");
                        // Tabs 3 and 4 use startActivity, so returning from these screens never
                        // reaches onActivityResult.
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent();
                        intent4.setClass(QuestionListActivity.this, QuestionFinishActivity.class);
                        intent4.putExtra("list", questionOver);
                        intent4.putExtra("position", position + "");
                        startActivity(intent4);
                        break;
                }
            }
        });
    }

    /**
     * Switches on resultCode, not requestCode. Each handled branch expects data to be present, and
     * any other result code leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //第一个界面返回的数据
        if (resultCode == 1) {
            // Takes over the list the detail screen sends back in the "list" extra in place of the
            // old questionPost object, then binds a new adapter to it. The next tab 1 load clears
            // and refills this new object.
            questionPost = (ArrayList<UserInfo>)data.getSerializableExtra("list");
            System.out.println("从那边返回回来---->>>>>>>>>>>" + questionPost.size());
            questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionPost);
            questionList.setAdapter(questionBaseAdapter);
        }
        //第二个界面返回的数据
        else if (resultCode == 2) {
            System.out.println("----------------->第二个界面返回的不同效果11111111");
            // Starts a new tab 2 request, then rebinds the current questionSettle at once; when
            // the reply arrives getJson refills that list and the handler rebinds it again.
            getAboutQuestionList(2);
            questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionSettle);
            questionList.setAdapter(questionBaseAdapter);
        }
        //第二个界面返回的数据22222
        else if (resultCode == 22) {
            System.out.println("----------------->第二个界面返回的不同效果222222222");
            // Empties the tab 2 list so stale rows are not shown on a later return to tab 2, then
            // moves to tab 3, which reloads the dispute list.
            questionSettle.clear();//把数据都清空
            switchTab(3);
        }
    }

    // 选项卡切换
    public void switchTab(int selected) {
        //提取出各个选项卡的头跟条
        TextView tab1Title = (TextView)tab1.findViewById(R.id.tab1Title);
        // Works in three steps: reset all four headers to the unselected colours, highlight the
        // chosen one, then bind its cached list and request fresh data. A value outside 1 to 4
        // leaves all headers unselected, keeps tab unchanged and sends nothing.
        FrameLayout tab1Layout = (FrameLayout)tab1.findViewById(R.id.tab1Line);

        TextView tab2Title = (TextView)tab2.findViewById(R.id.tab2Title);
        FrameLayout tab2Layout = (FrameLayout)tab2.findViewById(R.id.tab2Line);

        TextView tab3Title = (TextView)tab3.findViewById(R.id.tab3Title);
        FrameLayout tab3Layout = (FrameLayout)tab3.findViewById(R.id.tab3Line);

        TextView tab4Title = (TextView)tab4.findViewById(R.id.tab4Title);
        FrameLayout tab4Layout = (FrameLayout)tab4.findViewById(R.id.tab4Line);

        //全部回到初始化的状态，然后再选中的时候才有颜色的改变
        tab1Title.setTextColor(Color.rgb(0, 0, 0));
        // Every header is reset first, so only the one highlighted in the switch below stands out,
        // whichever tab was selected before.
        tab1Layout.setBackgroundColor(Color.rgb(241, 241, 241));

        tab2Title.setTextColor(Color.rgb(0, 0, 0));
        tab2Layout.setBackgroundColor(Color.rgb(241, 241, 241));

        tab3Title.setTextColor(Color.rgb(0, 0, 0));
        tab3Layout.setBackgroundColor(Color.rgb(241, 241, 241));

        tab4Title.setTextColor(Color.rgb(0, 0, 0));
        tab4Layout.setBackgroundColor(Color.rgb(241, 241, 241));

        //选中的进行改变
        switch (selected) {
            // Each case stores the tab before calling getAboutQuestionList(tab), so the request
            // and later onLoad or click handling all refer to the new tab.
            case 1:
                tab = 1;
                tab1Title.setTextColor(Color.rgb(28, 186, 251));
                tab1Layout.setBackgroundColor(Color.rgb(28, 186, 251));
                // The cached list is shown at once while the request is pending; the handler
                // replaces the adapter once the reply is parsed.
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionPost);
                questionList.setAdapter(questionBaseAdapter);
                if (Post) {
                    getAboutQuestionList(tab);
                }
                break;
            case 2:
                tab = 2;
                tab2Title.setTextColor(Color.rgb(28, 186, 251));
                tab2Layout.setBackgroundColor(Color.rgb(28, 186, 251));
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionSettle);
                questionList.setAdapter(questionBaseAdapter);
                if (Settle) {
                    getAboutQuestionList(tab);
                }
                break;
            case 3:
                tab = 3;
                tab3Title.setTextColor(Color.rgb(28, 186, 251));
                tab3Layout.setBackgroundColor(Color.rgb(28, 186, 251));
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionDispute);
                questionList.setAdapter(questionBaseAdapter);
                if (Dispute) {
                    getAboutQuestionList(tab);
                }
                break;
            case 4:
                tab = 4;
                tab4Title.setTextColor(Color.rgb(28, 186, 251));
                tab4Layout.setBackgroundColor(Color.rgb(28, 186, 251));
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionOver);
                questionList.setAdapter(questionBaseAdapter);
                if (Over) {
                    getAboutQuestionList(tab);
                }
                break;
        }
    }

    // 退出事件
    void createExitBtn() {
        // The back button only finishes this activity and returns no result.
        ImageButton imagebtn_exit = (ImageButton)findViewById(R.id.imagebtn_exit);
        imagebtn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionListActivity.this.finish();
            }
        });
    }

    //将每个界面调用来获取初始化数据信息的换成一个方法
    public void getAboutQuestionList (int falg) {
        //提问列表的信息获取
        if (falg == 1) {
            // Sends the initial request for one tab; falg is the tab number and is also passed as
            // the postnum type, so replies come back to doRespnse as types 1 to 4. Only tabs 3 and
            // 4 send paging fields.
            Post = true;
            String url_getQuestionlist = "http://" + UserInformation.getInstance().getUrl() + "/QaApi/Questions/queryListRespond.do";
            HashMap hmap1 = new HashMap();
            hmap1.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
            // Only teacherUuid is sent for tab 1, so the whole list arrives in one reply with no
            // paging.
            NoteVolley.postnum(url_getQuestionlist, this, this, hmap1, falg);
            System.out.println("这里的一系列的信息是：" + hmap1 + "网址是" + url_getQuestionlist);
        }
        //解决列表获取
        else if (falg == 2) {
            // Tab 2 also sends only teacherUuid; its reply is parsed with code 290, where each
            // entry nests the question under "question".
            String get_questionlist = "http://" + UserInformation.getInstance().getUrl() + "/QaApi/Questions/queryTeacherAnswer.do";
            HashMap<String, String> hmap2 = new HashMap<String, String>();
            hmap2.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
            NoteVolley.postnum(get_questionlist, this, this, hmap2, falg);
            Settle = true;
        }
        //纠纷页面的接口查询
        else if (falg == 3) {//查询自己纠纷中的列表
            // Tab 3 sends pageSize and currentPage, so its reply carries the "amount" that later
            // load-more calls compare with pageSize.
            Dispute = true;

            HashMap hashMap_jiufen = new HashMap<String, String>();//创建一个存放请求体里面的信息
            hashMap_jiufen.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
            hashMap_jiufen.put("pageSize", pageSize + "");
            // A fresh load starts again from page 1, since getJson replaces the list.
            currentPage_Dispute = 1;
            hashMap_jiufen.put("currentPage", currentPage_Dispute + "");
            String get_questionCompletelist = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/queryAllDisputeByTea.do";
            // The reply arrives as type 3 and is parsed by getJson, which clears questionDispute
            // before filling page 1.
            NoteVolley.postnum(get_questionCompletelist, this, this, hashMap_jiufen, falg);
            System.out.println("获取纠纷中的列表的信息 " + hashMap_jiufen);
        }
        //完成列表的信息
        else if (falg == 4) {//已完成列表的信息
            // Tab 4 mirrors tab 3 with the completed-question query and currentPage_Over.
            String get_questionCompletelist = "http://" + UserInformation.getInstance().getUrl() + "//QaApi/Questions/queryCompleteQuestionByTea.do";
            HashMap hashMap_wancheng = new HashMap<String, String>();
            hashMap_wancheng.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
            hashMap_wancheng.put("pageSize", pageSize + "");
            // A fresh load also starts again from page 1, since getJson replaces the list.
            currentPage_Over = 1;
            hashMap_wancheng.put("currentPage", currentPage_Over + "");
            NoteVolley.postnum(get_questionCompletelist, this, this, hashMap_wancheng, falg);
            Over = true;
        }
    }

    //接口的返回值
    @Override
    public void doRespnse(String response, int type) {
        // Maps the request type to a list and a message code: types 1 to 4 reload lists 289 to 292
        // with getJson, while 5 and 6 append to the dispute (291) and completed (292) lists with
        // reGetJson.
        if (type == 1) {//查询
            System.out.println("待回应这里获取到的东西是" + response);
            getJson(response, questionPost, 289);
        } else if (type == 2) {//查询
            System.out.println("解决中这里获取到的东西是" + response);
            getJson(response, questionSettle, 290);
        } else if (type == 3) {//查询
            System.out.println("纠纷这里获取到的东西是" + response);
            getJson(response, questionDispute, 291);
        } else if (type == 4) {//查询
            System.out.println("完成中这里获取到的东西是" + response);
            getJson(response, questionOver, 292);
        } else if (type == 5) {//有更多的
            // Load-more replies share codes 291 and 292 with the fresh loads, so the handler
            // rebinds the same list in both cases.
            reGetJson(response, questionDispute, 291);
        } else if (type == 6) {//有更多的
            reGetJson(response, questionOver, 292);
        }
    }

    // 解析完成后按消息码刷新对应的列表
    Handler handler = new Handler() {
        // Bound to the looper of the thread that constructed the activity. It only rebuilds the
        // adapter over the list that matches msg.what; unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 289 belongs to questionPost, 290 to questionSettle, 291 to questionDispute and
            // 292 to questionOver, matching the arguments passed by doRespnse.
            if (msg.what == 289) {
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionPost);
                questionList.setAdapter(questionBaseAdapter);
            } else if (msg.what == 290) {
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionSettle);
                questionList.setAdapter(questionBaseAdapter);
            } else if (msg.what == 291) {
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionDispute);
                questionList.setAdapter(questionBaseAdapter);
            } else if (msg.what == 292) {
                questionBaseAdapter = new QuestionBaseAdapter(QuestionListActivity.this, questionOver);
                questionList.setAdapter(questionBaseAdapter);
            }
        }
    };

    /**
     * 解析请求的json(第一次进入界面刷新使用的)
     * @param response  根据网络请求到的值进行解析
     * @param list      每个界面特定解析的json里面的值后，放置的位置，也是做界面刷新的基础
     * @param code      列表对应的消息码，解析成功后发送给handler
     */
    public void getJson (String response, List<UserInfo> list, int code) {
        // The list is cleared before parsing, so a failed or empty reply leaves the tab empty
        // rather than keeping its old rows.
        list.clear();//首先要清空这个集合
        System.out.println("结果是" + response);
        JSONObject jsonObject = new NoteVolley().changetojson(response);
        // Stays empty unless the resultCode read below succeeds, so a reply without that field
        // never sends a message to the handler.
        String resultcode = "";
        try {
            JSONArray js = new JSONArray();
            JSONObject item = new JSONObject();
            //服务端的的resultcode
            resultcode = jsonObject.getString("resultCode");

            // Codes 289 and 290 expect "Response" to be an array; 291 and 292 expect an object
            // that holds "momentList" and "amount". Any other code leaves js empty and adds
            // nothing.
            if (code == 289 || code == 290) {
                js = jsonObject.getJSONArray("Response");
            } else if (code == 291 || code == 292) {
                //纠纷中的和完成的
                JSONObject jsonall = jsonObject.getJSONObject("Response");
                js = jsonall.getJSONArray("momentList"); //问题列表元数据的json
                if (code == 291) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric amount; only
                    // JSONException is caught here.
                    Amout_disput = Integer.valueOf(jsonall.getString("amount"));
                } else {
                    Amout_over = Integer.valueOf(jsonall.getString("amount"));
                }
            }
            // Each entry first finds the question object for its code, then shares the same field
            // extraction below.
            for (int i = 0; i < js.length(); i++) {
                UserInfo userInfo = new UserInfo();
                // The entry shapes differ by code: 290 wraps the question in "question", 289 is
                // the question itself, and 291 and 292 reach it through answerInfo.question.
                if (code == 290) {
                    item = js.getJSONObject(i).getJSONObject("question"); //提问的json
                } else if (code == 289) {
                    item = js.getJSONObject(i); //提问的json
                } else if (code == 291) {
                    // Dispute entries carry extra fields beside answerInfo; a null disputeReason
                    // is stored as the fixed placeholder text instead of being left unset.
                    JSONObject item_out = js.getJSONObject(i);
                    JSONObject item_midle = item_out.getJSONObject("answerInfo"); //回答的json
                    //学生对老师的点赞
                    userInfo.setStuVotes(item_out.getString("stuVotes"));
                    //老师对自己的点赞
                    userInfo.setTeaVotes(item_out.getString("teaVotes"));
                    System.out.println("赞成老师的" + item_out.getString("teaVotes"));
                    //纠纷的原因
                    if (!item_out.isNull("disputeReason")) {
                        userInfo.setDisputeReason(item_out.getString("disputeReason"));
                    } else {
                        userInfo.setDisputeReason("没有纠纷原因");
                    }
                    //申请纠纷后的状态
                    userInfo.setApplyStatus(item_out.getString("applyStatus"));
                    //申请纠纷后的时间
                    userInfo.setApplyTime(item_out.getString("applyTime"));
                    //里面的问题的信息
                    item = item_midle.getJSONObject("question");
                } else if (code == 292) {
                    // Completed entries also take endTime and, when teacherDtpfDetail is present,
                    // its answerPf as the star value; otherwise the star value is "0".
                    JSONObject item_out = js.getJSONObject(i);
                    item = item_out.getJSONObject("answerInfo").getJSONObject("question");
                    userInfo.setQuestionEndtime(item_out.getString("endTime"));

                    if (!item_out.isNull("teacherDtpfDetail")) {
                        userInfo.setQuestionStar(item_out.getJSONObject("teacherDtpfDetail").getString("answerPf"));
                    }else {
                        userInfo.setQuestionStar("0");
                    }
                }
                //老师的id的uuid
                userInfo.setTeacherId(item.getJSONArray("questionDistribDetails").getJSONObject(0).getJSONObject("teacher").getString("memberUuid"));
                //问题类型---》老师，大全，私密
                userInfo.setQuestionType(item.getString("questionType"));
                //问题的id
                userInfo.setQuestionId(item.getString("id"));
                //文字的问题内容
                userInfo.setQuestionsContents(item.getString("questionsContents"));
                //创建时间
                userInfo.setCreateTime(item.getString("releaseTime").substring(0, 10));
                // Keeps the full releaseTime, while the line above keeps only its first 10
                // characters; a releaseTime shorter than 10 characters throws
                // StringIndexOutOfBoundsException, which no catch here handles.
                userInfo.setCreateTime_true(item.getString("releaseTime"));
                // These getString calls throw JSONException when a key is missing, which ends the
                // whole loop in the outer catch.
                userInfo.setAnswerOnline(item.getString("answerOnline"));
                //悬赏的金额
                userInfo.setRewardAmount(item.getString("rewardAmount"));
                //问题的类别:初中，还是高中
                userInfo.setQuestionGrade(item.getString("questionGrade"));
                //问题的类别:那个科目，数学还是物理
                userInfo.setQuestionSubject(item.getString("questionSubject"));
                //学生的名字
                userInfo.setStudentName(item.getJSONObject("student").getJSONObject("memberInfo").getString("memberName"));
                //学生的头像
                if (!item.getJSONObject("student").getJSONObject("memberInfo").isNull("headPortrait")) {
                    // The student's portrait is only set when present and not null; otherwise the
                    // UserInfo keeps whatever default it has.
                    userInfo.setStudentHeard(item.getJSONObject("student").getJSONObject("memberInfo").getString("headPortrait"));
                }
                //存在附件
                if (!item.isNull("attrs") && item.getJSONArray("attrs").length() > 0) {
                    // Its own catch means a malformed attachment does not drop the question: the
                    // entry is still added with whatever attachment fields were set before the
                    // error.
                    try {
                        JSONArray jsonArray = item.getJSONArray("attrs");
                        if (jsonArray != null) {
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject attrs_item;
                                attrs_item = jsonArray.getJSONObject(k);
                                // One attachment of type 1 gives attrs type "1" with a photo, and
                                // one of type 2 gives "2" with a voice. Exactly two attachments
                                // give "3", each filling photo or voice by its own type. Any other
                                // count, or a single attachment of another type, sets no
                                // attachment field.
                                if (jsonArray.length() == 1 && attrs_item.getInt("type") == 1) {//附件里面存在一个附件，且类型值为1的时候
                                    userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                    userInfo.setAttrsVoice("");
                                    userInfo.setAttrsType("1");
                                } else if (jsonArray.length() == 1 && attrs_item.getInt("type") == 2) {//音频类型
                                    userInfo.setAttrsVPhoto("");
                                    userInfo.setAttrsVoice(attrs_item.getString("url"));
                                    userInfo.setAttrsType("2");
                                } else if (jsonArray.length() == 2) {//存在两个类型
                                    userInfo.setAttrsType("3");
                                    if (attrs_item.getInt("type") == 1) {//附件类型为1的抽取
                                        userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                        System.out.println("解析附件有图片的是" + attrs_item.getString("url"));
                                    } else if (attrs_item.getInt("type") == 2) {//附件类型为2的抽取
                                        userInfo.setAttrsVoice(attrs_item.getString("url"));
                                        System.out.println("解析附件有声音的是" + attrs_item.getString("url"));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //如果内容是空的话，给与初始化的数据
                    userInfo.setAttrsType("0");
                    // Empty strings stand in for the missing photo and voice URLs when attrs type
                    // is "0".
                    userInfo.setAttrsVPhoto("");
                    userInfo.setAttrsVoice("");
                }
                // Entries are added in server order, so the list position passed to the detail
                // screens matches the reply's array index.
                list.add(userInfo);
            }

        } catch (JSONException e) {
            // Entries parsed before the error stay in the list, and because resultCode was read
            // before the loop, the handler can still be told to show this partial list.
            e.printStackTrace();
        }
        // The handler is notified only when resultCode equals this exact string; otherwise the
        // list is filled but no adapter is rebuilt here.
        if (resultcode.equals("000000")) {
            handler.sendEmptyMessage(code);
        }
    }

    /**
     * 解析请求的json(加载更多时使用的，追加到列表后面)
     * @param response  根据网络请求到的值进行解析
     * @param list      每个界面特定解析的json里面的值后，放置的位置，也是做界面刷新的基础
     * @param code      列表对应的消息码，解析成功后发送给handler
     */
    public void reGetJson (String response, List<UserInfo> list, int code) {
        // Same parsing as getJson, but without clearing the list, so each page is appended after
        // the rows already loaded.
        System.out.println("结果是" + response);
        JSONObject jsonObject = new NoteVolley().changetojson(response);
        String resultcode = "";
        try {
            JSONArray js = new JSONArray();
            JSONObject item = new JSONObject();
            //服务端的的resultcode
            resultcode = jsonObject.getString("resultCode");
            // Called only with 291 and 292 from doRespnse; the 289 and 290 branches follow the
            // same shapes as in getJson.
            if (code == 289 || code == 290) {
                js = jsonObject.getJSONArray("Response");
            } else if (code == 291 || code == 292) {
                //纠纷中的和完成的
                JSONObject jsonall = jsonObject.getJSONObject("Response");
                if (code == 291) {
                    // Here amount is read before momentList, so a reply with an amount but no
                    // momentList still updates the count used by the next load-more test.
                    Amout_disput = Integer.valueOf(jsonall.getString("amount"));
                } else {
                    Amout_over = Integer.valueOf(jsonall.getString("amount"));
                }
                js = jsonall.getJSONArray("momentList"); //问题列表元数据的json
            }
            // Per-entry extraction matches getJson; a change to the reply format must be made in
            // both methods.
            for (int i = 0; i < js.length(); i++) {
                UserInfo userInfo = new UserInfo();
                if (code == 290) {
                    item = js.getJSONObject(i).getJSONObject("question"); //提问的json
                } else if (code == 289) {
                    item = js.getJSONObject(i); //提问的json
                } else if (code == 291) {
                    JSONObject item_out = js.getJSONObject(i);
                    JSONObject item_midle = item_out.getJSONObject("answerInfo"); //回答的json
                    //学生对老师的点赞
                    userInfo.setStuVotes(item_out.getString("stuVotes"));
                    //老师对自己的点赞
                    userInfo.setTeaVotes(item_out.getString("teaVotes"));
                    //纠纷的原因
                    if (!item_out.isNull("disputeReason")) {
                        userInfo.setDisputeReason(item_out.getString("disputeReason"));
                    } else {
                        userInfo.setDisputeReason("没有纠纷原因");
                    }
                    //申请纠纷后的状态
                    userInfo.setApplyStatus(item_out.getString("applyStatus"));
                    //申请纠纷后的时间
                    userInfo.setApplyTime(item_out.getString("applyTime"));
                    //里面的问题的信息
                    item = item_midle.getJSONObject("question");
                } else if (code == 292) {
                    JSONObject item_out = js.getJSONObject(i);
                    item = item_out.getJSONObject("answerInfo").getJSONObject("question");
                    userInfo.setQuestionEndtime(item_out.getString("endTime"));
                    // The test is the inverse of the one in getJson but gives the same result: "0"
                    // when teacherDtpfDetail is null, answerPf otherwise.
                    if (item_out.isNull("teacherDtpfDetail")) {
                        userInfo.setQuestionStar("0");
                    } else {
                        userInfo.setQuestionStar(item_out.getJSONObject("teacherDtpfDetail").getString("answerPf"));
                    }
                }
                //老师的id的uuid
                userInfo.setTeacherId(item.getJSONArray("questionDistribDetails").getJSONObject(0).getJSONObject("teacher").getString("memberUuid"));
                //问题类型---》老师，大全，私密
                userInfo.setQuestionType(item.getString("questionType"));
                //问题的id
                userInfo.setQuestionId(item.getString("id"));
                //文字的问题内容
                userInfo.setQuestionsContents(item.getString("questionsContents"));
                //创建时间
                userInfo.setCreateTime(item.getString("releaseTime").substring(0, 10));
                userInfo.setCreateTime_true(item.getString("releaseTime"));
                userInfo.setAnswerOnline(item.getString("answerOnline"));
                //悬赏的金额
                userInfo.setRewardAmount(item.getString("rewardAmount"));
                //问题的类别:初中，还是高中
                userInfo.setQuestionGrade(item.getString("questionGrade"));
                //问题的类别:那个科目，数学还是物理
                userInfo.setQuestionSubject(item.getString("questionSubject"));
                //学生的名字
                userInfo.setStudentName(item.getJSONObject("student").getJSONObject("memberInfo").getString("memberName"));
                //学生的头像
                if (!item.getJSONObject("student").getJSONObject("memberInfo").isNull("headPortrait")) {
                    userInfo.setStudentHeard(item.getJSONObject("student").getJSONObject("memberInfo").getString("headPortrait"));
                }
                //不存在附件
                if (item.isNull("attrs") || item.getJSONArray("attrs").length() == 0) {
                    // The test is the inverse of getJson's attachment check but gives the same
                    // three empty defaults for a null or empty attrs.
                    userInfo.setAttrsType("0");
                    userInfo.setAttrsVPhoto("");
                    userInfo.setAttrsVoice("");
                } else {
                    try {
                        JSONArray jsonArray = item.getJSONArray("attrs");
                        if (jsonArray != null) {
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject attrs_item;
                                attrs_item = jsonArray.getJSONObject(k);
                                if (jsonArray.length() == 1 && attrs_item.getInt("type") == 1) {//附件里面存在一个附件，且类型值为1的时候
                                    userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                    userInfo.setAttrsVoice("");
                                    userInfo.setAttrsType("1");
                                } else if (jsonArray.length() == 1 && attrs_item.getInt("type") == 2) {//音频类型
                                    userInfo.setAttrsVPhoto("");
                                    userInfo.setAttrsVoice(attrs_item.getString("url"));
                                    userInfo.setAttrsType("2");
                                } else if (jsonArray.length() == 2) {//存在两个类型
                                    userInfo.setAttrsType("3");
                                    if (attrs_item.getInt("type") == 1) {//附件类型为1的抽取
                                        userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                        System.out.println("解析附件有图片的是" + attrs_item.getString("url"));
                                    } else if (attrs_item.getInt("type") == 2) {//附件类型为2的抽取
                                        userInfo.setAttrsVoice(attrs_item.getString("url"));
                                        System.out.println("解析附件有声音的是" + attrs_item.getString("url"));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Appends after earlier pages; a page that repeats rows from an earlier one is
                // added again, since nothing checks for duplicate ids.
                list.add(userInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in getJson, only a matching resultCode triggers the handler to rebind the now longer
        // list.
        if (resultcode.equals("000000")) {
            handler.sendEmptyMessage(code);
        }
    }
}
