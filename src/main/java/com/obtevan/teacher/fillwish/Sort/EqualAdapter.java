/*
 * Shows a list of schools built from seven parallel lists that share one index: logo URL, name,
 * hot flag, province text, introduction, focus flag and school id. getView reuses rows through a
 * ViewHoldercity kept in the row's tag and loads each logo through Volley's ImageLoader. It also
 * wires two taps per row: the logo opens DetailActivity on a survey page for that school id, and
 * the info area posts a follow or unfollow request. The constructor keeps the caller's list
 * objects, so flipping an entry in focus also changes the caller's list.
 */
package com.obtevan.teacher.fillwish.Sort;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.fillwish.DetailActivity;
import com.obtevan.teacher.fillwish.QueryActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.util.HashMap;
import java.util.List;

class EqualAdapter extends BaseAdapter implements NoteVolley.willdo {
	private LayoutInflater mInflater;
	/**
	 * Parallel lists indexed by row position; hot and focus hold the text "true" for a set flag.
	 */
	List logo, name, hot, province, introduce,focus,schoolid;
	private ImageLoader mImageLoader;
	Context context;

	public EqualAdapter(Context con, List icon, List name, List hot,
			List quxiao, List introduce,List focus,List schoolid) {
		mInflater = LayoutInflater.from(con);
		this.logo = icon;
		this.name = name;
		this.hot = hot;
		this.province = quxiao;
		this.introduce = introduce;
		this.context = con;
		this.focus=focus;
		this.schoolid=schoolid;
		
		// All adapters share one request queue; each has its own image loader backed by BitmapCache1.
		RequestQueue mQueue = NoteVolley.getQueue(con);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache1());
	}

	@Override
	public int getCount() {
		// Row count comes from name alone, so every other list needs at least this many entries or
		// get() throws IndexOutOfBoundsException.
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldercity holder;
		// Inflate and look up children only for a new row; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_equal_school, null);
			holder = new ViewHoldercity();

			holder.hot_or_nohot_equal = (ImageView) convertView
					.findViewById(R.id.hot_or_nohot_equal);
			holder.school_name_equal = (TextView) convertView
					.findViewById(R.id.school_name_equal);
			holder.school_sign_equal = (ImageView) convertView
					.findViewById(R.id.school_sign_equal);
			holder.query_about = (TextView) convertView
					.findViewById(R.id.query_about_equal);
			holder.wherr_querry = (TextView) convertView
					.findViewById(R.id.equal_iswhree);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoldercity) convertView.getTag();
		}

		// Clear first, because a recycled row may still show the hot icon of the row it held
		// before.
		holder.hot_or_nohot_equal.setImageResource(0);
		// Compared through toString, so only a value whose text is exactly "true" shows the icon.
		if (hot.get(position).toString().equals("true")) {
			holder.hot_or_nohot_equal.setImageResource(R.mipmap.hotyou);
		}
		holder.school_name_equal.setText(name.get(position).toString());
		holder.wherr_querry.setText(province.get(position).toString());
		holder.query_about.setText(introduce.get(position).toString());

		// Same view as holder.school_sign_equal, looked up again; the Volley request is tied to it
		// through its tag.
		ImageView img = (ImageView) convertView
				.findViewById(R.id.school_sign_equal);
		holder.school_sign_equal.setImageResource(0);

		// Shows ic_menu_rotate while loading and ic_delete if the load fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(img,
				android.R.drawable.ic_menu_rotate,
				android.R.drawable.ic_delete);

		System.out.println("同等院校获取图片的网址是" + logo.get(position).toString() + "学校名称"
				+ name.get(position));
		// The tag holds the ImageContainer from this view's last bind; cancelling it stops a late
		// reply for the previous row from replacing this row's logo.
		Object oldRequest = img.getTag();
		if (oldRequest instanceof ImageLoader.ImageContainer) {
			((ImageLoader.ImageContainer) oldRequest).cancelRequest();
		}
		// Store the new container so the next reuse of this view can cancel it.
		img.setTag(mImageLoader.get(logo.get(position).toString(), listener));
		
		final TextView quxiao_equal_button = (TextView) convertView.findViewById(R.id.quxiao_equal_button);		
		FrameLayout quxiao_equal = (FrameLayout) convertView.findViewById(R.id.quxiao_equal);
		final ImageView start_query_equal=(ImageView) convertView.findViewById(R.id.start_query_equal);
		System.out.println("这里的---------------------"+focus.get(position));
		// Unlike hot, the element is compared directly, so only a String "true" counts as
		// followed.
		if (focus.get(position).equals("true")) {
			start_query_equal.setImageResource(R.mipmap.guanzhu);
		}else {
			start_query_equal.setImageResource(R.mipmap.quxiao);
		}
		
		ImageView school_sign_equal = (ImageView)convertView.findViewById(R.id.school_sign_equal);
		school_sign_equal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent().setClass(context, DetailActivity.class).putExtra("url", "http://" + UserInformation.getServer() + "/Volunteer/school/survey/" + schoolid.get(position) + ".do"));
				
			}
		});
		/*
		 * 关注和取关中间的那个按钮监听
		 */
		LinearLayout info_equal_all = (LinearLayout) convertView.findViewById(R.id.info_equal_all);
		// Toggles follow state: focusType "0" unfollows and "1" follows, and the same number goes
		// to postnum as its flag. The list entry and icon change at once, without waiting for the
		// reply.
		info_equal_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (focus.get(position).equals("true") ) {
					HashMap map =new HashMap();
					map.put("deviceType", "2");
					map.put("deviceId", UserInformation.getInstance().getDeviceId());
					map.put("userId", MainActivity.login_userid);
					map.put("colgCode", schoolid.get(position));
					map.put("focusType", "0");
					//将存有参数的map集合传到服务器上
					NoteVolley.postnum(QueryActivity.url_equal_focuse, EqualAdapter.this,context, map, 0);
					// notifyDataSetChanged rebinds visible rows from the list; the icon is also
					// set directly on this row.
					focus.set(position, "false");//取关修改状态
					EqualAdapter.this.notifyDataSetChanged();
					start_query_equal.setImageResource(R.mipmap.quxiao);
				}else {
					HashMap map =new HashMap();
					map.put("deviceType", "2");
					map.put("deviceId", UserInformation.getInstance().getDeviceId());
					map.put("userId", MainActivity.login_userid);
					map.put("colgCode", schoolid.get(position));
					map.put("focusType", "1");
					//将存有参数的map集合传到服务器上	
					NoteVolley.postnum(QueryActivity.url_equal_focuse, EqualAdapter.this,context, map, 1);
					focus.set(position, "true");//关注修改状态
					EqualAdapter.this.notifyDataSetChanged();
					start_query_equal.setImageResource(R.mipmap.guanzhu);
					
				}
			}
		});
		return convertView;
	}

	@Override
	public void doRespnse(String str, int flag) {
	}
}
