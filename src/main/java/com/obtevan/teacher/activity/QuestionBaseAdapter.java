/*
 * Binds a list of UserInfo question records to the rows of a timeline-style list on the teacher
 * side. getView reuses recycled rows through a holder stored in each row's tag, then fills in the
 * creation time and question text. A dispute status label is shown only when both vote counts are
 * present. Each row's time is compared with the previous row's, so the time header appears only
 * where the time changes, and the first row clears its top connector line.
 */
package com.obtevan.teacher.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.teacher.notework.UserInfo;

import java.util.List;

// 自定义适配器

/**
 * 
 *  描述:教师端制定问题列表的适配器
 */
public class QuestionBaseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Backing rows. The raw List from the constructor is assigned unchecked, so its elements must
	 * be UserInfo or getView fails with a ClassCastException.
	 */
	List<UserInfo> list;
	public QuestionBaseAdapter(Context context,List arrayList) {
		mInflater = LayoutInflater.from(context);
		list = arrayList;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldercity holder;
		System.out.println("这里的"+list.get(position).getIsfrist()+position);
		if (convertView == null) {
			holder = new ViewHoldercity();
			convertView = mInflater.inflate(R.layout.question_list_item, null);
			holder.question_time = (TextView) convertView.findViewById(R.id.question_time);
			holder.introText = (TextView) convertView.findViewById(R.id.introText);
			holder.applyStatus_disput=(TextView) convertView.findViewById(R.id.applyStatus_disput);
			// The top line's own background is saved once per inflated row. A recycled row that
			// moves from position 0 to a later position gets it back, since position 0 clears it.
			holder.topLineBackground = convertView.findViewById(R.id.time_topLine).getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHoldercity) convertView.getTag();
		}
		// Both vote strings must be non-null to show the label, and both are parsed with
		// Integer.valueOf, so non-numeric text throws. Example: teacher 2 and student 1 gives
		// "纠纷中", while teacher 3 gives "已仲裁".
		if(list.get(position).getTeaVotes()!=null&&list.get(position).getStuVotes()!=null){
			holder.applyStatus_disput.setVisibility(View.VISIBLE);
			if(Integer.valueOf(list.get(position).getTeaVotes())<3&&Integer.valueOf(list.get(position).getStuVotes())<3){
				holder.applyStatus_disput.setText("纠纷中");
			}else{
				holder.applyStatus_disput.setText("已仲裁");
			}
		}else{
			holder.applyStatus_disput.setVisibility(View.GONE);
		}
		holder.question_time.setText(list.get(position).getCreateTime());
		holder.introText.setText(list.get(position).getQuestionsContents());
		System.out.println("这里的questionId是："+list.get(position).getQuestionId());
		//设置第一条的时间上的线条不可见
		if(position==0){
			FrameLayout time_topLine = (FrameLayout) convertView.findViewById(R.id.time_topLine);
			time_topLine.setBackgroundResource(0);
		}else{
			convertView.findViewById(R.id.time_topLine).setBackgroundDrawable(holder.topLineBackground);
		}
		
		// position<1 short-circuits, so position-1 is never read for the first row. For rows with
		// times A, A, B, headers show at rows 0 and 2 only. Every row after the first needs a
		// non-null creation time.
		if(position<1||!list.get(position).getCreateTime().equals(list.get(position-1).getCreateTime())){
			LinearLayout question_time_willgone = (LinearLayout) convertView.findViewById(R.id.question_time_willgone);
			question_time_willgone.setVisibility(View.VISIBLE);
		}else{
			LinearLayout question_time_willgone = (LinearLayout) convertView.findViewById(R.id.question_time_willgone);
			question_time_willgone.setVisibility(View.GONE);
		}
		return convertView;
	}
	 /**
	  * Cached in each row's tag so findViewById runs only when a row is first inflated.
	  */
	 final class ViewHoldercity {
		 TextView question_time;
		 TextView introText;
		TextView applyStatus_disput;
		Drawable topLineBackground;
	 }
}
