/*
 * Wish form where the user picks a source province and an admission batch, toggles between two
 * tracks and types a score before opening QueryActivity. Choices live in static fields, so they
 * outlive this instance and onCreate resets them. Tapping the province row shows a progress dialog
 * and posts to getprovince.do. The reply fills the static name and code lists by index, and on
 * code "000000" SourceActivity opens for request 10. onActivityResult then maps the returned name
 * back to its code; the batch row opens BatchActivity for request 11, and only its label is
 * updated.
 */
package com.obtevan.teacher.fillwish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class WishActivity extends Activity implements View.OnClickListener {

	ImageButton imagebtn_exit_wish;
	TextView fillwish_wenke, fillwish_like, shengyuandi_jinru_txt, batch_fillwish_txt;
	LinearLayout shengyuandi_jinru, luqupici_jinru;
	RelativeLayout fillwish_fenshu_fenshu_tianjia;
	EditText fillwish_fenshu;
	Button wish_query;
	/**
	 * Labels returned by the province and batch pickers.
	 */
	static String city, pici;
	/**
	 * provicety and provicetycode are parallel by index and are both replaced on each province
	 * reply.
	 */
	public static List provicety = new ArrayList();// 拿到所有省份的集合
	public static List provicetycode = new ArrayList();// 拿到所有省份对ID号的集合

	static String choice_provicetycode = null;
	static String choice_batchcode = null;
	/**
	 * "2" while fillwish_wenke is checked, "1" while fillwish_like is checked.
	 */
	static String liberal = "2";
	/**
	 * Raw text of the score field taken when the query button is pressed; it may be empty.
	 */
	static String totalScores = null;
	private ProgressDialog pd;
	private RequestQueue queue;
	/**
	 * Message 0x123 dismisses the loading dialog. getprovice sends it on every reply, whatever its
	 * result code, and on an error.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0x123) {
				pd.dismiss();
			}
		};
	};

	/**
	 * Built once per instance from RegisterBase.segment as it is at that moment.
	 */
	String urlnext = "http://" + RegisterBase.segment	+ "/Common/getprovince.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish);
		init();
		// A new form shows 请选择 for the province and the batch and 文科 checked, so it sends
		// those until others are chosen.
		choice_provicetycode = null;
		choice_batchcode = null;
		liberal = "2";
	}

	public void init() {
		batch_fillwish_txt = (TextView) findViewById(R.id.batch_fillwish_txt);
		imagebtn_exit_wish = (ImageButton) findViewById(R.id.imagebtn_exit_wish);
		imagebtn_exit_wish.setOnClickListener(this);
		shengyuandi_jinru = (LinearLayout) findViewById(R.id.shengyuandi_jinru);
		shengyuandi_jinru.setOnClickListener(this);
		luqupici_jinru = (LinearLayout) findViewById(R.id.luqupici_jinru);
		luqupici_jinru.setOnClickListener(this);
		fillwish_wenke = (TextView) findViewById(R.id.fillwish_wenke);
		fillwish_wenke.setOnClickListener(this);
		fillwish_like = (TextView) findViewById(R.id.fillwish_like);
		fillwish_like.setOnClickListener(this);
		fillwish_fenshu_fenshu_tianjia = (RelativeLayout) findViewById(R.id.fillwish_fenshu_fenshu_tianjia);
		fillwish_fenshu_fenshu_tianjia.setOnClickListener(this);
		fillwish_fenshu = (EditText) findViewById(R.id.fillwish_fenshu);
		fillwish_fenshu.setOnClickListener(this);
		shengyuandi_jinru_txt = (TextView) findViewById(R.id.shengyuandi_jinru_txt);
		shengyuandi_jinru.setOnClickListener(this);
		wish_query = (Button) findViewById(R.id.wish_query);
		wish_query.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each view id handled here was given this listener in init.
		switch (v.getId()) {
		case R.id.imagebtn_exit_wish:
			finish();
			break;
		case R.id.shengyuandi_jinru:
			// The dialog must exist before the request, because every reply or error path sends
			// 0x123, which dismisses pd; each tap makes a new dialog and request.
			pd = ProgressDialog.show(this, "数据加载中", "加载中，请稍后……");
			getprovice();
			break;
		case R.id.luqupici_jinru:
			startActivityForResult(new Intent()
					.setClass(WishActivity.this, BatchActivity.class), 11);
			break;
		case R.id.fillwish_wenke:
			fillwish_like
					.setBackgroundResource(R.drawable.educationguidance_ability_button2_unchecked);
			fillwish_wenke
					.setBackgroundResource(R.drawable.educationguidance_ability_button1_checked);
			fillwish_wenke.setTextColor(getResources().getColor(
					R.color.item_white));
			fillwish_like
					.setTextColor(getResources().getColor(R.color.text_black));
			liberal = "2";
			break;
		case R.id.fillwish_like:
			fillwish_like
					.setBackgroundResource(R.drawable.educationguidance_ability_button2_checked);
			fillwish_wenke
					.setBackgroundResource(R.drawable.educationguidance_ability_button1_unchecked);
			liberal = "1";
			fillwish_like.setTextColor(getResources().getColor(
					R.color.item_white));
			fillwish_wenke.setTextColor(getResources().getColor(
					R.color.text_black));
			break;
		// The score is read as text with no check before QueryActivity starts.
		case R.id.wish_query:
			totalScores = fillwish_fenshu.getText().toString();
			startActivityForResult(new Intent().setClass(WishActivity.this,
					QueryActivity.class),12);
			break;
		}
	}

	public void getprovice() {
		// Created on the first province tap, reused on later taps and stopped in onDestroy.
		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}
		StringRequest stringRequest = new StringRequest(Request.Method.POST, urlnext,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response1) {
						Log.i("获取省市请求结果", "post请求成功：" + response1);
						NoteVolley noteVolley = new NoteVolley();
						// The city list is only printed; each parse calls changetojson again on
						// the same text.
						System.out.println("这里的区县结果是"+noteVolley.citylist(noteVolley.changetojson(response1), WishActivity.this));
						
						provicety = noteVolley.provincelist(noteVolley.changetojson(response1),
								WishActivity.this);// 这里是省的list集合
						System.out.println("这里是省的集合结果" + provicety);
						provicetycode = noteVolley.provincecodelist(noteVolley.changetojson(response1), WishActivity.this);
						System.out.println("这里是省编码code的集合结果" + provicetycode);
						
						// Both lists are already filled here whatever the code; only "000000" sets
						// SourceActivity's static flag and opens the picker.
						if (noteVolley.jiexi(noteVolley.changetojson(response1),
								WishActivity.this).equals("000000")) {
							SourceActivity.source_activity_bollean=true;
							handler.sendEmptyMessage(0x123);
							startActivityForResult(new Intent().setClass(
									WishActivity.this, SourceActivity.class), 10);
						} else {
							handler.sendEmptyMessage(0x123);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("获取省请求结果：", "post请求失败" + error.toString());
						Toast.makeText(WishActivity.this, "请检查网络或其他", Toast.LENGTH_LONG).show();
						handler.sendEmptyMessage(0x123);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap map2 = new HashMap();
				map2.put("userId", MainActivity.login_userid);
				System.out.println("获取省这里登录成功后的返回userID的结果是："+ MainActivity.login_userid);
				return map2;
			}
			
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				NoteVolley noteVolley = new NoteVolley();
				HashMap MAP2 = new HashMap();
				MAP2.put("userId", MainActivity.login_userid);
				return noteVolley.addKey(MAP2);
			}
		};
		queue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			// Stops the queue's dispatcher threads so they do not outlive the activity.
			queue.stop();
		}
		super.onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 comes from SourceActivity, 11 from BatchActivity.
		if (requestCode == 10) {
			city = data.getStringExtra("city");			
			if (city==null) {
				shengyuandi_jinru_txt.setText("请选择");
			}else {
				System.out.println("这里的城市是"+data.getStringExtra("city"));
				shengyuandi_jinru_txt.setText(city);
			}			
			// Matches by name. If several names match, the last one wins. If none match,
			// no province is sent, as the label shows 请选择.
			choice_provicetycode = null;
			// Example: provicety ["P", "Q"], provicetycode ["a", "b"], city "Q"; the loop matches
			// at i = 1 and sets "b".
			for (int i = 0; i < provicety.size(); i++) {
				if (provicety.get(i).toString().equals(city)) {
					choice_provicetycode = provicetycode.get(i).toString();
					System.out.println("这里的省份code吗为"+choice_provicetycode);
				}
			}
		} else if (requestCode == 11) {
			// The batch name comes back under the extra key "falg"; null keeps the label at 请选择,
			// and no batch code is set here.
			pici = data.getStringExtra("falg");
			System.out.println("这里的批次是"+data.getStringExtra("falg"));
			if (pici==null) {
				batch_fillwish_txt.setText("请选择");
			}else {
				batch_fillwish_txt.setText(pici);	
			}
			
		}
	}

}
