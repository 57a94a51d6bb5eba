/*
 * Gets one location fix from the Baidu location client, then posts it with the user's identity and
 * page number to the nearby-people endpoint. The reply is turned into one map per person and shown
 * through ShareAdapter. The location callback and doRespnse are linked only by that request, and
 * onDestroy stops the client in case no fix ever arrived.
 */
package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obtevan.teacher.R;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.MyToast;
import com.obtevan.teacher.tools.UserInformation;
import com.obtevan.teacher.util.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发现页的附近的人：先定位，服务器按这个位置找出附近的人
public class NearPeopleActivity extends AppCompatActivity implements NoteVolley.willdo {
    /**
     * Tags the nearby request so that doRespnse can tell its reply apart.
     */
    static final int REQUESTCODE_NEAR = 0;
    String url_near = UserInformation.getInstance().getIp() + "/socializing/nearpeople.do";
    ListView lv_near_people;
    TextView near_people_finish;
    /**
     * Rows are only ever appended; the list is never cleared.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_people);
        near_people_finish = (TextView) findViewById(R.id.near_people_finish);
        near_people_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_near_people = (ListView) findViewById(R.id.lv_near_people);

        // 先定位，拿到位置后再向服务器要附近的人
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback means one fix, and therefore one server request,
                // per opening of the screen.
                mLocationClient.stop();
                // A null location or a fix type that isNocated rejects ends here with a toast, and
                // no request is sent.
                if (location == null || !isLocated(location.getLocType())) {
                    MyToast.centerToast(NearPeopleActivity.this, "定位失败");
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", UserInformation.getInstance().getUserId());
                map.put("deviceType", UserInformation.getInstance().getDeviceType());
                map.put("deviceId", UserInformation.getInstance().getDeviceId());
                // The page number is whatever UserInformation currently holds; it is sent as it
                // is.
                map.put("page", UserInformation.getInstance().getPages());
                // The doubles are sent as decimal strings, for example "39.915".
                map.put("latitude", "" + location.getLatitude());
                map.put("longitude", "" + location.getLongitude());
                NoteVolley.postnum(url_near, NearPeopleActivity.this, NearPeopleActivity.this, map, REQUESTCODE_NEAR);
            }
        });
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for latitude and longitude in Baidu's own coordinate system, so the server
        // receives coordinates in that system.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Only these four fix types count as success; every other type code, such as an error, is
     * treated as a failed location.
     */
    private static boolean isLocated(int locType) {
        return locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation
                || locType == BDLocation.TypeCacheLocation;
    }

    @Override
    protected void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        if (requestCode == REQUESTCODE_NEAR) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // 没有人时Response为空字符串或空数组
                if (!jsonObject.isNull("Response") && !"".equals(jsonObject.getString("Response"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject people = jsonArray.getJSONObject(i);
                        Map<String, Object> item = new HashMap<String, Object>();
                        // A person missing any of the three keys makes getString throw, which ends
                        // the loop but keeps the people added before.
                        item.put("headPic", people.getString("headPic"));
                        item.put("name", people.getString("name"));
                        item.put("distance", people.getString("distance"));
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Even with no rows the adapter is still set, so the list shows as empty rather than
            // stale.
            if (list.size() == 0) {
                MyToast.centerToast(this, "附近暂时没有人");
            }
            // The key array and the view-id array are paired by position: headPic fills the head
            // image, name the name text and distance the distance text.
            lv_near_people.setAdapter(new ShareAdapter(this, list, R.layout.near_people_item,
                    new String[]{"headPic", "name", "distance"},
                    new int[]{R.id.iv_head_near_people_item, R.id.tv_name_near_people_item, R.id.tv_distance_near_people_item}));
        }
    }
}
