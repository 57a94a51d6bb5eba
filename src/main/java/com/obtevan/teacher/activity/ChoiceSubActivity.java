/*
 * Lets the user pick subjects at two levels, chuzhong and gaozhong, from two grids of ten
 * image-and-label cells. It then either posts the choice to the server or hands it back to the
 * registration flow. onCreate binds the views through init and, when a fromWhere extra was passed,
 * pre-selects the subjects already held by the UserInformation singleton. Each tap in onClick
 * flips one Boolean flag, swaps the cell image and text colour, and adds or removes a label string
 * in the chuzhong or gaozhong list. On submit with fromWhere "Perinfo" the lists are packed into a
 * favorite string and posted through NoteVolley, and doRespnse writes them back to UserInformation
 * on resultCode 000000; otherwise they are assigned to RegisterFunc's static lists.
 */
package com.obtevan.teacher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for all 22 clickable views (submit, back and twenty
 * subject cells) and its own NoteVolley.willdo callback, so taps and the server reply all work on
 * this one instance's flags and lists.
 */
public class ChoiceSubActivity extends AppCompatActivity implements View.OnClickListener , NoteVolley.willdo{

    /**
     * Submit control; what it does depends on FROMWHERE, see the choices_tijiao case in onClick.
     */
    TextView choices_tijiao;
    /**
     * Back area; its handler only finishes, so any toggles made on this screen are dropped without
     * being sent or handed over.
     */
    FrameLayout choicesub_finsh;

