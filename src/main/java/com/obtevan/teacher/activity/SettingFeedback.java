/*
 * Collects a free-text feedback message and an optional contact value, then posts them to the
 * feedback endpoint through Volley along with the device model, OS release, app version name and a
 * timestamp. onCreate fills the device fields once, and init wires the views and a text watcher
 * that enforces a 200-character cap. onClick routes the back, submit and call buttons; the submit
 * branch builds a parameter map and hands it to tijiaoFankui. tijiaoFankui creates the request
 * queue on first use, and onDestroy stops that queue. The same map supplies both the POST form
 * body and, through NoteVolley.addKey, the request headers.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.obtevan.teacher.notework.NoteVolley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SettingFeedback extends Activity implements View.OnClickListener {
	EditText feedbackEdit;
	EditText fankuidianhua;
	/**
	 * sourcechannel is always sent as "2". systemip is never assigned in this class, so it goes
	 * out as an empty string.
	 */
	String brandmodel = "", systemversion = "", productversion = "",
			sourcechannel = "2", memberuuid = "", feedbacktime = "",
			feedbackcontents = "",contact = "", systemip = "";
	ImageButton suggestion_finish, imagebtn_kehu_seeting_feedback;
	Button suggestion_over;
	/**
	 * Built once when the activity object is constructed, so it uses whatever RegisterBase.segment
	 * holds at that moment.
	 */
	String url_fankui = "http://" + RegisterBase.segment
			+ "/Advice/advicefeedbackinfo.do";
	TextView word_number;
	/**
	 * The CharSequence handed to beforeTextChanged; afterTextChanged reads its length for the
	 * counter and for the limit check.
	 */
	CharSequence charSequence;
	/**
	 * start and stop hold the selection bounds read in afterTextChanged; the over-limit branch
	 * deletes text between them.
	 */
	int start;
	int stop;
	/**
	 * Stays null until the first submit, which is why onDestroy checks it before stopping.
	 */
	RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);
		init();
		// Device fields are read once per activity creation and reused for every submit from this
		// screen.
		brandmodel = Build.MODEL;
		systemversion = Build.VERSION.RELEASE;
		PackageManager pm = getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		productversion = packInfo.versionName;
		// The timestamp is taken when the screen opens, not when submit is pressed, so a form left
		// open sends its opening time in local "yyyy-MM-dd HH:mm:ss" form.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		feedbacktime = formatter.format(curDate);
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	public void init() {
		word_number = (TextView) findViewById(R.id.word_number);
		fankuidianhua = (EditText) findViewById(R.id.fankuidianhua);
		fankuidianhua.clearFocus();
		suggestion_finish = (ImageButton) findViewById(R.id.suggestion_finish);
		suggestion_finish.setOnClickListener(this);
		suggestion_over = (Button) findViewById(R.id.suggestion_over);
		suggestion_over.setOnClickListener(this);
		imagebtn_kehu_seeting_feedback = (ImageButton) findViewById(R.id.imagebtn_kehu_seeting_feedback);
		imagebtn_kehu_seeting_feedback.setOnClickListener(this);
		feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
		feedbackEdit.clearFocus();

		feedbackEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int startPos, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int startPos,
					int count, int after) {
				charSequence = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the text passes 200 characters, the range from one before the selection
				// start up to the selection end is deleted. With a collapsed cursor at 201 this is
				// delete(200, 201), removing the character just typed.
				start = feedbackEdit.getSelectionStart();
				stop = feedbackEdit.getSelectionEnd();
				// The counter is refreshed on every edit, not only when the limit is exceeded.
				word_number.setText(charSequence.length()+"");
				if (charSequence.length() > 200) {
					Toast.makeText(SettingFeedback.this, "你输入的字数已经超过了限制！", 0).show();
					s.delete(start - 1, stop);
					int tempSelection = start;
					feedbackEdit.setText(s);
					// 设置新光标所在的位置
					feedbackEdit.setSelection(tempSelection);
				}
			}
		});
		// Tapping anywhere in the form area gives focus back to the message box, whose focus init
		// cleared.
		LinearLayout layoutFeedback = (LinearLayout) findViewById(R.id.layoutFeedback);
		layoutFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedbackEdit.setFocusable(true);
				feedbackEdit.setFocusableInTouchMode(true);
				feedbackEdit.requestFocus();
				feedbackEdit.findFocus();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggestion_finish:
			finish();
			break;
		case R.id.suggestion_over:
			// Only a zero-length message is rejected, so text made only of spaces still gets
			// submitted.
			if (feedbackEdit.getText().length() == 0) {
				Toast.makeText(SettingFeedback.this, "请输入有效的意见论信息", 0).show();
			} else {
				HashMap map = new HashMap();
				// The user id is read from MainActivity.login_userid at submit time; the
				// memberuuid field is not used for this value.
				map.put("memberuuid", MainActivity.login_userid);
				map.put("sourcechannel", sourcechannel);
				map.put("productversion", productversion);
				map.put("brandmodel", brandmodel);
				map.put("systemversion", systemversion);
				map.put("systemip", systemip);
				map.put("feedbackcontents", feedbackEdit.getText().toString());
				map.put("feedbacktime", feedbacktime);
				// contact may be empty; it is sent unchecked.
				map.put("contact", fankuidianhua.getText().toString());
				tijiaoFankui(url_fankui, map);
			}
			break;
		// Asks for confirmation before calling. ACTION_CALL places the call directly to
		// MainActivity.call_number rather than opening the dialer, and it needs the CALL_PHONE
		// permission.
		case R.id.imagebtn_kehu_seeting_feedback:
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(SettingFeedback.this);
			builder.setMessage("您确定要拨号000-000-0000？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"
									+ MainActivity.call_number));
							startActivity(intent);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the feedback form. One queue is made on first use and reused, and the activity closes only when the
	 * server code is "000000".
	 */
	public void tijiaoFankui(String url_login, final HashMap map) {
		// The single queue is reused by later submits on this screen.
		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}
		StringRequest request = new StringRequest(Request.Method.POST,
				url_login, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response text is turned into JSON and passed to NoteVolley.jiexi,
						// which returns a result code.
						Log.i("反馈信息请求结果", "post请求成功" + response);
						NoteVolley noteVolley = new NoteVolley();
						noteVolley.jiexi(
								noteVolley.changetojson(response),
								SettingFeedback.this);
						String resultcode = noteVolley.jiexi(
								noteVolley.changetojson(response),SettingFeedback.this);
						System.out.println("这里的结果是" + resultcode);
						// "000000" closes the screen and "0" shows a failure toast. Any other code
						// leaves the screen open without a message.
						if (noteVolley
								.jiexi(noteVolley.changetojson(response),SettingFeedback.this)
								.equals("000000")) {
							SettingFeedback.this.finish();
						} else if (noteVolley
								.jiexi(noteVolley.changetojson(response),SettingFeedback.this)
								.equals("0")) {
							Toast.makeText(SettingFeedback.this, "意见反馈失败", 1).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley calls this on network or HTTP errors; the user gets a generic
						// check-your-network toast.
						Log.i("请求结果", "post请求失败" + error.toString());
						Toast.makeText(SettingFeedback.this, "请检查网络或其他", 1)
								.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				System.out.println("提交用户信息的集合" + map + "提交信息的网址是"
						+ url_login);
				return map;
			};

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				NoteVolley noteVolley = new NoteVolley();
				params = noteVolley.addKey(map);
				return params;
			}
		};
		queue.add(request);
	}
}
