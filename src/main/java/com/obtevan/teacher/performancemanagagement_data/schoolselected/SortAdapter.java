/*
 * Adapts a list of groups for an AdapterView. In each group, a List of Maps, entry 0 supplies the
 * "collegePy" heading and later entries become buttons labelled by "collegeName". getView reuses
 * or inflates a row, has createBtn rebuild its buttons in a three-column grid with divider lines,
 * and wires clicks. A click highlights one button, resets the others in its row and, through dd,
 * buttons in other rows tracked in listBtn, then records the name and "collegeCode" for
 * getSchoolName and getSchoolCode.
 */
package com.obtevan.teacher.performancemanagagement_data.schoolselected;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevan.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SortAdapter extends BaseAdapter {
	/**
	 * Stored as passed with no null check; getCount calls size() on it, so a null list throws
	 * NullPointerException as soon as the view asks for the count.
	 */
	List<List> lists = null;
	private Context mContext;
	Activity activity;
    List<String[]> list = null;
	public SortAdapter(Context mContext,Activity activity,List<List> lists) {
		this.mContext = mContext;
		this.activity = activity;

		this.lists = lists;
	}
	
	public int getCount() {
		return this.lists.size();
	}

	
	public Object getItem(int position) {
		return lists.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Shared by all rows and null until the first click, so they hold only the latest selection
	 * anywhere in the list.
	 */
	String schoolName;
	String schoolCode;

	/**
	 * Indexed by row position; slots for rows never bound stay null, and dd skips them.
	 */
	List<Button[]> listBtn = new ArrayList<Button[]>();
	
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.performance_managerment_schoolselected_item, null);

            viewHolder.layout=(RelativeLayout)view.findViewById(R.id.layout_performance_managerment_schoolselected_item);
			viewHolder.tv = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final List<Map> list = lists.get(position);
		
		viewHolder.tv.setText((String) list.get(0).get("collegePy"));
        // Sized to the whole group, but slot 0 stays empty because entry 0 is the heading, so
        // every loop over btn starts at 1.
        final Button[] btn = new Button[list.size()];
        while (listBtn.size() <= position) listBtn.add(null);
        listBtn.set(position, btn);
		// A recycled row still holds the previous group's buttons; without clearing, the new
		// buttons would be stacked over the old ones.
		viewHolder.layout.removeAllViews();
        createBtn(list,btn, viewHolder.layout);
        for (int i = 1; i < btn.length; i++)
        {
            btn[i].setTag(i);
            btn[i].setOnClickListener(new View.OnClickListener()
            {

                public void onClick(View v)
                {

                    int k = (Integer)v.getTag();

                    for (int j = 1; j < btn.length; j++)
                    {
                        if (j != k)
                        {
                            btn[j].setBackgroundResource(0);
                            btn[j].setTextColor(btn[j].getResources().getColor(R.color.text_black));
                            dd(position);
                        }
                    }
                    btn[k].setBackgroundResource(R.drawable.performancemanagement_classbutton);
                    btn[k].setTextColor(Color.WHITE);
                    schoolName = (String) btn[k].getText();
                    // list is the row's own group captured by this handler, so k picks the same
                    // Map whose collegeName labelled the button.
                    schoolCode = (String) list.get(k).get("collegeCode");
                }
            });
        }
		
		return view;

	}

    //清空其他颜色
    private void dd(int position){
        // Resets every tracked row except the clicked one; the click handler calls this from
        // inside its loop, once for each other button in that row.
        for (int i=0;i<listBtn.size();i++){
            if (position!=i && listBtn.get(i) != null) {
                for (int j=1;j<listBtn.get(i).length;j++){
                    listBtn.get(i)[j].setBackgroundResource(0);
                    listBtn.get(i)[j].setTextColor(listBtn.get(i)[j].getResources().getColor(R.color.text_black));
                }
            }
        }
    }


    private void createBtn(List<Map> list,Button[] btn,RelativeLayout layout)
    {
        DisplayMetrics dm= new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        View view1[]=new View[btn.length];
        View view2[]=new View[btn.length];
        View view3[]=new View[btn.length];
        View view4[]=new View[btn.length];
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int i = 0;
        int j = -1;
        int length = list.size();
        for (i = 1; i < length; i++) {
            btn[i] = new Button(mContext);

            view1[i]=new View(mContext);
            view2[i]=new View(mContext);
            view3[i]=new View(mContext);
            view4[i]=new View(mContext);

            view1[i].setBackgroundColor(view1[i].getResources().getColor(R.color.cut_line));
            view2[i].setBackgroundColor(view2[i].getResources().getColor(R.color.cut_line));
            view3[i].setBackgroundColor(view3[i].getResources().getColor(R.color.cut_line));
            view4[i].setBackgroundColor(view4[i].getResources().getColor(R.color.cut_line));
            btn[i].setTextColor(0xFF333333);
            btn[i].setTextSize(0.011f * height);

            btn[i].setText(((String) list.get(i).get("collegeName")));
            int buttonlayoutHeight = (int)(0.065 * height);
            // Each cell is a third of the screen width less 50 pixels: 1080 pixels wide gives
            // (1080−50)/3 = 343. A 1920-pixel-high screen gives buttonlayoutHeight (int)124.8 =
            // 124.
            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width-50)/3,buttonlayoutHeight);
            RelativeLayout.LayoutParams btParams1 = new RelativeLayout.LayoutParams((width-50)/3, 1);
            RelativeLayout.LayoutParams btParams2= new RelativeLayout.LayoutParams(1,buttonlayoutHeight);
            RelativeLayout.LayoutParams btParams3 = new RelativeLayout.LayoutParams((width-50)/3, 1);
            RelativeLayout.LayoutParams btParams4 = new RelativeLayout.LayoutParams(1,buttonlayoutHeight);
            btn[i].setBackgroundResource(0);
            // j counts grid rows: it starts at −1 and rises whenever the column (i−1)%3 is 0, so
            // items 1–3 land in row 0 and item 4 starts row 1.
            if ((i - 1) % 3 == 0) {
                j++;
            }
            // With 343-pixel cells, column c starts at 343·c + 15, so item 5 (column 1) starts at
            // 358. view2 is the right edge one cell further on, view1 and view3 are the top and
            // bottom edges, and view4 is the left edge.
            btParams.leftMargin=(width-50)/3*((i - 1) % 3)+15;
            btParams1.leftMargin=(width-50)/3*((i - 1) % 3)+15;
            btParams2.leftMargin=(width-50)/3*((i - 1)  % 3)+15+(width-50)/3;
            btParams3.leftMargin=(width-50)/3*((i - 1)  % 3)+15;
            btParams4.leftMargin=(width-50)/3*((i - 1)  % 3)+15;

            if(j==0){
                btParams.topMargin=0;
                btParams1.topMargin=0;
                btParams2.topMargin=0;
                btParams3.topMargin=buttonlayoutHeight;
                btParams4.topMargin=0;

            }else{
                btParams.topMargin= buttonlayoutHeight * j;
                btParams1.topMargin= buttonlayoutHeight * j;
                btParams2.topMargin= buttonlayoutHeight * j;
                btParams3.topMargin= buttonlayoutHeight * j+buttonlayoutHeight;
                btParams4.topMargin= buttonlayoutHeight * j;

            }
            if (i!=0) {
                layout.addView(btn[i], btParams);
                layout.addView(view1[i], btParams1);
                layout.addView(view2[i], btParams2);
                layout.addView(view3[i], btParams3);
                layout.addView(view4[i], btParams4);
            }

        }
    }
	public String getSchoolName() {
		return schoolName;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	final static class ViewHolder {
		TextView tv;
        RelativeLayout layout;
	}



}
