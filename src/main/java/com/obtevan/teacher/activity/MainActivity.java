/*
 * Login screen for the teacher app. It fills the phone and password fields from the "config"
 * preferences, posts the hashed credentials to the login endpoint through NoteVolley, and receives
 * the reply in doRespnse. That callback copies the profile fields into the UserInformation
 * singleton, and only when resultCode is "000000" does it post message 291 to handler. The handler
 * saves the typed credentials, opens Home1Activity if a nickname exists or RegisterFunc for result
 * 12 otherwise, marks the user as logged in and starts the IM SDK logout and login.
 * onActivityResult completes the flow when RegisterFunc returns.
 */
package com.obtevan.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,NoteVolley.willdo{
    /**
     * Filled from the userId of each login response in doRespnse; because it is static, it stays
     * readable after this activity is finished.
     */
    public static String login_userid="";//登陆后返回的信息
    public static String login_headPic="";
    public static String login_grades="";
    public static String nickName_login;
    public static String inviteCode_login="";

    public static   String  call_number="123456789";
    Button enter_mainavtivity;//登陆
    Button fastRegister_mainactivity;//注册
    Button forget_key;
    ImageButton imagebtn_exit_main;
    String  url_login;//登陆
    EditText login_username;//登陆的手机号码
    EditText login_password;//密码
    String username;//用户名
    String password;//密码
    Intent  intent;//跳转
    int width,heigh;//屏幕款
    //记录上一次的登录的用户名和密码
    private SharedPreferences sp;
    String USER="user";
    String PASSWORD="password";
    //切换显示模式
    boolean isShowPassword=false;

    /**
     * Raw map reused across login clicks; each click overwrites the same seven keys before
     * posting.
     */
    HashMap map=new HashMap();//上传的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp=getSharedPreferences("config", Context.MODE_PRIVATE);
        intent=getIntent();
        setContentView(R.layout.activity_main);
        // Must run before any login reply arrives, since doRespnse copies width and heigh into
        // UserInformation.
        getWidthAndHeight();//获取屏幕的宽高
        Window window = getWindow();

        // Both flags let the layout draw under translucent status and navigation bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 12 is the RegisterFunc launch in handler; that screen must also return
        // result code 12, otherwise nothing happens here.
        if(requestCode==12&&resultCode==12) {//判定完善资料过后转移到主页面
            // The nickname is checked again because completing the profile is what sets it; if it
            // is still null or empty, the user stays on this screen and sees a toast.
            if(UserInformation.getInstance().getNickName_teacher()!=null&&UserInformation.getInstance().getNickName_teacher().length()!=0) {
            startActivity(new Intent().setClass(MainActivity.this,Home1Activity.class));
            finish();//登陆成功后关闭此页面
            }else{
                Toast.makeText(MainActivity.this,"请重新登录并先完善资料",Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void init() {
        //登陆界面
        enter_mainavtivity = (Button) findViewById(R.id.enter_mainactivity);
        enter_mainavtivity.setOnClickListener(this);
        //注册界面按钮
        fastRegister_mainactivity = (Button) findViewById(R.id.fastRegister_mainactivity);
        fastRegister_mainactivity.setOnClickListener(this);
        forget_key= (Button) findViewById(R.id.forget_key);
        forget_key.setOnClickListener(this);
        //退出当前界面
        imagebtn_exit_main= (ImageButton) findViewById(R.id.imagebtn_exit_main);
        imagebtn_exit_main.setOnClickListener(this);
        //登陆界面的手机号码和密码
        login_username = (EditText) findViewById(R.id.login_username);
        login_password = (EditText) findViewById(R.id.login_password);
        //记录上一次登录的用户名和密码
        String user=sp.getString(USER,"");
        String password=sp.getString(PASSWORD,"");
        login_username.setText(user);
        login_password.setText(password);

        //调节密码可见模式
        ImageButton btnKeyShowType=(ImageButton)findViewById(R.id.btnKeyShowType);
        // Toggles isShowPassword: while it is false, a tap swaps the dots for plain text and sets
        // the password_on icon, and the next tap reverses both.
        btnKeyShowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ImageButton imageButton=(ImageButton)v;
                if(isShowPassword){
                   login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword=false;
                    imageButton.setImageResource(R.mipmap.password_off);
                }else{
                    isShowPassword=true;
                    imageButton.setImageResource(R.mipmap.password_on);
                    login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

    }

    private String getDevieId(){
        TelephonyManager tm;
        //生成手机识别串
        tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // doRespnse stores this string as the device id in UserInformation.
        String szImei=tm.getDeviceId();
        return szImei;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imagebtn_exit_main://退出
                // Returns result code 1 with "state" set to true to the screen that started this
                // one, then closes.
                intent=getIntent();
                intent.putExtra("state",true);
                setResult(1,intent);
                finish();
                break;
            case R.id.forget_key://找回密码
                intent = new Intent().setClass(MainActivity.this,FindActivity.class);
                startActivity(intent);
                break;
            case R.id.fastRegister_mainactivity://注册用户
              intent= new Intent().setClass(MainActivity.this,RegisterBase.class);
                startActivity(intent);
                break;
            case R.id.enter_mainactivity://登陆
                TelephonyManager tm;
                //生成手机识别串
                tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String szImei=tm.getDeviceId();
                //将输入的手机号码和密码
                username=login_username.getText().toString();
                password=login_password.getText().toString();

                // The password is sent only as NoteVolley.MD5password output; type, deviceType and
                // membertype are fixed at "2", and channelId is empty.
                map.put("phone", username);
                map.put("password", NoteVolley.MD5password(password));
                map.put("type", "2");
                map.put("channelId", "");
                map.put("deviceType", "2");
                map.put("deviceId", szImei);
                map.put("membertype", "2");
                // The map is filled even when a field is empty, but the request is sent only when
                // both phone and password are non-empty; otherwise the click does nothing visible.
                if(username.length()!=0&&password.length()!=0) {
                    url_login = "http://" + RegisterBase.segment + "/User/login.do";
                    // Request code 0 is the only code doRespnse handles, so this call and that
                    // branch must stay in step.
                    NoteVolley.postnum(url_login, this, this, map, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the display size in pixels; for example, a 1080x1920 screen gives width 1080 and
     * heigh 1920.
     */
    private void getWidthAndHeight() {
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width=dm.widthPixels;
        heigh=dm.heightPixels;
    }

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity,
     * normally the main thread, and its work runs there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 291 is the only code handled, and only doRespnse sends it, after a successful
            // result.
            if (msg.what ==291){

                //记录上一次登录的用户名和密码
                SharedPreferences.Editor editor=sp.edit();
                editor.putString(USER,""+login_username.getText());
                editor.putString(PASSWORD,""+login_password.getText());
                // commit writes synchronously, before the screen may be finished below.
                editor.commit();

                // doRespnse has just set the nickname from the reply, so an empty name means the
                // profile is not complete.
                if (UserInformation.getInstance().getNickName_teacher().length() != 0) {
                    startActivity(new Intent().setClass(MainActivity.this,Home1Activity.class));
                  finish();

                }else{
                    //判断为完善资料时一完善
                    intent = new Intent();
                    intent.putExtra("ADDINFO","ADDINFO");
                    // Request code 12 links this launch to the check in onActivityResult.
                    startActivityForResult(intent.setClass(MainActivity.this,RegisterFunc.class),12);
                }
                //设置全局变量是否登陆
                UserInformation.getInstance().setIsLogo(true);
                //每次重新登陆完成后都会同步进行阿里云的登陆

                //阿里百川登陆 begin
                //1 获取ywim
                UserInformation.getInstance().setYwimKit(YWAPI.getIMKitInstance());
                //2 获取param
                UserInformation.getInstance().setYwLoginParam(YWLoginParam.createLoginParam(UserInformation.getInstance().getUserId_teacher(), UserInformation.getInstance().getUserId_teacher()));
                //3 获取loginservice
                UserInformation.getInstance().setLoginService(UserInformation.getInstance().getYwimKit().getLoginService());
                //4 首先调用logout
                UserInformation.getInstance().getLoginService().logout(new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {


                    }

                    @Override
                    public void onError(int arg0, String arg1) {

                    }

                    @Override
                    public void onProgress(int arg0) {

                    }
                });
                //4 执行登录操作
                UserInformation.getInstance().getLoginService().login(UserInformation.getInstance().getYwLoginParam(),new IWxCallback() {

                    @Override
                    public void onSuccess(Object... arg0) {

                        // 登陆成功
                        System.out.println("登陆成功");

                        // The IM login outcome is recorded as "yes" or "no" in UserInformation,
                        // where other screens can read it.
                        UserInformation.getInstance().setAlbcLogo("yes");

                    }

                    @Override
                    public void onError(int arg0, String errorMessage) {
                        System.out.println("失败原因：==" + errorMessage);

                     UserInformation.getInstance().setAlbcLogo("no");

                    }

                    @Override
                    public void onProgress(int arg0) {

                        //    登录中

                    }
                });
                //阿里百川 end
                UserInformation.getInstance().setFristHttp(true);
            }
        };
    };

    @Override
    public void doRespnse(String response, int requestCode) {
        System.out.println("教师端登录过后的结果是："+response);
        // Only request code 0, the login post, is handled.
        if (requestCode==0){
            NoteVolley noteVolley = new NoteVolley();
            JSONObject jsonObject = noteVolley.changetojson(response);
            try {
                // If the reply lacks resultCode or the Response object, getString or getJSONObject
                // throws and the catch skips every later step, so nothing is stored and no
                // navigation happens.
                String resultcode = jsonObject.getString("resultCode");

                JSONObject jsonObject1 =jsonObject.getJSONObject("Response");
                // Profile fields are stored before resultcode is checked, so a reply carrying
                // Response is stored even when its code is not "000000".
                UserInformation.getInstance().setUserId_teacher(jsonObject1.getString("userId"));
                UserInformation.getInstance().setUserId(jsonObject1.getString("userId"));
                login_userid = jsonObject1.getString("userId");
                UserInformation.getInstance().setHeadPic_teacher(jsonObject1.getString("headPic"));
                Log.d("MainActivity", "登录的时候获取到的头像信息：" + jsonObject1.getString("headPic"));
                UserInformation.getInstance().setNickName_teacher(jsonObject1.getString("nickName"));
                UserInformation.getInstance().setInviteCode_teacher(jsonObject1.getString("inviteCode"));
                UserInformation.getInstance().setTutor(jsonObject1.getString("tutor"));
                UserInformation.getInstance().setPhone_teacher(username);
                // isNull is true for a missing key or a JSON null, and then subjects count as
                // chosen; a non-empty favorite also sets the flag to true, while an empty string
                // sets it to false.
                if (!jsonObject1.isNull("favorite")){
                    if (jsonObject1.getString("favorite").length() != 0) {
                        UserInformation.getInstance().setIsChoiceSub(true);
                    } else {
                        UserInformation.getInstance().setIsChoiceSub(false);
                    }
                }else{
                    System.out.println("这是在外网上的没有返回科目："+"");
                    UserInformation.getInstance().setIsChoiceSub(true);
                }

                  // A missing or null credit is stored as "0".
                  if (!jsonObject1.isNull("credit")){
                      UserInformation.getInstance().setCredit(jsonObject1.getString("credit"));
                  }else {
                      UserInformation.getInstance().setCredit("0");
                  }

                UserInformation.getInstance().setWidth(width);
                UserInformation.getInstance().setHeight(heigh);
                UserInformation.getInstance().setDeviceId(getDevieId());

                //登陆成功的情况下
                if (resultcode.equals("000000")){

                    handler.sendEmptyMessage(291);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
