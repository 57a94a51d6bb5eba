/*
 * A province list screen: init fills nine province names into a MyAdapter, and a tapped row is
 * highlighted by storing its index in the adapter and redrawing. setData is called after init and
 * attaches that same adapter again. The adapter reuses recycled row views through a ViewHolder
 * kept in each view's tag.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RegisterFuncAddress extends Activity {
	//定义省市ListView的适配器
	private MyAdapter adapter;
	/**
	 * Rebuilt as a fresh MyAdapter on every province tap.
	 */
	private MyAdapter adapter1;
	private ListView lv_sheng_register_func_address ;
	private ListView lv_shi_register_func_address;
	private List<String> data;
	private List<String> list_sheng;
	private List<String> list_shi;
	/**
	 * Same nine provinces as setList_sheng.
	 */
	private String[] datas_sheng = {"四川省","河北省","辽宁省","吉林省","河南省","湖北省","山东省","陕西省","浙江省"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_func_address);
		init();
		// setData runs after init and keeps the MyAdapter on the province list.
		setData();
	}

	/**
	 * 初始化控件
	 */
	private void init(){
		lv_sheng_register_func_address = (ListView) findViewById(R.id.lv_sheng_register_func_address);

		// The adapter is given its list before the ListView is bound, because getCount reads
		// list.size() directly.
		adapter= new MyAdapter(RegisterFuncAddress.this);
		setList_sheng();
		adapter.setData(list_sheng);
		lv_sheng_register_func_address.setAdapter(adapter);
		lv_sheng_register_func_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is highlighted by storing its index and then calling
				// notifyDataSetChanged, which makes getView repaint every visible row.
				adapter.setSelectItem(position);
				adapter.notifyDataSetChanged();
				adapter1 = new MyAdapter(RegisterFuncAddress.this);
			}
		});
		lv_shi_register_func_address = (ListView)findViewById(R.id.lv_shi_register_func_address);
	}

	/**
	 * 给第一个集合添加省份数据
	 */
	private void setList_sheng(){
		list_sheng = new ArrayList<>();
		list_sheng.add("四川省");
		list_sheng.add("河北省");
		list_sheng.add("辽宁省");
		list_sheng.add("吉林省");
		list_sheng.add("河南省");
		list_sheng.add("湖北省");
		list_sheng.add("山东省");
		list_sheng.add("陕西省");
		list_sheng.add("浙江省");
	}

	/**
	 * 给第二个集合添加城市数据
	 */
	private void setList_shi(){
		list_shi = new ArrayList<>();
		list_shi.add("成都市");
		list_shi.add("绵阳市");
		list_shi.add("德阳市");
		list_shi.add("广安市");
		list_shi.add("南充市");
		list_shi.add("资阳市");
		list_shi.add("内江市");
		list_shi.add("遂宁市");
		list_shi.add("雅安市");
	}

	private void setData(){
		data = new ArrayList<>();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,datas_sheng);
		lv_sheng_register_func_address.setAdapter(RegisterFuncAddress.this.adapter);
	}

	//重写listView的适配器
	public class MyAdapter extends BaseAdapter{
		private Context context;
		private List<String> list;
		/**
		 * -1 matches no position, so no row is highlighted until one is tapped.
		 */
		private int selectItem = -1;
		public MyAdapter(Context context){
			this.context = context;
		}
		//定义一个添加数据的方法
		public void setData(List<String>list){
			this.list = list;
		}
		@Override
		public int getCount() {
			// setData must be called before the adapter is bound to a list, because list is not
			// set by the constructor.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the row's text.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is inflated only when there is no recycled view; otherwise its holder is taken
			// from the tag, which avoids calling findViewById again.
			if (convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.register_listadapter,null);
				viewHolder.textView1 = (TextView)convertView.findViewById(R.id.tv_inf_register_listadapter);
				viewHolder.textView2 = (TextView)convertView.findViewById(R.id.tv_selected_register_listadapter);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.textView1.setText(list.get(position));
			// Both branches set the background because a recycled view may still carry the blue
			// colour of a row that was selected earlier.
			if (position == selectItem){
				convertView.setBackgroundColor(Color.BLUE);
			}else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			return convertView;
		}

		public void setSelectItem(int i){
			this.selectItem = i;
		}
	}


		/**
		 * Holds the two text views of a row, looked up once per inflated view and stored in its
		 * tag.
		 */
		public class ViewHolder{
			TextView textView1;
			TextView textView2;
		}
}
