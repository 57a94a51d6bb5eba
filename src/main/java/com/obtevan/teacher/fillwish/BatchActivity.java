/*
 * Lets the user pick a batch from a list fetched from the server, and hands the choice back to the
 * activity that started it. init shows a progress dialog and posts the user id, device type "2"
 * and device id with Volley to getbatch.do. The response's "Response" array fills the caption and
 * code lists, and one centred TextView per entry is added to the layout. Tapping an entry returns
 * its caption as the "falg" extra, stores its code in WishActivity.choice_batchcode and finishes
 * with result code 11. The exit button and Back do the same with a fixed caption and a null code.
 */
package com.obtevan.teacher.fillwish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.activity.RegisterBase;
import com.obtevan.teacher.notework.NoteVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchActivity extends Activity implements View.OnClickListener {
    ImageButton imagebtn_exit_batch;
    Intent intent = null;
    /**
     * Parallel to code: entry i of caption is the label for entry i of code. Both are filled only
     * in the response callback.
     */
    List caption = new ArrayList<String>();
    List code = new ArrayList<String>();
    LinearLayout bitch_lin;
    private ProgressDialog pd;
    RequestQueue queue;
    /**
     * Created on the main thread, so handleMessage runs there and may dismiss the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                pd.dismiss();
                System.out.println("消息发送过来了"+code.size());
            }
        }

    };

    /**
     * Built once, when the activity object is created, from RegisterBase.segment as it stands at
     * that moment.
     */
    String url = "http://"+RegisterBase.segment+"/Common/getbatch.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch);
        init();




    }

    @Override
    protected void onDestroy() {
        // queue is set only in postnum, so it can still be null if the activity closes before init
        // reaches the request.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    public void init() {
        bitch_lin = (LinearLayout) findViewById(R.id.bitch_lin);
        // The dialog stays up until the response handler sends 0x123 or the error listener
        // dismisses it.
        pd = ProgressDialog.show(this, "数据获取中", "加载中，请稍后……");
        imagebtn_exit_batch = (ImageButton) findViewById(R.id.imagebtn_exit_batch);
        imagebtn_exit_batch.setOnClickListener(this);

        HashMap hmap = new HashMap();
        TelephonyManager TelephonyMgr = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; its result is sent as deviceId.
        String szImei = TelephonyMgr.getDeviceId();
        hmap.put("userId", MainActivity.login_userid);
        hmap.put("deviceType", "2");
        hmap.put("deviceId", szImei);
        postnum(url, this, hmap);



    }
    /**
     * A new queue is made on each call and kept in the field so onDestroy can stop it.
     */
    public void postnum(String url, final Context context, final HashMap hashMap) {
        //2、创建StringRequest对象(1是格式2是url名字，3是回调成功4回调失败)
        //在activity里面用this就可以了，不用getactivity
        queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("请求批次结果", "post请求成功" + s);
                        NoteVolley noteVolley = new NoteVolley();
                        noteVolley.jiexi(noteVolley.changetojson(s), context);
                        // resultcode is only logged; the list below is built from the parsed JSON
                        // whatever jiexi returns.
                        String resultcode = noteVolley.jiexi(noteVolley.changetojson(s), context);
                        System.out.println("这里的结果是" + resultcode);


                        /**
                         * 解析返回结果
                         **/
                        try {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = noteVolley.changetojson(s);
                            // A missing or non-array "Response" throws and is caught, which leaves
                            // the lists empty, adds no TextViews, and still closes the dialog
                            // below.
                            jsonArray = jsonObject.getJSONArray("Response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject p = jsonArray.getJSONObject(i);//遍历jsonarray数组，把每一个对象转成json对象
                                caption.add(p.getString("caption")); //得到每个对象中的属性值，存入到集合中
                                // caption is added before code, so if an element has no "code" the
                                // loop stops with caption one longer. For example, if element 2
                                // lacks it, caption holds 3 and code holds 2.
                                code.add(p.getString("code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //获取屏幕的宽高
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        int heightPixels = dm.heightPixels;
                        System.out.println("批次集合" + caption+"code码为"+code);
                        // Sized by code, so in that case only the first 2 captions get a TextView
                        // and the extra caption is ignored.
                        final TextView[] textViews = new TextView[code.size()];
                        for (int i =0;i<code.size();i++){
                            TextView textView = new TextView(BatchActivity.this);
                            textView.setText(caption.get(i).toString());
                            textView.setTextColor(Color.BLACK);
                            // Each entry is made as wide as the screen in pixels, so the tappable
                            // area spans the full row.
                            textView.setWidth(width);
                            textView.setGravity(Gravity.CENTER);
                            textView.setBackgroundResource(R.color.baise);
                            textView.setPadding(0, 5, 0, 10);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            // Margins and padding are given in pixels: 20 above and 10 below each
                            // entry.
                            lp.setMargins(0, 20, 0, 10);
                            textView.setLayoutParams(lp);
                            textViews[i]=textView;
                            bitch_lin.addView(textView);
                        }

                        System.out.println("加进去的5个textview按钮"+textViews);
                        for (int k =0;k<textViews.length;k++) {
                            // The tag holds the entry's index, so a click can find its caption and
                            // code.
                            textViews[k].setTag(k);
                            textViews[k].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The tag was stored as an Integer, and this cast unboxes it
                                    // back to the index.
                                    int k= (int) view.getTag();
                                    // The result reuses the launch intent, so the caller receives
                                    // its own extras plus "falg".
                                    intent = getIntent();
                                    intent.putExtra("falg", caption.get(k).toString());
                                    // The code goes back through a static field on WishActivity,
                                    // not through the result intent.
                                    WishActivity.choice_batchcode = code.get(k).toString();//批次code码
                                    // All three exits use result code 11, so the caller tells them
                                    // apart only by "falg" and choice_batchcode.
                                    setResult(11, intent);
                                    finish();

                                }

                            });

                        }

                        // Sent only after every TextView is added, so the dialog closes once the
                        // list is built.
                        handler.sendEmptyMessage(0x123);
                    }
                },
                //失败回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("请求结果","post请求失败"+volleyError.toString());
                        Toast.makeText(context, "请检查网络或其他", Toast.LENGTH_LONG).show();
                        // On failure the list stays empty and the user can only leave through the
                        // exit button or Back.
                        pd.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The same map is sent as form parameters and passed to addKey to build the
                // headers.
                return hashMap;
            }
            //实现setHearder
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                NoteVolley noteVolley = new NoteVolley();
                return noteVolley.addKey(hashMap);
            }
        };
        //3、添加到队列中
        queue.add(request);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebtn_exit_batch:
                intent = getIntent();
                // "未选择" (not selected) is the caption reported when the user leaves with the exit
                // button.
                intent.putExtra("falg", "未选择");
                WishActivity.choice_batchcode = null;
                setResult(11, intent);
                finish();
                break;
        }
    }
    //重写返回键方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports "请选择" and, as the form then shows, clears WishActivity.choice_batchcode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent =getIntent();
            intent.putExtra("falg", "请选择");
            WishActivity.choice_batchcode = null;
            setResult(11, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
