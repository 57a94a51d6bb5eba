/*
 * Turns server JSON replies for school lookup and grade management into lists of beans, and draws
 * a score trend chart. The two school parsers share jiexischool for the common fields; the query
 * version also reads schGrade. Both school parsers return null when any entry fails, while the
 * subject parser returns whatever it parsed before the failure. subjectallinfo refills the
 * caller's list and puts a new LineChart into the given layout.
 */
package com.obtevan.teacher.notework;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.obtevan.teacher.activity.Infoall;
import com.obtevan.teacher.activity.Subjectinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成绩管理和填报志愿的返回结果解析
 */
public class NoteVolleyGrade {

	// 解析志愿查询到的学校，Response为学校数组，解析失败返回null
	public List<QueryInfoAll> jiexiqueryallinfo(String response) {
		List<QueryInfoAll> list = new ArrayList<QueryInfoAll>();
		try {
			// A missing or non-array Response throws, and so does any school lacking a field.
			// Either way the method returns null, so callers must check for null.
			JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				QueryInfoAll info = jiexischool(item);
				// schGrade is required here: if it is absent, getString throws and the whole
				// result is dropped.
				info.setSchGrade(item.getString("schGrade"));
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析查询学校的错误是", e.toString());
			return null;
		}
		return list;
	}

	// 解析同等院校，Response为学校数组，解析失败返回null
	public List<QueryInfoAll> jiexiqueryallinfo_equalschool(String response) {
		List<QueryInfoAll> list = new ArrayList<QueryInfoAll>();
		try {
			JSONArray jsonArray = new JSONObject(response).getJSONArray("Response");
			for (int i = 0; i < jsonArray.length(); i++) {
				// These entries never get schGrade, so getSchGrade returns null for them.
				list.add(jiexischool(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析同等院校的错误是", e.toString());
			return null;
		}
		return list;
	}

	// 一所学校共有的字段
	private QueryInfoAll jiexischool(JSONObject item) throws JSONException {
		// Every key is read with getString, which throws JSONException when the key is missing.
		// The caller's catch then decides the result.
		QueryInfoAll info = new QueryInfoAll();
		info.setName(item.getString("name"));
		info.setHot(item.getString("hot"));
		info.setProvince(item.getString("province"));
		info.setIntroduce(item.getString("introduce"));
		info.setLogo(item.getString("logo"));
		info.setFocus(item.getString("focus"));
		info.setSchoolid(item.getString("schoolid"));
		return info;
	}

	// 解析成绩管理的科目，Response为科目数组，解析失败时返回已解析的部分
	public List<Subjectinfo> jiexisubjectinfo(JSONObject builder) {
		List<Subjectinfo> list = new ArrayList<Subjectinfo>();
		try {
			// builder must not be null. Only JSONException is caught below.
			JSONArray jsonArray = builder.getJSONArray("Response");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				Subjectinfo info = new Subjectinfo();
				info.setSubname(item.getString("subname"));
				info.setSubtype(item.getString("subtype"));
				info.setSubuuid(item.getString("subuuid"));
				// An entry is added only after all three fields have been read, so a failing entry
				// is left out and the earlier entries remain.
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("解析科目的错误是", e.toString());
		}
		return list;
	}

	// 解析成绩走势：Response为考试数组，每次考试放进list，再在layout里画出折线图
	public void subjectallinfo(JSONObject builder, Context mContext, LinearLayout layout, List list) {
		// Clears the caller's list first, so afterwards it holds only this reply's exams. This
		// happens even when builder is null.
		list.clear();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		if (builder != null) {
			try {
				JSONArray jsonArray = builder.getJSONArray("Response");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					Infoall info = new Infoall();
					info.setSubname(item.getString("subname"));
					info.seteTime(item.getString("eTime"));
					info.setScore(item.getString("score"));
					info.setSubuuid(item.getString("subuuid"));
					list.add(info);
					xVals.add(info.geteTime());
					// The loop index i is the x index, pairing each point with position i in
					// xVals. A score of "85.5" plots as 85.5. A non-numeric score throws
					// NumberFormatException and ends the loop; that exam is already in list and
					// xVals but not in yVals.
					yVals.add(new Entry(Float.parseFloat(info.getScore()), i));
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				Log.e("解析成绩走势的错误是", e.toString());
			}
		}

		//折线图
		LineChart mChart = new LineChart(mContext);
		mChart.setDescription("");
		mChart.setTouchEnabled(true);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(false);
		mChart.setDrawGridBackground(false);
		// The right axis shows no labels, so only the left axis carries the score scale.
		mChart.getAxisRight().setDrawLabels(false);
		mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		mChart.getXAxis().setTextColor(Color.WHITE);
		mChart.getAxisLeft().setTextColor(Color.WHITE);
		mChart.getAxisLeft().setDrawGridLines(false);
		mChart.getAxisRight().setDrawGridLines(false);
		mChart.getXAxis().setDrawGridLines(false);
		mChart.getLegend().setEnabled(false);
		// Data is set only when at least one exam was read. Otherwise the chart is added with no
		// data.
		if (xVals.size() > 0) {
			LineDataSet set1 = new LineDataSet(yVals, null);
			set1.setDrawValues(false);
			//线条和圆点颜色
			set1.setColor(Color.WHITE);
			set1.setCircleColor(Color.WHITE);
			set1.setLineWidth(1f);
			set1.setCircleSize(3f);
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1);
			mChart.setData(new LineData(xVals, dataSets));
		}
		// Replaces whatever the layout held, so repeated calls do not stack charts.
		layout.removeAllViews();
		layout.addView(mChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