    /**
     * Chuzhong cells. Each ImageView is the tappable cell, and the TextView of the same name with
     * _txt holds the label whose trimmed text is what gets stored in the chuzhong list.
     */
    ImageView yuwen_chuzhong,shuxue_chuzhong,waiyu_chuzhong,zhengzhi_chuzhong,lishi_chuzhong;
    ImageView dili_chuzhong,wuli_chuzhong,huaxue_chuzhong,shengwu_chuzhong,qita_chuzhong;
    TextView yuwen_chuzhong_txt,shuxue_chuzhong_txt,waiyu_chuzhong_txt,zhengzhi_chuzhong_txt,lishi_chuzhong_txt;
    TextView dili_chuzhong_txt,wuli_chuzhong_txt,huaxue_chuzhong_txt,shengwu_chuzhong_txt,qita_chuzhong_txt;
    /**
     * Gaozhong cells, laid out the same way as the chuzhong ones, with their own ten labels
     * feeding the gaozhong list.
     */
    ImageView yuwen_gaozhong,shuxue_gaozhong,waiyu_gaozhong,zhengzhi_gaozhong,lishi_gaozhong;
    ImageView dili_gaozhong,wuli_gaozhong,huaxue_gaozhong,shengwu_gaozhong,qita_gaozhong;
    TextView yuwen_gaozhong_txt,shuxue_gaozhong_txt,waiyu_gaozhong_txt,zhengzhi_gaozhong_txt,lishi_gaozhong_txt;
    TextView dili_gaozhong_txt,wuli_gaozhong_txt,huaxue_gaozhong_txt,shengwu_gaozhong_txt,qita_gaozhong_txt;
    /**
     * flag1 to flag10 track which chuzhong cells are shown as selected, numbered in the order the
     * views are declared, yuwen first and qita last. They are Boolean wrappers set to false, so
     * the == false and == true tests in onClick unbox them without meeting a null.
     */
    Boolean flag1=false,flag2=false,flag3=false,flag4=false,flag5=false,flag6=false,flag7=false,flag8=false,flag9=false,flag10=false;
    /**
     * Gaozhong counterparts of the flags above, told apart by the trailing underscore; flag7_
     * belongs to the wuli gaozhong cell, and so on.
     */
    Boolean flag1_=false,flag2_=false,flag3_=false,flag4_=false,flag5_=false,flag6_=false,flag7_=false,flag8_=false,flag9_=false,flag10_=false;
    /**
     * Raw list of selected label strings in the order they were chosen. That order carries into
     * the posted favorite string and into the arrays saved by doRespnse. Removal goes through
     * List.remove(Object), which drops only the first equal entry.
     */
    List chuzhong=new ArrayList();
    /**
     * Raw list for the gaozhong level, filled and emptied by the gaozhong cases in onClick and by
     * the GZ restore loop in onCreate.
     */
    List gaozhong=new ArrayList();
    /**
     * The "reg" default is overwritten in onCreate by the intent extra, which is null when the
     * caller sent none, so every later test checks for null before calling equals.
     */
    String FROMWHERE="reg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_sub);
        // init must run right after setContentView and before the restore loops below, because
        // those loops call setImageResource and setTextColor on the fields init assigns; in the
        // other order they would hit null views.
        init();
        // getStringExtra returns null when the intent has no fromWhere extra, which is why both
        // branches below and the submit handler test FROMWHERE for null first.
        FROMWHERE=this.getIntent().getStringExtra("fromWhere");
        //个人的
        if(FROMWHERE!=null&&FROMWHERE.equals("Perinfo")){
            // Only the Perinfo entry restores saved chuzhong subjects. getCZ is called once for
            // the null test and again to fetch the array.
            if(UserInformation.getInstance().getCZ()!=null){
                String[] CZ=   UserInformation.getInstance().getCZ();
                // Each saved entry is compared against the ten fixed subject names. A match turns
                // that cell on just as a tap would: its flag is set, the selected image and white
                // text are applied, and the cell's label is added. Entries that match no name are
                // skipped. A name stored twice is added twice, because the flag is set but not
                // checked here.
                for (int c = 0; c <CZ.length ; c++) {
                    System.out.println("===================="+CZ[c]);
                    if(CZ[c].trim().equals("语文") ){
                        flag1=true;
                        // xuanzhong_qiangti is the same mipmap onClick applies in the on state;
                        // weixuanzhong_qiangti is the one used for off.
                        yuwen_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        yuwen_chuzhong_txt.setTextColor(Color.WHITE);
                        // The list receives the cell's displayed label, not the literal just
                        // compared, so entries added here equal the strings onClick later passes
                        // to remove.
                        chuzhong.add(yuwen_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("数学")){
                        flag2=true;
                        shuxue_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        shuxue_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(shuxue_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("英语")){
                        flag3=true;
                        waiyu_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        waiyu_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(waiyu_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("政治")){
                        flag4=true;
                        zhengzhi_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        zhengzhi_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(zhengzhi_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("历史")){
                        flag5=true;
                        lishi_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        lishi_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(lishi_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("地理")){
                        flag6=true;
                        dili_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        dili_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(dili_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].equals("物理")){
                        flag7=true;
                        wuli_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        wuli_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(wuli_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("化学")){
                        flag8=true;
                        huaxue_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        huaxue_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(huaxue_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("生物")){
                        flag9=true;
                        shengwu_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        shengwu_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(shengwu_chuzhong_txt.getText().toString().trim());
                    }else if(CZ[c].trim().equals("其他")){
                        flag10=true;
                        qita_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                        qita_chuzhong_txt.setTextColor(Color.WHITE);
                        chuzhong.add(qita_chuzhong_txt.getText().toString().trim());
                    }
                }
            }
        }
        //个人的
        if(FROMWHERE!=null&&UserInformation.getInstance().getGZ()!=null){
            // This restore runs whenever any fromWhere extra was passed and UserInformation holds
            // a GZ array. It walks the gaozhong cells and the flagN_ fields in the same way the
            // chuzhong loop above does, with each entry trimmed before it is compared.
            String[] GZ=   UserInformation.getInstance().getGZ();
            for (int c = 0; c <GZ.length ; c++) {
                System.out.println("===================="+GZ[c]);
                // Example: a stored GZ of {" 数学 ", "其他"} trims to two matches, so flag2_ and
                // flag10_ become true and gaozhong holds the two cells' labels in that order.
                if(GZ[c].trim().equals("语文") ){
                    flag1_=true;
                    yuwen_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    yuwen_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(yuwen_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("数学")){
                    flag2_=true;
                    shuxue_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    shuxue_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(shuxue_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("英语")){
                    flag3_=true;
                    waiyu_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    waiyu_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(waiyu_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("政治")){
                    flag4_=true;
                    zhengzhi_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    zhengzhi_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(zhengzhi_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("历史")){
                    flag5_=true;
                    lishi_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    lishi_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(lishi_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("地理")){
                    flag6_=true;
                    dili_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    dili_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(dili_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("物理")){
                    flag7_=true;
                    wuli_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    wuli_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(wuli_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("化学")){
                    flag8_=true;
                    huaxue_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    huaxue_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(huaxue_chuzhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("生物")){
                    flag9_=true;
                    shengwu_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    shengwu_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(shengwu_gaozhong_txt.getText().toString().trim());
                }else if(GZ[c].trim().equals("其他")){
                    flag10_=true;
                    qita_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    qita_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(qita_gaozhong_txt.getText().toString().trim());
                }
            }
        }
    }



    /**
     * Looks up every view in activity_choice_sub and registers this activity as its click
     * listener. findViewById searches the layout set by setContentView, so this must not be called
     * earlier.
     */
    public void init(){
                choices_tijiao=(TextView)findViewById(R.id.choices_tijiao);
                choices_tijiao.setOnClickListener(this);

                choicesub_finsh=(FrameLayout)findViewById(R.id.choicesub_finsh);
                choicesub_finsh.setOnClickListener(this);

                // Each subject gets three steps: the cell image, its label, and a listener on the
                // image only. This method does not route taps on the label TextView to onClick.
                yuwen_chuzhong=(ImageView)findViewById(R.id.yuwen_chuzhong);
                yuwen_chuzhong_txt=(TextView)findViewById(R.id.yuwen_chuzhong_txt);
                yuwen_chuzhong.setOnClickListener(this);

                shuxue_chuzhong=(ImageView)findViewById(R.id.shuxue_chuzhong);
                shuxue_chuzhong_txt=(TextView)findViewById(R.id.shuxue_chuzhong_txt);
                shuxue_chuzhong.setOnClickListener(this);

                waiyu_chuzhong=(ImageView)findViewById(R.id.waiyu_chuzhong);
                waiyu_chuzhong_txt=(TextView)findViewById(R.id.waiyu_chuzhong_txt);
                waiyu_chuzhong.setOnClickListener(this);

                zhengzhi_chuzhong=(ImageView)findViewById(R.id.zhengzhi_chuzhong);
                zhengzhi_chuzhong_txt=(TextView)findViewById(R.id.zhengzhi_chuzhong_txt);
                zhengzhi_chuzhong.setOnClickListener(this);

                lishi_chuzhong=(ImageView)findViewById(R.id.lishi_chuzhong);
                lishi_chuzhong_txt=(TextView)findViewById(R.id.lishi_chuzhong_txt);
                lishi_chuzhong.setOnClickListener(this);

                dili_chuzhong=(ImageView)findViewById(R.id.dili_chuzhong);
                dili_chuzhong_txt=(TextView)findViewById(R.id.dili_chuzhong_txt);
                dili_chuzhong.setOnClickListener(this);

                wuli_chuzhong=(ImageView)findViewById(R.id.wuli_chuzhong);
                wuli_chuzhong_txt=(TextView)findViewById(R.id.wuli_chuzhong_txt);
                wuli_chuzhong.setOnClickListener(this);

                huaxue_chuzhong=(ImageView)findViewById(R.id.huaxue_chuzhong);
                huaxue_chuzhong_txt=(TextView)findViewById(R.id.huaxue_chuzhong_txt);
                huaxue_chuzhong.setOnClickListener(this);

                shengwu_chuzhong=(ImageView)findViewById(R.id.shengwu_chuzhong);
                shengwu_chuzhong_txt=(TextView)findViewById(R.id.shengwu_chuzhong_txt);
                shengwu_chuzhong.setOnClickListener(this);

                qita_chuzhong=(ImageView)findViewById(R.id.qita_chuzhong);
                qita_chuzhong_txt=(TextView)findViewById(R.id.qita_chuzhong_txt);
                qita_chuzhong.setOnClickListener(this);

                        //高中

                yuwen_gaozhong=(ImageView)findViewById(R.id.yuwen_gaozhong);
                // Gaozhong cells are bound the same way. Their ids differ from the chuzhong ones
                // only by the gaozhong suffix, and onClick switches on exactly these ids.
                yuwen_gaozhong_txt=(TextView)findViewById(R.id.yuwen_gaozhong_txt);
                yuwen_gaozhong.setOnClickListener(this);

                shuxue_gaozhong=(ImageView)findViewById(R.id.shuxue_gaozhong);
                shuxue_gaozhong_txt=(TextView)findViewById(R.id.shuxue_gaozhong_txt);
                shuxue_gaozhong.setOnClickListener(this);

                waiyu_gaozhong=(ImageView)findViewById(R.id.waiyu_gaozhong);
                waiyu_gaozhong_txt=(TextView)findViewById(R.id.waiyu_gaozhong_txt);
                waiyu_gaozhong.setOnClickListener(this);

                zhengzhi_gaozhong=(ImageView)findViewById(R.id.zhengzhi_gaozhong);
                zhengzhi_gaozhong_txt=(TextView)findViewById(R.id.zhengzhi_gaozhong_txt);
                zhengzhi_gaozhong.setOnClickListener(this);

                lishi_gaozhong=(ImageView)findViewById(R.id.lishi_gaozhong);
                lishi_gaozhong_txt=(TextView)findViewById(R.id.lishi_gaozhong_txt);
                lishi_gaozhong.setOnClickListener(this);


                dili_gaozhong=(ImageView)findViewById(R.id.dili_gaozhong);
                dili_gaozhong_txt=(TextView)findViewById(R.id.dili_gaozhong_txt);
                dili_gaozhong.setOnClickListener(this);

                wuli_gaozhong=(ImageView)findViewById(R.id.wuli_gaozhong);
                wuli_gaozhong_txt=(TextView)findViewById(R.id.wuli_gaozhong_txt);
                wuli_gaozhong.setOnClickListener(this);

                huaxue_gaozhong=(ImageView)findViewById(R.id.huaxue_gaozhong);
                huaxue_gaozhong_txt=(TextView)findViewById(R.id.huaxue_gaozhong_txt);
                huaxue_gaozhong.setOnClickListener(this);


                shengwu_gaozhong=(ImageView)findViewById(R.id.shengwu_gaozhong);
                shengwu_gaozhong_txt=(TextView)findViewById(R.id.shengwu_gaozhong_txt);
                shengwu_gaozhong.setOnClickListener(this);

                qita_gaozhong=(ImageView)findViewById(R.id.qita_gaozhong);
                qita_gaozhong_txt=(TextView)findViewById(R.id.qita_gaozhong_txt);
                qita_gaozhong.setOnClickListener(this);


    }

    /**
     * Dispatches on the tapped view's id: first the two controls, then one toggle case per cell. A
     * toggle that is off turns on, applying the selected mipmap and white text and appending the
     * label. A toggle that is on reverts to the unselected mipmap and black text and removes the
     * label. Example: tapping the shuxue chuzhong cell twice sets flag2 true and then false, and
     * leaves chuzhong as it started.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choicesub_finsh://返回
                finish();
                break;
            case R.id.choices_tijiao://提交按钮

                // Perinfo path: builds the form fields for the userinfo update and posts them, and
                // the screen stays open until doRespnse sees a success code.
                if(FROMWHERE!=null&&FROMWHERE.equals("Perinfo")){
                    // The host part of the URL comes from the static RegisterBase.segment, and the
                    // path is fixed.
                    String url_updateone= "http://"+ RegisterBase.segment +"/User/userinfo.do";
                    HashMap hashMap=new HashMap<>();
                    // Packs the chuzhong list as "[a,b,...]" with no quotes or spaces. An empty
                    // list leaves the buffer at length 0, and the checks further down read that as
                    // nothing chosen at this level.
                    StringBuffer chuzhong_willput =new StringBuffer();
                    chuzhong_willput.append("");
                    // Example with labels A, B, C: "[A," is appended first, the loop then runs for
                    // index 1 only and adds "B,", and "C]" closes it, giving [A,B,C]. The size 2
                    // and size 1 branches produce [A,B] and [A], the same shape.
                    if(chuzhong.size()>2){
                        chuzhong_willput.append("[" + chuzhong.get(0) + ",");
                        for (int i = 1; i < chuzhong.size() - 1; i++) {
                            chuzhong_willput.append(chuzhong.get(i)+",");
                        }
                        chuzhong_willput.append(chuzhong.get(chuzhong.size() - 1) +"]");
                    }else if (chuzhong.size()==2){
                        chuzhong_willput.append("[" + chuzhong.get(0) + ",");
                        chuzhong_willput.append( chuzhong.get(1)+"]");
                    }else if (chuzhong.size()==1){
                        chuzhong_willput.append("[" +chuzhong.get(0)+"]");
                    }

                    // Same packing for the gaozhong list; the example above applies unchanged.
                    StringBuffer gaozhong_willput =new StringBuffer();
                    gaozhong_willput.append("");
                    if(gaozhong.size()>2){
                        gaozhong_willput.append("[" + gaozhong.get(0) + ",");
                        for (int i = 1; i < gaozhong.size() - 1; i++) {
                            gaozhong_willput.append(gaozhong.get(i)+",");
                        }
                        gaozhong_willput.append( gaozhong.get(gaozhong.size() - 1) +"]");
                    }else if (gaozhong.size()==2){
                        gaozhong_willput.append("[" + gaozhong.get(0) + ",");
                        gaozhong_willput.append( gaozhong.get(1)+"]");
                    }else if (gaozhong.size()==1){
                        gaozhong_willput.append("[" + gaozhong.get(0)+"]");
                    }
                    // Picks the favorite value from which buffers are non-empty. Only gaozhong
                    // gives 高中:[..], only chuzhong gives 初中:[..], and both give e.g.
                    // 初中:[A,B]&高中:[C]. With nothing chosen at either level no favorite key is put,
                    // yet the request still goes out with the three fields below.
                    if(chuzhong_willput.length()==0&&gaozhong_willput.length()!=0){
                        hashMap.put("favorite","高中:"+gaozhong_willput);
                    }else if(chuzhong_willput.length()!=0&&gaozhong_willput.length()==0){
                        hashMap.put("favorite","初中:"+chuzhong_willput);
                    }else if(chuzhong_willput.length()!=0&&gaozhong_willput.length()!=0){
                        hashMap.put("favorite","初中:"+chuzhong_willput+"&高中:"+gaozhong_willput);
                    }
                // Device type, device id and the teacher user id are read from the UserInformation
                // singleton at submit time.
                hashMap.put("deviceType", UserInformation.getInstance().getDeviceType());
                hashMap.put("deviceId", UserInformation.getInstance().getDeviceId());
                hashMap.put("userId",UserInformation.getInstance().getUserId_teacher());
                // The activity is passed in as the willdo callback, and doRespnse in this class
                // implements that interface and reads the reply. The last argument is an int 0,
                // and doRespnse takes an int requestCode but does not look at it.
                NoteVolley.postnum(url_updateone,this,this,hashMap,0);
                    System.out.println("修改抢题范围的集合是"+url_updateone+"pppp"+hashMap);
                    // return rather than break, so this path never reaches the RegisterFunc
                    // assignments below.
                    return;
                }
                // Registration path, taken when FROMWHERE is null or anything other than Perinfo.
                // Each static list is first cleared, which empties whichever list object it held
                // until now. The static field is then pointed at this activity's own list, so the
                // registration code sees this selection by reference, in tap order.
                RegisterFunc.list_chuzhong.clear();
                RegisterFunc.list_chuzhong=chuzhong;
                RegisterFunc.list_gaozhong.clear();
                RegisterFunc.list_gaozhong=gaozhong;
                // Finishing returns to the caller; nothing is posted to the server on this path.
                finish();
                break;
            // Chuzhong toggles, one case per cell, using flag1 to flag10 in the same cell order as
            // the fields.
            case R.id.yuwen_chuzhong://初中
                // In the on branch the flag is set before the views change, and in the off branch
                // it is cleared after them. Both orders end in the same state, because nothing in
                // between reads the flag.
                if(flag1==false){
                    flag1=true;
                    yuwen_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    yuwen_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(yuwen_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag1==true){
                    yuwen_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    yuwen_chuzhong_txt.setTextColor(Color.BLACK);
                    // remove(Object) matches by equals on the trimmed label, so it takes out the
                    // string the add step put in, and only its first occurrence.
                    chuzhong.remove(yuwen_chuzhong_txt.getText().toString().trim());
                    flag1=false;
                    System.out.println("未选中"+flag1+"里面的东西" + chuzhong + "改变过后的"+flag1);
                }
                break;
            // The shuxue cell pairs with flag2; the steps match the yuwen case above.
            case R.id.shuxue_chuzhong:
                if(flag2==false){
                    flag2=true;
                    shuxue_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    shuxue_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(shuxue_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag2==true){
                    flag2=false;
                    shuxue_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    shuxue_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(shuxue_chuzhong_txt.getText().toString().trim());
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The waiyu cell pairs with flag3.
            case R.id.waiyu_chuzhong:
                if(flag3==false){
                    flag3=true;
                    waiyu_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    waiyu_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(waiyu_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag3==true){
                    waiyu_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    waiyu_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(waiyu_chuzhong_txt.getText().toString().trim());
                    flag3=false;
                    System.out.println("未选中"+flag1+"里面的东西" + chuzhong + "改变过后的"+flag1);
                }
                break;
            // The zhengzhi cell pairs with flag4.
            case R.id.zhengzhi_chuzhong:
                if(flag4==false){
                    flag4=true;
                    zhengzhi_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    zhengzhi_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(zhengzhi_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中" + flag1 + "里面的东西" + chuzhong + "改变过后的" + flag1);
                }else if(flag4==true){
                    zhengzhi_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    zhengzhi_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(zhengzhi_chuzhong_txt.getText().toString().trim());
                    flag4=false;
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The lishi cell pairs with flag5.
            case R.id.lishi_chuzhong:
                if(flag5==false){
                    flag5=true;
                    lishi_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    lishi_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(lishi_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag5==true){
                    lishi_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    lishi_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(lishi_chuzhong_txt.getText().toString().trim());
                    flag5=false;
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The dili cell pairs with flag6.
            case R.id.dili_chuzhong:
                if(flag6==false){
                    flag6=true;
                    dili_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    dili_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(dili_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag6==true){
                    dili_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    dili_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(dili_chuzhong_txt.getText().toString().trim());
                    flag6=false;
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The wuli cell pairs with flag7.
            case R.id.wuli_chuzhong:
                System.out.println("选中--------------------------"+"改变过后的");
                if(flag7==false){
                    flag7=true;
                    wuli_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    wuli_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(wuli_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag7==true){
                    wuli_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    wuli_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(wuli_chuzhong_txt.getText().toString().trim());
                    flag7=false;
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The huaxue cell pairs with flag8.
            case R.id.huaxue_chuzhong:
                if(flag8==false){
                    flag8=true;
                    huaxue_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    huaxue_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(huaxue_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag8==true){
                    huaxue_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    huaxue_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(huaxue_chuzhong_txt.getText().toString().trim());
                    flag8=false;
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The shengwu cell pairs with flag9.
            case R.id.shengwu_chuzhong:
                if(flag9==false){
                    flag9=true;
                    shengwu_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    shengwu_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(shengwu_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }else if(flag9==true){
                    shengwu_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    shengwu_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(shengwu_chuzhong_txt.getText().toString().trim());
                    flag9=false;
                    System.out.println("未选中"+flag1+"里面的东西"+chuzhong+"改变过后的"+flag1);
                }
                break;
            // The qita cell pairs with flag10 and prints nothing to stdout, but otherwise toggles
            // like the rest.
            case R.id.qita_chuzhong:
                if(flag10==false){
                    flag10=true;
                    qita_chuzhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    qita_chuzhong_txt.setTextColor(Color.WHITE);
                    chuzhong.add(qita_chuzhong_txt.getText().toString().trim());
                }else if(flag10==true){
                    qita_chuzhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    qita_chuzhong_txt.setTextColor(Color.BLACK);
                    chuzhong.remove(qita_chuzhong_txt.getText().toString().trim());
                    flag10=false;
                }
                break;
            // Gaozhong toggles work on the gaozhong list and on flag1_ to flag10_, with the same
            // on and off steps as the chuzhong cases.
            case R.id.yuwen_gaozhong://高中

                if(flag1_==false){
                    flag1_=true;
                    yuwen_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    yuwen_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(yuwen_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1+"==="+chuzhong);
                }else if(flag1_==true){
                    yuwen_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    yuwen_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(yuwen_chuzhong_txt.getText().toString().trim());
                    flag1_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The shuxue gaozhong cell pairs with flag2_.
            case R.id.shuxue_gaozhong:

                if(flag2_==false){
                    flag2_=true;
                    shuxue_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    shuxue_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(shuxue_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag2_==true){
                    shuxue_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    shuxue_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(shuxue_gaozhong_txt.getText().toString().trim());
                    flag2_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            case R.id.waiyu_gaozhong:
                if(flag3_==false){
                    flag3_=true;
                    waiyu_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    waiyu_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(waiyu_chuzhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag3_==true){
                    waiyu_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    waiyu_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(waiyu_chuzhong_txt.getText().toString().trim());
                    flag3_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }

                break;
            // The zhengzhi gaozhong cell pairs with flag4_.
            case R.id.zhengzhi_gaozhong:
                if(flag4_==false){
                    flag4_=true;
                    zhengzhi_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    zhengzhi_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(zhengzhi_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag4_==true){
                    zhengzhi_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    zhengzhi_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(zhengzhi_gaozhong_txt.getText().toString().trim());
                    flag4_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The lishi gaozhong cell pairs with flag5_.
            case R.id.lishi_gaozhong:
                if(flag5_==false){
                    flag5_=true;
                    lishi_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    lishi_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(lishi_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag5_==true){
                    lishi_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    lishi_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(lishi_gaozhong_txt.getText().toString().trim());
                    flag5_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The dili gaozhong cell pairs with flag6_.
            case R.id.dili_gaozhong:

                if(flag6_==false){
                    flag6_=true;
                    dili_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    dili_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(dili_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag6_==true){
                    dili_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    dili_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(dili_gaozhong_txt.getText().toString().trim());
                    flag6_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The wuli gaozhong cell pairs with flag7_.
            case R.id.wuli_gaozhong:
                if(flag7_==false){
                    System.out.println("选中-------------++++++++++-------------"+"改变过后的");
                    flag7_=true;
                    wuli_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    wuli_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(wuli_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag7_==true){
                    wuli_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    wuli_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(wuli_gaozhong_txt.getText().toString().trim().toString().trim());
                    flag7_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The huaxue gaozhong cell pairs with flag8_.
            case R.id.huaxue_gaozhong:

                if(flag8_==false){
                    flag8_=true;
                    huaxue_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    huaxue_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(huaxue_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag8_==true){
                    huaxue_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    huaxue_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(huaxue_gaozhong_txt.getText().toString().trim());
                    flag8_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The shengwu gaozhong cell pairs with flag9_.
            case R.id.shengwu_gaozhong:

                if(flag9_==false){
                    flag9_=true;
                    shengwu_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    shengwu_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(shengwu_gaozhong_txt.getText().toString().trim());
                    System.out.println("选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }else if(flag9_==true){
                    shengwu_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    shengwu_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(shengwu_gaozhong_txt.getText().toString().trim());
                    flag9_=false;
                    System.out.println("未选中"+flag1+"里面的东西"+gaozhong+"改变过后的"+flag1);
                }
                break;
            // The qita gaozhong cell pairs with flag10_ and, like its chuzhong twin, has no debug
            // output.
            case R.id.qita_gaozhong:
                if(flag10_==false){
                    flag10_=true;
                    qita_gaozhong.setImageResource(R.mipmap.xuanzhong_qiangti);
                    qita_gaozhong_txt.setTextColor(Color.WHITE);
                    gaozhong.add(qita_gaozhong_txt.getText().toString().trim());
                }else if(flag10_==true){
                    qita_gaozhong.setImageResource(R.mipmap.weixuanzhong_qiangti);
                    qita_gaozhong_txt.setTextColor(Color.BLACK);
                    gaozhong.remove(qita_gaozhong_txt.getText().toString().trim());
                    flag10_=false;
                }
                break;
        }
    }

    /**
     * Handles the reply to the userinfo.do post. The body is turned into JSON by
     * NoteVolley.changetojson, and a resultCode equal to "000000" counts as success. getString
     * throws JSONException when resultCode is absent; that is caught and only printed, so the
     * screen stays open without a toast.
     */
    @Override
    public void doRespnse(String response, int requestCode) {
        try {
            JSONObject object=new NoteVolley().changetojson(response);
            if(object.getString("resultCode").equals("000000")){

                //修改成功后把选中的范围保存到用户信息中
                String[] GZ_field=new String[gaozhong.size()];
                // Copies the list into a String array of the same length and order. The +"" turns
                // each raw Object element into a String. An empty list gives a zero-length array,
                // not null, so on the next visit the null checks in onCreate pass and the restore
                // loop simply selects nothing.
                for(int i=0;i<gaozhong.size();i++){
                    GZ_field[i]=gaozhong.get(i)+"";
                }
                // Stores the gaozhong selection in the singleton, where onCreate reads it back
                // through getGZ the next time this screen opens with a fromWhere extra.
                UserInformation.getInstance().setGZ(GZ_field);

                // Same copy for the chuzhong list, which onCreate reads back through getCZ on a
                // Perinfo visit.
                String[] CZ_field=new String[chuzhong.size()];
                for(int i=0;i<chuzhong.size();i++){
                    CZ_field[i]=chuzhong.get(i)+"";
                }
                UserInformation.getInstance().setCZ(CZ_field);
                System.out.println("----------->>>"+UserInformation.getInstance().getGZ());
                // Closes only after success. The lists die with the activity, and the saved arrays
                // live on in UserInformation.
                finish();
            }else {
                // Any other resultCode shows a short failure toast and keeps the current selection
                // on screen, so submitting again resends the same lists.
                Toast.makeText(ChoiceSubActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A failed parse is only logged; the activity neither finishes nor informs the user.
            e.printStackTrace();
        }
    }
}
