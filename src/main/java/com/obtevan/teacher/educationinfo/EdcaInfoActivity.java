/*
 * Fills a list of education items from three in-memory arrays. init turns each index into an
 * Educationinfo and collects them. onCreate then gives that list to EducationAdapter for the
 * ListView. init must run before the adapter is created, because it both builds list and finds
 * educationinfo_list.
 */
package com.obtevan.teacher.educationinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obtevan.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class EdcaInfoActivity extends AppCompatActivity {
    EducationAdapter educationAdapter;
    ListView educationinfo_list;
    ImageButton imagebtn_exit_edcainf;
    Educationinfo educationinfo;                       //是用来装填listview的集合的一个bean类
    List<Educationinfo> list;                        //listview可以用list集合装
    /**
     * A value of 1 means "no picture": the adapter skips setImageResource for it. The loop runs
     * over this array's length, so a shorter title or time array would throw
     * ArrayIndexOutOfBoundsException.
     */
    int[] educationinfo_item_photo = {R.mipmap.educationinfo_test,1,1,R.mipmap.educationinfo_test};
    String[] educationinfo_item_title = {"还是觉得哈萨克大家爱上课了决定离开","还是觉得哈萨克大家爱上课了决定离开","还是觉得哈萨克大家爱上课了决定离开","还是觉得哈萨克大家爱上课了决定离开"};
    String[] educationinfo_item_time = {"一小时前","一小时前","一小时前","一小时前"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edca_info);
        imagebtn_exit_edcainf = (ImageButton)findViewById(R.id.imagebtn_exit_edcainf);
        imagebtn_exit_edcainf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         // The return value is ignored, since init also stores the list and the ListView in
         // fields.
         init();
        educationAdapter = new EducationAdapter(this,list);
        educationinfo_list.setAdapter(educationAdapter);
        System.out.println("草"+list);
    }
    /**
     * Returns the same list object it stores in the list field.
     */
    public List<Educationinfo> init() {

        educationinfo_list = (ListView)findViewById(R.id.educationinfo_list);
        list = new ArrayList<Educationinfo>();
        for (int a = 0; a < educationinfo_item_photo.length; a++) {
            educationinfo = new Educationinfo();
            educationinfo.setEducationinfo_item_photo(educationinfo_item_photo[a]);
            educationinfo.setEducationinfo_item_time(educationinfo_item_time[a]);
            educationinfo.setEducationinfo_item_title(educationinfo_item_title[a]);
            list.add(educationinfo);

        }

        return list;
    }
}
