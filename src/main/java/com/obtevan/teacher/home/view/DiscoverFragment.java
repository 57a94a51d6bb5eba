/*
 * Builds a three-tab discovery screen (shares, activities, rankings) inside one inflated layout
 * and fills it from server responses. onCreateView inflates the root view, lets layoutShare,
 * layoutAction and layoutRanking wire their parts into it, then attaches the tab buttons, which
 * toggle which section is visible and restyle themselves through changeBtn. Network calls go
 * through NoteVolley.postnum with this fragment as the callback, so results come back in doRespnse
 * tagged with the request code passed in. The share code rebuilds the share list adapter; the
 * action code only parses. The ranking tab swaps locally built lists into one ListView.
 */
package com.obtevan.teacher.home.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.demievil.library.RefreshLayout;
import com.obtevan.teacher.R;
import com.obtevan.teacher.action.ActionInfo;
import com.obtevan.teacher.activity.PublishShareActivity;
import com.obtevan.teacher.activity.ShareDetailActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.ranking.RankAdapter;
import com.obtevan.teacher.ranking.RankInf;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends Fragment implements NoteVolley.willdo {
	//获取按钮的控件
    Button btn_trends_discover,btn_action_discover,btn_ranking_discover;
    /**
     * The three section containers; each tab button handler makes exactly one of them VISIBLE and
     * the other two GONE.
     */
    LinearLayout layout_trends_discover,layout_antion_discover,layout_ranking_discover;
	/**
	 * Shown only while the share tab is selected; tapping it starts PublishShareActivity.
	 */
	ImageButton btn_add_discover;
	
    //分享页的变量
    View view;
    /**
     * Swipe container from the RefreshLayout library; layoutShare gives it mListView as its child
     * view.
     */
    RefreshLayout mRefreshLayout;
    View footerLayout;
	ListView mListView;
	
	//活动页的变量
	ListView action_listview;
	List<ActionInfo> list;
	/**
	 * Filled in pixels from the resources' DisplayMetrics in layoutAction.
	 */
	int w_screen,h_screen;//x、y轴最大像素值
	/**
	 * time, cont, photo and jindu are parallel four-entry arrays; jindu.length decides how many
	 * ActionInfo entries layoutAction creates.
	 */
	String[] time ={"2015.1.23-2015.2.3","2015.8.23-2015.9.3",
			"2015.9.23-2015.10.3","2015.10.23-2015.12.3"};
	String[] cont = {"火热进行中","招募进行中","招募进行中","招募进行中"};
	int[] photo = {R.mipmap.action_tu,R.mipmap.action_tu,R.mipmap.action_tu,
			       R.mipmap.action_tu};
	int[] jindu = {R.mipmap.huodongjinxing,R.mipmap.huodongdengdai,R.mipmap.huodongdengdai,
			R.mipmap.huodongdengdai};//活动当前状态
	
	//排行页的变量
    Button btn_week_ranking,btn_month_ranking,btn_year_ranking;
    ImageView iv_week_ranking,iv_month_ranking,iv_year_ranking;
    ListView lv_ranking;
    /**
     * Replaced by a new RankAdapter on every period button click, then set on lv_ranking.
     */
    RankAdapter rankAdapter;
    
     
    /**
     * The three period lists are filled by setListData; a period button click only changes which
     * of them backs lv_ranking.
     */
    List<RankInf> list1 = new ArrayList<>();//本周排行数据
    List<RankInf> list2 = new ArrayList<>();//本月排行
    List<RankInf> list3 = new ArrayList<>();//年度排行 
    /**
     * Nine entries, so each setListData call adds nine rows to each period list.
     */
    int[] headIcon = {R.mipmap.touxiang, R.mipmap.touxiang, R.mipmap.touxiang,
    		  R.mipmap.touxiang, R.mipmap.touxiang, R.mipmap.touxiang,
    		  R.mipmap.touxiang, R.mipmap.touxiang, R.mipmap.touxiang};    
    
	
    //网络请求参数
	final static int REQUESTCODE_SHARE=0,REQUESTCODE_RANKING=1,REQUESTCODE_ACTION=2;
	/**
	 * Both URLs are built once, when the fragment object is constructed, from the server address
	 * UserInformation holds at that moment.
	 */
	String url0 = UserInformation.getInstance().getIp() + "/socializing/getstate.do";//获取动态的接口
    /**
     * Used only by the activity tab handler, whose response is handled under REQUESTCODE_ACTION.
     */
    String url2 = UserInformation.getInstance().getIp() + "/socializing/getcms.do";//获取活动的接口
	
	//////////////////////////////////////////发现主函数/////////////////////////////////////////////////////////////////
	@Override
    @Nullable
	//创建内容，添加监听
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedinstanceState){
        // The inflated root is kept in the field view, which every layout helper below searches
        // for its children.
        view = inflater.inflate(R.layout.fragment_discover,container,false);
        // layoutShare, layoutAction and layoutRanking all look up children of view, so they must
        // follow the inflate; the share request posted just after them is asynchronous, and its
        // rows arrive later in doRespnse.
        layoutShare();//分享页
        layoutAction();//活动页
        layoutRanking();//排行页
        
       //向服务器请求分享数据
        NoteVolley.postnum(url0,this,getActivity(),createRequestMap(REQUESTCODE_SHARE),REQUESTCODE_SHARE);
        // Looked up before the tab handlers are attached; those handlers read these three fields
        // on every click.
        layout_ranking_discover = (LinearLayout)view.findViewById(R.id.layout_ranking_discover);
        layout_antion_discover = (LinearLayout)view.findViewById(R.id.layout_antion_discover);
        layout_trends_discover = (LinearLayout)view.findViewById(R.id.layout_trends_discover);
        //添加发现中的动态的加号点击事件
        btn_add_discover = (ImageButton)view.findViewById(R.id.btn_add_discover);
        btn_add_discover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentShare = new Intent(getActivity(),PublishShareActivity.class);
				startActivity(intentShare);
				
			}
		});
        
        //获得控件对象  并添加监听事件
        btn_ranking_discover = (Button)view.findViewById(R.id.btn_ranking_discover);
        btn_ranking_discover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_ranking_discover.setVisibility(View.VISIBLE);
				layout_antion_discover.setVisibility(View.GONE);
				layout_trends_discover.setVisibility(View.GONE);
				btn_add_discover.setVisibility(View.GONE);
				// changeBtn treats its first argument as selected, so the ranking button becomes
				// 18dip at full opacity while the share and activity buttons drop to 16dip at
				// alpha 0.3.
				changeBtn(btn_ranking_discover,btn_trends_discover,btn_action_discover);
				
			}
		});
        btn_trends_discover = (Button)view.findViewById(R.id.btn_trends_discover);
        btn_trends_discover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_ranking_discover.setVisibility(View.GONE);
				layout_antion_discover.setVisibility(View.GONE);
				layout_trends_discover.setVisibility(View.VISIBLE);
				btn_add_discover.setVisibility(View.VISIBLE);
				changeBtn(btn_trends_discover,btn_action_discover,btn_ranking_discover);
				// Each return to the share tab posts a fresh share request; if its response has
				// rows, doRespnse replaces the list adapter with them.
				NoteVolley.postnum(url0,DiscoverFragment.this,getActivity(),createRequestMap(REQUESTCODE_SHARE),REQUESTCODE_SHARE);
				
			}
		});
        btn_action_discover = (Button)view.findViewById(R.id.btn_action_discover);
        btn_action_discover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_ranking_discover.setVisibility(View.GONE);
				layout_antion_discover.setVisibility(View.VISIBLE);
				layout_trends_discover.setVisibility(View.GONE);
				btn_add_discover.setVisibility(View.GONE);
				// The activity response only reaches the REQUESTCODE_ACTION branch of doRespnse.
				changeBtn(btn_action_discover,btn_ranking_discover,btn_trends_discover);
				//请求活动页的数据
				NoteVolley.postnum(url2,DiscoverFragment.this,getActivity(),createRequestMap(REQUESTCODE_ACTION),REQUESTCODE_ACTION);
				
			}
		});
        
        // Marks the share tab as selected at start; which section is visible at start is left as
        // the layout file sets it.
        changeBtn(btn_trends_discover,btn_action_discover,btn_ranking_discover);
		return  view;
	}
	
	//装配内容和事件监听器////////////////////////////////////////////分享页
	private void layoutShare(){
		// 添加列表底部加载的样式
		mRefreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_container_discover);
		mListView = (ListView) view.findViewById(R.id.list_discover);
		footerLayout = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		// The footer is attached here, before doRespnse sets any adapter, which ListView requires
		// on older Android versions.
		mListView.addFooterView(footerLayout);
		
		//给刷新布局设置子列表
		mRefreshLayout.setChildView(mListView);
		//生成分享页动态列表
		ArrayList<Map<String, Object>> shareArray = new ArrayList<>();
		for(int i=0;i<10;i++){
			Map<String, Object> shareMap = new HashMap<>();
			shareMap.put("headPic", R.mipmap.touxiang);
			shareMap.put("nickname", "迷人巧克力");
			shareMap.put("pubTime", "09:32");
			shareMap.put("level", "秀才.教授");
			if(i%2==1){
				shareMap.put("pubImages", R.mipmap.tuyi);
			}else{
				ArrayList<Map<String,Object>> imageArray = new ArrayList<>();
				for(int j=0;j<5;j++){
					Map<String,Object> imageMap = new HashMap<>();
					if(j%2==1){
						imageMap.put("pubImage", R.mipmap.tuer);
					}else {
						imageMap.put("pubImage", R.mipmap.tusan);
					}
					imageArray.add(imageMap);
				}
				shareMap.put("pubImages", imageArray);
			}
			shareMap.put("content", i+"今天自己做了一道培根意面，看着还不错！！！自己赞一个~~");
			shareMap.put("location", "金沙万瑞中心");
			shareMap.put("likeNum", "23");
			shareMap.put("commentNum", "169");
			shareArray.add(shareMap);
		}
		
		//给分享页的listview添加监听事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row tap starts ShareDetailActivity with an intent that carries no extras.
				Intent intent = new Intent();
				intent.setClass(getActivity(), ShareDetailActivity.class);
				startActivity(intent);
			}
		});
		
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
			}
		});

		mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				
			}
		});
	}
	
	
	
	//活动页的函数//////////////////////////////////////////////////////////////////////////////
	private void layoutAction(){
		//获取当前显示分辨率的情况（当前屏幕的高宽）
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Raw pixel sizes of the whole display, not of this fragment's view.
		w_screen = dm.widthPixels;
		h_screen = dm.heightPixels;

		list = new ArrayList<ActionInfo>();
		// One ActionInfo per jindu entry, so four entries with the current arrays.
		for (int i = 0; i < jindu.length; i++) {
			ActionInfo actionInfo = new ActionInfo();
			list.add(actionInfo);
		}
		action_listview = (ListView) view.findViewById(R.id.action_listview);
	}
	////////////////////////////////////////排行页
	private void layoutRanking(){
		
		 btn_week_ranking = (Button)view.findViewById(R.id.btn_week_ranking);
	     // These handlers use the iv_* fields and lv_ranking assigned below.
	     // Both exist before the first click can happen.
	     btn_week_ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBtnColor(btn_week_ranking, iv_week_ranking, btn_month_ranking, iv_month_ranking, btn_year_ranking, iv_year_ranking);
				// Each click builds a fresh RankAdapter around the chosen period list; the period
				// lists themselves are not changed here.
				rankAdapter = new RankAdapter(getActivity(), list1);
				lv_ranking.setAdapter(rankAdapter);
				
			}
		});
		 btn_month_ranking = (Button)view.findViewById(R.id.btn_month_ranking);
		 btn_month_ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBtnColor(btn_month_ranking, iv_month_ranking, btn_week_ranking, iv_week_ranking, btn_year_ranking, iv_year_ranking);
				rankAdapter = new RankAdapter(getActivity(), list2);
				lv_ranking.setAdapter(rankAdapter);
			}
		});
		 btn_year_ranking = (Button)view.findViewById(R.id.btn_year_ranking);
		 btn_year_ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBtnColor(btn_year_ranking, iv_year_ranking, btn_month_ranking, iv_month_ranking, btn_week_ranking, iv_week_ranking);
				rankAdapter = new RankAdapter(getActivity(), list3);
				lv_ranking.setAdapter(rankAdapter);
			}
		});
		 iv_week_ranking = (ImageView)view.findViewById(R.id.iv_week_ranking);
		 iv_month_ranking = (ImageView)view.findViewById(R.id.iv_month_ranking);
		 iv_year_ranking = (ImageView)view.findViewById(R.id.iv_year_ranking);
		 
		 lv_ranking = (ListView)view.findViewById(R.id.lv_ranking);
	     // Fills all three period lists and shows the week list first.
	     setListData(0);//周、月、年标志
		
		
		
	}
	/**================================设置listview数据==========================
	 * <p>方法名称:setListData<p>
	 * <p>功能描述：listview中放入数据，例如信息图片等.<p>
	 */
	private void setListData(int weekFlag) {
		// Appends rather than clears, so every call adds nine more rows per list; with nine
		// headIcon entries, list1 gets names xiaoming0 to xiaoming8, each with the fixed value
		// 5198, while list2 uses 9120 and list3 uses 8880.
		for (int i = 0; i < headIcon.length; i++) {
			list1.add(new RankInf("xiaoming"+i,"助教",headIcon[i],5198));
		}
		
		for (int i = 0; i < headIcon.length; i++) {
			list2.add(new RankInf("小周"+i,"助教",headIcon[i],9120));
		}
		
		for (int i = 0; i <headIcon.length; i++) {
			list3.add(new RankInf("xiaozhou"+i,"助教",headIcon[i],8880));
		}
		
		//listView设置适配器		
		createListView();
		
	}
	
	/*
	 * 创建ListView的adapter
	 */
	private void createListView(){
		// The week list is what lv_ranking shows before any period button is clicked.
		rankAdapter = new RankAdapter(getActivity(), list1);
		lv_ranking.setDividerHeight(0);//listview分割线的宽度
		rankAdapter.notifyDataSetChanged();
		lv_ranking.setAdapter(rankAdapter);
			
	}
	/**
	 * The first button and image pair is the selected one: its text turns btn_blue and its
	 * underline image becomes VISIBLE. The other two pairs get text_black and INVISIBLE, which
	 * keeps their space in the layout so the row does not shift.
	 */
	private void changeBtnColor(Button currentBtnRes,ImageView currentIvRes,Button btnRes0,ImageView ivRes0,Button btnRes1,ImageView ivRes1){
		//设置选中按钮和下划线颜色
		currentBtnRes.setTextColor(currentBtnRes.getResources().getColor(R.color.btn_blue));
		currentIvRes.setVisibility(View.VISIBLE);
		//设置没选中按钮的颜色
		btnRes0.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
		ivRes0.setVisibility(View.INVISIBLE);
		//设置没选中按钮的颜色
		btnRes1.setTextColor(currentBtnRes.getResources().getColor(R.color.text_black));
	    ivRes1.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 改变当前的按钮状态
	 * @param btn1  设置为选中
	 * @param btn2
	 * @param btn3
	 */
	private void changeBtn(Button btn1,Button btn2,Button btn3){
		// btn1 is the selected tab at 18dip and full opacity; btn2 and btn3 drop to 16dip at alpha
		// 0.3. Callers pass the clicked button first.
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		btn1.setAlpha(1.0f);
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		btn2.setAlpha(0.3f);
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		btn3.setAlpha(0.3f);
	}
	//////////////////////////////////////////////////网络请求函数///////////////////////////////////////////////////
    Map<String,String> createRequestMap(int requestCode){
       // Every request carries the same four user fields from UserInformation, and the user id is
       // sent twice, as userId and as channelId.
       Map<String,String> map = new HashMap<>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("channelId", UserInformation.getInstance().getUserId());  //渠道ID 用户名即可
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        // Only the share request gets an extra startTimeStr parameter; any other code returns just
        // the four base fields.
        switch(requestCode){ 
            case REQUESTCODE_SHARE:
                map.put("startTimeStr", "");
                break;
        }
        return map;
    }
	////////////////////////////////////////////刷新内容函数/////////////////////////////////////////////////////////
	@Override
	public void doRespnse(String res, int requestCode) {
		// Dispatches on the request code that was given to NoteVolley.postnum; codes other than
		// share and action are ignored.
		switch (requestCode){
			case REQUESTCODE_SHARE:
				Log.i("trlog", "请求动态获得的返回信息"+res);
                List<Map<String,Object>> shareList = new ArrayList<>();
                
                try {
                	//解析get数据
					JSONObject j1 = new JSONObject(res);
					// Expects a top-level object whose Response key holds an array; if the key is
					// missing, the JSONException skips to the catch, shareList stays empty, and
					// the current adapter is left in place.
					JSONArray ja = j1.getJSONArray("Response");
                    // Every element must hold each key read below; a missing key throws and ends
                    // the loop, but rows added before it stay in shareList and are still shown.
                    for(int i=0;i<ja.length();i++){
                        JSONObject j2 = ja.getJSONObject(i);
                        Map<String,Object> shareMap = new HashMap<>();
                        //解析数据组合背景图片路径
                        String picUrl = j2.getString("picUrl");
                        //动态有上传图片
                        if(picUrl.length()!=0){
                        	// picUrl holds image paths joined by '&', so 'a.jpg&b.jpg' yields two
                        	// maps with pubImage set to 'a.jpg' and 'b.jpg'; an empty picUrl adds
                        	// no pubImages key to that row.
                        	String[] strPic = picUrl.split("&");
                            ArrayList<Map<String,Object>> imageArray = new ArrayList<>();
                            for(int j=0;j<strPic.length;j++){
                                Map<String,Object> imageMap = new HashMap<>();
                                if(j%2==1){
                                    imageMap.put("pubImage", strPic[j]);
                                }else {
                                    imageMap.put("pubImage", strPic[j]);
                                }
                                imageArray.add(imageMap);
                                shareMap.put("pubImages", imageArray);
                            }
                        }
                        
                        //地点
                        shareMap.put("location",j2.getString("location"));
                        //发布时间
                        shareMap.put("crtTime", j2.getString("crtTime"));
                        //动态内容
                        shareMap.put("pshContent", j2.getString("pshContent"));
                        //动态ID
                        shareMap.put("dynaId", j2.getString("dynaId"));
                        //点赞的人数
                        shareMap.put("praise", j2.getInt("praise"));
                        //用户头像
                        shareMap.put("headPic", j2.getString("headPic"));
                        //评论的人数
                        shareMap.put("comment", j2.getInt("comment"));
                        //用户的级别
                        shareMap.put("funLv", j2.getString("funLv"));
                        //用户名
                        shareMap.put("memName", j2.getString("memName"));
                        //好友ID
                        shareMap.put("frdId", j2.getString("frdId"));
                        //点赞图片
                        shareMap.put("likeImage", R.mipmap.zanno);
                        //评论图片
                        shareMap.put("commentImage", R.mipmap.pinglun);
                        // Each row also carries dynaId, frdId and the local zanno and pinglun icon
                        // resources; the adapter below maps the two icons but not dynaId or frdId.
                        shareList.add(shareMap);  //添加到分享页中的动态列表中
                    }
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
               
                //分享页控件的设置
                if (shareList.size()!=0) {
                	  // The key array and the view id array are paired by index, so memName fills
                	  // R.id.nickname and praise fills R.id.likeNum. Both hold eleven entries and
                	  // must keep the same length and order.
                	  mListView.setAdapter(new ShareAdapter(getActivity(),shareList, R.layout.discover_share_item,
              				new String[]{"headPic","memName","crtTime","funLv"
              				,"pubImages","pshContent","location","praise","comment"
              				,"likeImage","commentImage"},
              				new int[]{R.id.headPic,R.id.nickname,R.id.pubTime,R.id.level,
              				R.id.imageLayout,R.id.content,R.id.location,R.id.likeNum,R.id.commentNum
              				,R.id.supportImageView,R.id.commentImageView}));
                }
                          
				break;
			case REQUESTCODE_ACTION:
				Log.i("trlog", "向服务器请求活动成功："+res);
				  try {
					  JSONObject j1 = new JSONObject(res);
					  // Same Response array format as the share reply; a missing key or malformed
					  // text ends parsing in the catch.
					  JSONArray ja = j1.getJSONArray("Response");
					  // This local list shadows the list field, so the ActionInfo list built in
					  // layoutAction is untouched here.
					  List<Map<String, Object>> list = new ArrayList<>();//装活动的容器
					  
					  for (int i = 0; i < ja.length(); i++) {
		                    JSONObject j2 = ja.getJSONObject(i);
		                    Map<String , Object> map = new HashMap<String, Object>();
		                    // Each activity element must hold content, author, title and furl as
		                    // strings, otherwise getString throws and stops the loop.
		                    map.put("content", j2.getString("content"));
		                    map.put("author", j2.getString("author"));
		                    map.put("title", j2.getString("title"));
		                    map.put("furl", j2.getString("furl"));
		                    list.add(map);
		    			}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default :
				break;
		}
	}

}
