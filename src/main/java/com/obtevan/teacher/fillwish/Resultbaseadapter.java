/*
 * Binds QueryActivity's parallel school lists to list rows, one row per entry of name, and wires
 * each row's actions. A row shows the hot badge, the name, the province, the introduction and a
 * logo loaded through Volley's ImageLoader. Tapping the logo opens DetailActivity on the school's
 * survey page. Tapping the same-grade link posts the row's grade through
 * QueryActivity.postnum_equalschool, and tapping the focus area posts a focus or unfocus request
 * through NoteVolley.postnum. NoteVolley passes back the 0 or 1 tag it was given to doRespnse,
 * which picks the toast.
 */
package com.obtevan.teacher.fillwish;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.List;

/**
 * Implements NoteVolley.willdo so that NoteVolley.postnum can hand the focus responses back to
 * doRespnse.
 */
class Resultbaseadapter  extends BaseAdapter implements NoteVolley.willdo{
    private LayoutInflater mInflater;
 List<String> name;
    List<String>provice;
    List<String>hot;
List<String>introduce;
    private ImageLoader mImageLoader;
    Context context;
    List<String> logo;
    List<String> focuse;
    List<String> schoolid;
Boolean tag=true;
  static  int cur=0;
    /**
     * Keeps the given lists by reference, not as copies, so focuse.set in a click also changes
     * QueryActivity's focus list.
     */
    public Resultbaseadapter(Context context,List name ,List provice,List hot,List introduce,List logo ,List focuse,List schoolid) {
       this.mInflater=LayoutInflater.from(context);
        this.name=name;
        this.provice=provice;
        this.hot=hot;
        this.introduce=introduce;
        this.context=context;
        this.logo=logo;
        this.focuse=focuse;
        this.schoolid =schoolid;
        RequestQueue mQueue= NoteVolley.getQueue(context);
        // All adapters share one request queue. Logos go through BitmapCache.
        mImageLoader = new ImageLoader(mQueue,new BitmapCache());
    }

