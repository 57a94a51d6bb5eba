/*
 * Sends form-encoded POST requests through one shared Volley queue and parses the JSON replies the
 * server sends back. Each request method gets the queue from getQueue and builds a StringRequest.
 * Its getParams returns the caller's map, and its getHeaders passes that same map to addKey, which
 * signs the non-empty values into the ttimestampr and tsignr headers. A reply goes either to a
 * willdo callback after a resultCode "000000" check, to an HttpPostResault listener unchecked, or
 * through changetojson and jiexi, which toast the server's message. The remaining helpers pull
 * named fields or lists out of the "Response" object, hash strings with MD5 and convert between dp
 * and px.
 */
package com.obtevan.teacher.notework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obtevan.teacher.activity.Getinfofrom;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * The parsing and signing helpers keep no instance state apart from resultcode, so the request
 * code creates a fresh NoteVolley just to call addKey or the parsers.
 */
public class NoteVolley {

	/**
	 * Filled in asynchronously by noteget's callbacks on this instance. It stays null until a
	 * reply arrives, then holds the server's code, or "error" after a network failure.
	 */
	public String resultcode = null;
	/**
	 * Holds the dialog from the most recent postnum call; every call overwrites it.
	 */
	static ProgressDialog progressDialog;
	private static RequestQueue sQueue;

	/**
	 * Creates the queue once, on first use, and builds it from the application context so it does
	 * not keep an Activity alive. The method is synchronized so two first calls racing each other
	 * still produce a single queue.
	 */
	public static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/**
	 * Called by postnum and postnum_exit only when the reply parses and its resultCode equals
	 * "000000". It receives the raw reply text and the caller's request code.
	 */
	public interface willdo {
		public void doRespnse(String response, int requestCode);
	}

	/**
	 * Unlike willdo, this gets every reply body unchecked, and every Volley error as its toString
	 * text.
	 */
	public interface HttpPostResault {
		public void httpPostSuccess(int requestCode, String response_str);

		public void httpPostFailed(int requestCode, String response_str);
	}

	/**
	 * 获取当前客户端版本信息 versionCode
	 */
	public static int getVerCode(Context context) {
		// Stays -1 when the package lookup throws.
		int verCode = -1;
		try {
			// Looks up a fixed package name rather than the context's own package.
			verCode = context.getPackageManager().getPackageInfo(
					"com.obtevan.teacher", 0).versionCode;
		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}
		return verCode;
	}

	/**
	 * 获取当前客户端版本信息 versionName
	 */
	public static String getVerName(Context context) {
		// Stays empty when the lookup throws.
		String verName = "";

		try {
			verName = context.getPackageManager().getPackageInfo(
					"com.obtevan.teacher", 0).versionName;
		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}
		return verName;
	}

