/*
 * Lets the user pick a place to attach to a post. It starts the Baidu location client and turns
 * the first fix that carries a city into a list of nearby places, headed by a fixed no-location
 * row. It then returns the choice to the caller. A row tap, the exit button and the back key all
 * finish with result code TOPUBLISHSHARE_RESPONSECODE and the launching intent as data. So the
 * caller always reads the "location" extra, and gets "latitude" and "longititude" only when a real
 * place was tapped.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.obtevan.teacher.R;
import com.obtevan.teacher.util.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareLocationActivity extends Activity {
    ListView listView;
    TextView searchHint;
    SearchView searchView;
    ArrayList addressList;
    /**
     * The intent this activity was started with, reused as the result data, so any extras the
     * caller sent come back alongside the location extras.
     */
    Intent intent;
    /**
     * Result code used on every exit path; callers recognise the reply by this value, not by
     * RESULT_OK.
     */
    public static final int TOPUBLISHSHARE_RESPONSECODE = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        intent = getIntent();
        createExitButton();
        // The list is not filled here but later, from the location callback, once a fix with a
        // city arrives.
        initLocation();
        searchHint = (TextView) findViewById(R.id.searchHint);
        searchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint hides it and opens the search view's text field; the close
                // listener below shows the hint again.
                searchHint.setVisibility(View.GONE);
                searchView.setIconified(false);
            }
        });
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchHint.setVisibility(View.VISIBLE);
                // Returning false lets the search view carry out its normal close as well.
                return false;
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto addressList as the location callback built it, with row
                // 0 as the no-location entry.
                Map item = (Map) addressList.get(position);
                if (position == 0) {
                    intent.putExtra("location", "不显示位置");
                    setResult(TOPUBLISHSHARE_RESPONSECODE, intent);
                    finish();
                    return;
                }
                // For a place row the returned text is the city followed by the place name with no
                // separator, so city "Beijing" and place "Library" give "BeijingLibrary".
                String subject1 = (String) item.get("subject1");
                String city = (String) item.get("subject3");
                // Coordinates are sent as strings, and every place row holds the coordinates of
                // the device fix, not ones for that place.
                intent.putExtra("latitude", "" + item.get("latitude"));
                intent.putExtra("longititude", "" + item.get("longititude"));
                intent.putExtra("location", city+ subject1);
                setResult(TOPUBLISHSHARE_RESPONSECODE, intent);
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled; it reports no location and
        // returns true so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))
        {
            intent.putExtra("location", "不显示位置");
            setResult(TOPUBLISHSHARE_RESPONSECODE,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void createExitButton() {
        ImageButton button = (ImageButton) findViewById(R.id.imageButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("location", "不显示位置");
                setResult(TOPUBLISHSHARE_RESPONSECODE,intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering and stopping ends location callbacks once the activity is gone; stop may
        // already have run after a good fix.
        if (mLocationClient != null) {
            if (myListener != null) {
                mLocationClient.unregisterLocationListener(myListener);
            }
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Created in initLocation and stopped either after the first fix with a city or in onDestroy.
     */
    public LocationClient mLocationClient = null;
    private BDLocationListener myListener;
    private void initLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
        }
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setAddrType("all");
        option.setOpenGps(true);//设置是否使用gps
        option.setScanSpan(200000);//设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        // start runs the client with the options above, and requestLocation then asks for a fix
        // straight away.
        mLocationClient.start();
        mLocationClient.requestLocation();
    }
    /**
     * Latest fix received, kept even when it lacked a city.
     */
    BDLocation location;
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            ShareLocationActivity.this.location = location;
            // A fix without a city is ignored but the client keeps running, so a later fix gets
            // another try; the error code is logged first either way.
            Log.e("trlogs", "返回的错误信息:" + location.getLocType());
            if (location.getCity() == null || location.getCity().equals("")) {
                return;
            }
            // Stopping here means the list is built from one fix and later fixes never rebuild it.
            mLocationClient.stop();
            List<Poi> poiList = location.getPoiList();
            // A fresh list whose size is poiList.size()+1, so 3 places give 4 rows.
            addressList = new ArrayList();
            // 第一项固定为“不显示位置”
            for (int i = 0; i <= poiList.size(); i++) {
                Map map = new HashMap();
                // Row 0 is the no-location row and row i is place i-1, so every place is kept.
                if (i == 0) {
                    map.put("subject1", "不显示位置");
                    map.put("subject2", "");
                    // Only the no-location row shows the check icon; place rows put 0 instead of
                    // an icon id.
                    map.put("checkIcon", R.mipmap.check2x);
                } else {
                    map.put("subject1", poiList.get(i - 1).getName());
                    // subject2 is the shown second line, with province, city and district joined;
                    // subject3 keeps the bare city for building the result text.
                    map.put("subject2", location.getProvince()+location.getCity() + location.getDistrict());
                    map.put("subject3", location.getCity());
                    map.put("checkIcon", 0);
                    map.put("latitude", location.getLatitude());
                    map.put("longititude", location.getLongitude());
                }
                addressList.add(map);
            }
            // Each map's subject1, subject2 and checkIcon bind to the three row views in the same
            // order.
            listView.setAdapter(new ShareAdapter(ShareLocationActivity.this, addressList, R.layout.share_location_item, new String[]{"subject1", "subject2", "checkIcon"}, new int[]{R.id.subject1, R.id.subject2, R.id.checkIcon}));
        }
    }
}
