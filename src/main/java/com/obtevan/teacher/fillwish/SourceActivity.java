/*
 * Lets the user pick a province from WishActivity.provicety in a list sorted by pinyin, with a
 * letter side bar that jumps to the first entry of a section. It also shows the device's current
 * province and city from the Baidu LocationClient. The static source_activity_bollean decides how
 * an item click returns the pick. Either the name goes back as the "city" extra with result 10, or
 * it is written to EqualActivity.provice_type_wherr and result 20 is returned. The exit button and
 * Back both return "请选择" as the city with result 10.
 */
package com.obtevan.teacher.fillwish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obtevan.teacher.R;
import com.obtevan.teacher.fillwish.Sort.CharacterParser;
import com.obtevan.teacher.fillwish.Sort.EqualActivity;
import com.obtevan.teacher.fillwish.Sort.PinyinComparator;
import com.obtevan.teacher.fillwish.Sort.SideBar;
import com.obtevan.teacher.fillwish.Sort.SortAdapter;
import com.obtevan.teacher.fillwish.Sort.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SourceActivity extends Activity implements View.OnClickListener {

    ImageButton imagebtn_exit_source;
    ListView fillwish_list;
    private SortAdapter adapter;
    SortModel sort;
    private SideBar sideBar;
    private TextView loction_city;
    private TextView dialog;
    private List<SortModel> SourceDateList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Static and initially true. Its value lasts across launches of this activity until something
     * changes it.
     */
    public  static  boolean  source_activity_bollean =true;
    public LocationClient mLocationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source);
        initViews();
       }
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        imagebtn_exit_source =(ImageButton)findViewById(R.id.imagebtn_exit_source);
        imagebtn_exit_source.setOnClickListener(this);
        loction_city=(TextView)findViewById(R.id.loction_city);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no entry has that section letter, and the
                // list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    fillwish_list.setSelection(position);
                }
            }
        });

        fillwish_list = (ListView)findViewById(R.id.fillwish_list);
        fillwish_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sort =(SortModel) adapter.getItem(i);
                adapter.setSelectedItem(i);
                adapter.notifyDataSetChanged();
                if(source_activity_bollean){
                    String city =sort.getName();
                    Intent intent = getIntent();
                    intent.putExtra("city", city);
                    setResult(10, intent);
                    finish();
                }else {
                    EqualActivity.provice_type_wherr=sort.getName();
                    Intent intent = getIntent();
                    setResult(20, intent);
                    finish();
                }

            }
        });
         // The adapter is built from the sorted list, so side-bar positions and item-click
         // positions refer to the sorted order.
         SourceDateList =filledData(WishActivity.provicety);
        Collections.sort(SourceDateList,pinyinComparator);
        adapter=new SortAdapter(this,SourceDateList);
        fillwish_list.setAdapter(adapter);
        initLocation();
    }
    /**
     * Wraps each name in a SortModel and gives it a section letter. The letter is the first
     * character of characterParser.getSelling's result, uppercased, or "#" when that character is
     * not A to Z. For example, a result starting with "b" gives "B", and one starting with a digit
     * gives "#".
     */
    private List<SortModel> filledData(List date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).toString());
            String pinyin = characterParser.getSelling(date.get(i).toString());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imagebtn_exit_source:

               Intent intent = getIntent();
                intent.putExtra("city", "请选择");
                setResult(10, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the "请选择" result and finishes before super handles Back, so the caller receives result
     * 10 instead of a cancel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("city", "请选择");
            setResult(10, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
    /**
     * Creates and configures the client only on the first call, then starts it and requests a fix.
     * The bd09ll coordinate type and the "all" address type are set so that the location carries
     * province and city fields.
     */
    private void initLocation() {
        if (mLocationClient == null) {
            System.out.println("定位执行到这里了么");
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener (new MyLocationListener());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setAddrType("all");
            option.setOpenGps (true);
            mLocationClient.setLocOption(option);
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
        System.out.println("定位执行到这里了么11111111");

    }
    /**
     * Inner class so it can reach the activity's mLocationClient and loction_city.
     */
    class MyLocationListener implements BDLocationListener {@Override
    public void onReceiveLocation(BDLocation location) {
        int locationType = location.getLocType();
        System.out.println("定位执行到这里了么错误的代码"+locationType);
        // Fixes without a city are ignored and the client keeps running. The first fix with a city
        // stops the client and shows province followed by city.
        if (location.getCity() != null && !location.getCity().equals("")) {

            mLocationClient.stop();

            loction_city.setText(location.getProvince()+location.getCity());
            System.out.println("定位执行到这里了么"+location.getProvince()+location.getCity());
        }
    }
    }

}