	/*
	 * POST请求，map是请求参数的集合，同时用来生成签名头
	 */
	public void noteget(final Context context, String url, HashMap map) {
		// 第一步建立Requestqueue请求的队列
		RequestQueue mqueue = getQueue(context);// 创建Requestqueue
		// The same map object serves as both the body and the signature input, so the signed
		// values are exactly the values that get sent.
		final HashMap oldmap = map;// 这里要传递到头中的map数组集合
		// 第二步创建stringrequest请求
		StringRequest stringrequest = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("请求结果", "post请求成功" + response);
						// Parsing runs on a throwaway instance, but the code lands in this
						// instance's resultcode, because the bare name refers to the enclosing
						// object.
						NoteVolley thi = new NoteVolley();
						JSONObject infoobject = thi.changetojson(response);
						// jiexi also shows sucMsg or errMsg as a toast, so every reply gives the
						// user feedback.
						resultcode = thi.jiexi(infoobject, context);
						System.out.println("这里获取验证码结果是" + resultcode);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("请求结果", "post请求失败" + error.toString());
						// A duration of 1 is Toast.LENGTH_LONG.
						Toast.makeText(context, "请检查网络或其他", 1).show();
						// "error" keeps a network failure distinct from null, which means no reply
						// has arrived yet.
						resultcode = "error";
						System.out.println("这里的结果是" + resultcode);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map1 = new HashMap<String, String>();
				// The body is the caller's map itself, not a copy, so entries added before Volley
				// sends the request are included.
				map1 = oldmap;// 把修改的集合传过来
				System.out.println("修改的集合是" + map1);
				return map1;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				NoteVolley noteVolley = new NoteVolley();
				// The signature is built when Volley asks for headers, so its timestamp is the
				// send time, not the time noteget was called.
				return noteVolley.addKey(oldmap);
			}
		};

		// 第三步、把Request加入到队列中
		mqueue.add(stringrequest);

	}

	/**
	 * 把字符串转为JSONObject
	 */
	public JSONObject changetojson(String ss) {
		JSONObject infojson = null;
		try {
			// If the text is not valid JSON, the exception is printed and null is returned; jiexi
			// accepts that null.
			infojson = new JSONObject(ss);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("zhuce", ss);
		return infojson;
	}

	// 通过解析json得到响应码,传递进去前先通过changetojson（）变成json格式
	public String jiexi(JSONObject builder, Context mContext) {
		String info = null;
		// A null object, for example after changetojson fails, yields a null code and no toast.
		if (builder == null)
			return info;
		try {
			Log.i("解析信息返回码结果", builder.getString("resultCode"));
			// info is set before the message lookups. If resultCode is "000000" but sucMsg is
			// missing, the caught exception still leaves info as "000000".
			info = builder.getString("resultCode");
			if (builder.getString("resultCode").equals("000000")) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(mContext, builder.getString("sucMsg"), 0).show();
			} else
				Toast.makeText(mContext, builder.getString("errMsg"), 0).show();
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("error1", e.toString());
		}
		Log.i("这里的解析信息返回码", String.valueOf(info));
		return info;

	}

	/**
	 * Reads Response.userId. The builder must be non-null, and a missing key leaves info null.
	 */
	public String jiexiuserid(JSONObject builder, Context mContext) {
		String info = null;
		try {
			Log.i("解析信息返回码", builder.getString("Response"));
			JSONObject jsonobject = builder.getJSONObject("Response");
			info = jsonobject.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("error1", e.toString());
		}
		Log.i("这里的用户id解析信息返回码", info);
		return info;

	}

	// 解析用户昵称
	public String jiexinickName(JSONObject builder, Context mContext) {
		String info = null;
		try {

			// Same pattern as the other field readers: Response.nickName is returned, or null if
			// either key is missing.
			JSONObject jsonobject = builder.getJSONObject("Response");
			System.out.println("到底执行用户昵称解析没有1");
			info = jsonobject.getString("nickName");
			Log.i("这里的用户昵称解析信息结果是", info);
			System.out.println("到底执行用户昵称解析没有2");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析昵称的错误是", e.toString());
		}
		return info;
	}

	// 解析头像
	public String jiexiheadpic(JSONObject builder, Context mContext) {
		String info = null;
		try {

			// Reads Response.headPic the same way and returns null when it is missing.
			JSONObject jsonobject = builder.getJSONObject("Response");
			System.out.println("到底执行用户昵称解析没有1");
			info = jsonobject.getString("headPic");
			Log.i("这里的用户昵称解析信息结果是", info);
			System.out.println("到底执行用户昵称解析没有2");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析昵称的错误是", e.toString());
		}
		return info;
	}

	// 解析年级
	public String jiexigrades(JSONObject builder, Context mContext) {
		String info = null;
		try {

			// Reads Response.grades and returns null when it is missing.
			JSONObject jsonobject = builder.getJSONObject("Response");
			System.out.println("到底执行用户昵称解析没有1");
			info = jsonobject.getString("grades");
			Log.i("这里的用户昵称解析信息结果是", info);
			System.out.println("到底执行用户昵称解析没有2");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析昵称的错误是", e.toString());
		}
		return info;
	}
	

	// 解析邀请码
	public String jiexiinviteCode(JSONObject builder, Context mContext) {
		String info = null;
		try {

			// Reads Response.inviteCode and returns null when it is missing.
			JSONObject jsonobject = builder.getJSONObject("Response");
			System.out.println("到底执行用户昵称解析没有1");
			info = jsonobject.getString("inviteCode");
			Log.i("这里的用户昵称解析信息结果是", info);
			System.out.println("到底执行用户昵称解析没有2");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析昵称的错误是", e.toString());
		}
		return info;
	}

	// 通过解析json得到用户userinfo的判断界面信息,传递进去前先通过changetojson（）变成json格式
	public UserInfo jiexiuesrinfo(JSONObject builder, Context mContext) {
		// The object is created before parsing, so the caller never gets null. On a missing key it
		// gets the fields set up to that key, in the order below, and the rest unset.
		UserInfo info = new UserInfo();
		try {
			Log.i("解析信息返回码", builder.getString("Response"));
			JSONObject jsonobject = builder.getJSONObject("Response");
			info.setFunIntEnd(jsonobject.getString("funIntEnd"));
			info.setMemIcon(jsonobject.getString("memIcon"));
			info.setFunInt(jsonobject.getString("funInt"));
			info.setFunIcon(jsonobject.getString("funIcon"));
			info.setFunDesc(jsonobject.getString("funDesc"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("error1", e.toString());
		}
		return info;

	}

	// 带加载框的POST请求，resultCode为000000时回调Willdo，否则提示errMsg
	public static void postnum(String url, final willdo Willdo,
			final Context context, final Map<String, String> map,
			final int requestCode) {
		// 先放入membertype，请求线程里再放时不改变集合的结构，调用者此后读这个集合也不冲突
		map.put("membertype", "2");
		// 第一步建立Requestqueue请求的队列
		RequestQueue mqueue = getQueue(context);// 创建Requestqueue
		// Shown on the calling thread before the request is queued, so it needs a context able to
		// host a dialog.
		final ProgressDialog dialog = ProgressDialog.show(context, null, "加载中，请稍候...");
		progressDialog = dialog;
		// Tapping outside closes the dialog without cancelling the request, so the callback can
		// still fire afterwards.
		dialog.setCanceledOnTouchOutside(true);
		// 第二步创建stringrequest请求
		StringRequest stringrequest = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out
								.println("--------------------------------------"
										+ response);
						try {
							JSONObject obj = new JSONObject(response);
							String resultCode = null;
							resultCode = obj.getString("resultCode");
							if ("000000".equals(resultCode)) {
								// The isShowing check covers a dialog the user has already closed
								// by tapping outside.
								if (dialog != null
										&& dialog.isShowing()) {
									dialog.dismiss();
								}
								// The dialog is closed before the callback runs, so the callback
								// can open its own UI freely.
								Willdo.doRespnse(response, requestCode);

							} else {
								// If errMsg is missing, the JSONException goes to the catch below;
								// the dialog is already closed, so nothing is left on screen.
								dialog.dismiss();
								MyToast.centerToast(context,
										obj.getString("errMsg"));
								System.out.println("错误的原因是："
										+ obj.getString("errMsg"));
							}
						} catch (JSONException e) {
							// A reply that is not JSON, or lacks resultCode, only closes the
							// dialog: no toast and no callback.
							e.printStackTrace();
							if (dialog != null
									&& dialog.isShowing()) {
								dialog.dismiss();
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the dialog closes and a generic message is shown; the
						// caller's willdo is not called.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						System.out.println("网络请求失败的原因是："
								+ error.toString());
						MyToast.centerToast(context, "网络请求失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 返回请求的参数
				map.put("membertype", "2");
				// Putting the same value again changes nothing, so the body matches the signed
				// map.
				return map;
			}

			// 添加加密验证
			public Map<String, String> getHeaders() throws AuthFailureError {
				NoteVolley noteVolley = new NoteVolley();
				// Put before addKey so that membertype is part of the signed values.
				map.put("membertype", "2");
				return noteVolley.addKey(map);
			}

		};
		// Volley adds timeout × multiplier after each timeout, so the first try waits 10000 ms and
		// the single retry waits 20000 ms.
		stringrequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));// 设置超时时间，10秒，最多1次
		mqueue.add(stringrequest);

	}
	
	// POST请求，成功和失败都交给mHttpPostResault处理
		public static void HttpPost(String url,
				final HttpPostResault mHttpPostResault,
				final Context context, final Map<String, String> map,
				final int requestCode) {
			// Added before queueing, so the caller's map holds the device fields as soon as this
			// returns.
			map.put("deviceType", UserInformation.getInstance().getDeviceType());
			map.put("deviceId", UserInformation.getInstance().getDeviceId());
			// 第一步建立Requestqueue请求的队列
			RequestQueue mqueue = getQueue(context);// 创建Requestqueue
			
			// 第二步创建stringrequest请求
			StringRequest stringrequest = new StringRequest(Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// No resultCode check here; the listener must parse and judge the
							// reply itself.
							mHttpPostResault.httpPostSuccess(requestCode, response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mHttpPostResault.httpPostFailed(requestCode, error.toString());
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// 返回请求的参数
					map.put("deviceType",
							UserInformation.getInstance().getDeviceType());
					// Re-put when Volley builds the body, so the body carries the values
					// UserInformation holds at send time.
					map.put("deviceId", UserInformation.getInstance().getDeviceId());
					return map;
				}

				// 添加加密验证
				public Map<String, String> getHeaders() throws AuthFailureError {
					NoteVolley noteVolley = new NoteVolley();
					map.put("deviceType",
							UserInformation.getInstance().getDeviceType());
					// Set before signing so the signature covers the same device values the body
					// sends.
					map.put("deviceId", UserInformation.getInstance().getDeviceId());
					return noteVolley.addKey(map);
				}

			};
			// First try 10000 ms, one retry at 20000 ms.
			stringrequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));// 设置超时时间，10秒，最多1次
			mqueue.add(stringrequest);

		}
	


	// 不带加载框的POST请求，resultCode为000000时回调Willdo，否则提示errMsg
	public static void postnum_exit(String url, final willdo Willdo,
			final Context context, final Map<String, String> map_number,
			final int requestCode_exit) {
		// 第一步建立Requestqueue请求的队列
		RequestQueue mqueue = getQueue(context);
		// 第二步创建stringrequest请求
		System.out.println("--------------------------------------");
		// Same resultCode handling as postnum, but with no dialog and no extra fields: the map is
		// sent and signed exactly as given.
		StringRequest stringrequest = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							String resultCode = null;
							resultCode = obj.getString("resultCode");
							if ("000000".equals(resultCode)) {
								// Runs only on "000000"; any other code shows errMsg instead.
								Willdo.doRespnse(response, requestCode_exit);
							} else {
								MyToast.centerToast(context,
										obj.getString("errMsg"));
								System.out.println("错误的原因是："
										+ obj.getString("errMsg"));
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed is only printed; the user sees
							// nothing.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("网络请求失败的原因是："
								+ error.toString());
						// Unlike postnum, the error text is appended to the message.
						MyToast.centerToast(context, "网络请求失败" + error.toString());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 返回请求的参数，直接把传递进来的Map返回
				return map_number;
			}

			// 添加验证
			public Map<String, String> getHeaders() throws AuthFailureError {
				NoteVolley noteVolley = new NoteVolley();
				// Signed from the same map that getParams returns.
				return noteVolley.addKey(map_number);

			}

		};
		// With multiplier 1, timeouts grow 15000, 30000 and 60000 ms across the first try and the
		// two retries.
		stringrequest.setRetryPolicy(new DefaultRetryPolicy(15000, 2, 1.0f));// 设置超时时间，15秒，最多2次
		mqueue.add(stringrequest);

	}

	// 解析json区域的Jsonobject

	public List citylist(JSONObject builder, Context mContext) {
		// Collects Response.cityList[i].caption in array order. A missing key stops the loop and
		// returns what was collected so far; a missing list gives an empty list.
		List citylist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			JSONArray listcity = test.getJSONArray("cityList");
			for (int i = 0; i < listcity.length(); i++) {
				JSONObject cityobject = listcity.getJSONObject(i);
				citylist.add(cityobject.getString("caption"));
			}
			System.out.println("这里市的结果是" + citylist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return citylist;

	}

	// jsonobject得到市的代码城市list
	public List citycodelist(JSONObject builder, Context mContext) {
		// Reads the same array as citylist in the same order, so index i in both lists describes
		// the same city.
		List citycodelist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			JSONArray listcity = test.getJSONArray("cityList");
			for (int i = 0; i < listcity.length(); i++) {
				JSONObject cityobject = listcity.getJSONObject(i);
				citycodelist.add(cityobject.getString("code"));
			}
			System.out.println("这里市区的code结果是" + citycodelist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return citycodelist;

	}

	// jsonobject得到省的名称list
	public List provincelist(JSONObject builder, Context mContext) {
		List provincelist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			// Province data lives under the lowercase key "provincelist".
			JSONArray listcity = test.getJSONArray("provincelist");
			for (int i = 0; i < listcity.length(); i++) {
				JSONObject cityobject = listcity.getJSONObject(i);
				provincelist.add(cityobject.getString("caption"));
			}
			System.out.println("这里省的结果是" + provincelist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provincelist;

	}

	// jsonobject得到省的代码list
	public List provincecodelist(JSONObject builder, Context mContext) {
		List provincecodelist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			JSONArray listcity = test.getJSONArray("provincelist");
			for (int i = 0; i < listcity.length(); i++) {
				JSONObject cityobject = listcity.getJSONObject(i);
				provincecodelist.add(cityobject.getString("code"));
			}
			System.out.println("这里省的结果是" + provincecodelist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provincecodelist;

	}

	// jsonobject得到区的名称list，builder为null时返回null
	public List arealist(JSONObject builder, Context mContext) {
		List arealist = new ArrayList();
		// Only this list reader checks for null; the others need a non-null builder.
		if (builder != null) {
			try {
				JSONObject test = builder.getJSONObject("Response");
				JSONArray listarea = test.getJSONArray("areaList");
				for (int i = 0; i < listarea.length(); i++) {
					JSONObject cityobject = listarea.getJSONObject(i);
					arealist.add(cityobject.getString("caption"));
				}
				System.out.println("这里市的结果是" + arealist);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			arealist = null;
		}
		return arealist;

	}

	// jsonobject得到区的代码list
	public List areacodelist(JSONObject builder, Context mContext) {
		// Index i matches index i of arealist for the same reply.
		List areacodelist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			JSONArray listarea = test.getJSONArray("areaList");
			for (int i = 0; i < listarea.length(); i++) {
				JSONObject cityobject = listarea.getJSONObject(i);
				areacodelist.add(cityobject.getString("code"));
			}
			System.out.println("这里市的结果是" + areacodelist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return areacodelist;

	}

	// jsonobject得到学校的名称list
	public List schoollist(JSONObject builder, Context mContext) {
		// Reads Response.schoolList captions in order.
		List schoollist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			JSONArray listcity = test.getJSONArray("schoolList");
			for (int i = 0; i < listcity.length(); i++) {
				JSONObject cityobject = listcity.getJSONObject(i);
				schoollist.add(cityobject.getString("caption"));
			}
			System.out.println("这里市的结果是" + schoollist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoollist;

	}

	// jsonobject得到学校的代码list
	public List schoolcodelist(JSONObject builder, Context mContext) {
		// Codes line up by index with schoollist.
		List schoolcodelist = new ArrayList();
		try {
			JSONObject test = builder.getJSONObject("Response");
			JSONArray listcity = test.getJSONArray("schoolList");
			for (int i = 0; i < listcity.length(); i++) {
				JSONObject cityobject = listcity.getJSONObject(i);
				schoolcodelist.add(cityobject.getString("code"));
			}
			System.out.println("这里市的结果是" + schoolcodelist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoolcodelist;

	}

	public Getinfofrom jiexiinfo(JSONObject builder, Context mContext) {

		// Returned even when parsing fails, with fields set up to the first missing key, in the
		// order below.
		Getinfofrom info = new Getinfofrom();
		try {
			Log.i("解析信息返回码", builder.getString("Response"));
			JSONObject jsonobject = builder.getJSONObject("Response");
			info.setSex(jsonobject.getString("sex"));

			info.setArea(jsonobject.getString("area"));// 用户的地区代码
			info.setBrithday(jsonobject.getString("brithday"));
			info.setCity(jsonobject.getString("city"));
			info.setGrade(jsonobject.getString("grade"));
			info.setProvince(jsonobject.getString("province"));
			info.setSchool(jsonobject.getString("school"));
			info.setPhone(jsonobject.getString("phone"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("error1", e.toString());
		}
		return info;

	}

	// MD5加密，传递字符串返回大写字符串
	public String MD5(String value) {
		MessageDigest md5;
		StringBuffer buf = new StringBuffer("");
		try {
			md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
			// input hashes as UTF-8 there.
			md5.update(value.getBytes());
			byte b[] = md5.digest();

			int i;

			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so 0xFF arrives as -1 and adding 256 gives 255, which prints
				// as "ff".
				i = b[offset];
				if (i < 0)
					i += 256;
				// Pads single hex digits, e.g. 10 becomes "0a", so the result is always 32
				// characters.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			System.out.println("result: "
					+ buf.toString().toUpperCase());
			// The 16-character middle slice is only printed; the full 32 characters are returned.
			System.out
					.println("result: " + buf.toString().substring(8, 24));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// If MD5 is unavailable, the buffer is still empty and "" is returned.
		return buf.toString().toUpperCase();

	}

	public void updateone(final Context context, String url_update,
			HashMap newmap) {
		// Posts a profile update. The user gets jiexi's toast plus an update-specific one, and
		// failures are only logged.
		Log.i("更新的结果网址", url_update);
		// 第一步建立Requestqueue请求的队列
		RequestQueue mqueue = getQueue(context);// 创建Requestqueue
		final HashMap map = newmap;
		// 第二步创建stringrequest请求
		StringRequest stringrequest = new StringRequest(Method.POST,
				url_update, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("更新的结果", response);
						NoteVolley thi = new NoteVolley();
						JSONObject infoobject = thi.changetojson(response);
						String info = thi.jiexi(infoobject, context);
						// Compared as "000000".equals so a null code from an unparsable reply
						// counts as failure.
						if ("000000".equals(info)) {
							Toast.makeText(context, "更新成功", 1).show();
						} else
							Toast.makeText(context, "请检查你的更新信息", 1).show();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error produces a log line only, with no toast.
						Log.i("更新的结果", "post请求失败" + error.toString());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				System.out.println("这里更新的信息结果是map为：" + String.valueOf(map));
				return map;
			}

			public Map<String, String> getHeaders() throws AuthFailureError {
				NoteVolley noteVolley = new NoteVolley();
				return noteVolley.addKey(map);
			}
		};
		mqueue.add(stringrequest);
	}

	/**
	 * Signing steps: each non-empty value is URL-encoded and hashed on its own, the hashes are
	 * sorted and joined with "&", then the salt and timestamp are appended and the whole string is
	 * hashed again. Sorting makes the result independent of map iteration order.
	 */
	public Map addKey(Map map) {
		// 取出所有非空的value，URL编码后各自MD5，排序后用&拼接，再加上盐和时间戳整体MD5作为签名
		HashMap<String, String> headermap = new HashMap<>();
		List list = new ArrayList();
		list = getMapValue(map);// 得到所有的value值集合

		String ttimestampr = System.currentTimeMillis() + "";
		System.out.println("所有的value集合" + list);
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			// Empty values are skipped, so a key sent with "" does not change the signature.
			if (list.get(i).toString().length() == 0) {

			} else {
				String temp = list.get(i).toString();
				try {
					// URLEncoder turns a space into "+", so "a b" becomes "a+b" and then "a%20b".
					// A real "+" was already encoded as "%2B" and is not touched.
					temp = URLEncoder.encode(temp, "UTF-8");
					temp = temp.replace("+", "%20");
				} catch (UnsupportedEncodingException e) {
				}
				// Each hash is 32 uppercase hex characters and contains no comma, so splitting on
				// "," below recovers them exactly.
				str.append(MD5(temp)).append(",");// 返回加密的md5

			}
		}
		// With no non-empty values the split yields one empty element, so the signed text begins
		// with a lone "&".
		String[] value = str.toString().split(",");
		StringBuffer strtingBuffer = new StringBuffer();
		// The sort is plain string order on the hex hashes, for example "0A…" before "9F…" before
		// "B3…".
		Arrays.sort(value);
		System.out.println("排序过后的字符串" + Arrays.toString(value));
		for (int i = 0; i < value.length; i++) {
			strtingBuffer.append(value[i].trim() + "&");
		}
		// For two values the signed text is H1&H2&salt&timestamp, where H1 ≤ H2 are the sorted
		// hashes.
		String last = strtingBuffer.append("YOUR_SIGN_SALT" + "&")
				.append(ttimestampr).toString().trim();
		// The timestamp used in the hash is also sent, so the receiver can rebuild the same
		// string.
		headermap.put("ttimestampr", ttimestampr);
		headermap.put("tsignr", MD5(last).toUpperCase());
		// Only these two entries are returned, and they become the request's entire header set.
		return headermap;
	}

	/**
	 * Same algorithm as MD5, but static, so it can be called without an instance.
	 */
	public static String MD5password(String value) {
		MessageDigest md5;
		StringBuffer buf = new StringBuffer("");
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(value.getBytes());
			byte b[] = md5.digest();

			int i;

			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			System.out.println("result: "
					+ buf.toString().toUpperCase());
			System.out
					.println("result: " + buf.toString().substring(8, 24));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return buf.toString().toUpperCase();

	}

	/**
	 * Casts each key and value to String, so any map passed here must hold only Strings or a
	 * ClassCastException is thrown. Values come out in the map's iteration order.
	 */
	public List getMapValue(Map map) {

		List valuelist = new ArrayList();
		Set set = map.entrySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {

			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			String valuestr = (String) entry.getValue();
			System.out.println(key + " :" + valuestr);
			valuelist.add(valuestr);
		}
		return valuelist;

	}

	/**
	 * Walks result.today and each result.future entry, reading fields into locals. A missing key
	 * throws JSONException, which is printed and ends the walk.
	 */
	public void jiexiweather(JSONObject weatherinfo) {
		JSONObject today;
		String wind = null;
		String uv_index = null;//紫外线指数
		String city = null;
		JSONArray future;
		try {
			JSONObject result1 = weatherinfo.getJSONObject("result");
			today = result1.getJSONObject("today");
			wind = today.getString("wind");
			uv_index = today.getString("uv_index");
			city = today.getString("city");
			future = result1.getJSONArray("future");
			for (int i = 0; i < future.length(); i++) {
				JSONObject dayobject = (JSONObject) future.get(i);
				String windowinfo = dayobject.getString("window");
				String weaherinfo = dayobject.getString("weather");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isChineseChar(String str) {
		boolean temp = false;
		// find() looks for any single character in U+4E00 to U+9FA5, so "abc中" returns true and
		// "abc" returns false.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			temp = true;
		}
		return temp;
	}

	// 解析保存科目的集合String
	public static String changeJson(String key, String value) {
		String myString = null;
		try {
			// Builds a one-member object, e.g. {"subject":"math"}; the substring then strips the
			// braces, giving "subject":"math".
			myString = new JSONStringer().object().key(key).value(value)
					.endObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String remove = myString.substring(1, myString.length() - 1);
		System.out.println("保存科目的集合结果是处理过后的" + remove);
		return remove;
	}

	/**
	 * Logs the screen size in px and dp, plus sample dp-to-px values, for checking how layouts
	 * scale.
	 */
	private void getWidthAndHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int heigh = dm.heightPixels;

		MyToast.myLogI("分辨率：" + width + "*" + heigh + "\nscreenWidth:"
				+ px2dip(activity, width) + "\nscreenHeigh:"
				+ px2dip(activity, heigh) + "\n80dp2px:"
				+ dip2px(activity, 80f) + "\n30dp2px:"
				+ dip2px(activity, 30f) + "\n50dp2px:"
				+ dip2px(activity, 50f));
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive results to nearest: 33 dp at density 1.5 gives 49.5 + 0.5 =
		// 50 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 100 px at density 1.5 gives 66.67 + 0.5, truncated to 67 dp.
		return (int) (pxValue / scale + 0.5f);
	}

}
