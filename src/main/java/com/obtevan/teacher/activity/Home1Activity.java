/*
 * Runs the teacher home screen: a bottom bar of four tab buttons swaps fragments in one container,
 * and a fifth button opens AskTeacherActivity. If UserInformation says no subjects are chosen, a
 * covering overlay is shown first and the subject list is fetched. Two three-column button grids
 * are then built from it, and the picked subjects are posted back. The tab bar is wired only once
 * that post answers or the list fails to parse; otherwise it is wired at once. Both requests
 * return through doRespnse, and the request code tells them apart.
 */
package com.obtevan.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.obtevan.teacher.home.view.AnswerFragment;
import com.obtevan.teacher.home.view.DiscoverFragmentChange;
import com.obtevan.teacher.home.view.ManagerFragment;
import com.obtevan.teacher.home.view.MeFragment;
import com.obtevan.teacher.notework.ChattingCustomAdviceSample;
import com.obtevan.teacher.notework.ConversationListUICustomSample;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for the bottom-bar buttons and as the NoteVolley.willdo callback
 * for both server requests.
 */
public class Home1Activity  extends AppCompatActivity implements  View.OnClickListener, NoteVolley.willdo{
    /** 底部导航栏的  图片按钮 */
    private ImageButton imagebtn_home_home;
    private ImageButton imagebtn_manager_home;
    private ImageButton imagebtn_question_home;
    private ImageButton imagebtn_discover_home;
    private ImageButton imagebtn_me_home;
    /**
     * Fragment currently shown in the container. It stays null until the first tab is selected,
     * and switchContent reads it to decide what to hide.
     */
    Fragment mContent;
    /**
     * Indices 0 to 3 are tied to the four tab buttons by the setImagebtn methods, so the order of
     * the adds in initView decides which fragment each tab shows.
     */
    ArrayList<Fragment> fragments= new ArrayList<Fragment>();
    LinearLayout layout_fragment_home;
    /**消息界面  状态布局 */
    LinearLayout message_title;
    /**
     * Request codes passed with each NoteVolley post and compared in doRespnse: RESQUDE for the
     * subject list, RESQUDECOMME for saving the chosen subjects.
     */
    private  int RESQUDE=0;
    private  int RESQUDECOMME=1;
    FrameLayout geduancheng;
    RelativeLayout chuzhongkecheng;
    RelativeLayout gaozhongkecheng;
    TextView tijiao_sub;
    /**
     * Built once, when the field is initialised, from RegisterBase.segment.
     */
    String getsubject="http://"+RegisterBase.segment+"/Subject/getsubject.do";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home11);
        chuzhongkecheng= (RelativeLayout) findViewById(R.id.chuzhongkecheng);
        gaozhongkecheng= (RelativeLayout) findViewById(R.id.gaozhongkecheng);
        tijiao_sub= (TextView) findViewById(R.id.tijiao_sub);
        /*****聊天界面自定义***/
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingCustomAdviceSample.class);
        System.out.println("这里的东西是"+UserInformation.getInstance().isChoiceSub());
       //未选择抢题科目时先显示科目选择
        if(!UserInformation.getInstance().isChoiceSub()){
            geduancheng= (FrameLayout) findViewById(R.id.geduancheng);
            geduancheng.setVisibility(View.VISIBLE);
            // The empty listener makes the overlay clickable, so it consumes taps and the views
            // underneath it do not receive them.
            geduancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("userId", UserInformation.getInstance().getUserId());
            hashmap.put("deviceType", UserInformation.getInstance().getDeviceType());
            hashmap.put("deviceId", UserInformation.getInstance().getDeviceId());
            // The tab bar stays unwired here; it is only set up after the reply arrives in
            // doRespnse.
            NoteVolley.postnum(getsubject,Home1Activity.this,Home1Activity.this,hashmap,RESQUDE);
        }else{
            initView();   //初始化界面和控件
        }
    }
    /**
     * Must run before any setImagebtn method or tab click, because those use the buttons, layouts
     * and fragment list assigned here. It ends by selecting the first tab, which adds fragment 0,
     * since mContent is still null.
     */
    private  void initView(){
        imagebtn_home_home= (ImageButton) findViewById(R.id.imagebtn_home_home);
        imagebtn_home_home.setOnClickListener(this);
        imagebtn_manager_home= (ImageButton) findViewById(R.id.imagebtn_manager_home);
        imagebtn_manager_home.setOnClickListener(this);
        imagebtn_question_home= (ImageButton) findViewById(R.id.imagebtn_question_home);
        imagebtn_question_home.setOnClickListener(this);
        imagebtn_discover_home= (ImageButton) findViewById(R.id.imagebtn_discover_home);
        imagebtn_discover_home.setOnClickListener(this);
        imagebtn_me_home= (ImageButton) findViewById(R.id.imagebtn_me_home);
        imagebtn_me_home.setOnClickListener(this);
        layout_fragment_home= (LinearLayout) findViewById(R.id.layout_fragment_home);
        message_title= (LinearLayout) findViewById(R.id.message_title);
        fragments.add(new AnswerFragment());
        fragments.add(new DiscoverFragmentChange());
        fragments.add(new ManagerFragment());
        fragments.add(new MeFragment());
        setImagebtn_home_home(true);
        setImagebtn_manager_home(false);
        setImagebtn_discover_home(false);
        setImagebtn_me_home(false);
    }
    //主页
    private void setImagebtn_home_home(boolean choice){
        // Passing true shows fragment 0 and its highlighted icon; passing false only swaps the
        // icon back, because the old fragment is hidden inside switchContent when another tab is
        // chosen.
        if(choice){
            message_title.setVisibility(View.GONE);
            imagebtn_home_home.setImageResource(R.mipmap.homepage_shouye);
            switchContent(mContent, fragments.get(0));
            this.mContent=fragments.get(0);

        }else{
            imagebtn_home_home.setImageResource(R.mipmap.homepage_shouye0);
        }
    }
    //发现
    private void setImagebtn_manager_home(boolean choice){
        // Same pattern as the first tab, but bound to fragment index 1.
        if(choice){
            message_title.setVisibility(View.GONE);
            imagebtn_manager_home.setImageResource(R.mipmap.homepage_faxian);
            switchContent(mContent, fragments.get(1));
            this.mContent=fragments.get(1);
        }else{
            imagebtn_manager_home.setImageResource(R.mipmap.homepage_faxian0);
        }
    }
    // 消息
    private void setImagebtn_discover_home(boolean choice){
        // The only tab that shows message_title; the other three hide it when selected.
        if(choice){
            message_title.setVisibility(View.VISIBLE);
            // layout_fragment_home is made visible here and on the last tab; no shown code hides
            // it again.
            layout_fragment_home.setVisibility(View.VISIBLE);
            imagebtn_discover_home.setImageResource(R.mipmap.homepage_xiaoxi);
            switchContent(mContent, fragments.get(2));
            this.mContent=fragments.get(2);
        }else{
            imagebtn_discover_home.setImageResource(R.mipmap.homepage_xiaoxi0);
        }
    }
    //我的
    private void setImagebtn_me_home(boolean choice){
        if(choice){
            message_title.setVisibility(View.GONE);
            layout_fragment_home.setVisibility(View.VISIBLE);
            imagebtn_me_home.setImageResource(R.mipmap.homepage_wo);
            switchContent(mContent, fragments.get(3));
            this.mContent=fragments.get(3);
        }else{
            imagebtn_me_home.setImageResource(R.mipmap.homepage_wo0);
        }
    }
    /**
     * Keeps every visited fragment attached and only toggles visibility, so each one keeps its
     * state. For example, choosing home then the third tab then home gives: add 0; hide 0 and add
     * 2; hide 2 and show 0.
     */
    public void switchContent(Fragment from, Fragment to) {
        // Re-selecting the tab that is already shown creates no transaction.
        if (mContent != to) {
            mContent = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // A fragment is added on its first visit and shown on later ones. from is null only
            // when nothing has been shown yet, and then there is nothing to hide.
            if (!to.isAdded()) {
                // 先判断是否被add过
                if(from==null)
                {
                    tr.add(R.id.framelayout_container_home, to).commit();
                }
                else{

                    tr.hide(from).add(R.id.framelayout_container_home, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                tr.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each tab case calls one setter with true and three with false. The false calls only
        // reset icons, so only the true call changes the fragment, and the call order does not
        // matter.
        switch (v.getId()){
            case R.id.imagebtn_home_home:
                setImagebtn_home_home(true);
                setImagebtn_manager_home(false);
                setImagebtn_discover_home(false);
                setImagebtn_me_home(false);
                break;
            case R.id.imagebtn_manager_home:
                setImagebtn_home_home(false);
                setImagebtn_manager_home(true);
                setImagebtn_discover_home(false);
                setImagebtn_me_home(false);
                break;
            case R.id.imagebtn_discover_home:
                setImagebtn_home_home(false);
                setImagebtn_manager_home(false);
                setImagebtn_discover_home(true);
                setImagebtn_me_home(false);
                break;
            case R.id.imagebtn_me_home:
                setImagebtn_home_home(false);
                setImagebtn_manager_home(false);
                setImagebtn_discover_home(false);
                setImagebtn_me_home(true);
                break;
            // Opens a separate screen and leaves the selected tab and its fragment unchanged.
            case R.id.imagebtn_question_home:
                Intent goask=new Intent(this,AskTeacherActivity.class);
                startActivity(goask);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("摧毁堆栈-------------");

    }

    /**
     * Lays out one button per name in a three-column grid inside relativeLayout, writing the new
     * buttons into btn so the caller can attach listeners. btn must be at least as long as
     * btnArray. Each cell also gets four 1-pixel views placed along its top, right, bottom and
     * left edges.
     */
    private void createBtn( String[] btnArray,Button[] btn,RelativeLayout relativeLayout){
        int flag1 = -1;
        View [] view1=new View[btn.length];
        View [] view2=new View[btn.length];
        View [] view3=new View[btn.length];
        View [] view4=new View[btn.length];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell width is (width-50)/3 and cell height is (int)(height*0.09). On a 1080x1920 screen
        // that is 1030/3 = 343 by (int)172.8 = 172 pixels.
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        for (int i =0;i<btnArray.length;i++){
            btn[i]=new Button(this);
            view1[i]=new View(this);
            view2[i]=new View(this);
            view3[i]=new View(this);
            view4[i]=new View(this);
            // Ids run from 0 for each call, so the two grids built from one response give buttons
            // with matching ids.
            btn[i].setId(i);
            btn[i].setTextColor(0xff333333);
            btn[i].setTextSize(15);
            btn[i].setBackgroundResource(0);
            btn[i].setText(btnArray[i]);
            RelativeLayout.LayoutParams btParams=new RelativeLayout.LayoutParams((width-50)/3,(int)(height*0.09));
            RelativeLayout.LayoutParams btParams1=new RelativeLayout.LayoutParams((width-50)/3,1);
            RelativeLayout.LayoutParams btParams2=new RelativeLayout.LayoutParams( 1,(int)(height*0.09));
            RelativeLayout.LayoutParams btParams3=new RelativeLayout.LayoutParams( (width-50)/3,1);
            RelativeLayout.LayoutParams btParams4=new RelativeLayout.LayoutParams( 1,(int)(height*0.09));

            // flag1 starts at -1 and rises at indices 0, 3, 6 and so on, so it holds the row
            // number of i.
            if (i%3 == 0) {
                flag1++; // 换行标志位
            }
                // Column is i%3. For example i=4 is row 1, column 1, giving leftMargin 343 and
                // topMargin 172 on the screen above.
                btParams.leftMargin = ((width-50)/3) * (i % 3);
                btParams1.leftMargin = ((width-50)/3) * (i % 3);
                // The right-edge view sits one cell width past the cell's left edge.
                btParams2.leftMargin = ((width-50)/3) * (i % 3)+((width-50)/3);
                btParams3.leftMargin = ((width-50)/3) * (i % 3);
                btParams4.leftMargin = ((width-50)/3) * (i % 3);
                // For row 0 this branch gives the same margins as the general formula with flag1 =
                // 0.
                if(flag1 == 0){
                    btParams.topMargin = 0;
                    btParams1.topMargin = 0;
                    btParams2.topMargin = 0;
                    // The bottom-edge view sits one cell height below the cell's top.
                    btParams3.topMargin =((int)(height*0.09));
                    btParams4.topMargin = 0;
                }else {
                    btParams.topMargin =((int)(height*0.09))*flag1;
                    btParams1.topMargin =((int)(height*0.09))*flag1;
                    btParams2.topMargin =((int)(height*0.09))*flag1;
                    btParams3.topMargin =((int)(height*0.09))*flag1+((int)(height*0.09));
                    btParams4.topMargin =((int)(height*0.09))*flag1;
                }


                if (i%3 == 1) {
                }
            relativeLayout.addView(btn[i], btParams);
            relativeLayout.addView(view1[i],btParams1);
            relativeLayout.addView(view2[i],btParams2);
            relativeLayout.addView(view3[i],btParams3);
            relativeLayout.addView(view4[i], btParams4);
        }
    }
    /**
     * For RESQUDE it parses the subject list, builds both grids and wires the toggles and submit
     * button. For RESQUDECOMME it wires the tab bar.
     */
    @Override
    public void doRespnse(String response, int requestCode) {
        ArrayList chuzhong=new ArrayList();
        ArrayList gaozhong=new ArrayList();
        // Placeholder; the parsed array replaces it before use.
        JSONArray jr=new JSONArray();
        if(requestCode==RESQUDE){

         System.out.println("获取科返回的信息"+response);
            try {
                // Expects a "Response" array whose objects each carry a "SUBNAME" string. A
                // missing key or malformed JSON ends in the catch block.
                jr= new NoteVolley().changetojson(response).getJSONArray("Response");
                // Each grid gets one button slot per subject; createBtn fills these arrays.
                Button [] btn=new Button[jr.length()];
                Button [] btn1=new Button[jr.length()];
                String[] btnarray=new String[jr.length()];
                String[] btnarray1=new String[jr.length()];
                for(int i=0;i<jr.length();i++){
                    btnarray[i]=jr.getJSONObject(i).getString("SUBNAME");
                }
                for(int i=0;i<jr.length();i++){
                    btnarray1[i]=jr.getJSONObject(i).getString("SUBNAME");
                }
                // Both grids are filled from the same parsed name list.
                createBtn(btnarray,btn,chuzhongkecheng);
                createBtn(btnarray1,btn1,gaozhongkecheng);
              /*初中设置监听*/
                for(int i=0;i<btn.length;i++){
                    //标记为未选中
                    btn[i].setTag(true);
                    // A button's Boolean tag means "not selected". A click flips it, swaps the
                    // background, and adds or removes the button text in chuzhong, so the list
                    // always mirrors the highlighted buttons.
                    btn[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("执行这里没有00000");
                            Button mbtn = (Button) v;
                            // The tag is set to true just before this listener is attached, so on
                            // the first click the button becomes selected.
                            if (mbtn.getTag() != null && (boolean) mbtn.getTag()) {
                                System.out.println("执行这里没有1111");
                                mbtn.setBackgroundResource(R.mipmap.xuanzhong_qiangti);
                                mbtn.setTag(false); //标记为已选中
                                chuzhong.add(mbtn.getText());
                            } else {
                                System.out.println("执行这里没有222");
                                mbtn.setBackgroundResource(0);
                                chuzhong.remove(mbtn.getText());
                                mbtn.setTag(true); //恢复未选中的状态
                            }
                        }
                    });
                }
                /*高中设置监听*/
                for(int i=0;i<btn1.length;i++){
                    //标记为未选中
                    btn1[i].setTag(true);
                    // Same toggle as the first grid, but it records into gaozhong.
                    btn1[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("执行这里没有00000");
                            Button mbtn = (Button) v;
                            if (mbtn.getTag() != null && (boolean) mbtn.getTag()) {
                                System.out.println("执行这里没有1111");
                                mbtn.setBackgroundResource(R.mipmap.xuanzhong_qiangti);
                                gaozhong.add(mbtn.getText());
                                mbtn.setTag(false); //标记为已选中
                            } else {
                                System.out.println("执行这里没有222");
                                gaozhong.remove(mbtn.getText());

                                mbtn.setBackgroundResource(0);
                                mbtn.setTag(true); //恢复未选中的状态
                            }
                        }
                    });
                }

                // Submit uses the two selection lists captured from this response. If it is
                // pressed with nothing selected, a toast appears and the overlay stays in place.
                tijiao_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         if(chuzhong.size()==0&&gaozhong.size()==0){
                           Toast.makeText(Home1Activity.this,"请选择抢题科目",Toast.LENGTH_SHORT).show();
                         }else{

                            // The overlay is hidden before the save request is sent. The tab bar
                            // appears only when that request's reply reaches doRespnse.
                            geduancheng.setVisibility(View.GONE);
                            String url_updateone="http://"+RegisterBase.segment+"/User/userinfo.do";
                             HashMap<String,String>hashMap=new HashMap<String,String>();
                             StringBuffer chuzhong_willput=new StringBuffer();
                             chuzhong_willput.append("");
                             // Joins the list as "[a,b,...]". Three items A, B, C give "[A,B,C]",
                             // two give "[A,B]", one gives "[A]", and none leaves the buffer
                             // empty.
                             if(chuzhong.size()>2){
                                 chuzhong_willput.append("["+chuzhong.get(0)+",");
                                 for(int i=1;i<chuzhong.size()-1;i++){
                                     chuzhong_willput.append(chuzhong.get(i)+",");
                                 }
                                 chuzhong_willput.append(chuzhong.get(chuzhong.size()-1)+"]");
                             }else if(chuzhong.size()==2){
                                 chuzhong_willput.append("["+chuzhong.get(0)+",");
                                 chuzhong_willput.append(chuzhong.get(1)+"]");
                             }else if(chuzhong.size()==1){
                                 chuzhong_willput.append("["+chuzhong.get(0)+"]");
                             }
                             StringBuffer gaozhong_willput=new StringBuffer();
                             gaozhong_willput.append("");
                             if(gaozhong.size()>2){
                                 gaozhong_willput.append("["+gaozhong.get(0)+",");
                                 for(int i=1;i<gaozhong.size()-1;i++){
                                     gaozhong_willput.append(gaozhong.get(i)+",");
                                 }
                                 gaozhong_willput.append(gaozhong.get(gaozhong.size()-1)+"]");
                             }else if(gaozhong.size()==2){
                                 gaozhong_willput.append("["+gaozhong.get(0)+",");
                                 gaozhong_willput.append(gaozhong.get(1)+"]");
                             }else if(gaozhong.size()==1){
                                 gaozhong_willput.append("["+gaozhong.get(0)+"]");
                             }
                             // The guard above ensures at least one list is non-empty, so exactly
                             // one branch sets "favorite". For example, chuzhong [A,B] and an
                             // empty gaozhong give "初中:[A,B]".
                             if(chuzhong_willput.length()==0&&gaozhong_willput.length()!=0){
                                 hashMap.put("favorite","高中:"+gaozhong_willput);
                             }else if(chuzhong_willput.length()!=0&&gaozhong_willput.length()==0){
                                 hashMap.put("favorite","初中:"+chuzhong_willput);
                             }else if(chuzhong_willput.length()!=0&&gaozhong_willput.length()!=0){
                                 hashMap.put("favorite","初中:"+chuzhong_willput+"&高中:"+gaozhong_willput);
                             }
                             hashMap.put("deviceType", UserInformation.getInstance().getDeviceType());
                             hashMap.put("deviceId",UserInformation.getInstance().getDeviceId());
                             hashMap.put("userId", UserInformation.getInstance().getUserId_teacher());
                             // The reply returns to doRespnse with RESQUDECOMME.
                             NoteVolley.postnum(url_updateone,Home1Activity.this,Home1Activity.this,hashMap,RESQUDECOMME);
                             System.out.println("修改抢题范围的集合是"+url_updateone+"pppp"+hashMap);
                         }
                    }
                });
            } catch (JSONException e) {
                // On a parse failure no subject buttons are created. The overlay is hidden and the
                // tab bar is built so the screen stays usable.
                e.printStackTrace();
                // On a parse failure no subject buttons are created, so the overlay is hidden and
                // the tab bar is built to keep the screen usable.
                Toast.makeText(Home1Activity.this,"科目获取失败",Toast.LENGTH_SHORT).show();
                geduancheng.setVisibility(View.GONE);
                initView();
            }
        }else if(requestCode==RESQUDECOMME){
            // Runs for any reply to the save request; the response body is not inspected.
            initView();
        }
    }
}