    @Override
    public int getCount() {
        // The row count follows name alone. Every other list, and QueryActivity.schGrade, is read
        // at the same positions and needs at least this many entries.
        return name.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a school, so callers get no row data from it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses a recycled row through its ViewHoldercity tag. It then resets the badge, the logo and
     * the focus icon before filling them, because a recycled view still shows the previous row's
     * state.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final  ViewHoldercity viewHoldercity;
        System.out.println("这里执行了好多次");
        if(view==null){
            view= mInflater.inflate(R.layout.item_query_school,null);
            viewHoldercity = new ViewHoldercity();

            viewHoldercity.hot_or_nohot= (ImageView) view.findViewById(R.id.hot_or_nohot);
            viewHoldercity.school_name= (TextView) view.findViewById(R.id.school_name);
            viewHoldercity.school_sign= (ImageView)view.findViewById(R.id.school_sign);
            viewHoldercity.wherr_querry= (TextView)view.findViewById(R.id.wherr_querry);
            viewHoldercity.query_about= (TextView)view.findViewById(R.id.query_about);
            view.setTag(viewHoldercity);
        }else{
            viewHoldercity = (ViewHoldercity) view.getTag();
        }
         // Cleared first so a row that is not hot does not keep the badge of the recycled row.
         viewHoldercity.hot_or_nohot.setImageResource(0);
        if(hot.get(i).toString().equals("true")){
            viewHoldercity.hot_or_nohot.setImageResource(R.mipmap.hotzou);
       }
        viewHoldercity.school_name.setText(name.get(i).toString());
        viewHoldercity.wherr_querry.setText(provice.get(i).toString());
        viewHoldercity.query_about.setText(introduce.get(i).toString());
        // These views are looked up again on every bind. start_query and school_sign are final so
        // the click listeners below can use them.
        LinearLayout look_query_all =(LinearLayout)view.findViewById(R.id.look_query_all);
        final ImageView start_query=(ImageView)view.findViewById(R.id.start_query);
        final ImageView school_sign =(ImageView)view.findViewById(R.id.school_sign);
        viewHoldercity.school_sign.setImageResource(0);

        // Shows the rotate icon while the logo loads and the delete icon if the request fails.
        ImageLoader.ImageListener listener= ImageLoader.getImageListener(school_sign, android.R.drawable.ic_menu_rotate,android.R.drawable.ic_delete);
        // The ImageContainer of the earlier request for this ImageView is kept in its tag.
        // Cancelling it stops a slow earlier logo from landing on a row that now shows another
        // school.
        Object oldLogo = school_sign.getTag();
        if (oldLogo instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) oldLogo).cancelRequest();
        }
          school_sign.setTag(mImageLoader.get(logo.get(i).toString(),listener));

        System.out.println("获取图片的网址是"+name.get(i) +"tu"+logo.get(i));
        TextView tongdengyuanxiao_query =(TextView)view.findViewById(R.id.tongdengyuanxiao_query);
            // Each bind sets a new listener, replacing the one that captured the recycled row's
            // old position.
            tongdengyuanxiao_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("跳转到同等学校"+i+"院校等级"+QueryActivity.schGrade.get(i));
                    HashMap hashMap =new HashMap();
                    QueryActivity.schGrade.get(i);
                    hashMap.put("userId", MainActivity.login_userid);
                    hashMap.put("page", "[0,10]");
                    hashMap.put("schGrade",QueryActivity.schGrade.get(i));
                    hashMap.put("deviceType", "2");
                    QueryActivity.sch_Grade=QueryActivity.schGrade.get(i).toString();
                    // postnum_equalschool uses only the adapter's context, so this QueryActivity
                    // instance is used just to call it.
                    QueryActivity queryActivity =new QueryActivity();
                    queryActivity.postnum_equalschool(QueryActivity.url_equal,context,hashMap);
                }
            });
        look_query_all.setBackgroundResource(0);
        // The icon follows the stored flag, so the rebind after notifyDataSetChanged shows the
        // flipped state.
        if(focuse.get(i).toString().equals("true")){

         start_query.setBackgroundResource(R.mipmap.guanzhu);
        }else{
            start_query.setBackgroundResource(R.mipmap.quxiao);
        }
        // Sends focusType 0 with tag 0 when the school is focused, and focusType 1 with tag 1 when
        // it is not. The flag and icon change at once, without waiting for doRespnse.
        look_query_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("这他妈是可以的改变学校的关注与取消");
                if(focuse.get(i).toString().equals("true")){
                    HashMap hashMap = new HashMap();
                    hashMap.put("deviceType", "2");
                    hashMap.put("deviceId", UserInformation.getInstance().getDeviceId());
                    hashMap.put("userId",MainActivity.login_userid);
                    hashMap.put("colgCode", schoolid.get(i));
                    hashMap.put("focusType", "0");
                    NoteVolley.postnum(QueryActivity.url_equal_focuse,Resultbaseadapter.this,context,hashMap,0);
                    focuse.set(i,"false");
                    notifyDataSetChanged();
                    start_query.setBackgroundResource(R.mipmap.quxiao);
                }else{
                    HashMap hashMap = new HashMap();
                    hashMap.put("deviceType", "2");
                    hashMap.put("deviceId", UserInformation.getInstance().getDeviceId());
                    hashMap.put("userId",MainActivity.login_userid);
                    hashMap.put("colgCode", schoolid.get(i));
                    hashMap.put("focusType", "1");
                    NoteVolley.postnum(QueryActivity.url_equal_focuse,Resultbaseadapter.this,context,hashMap,1);
                    System.out.println("没替换前的集合"+focuse);
                    focuse.set(i,"true");
                    System.out.println("没替换前的集合1"+focuse);
                    notifyDataSetChanged();
                    start_query.setBackgroundResource(R.mipmap.guanzhu);
                }
            }
        });
           school_sign.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   System.out.println("这是可以的跳转到学院网页");
                   // The address joins UserInformation.getServer() with a path ending in this
                   // row's schoolid and ".do", and goes to DetailActivity as the "url" extra.
                   context.startActivity(new Intent().setClass(context,DetailActivity.class).putExtra("url", "http://" + UserInformation.getServer() + "/Volunteer/school/survey/" + schoolid.get(i) + ".do"));

               }
           });

        return view;
    }

    /**
     * i is the tag passed to NoteVolley.postnum: 0 for the unfocus request and 1 for the focus
     * request. Any other value shows nothing.
     */
    @Override
    public void doRespnse(String response,int i) {
        if(i==0){
            System.out.println("关注学校的结果是"+response);
            Toast.makeText(context,"取消关注学校成功",Toast.LENGTH_LONG).show();

        }else if(i==1){
            System.out.println("取消关注学校的结果是"+response);
            Toast.makeText(context,"关注成功",Toast.LENGTH_LONG).show();
        }

    }

}
