package com.obtevan.teacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

//发现页的附近的人：服务器按用户资料里的地区找出附近的人
public class NearPeopleActivity extends AppCompatActivity implements NoteVolley.willdo {
    static final int REQUESTCODE_NEAR = 0;
    String url_near = UserInformation.getInstance().getIp() + "/socializing/nearpeople.do";
    ListView lv_near_people;
    TextView near_people_finish;
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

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

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInformation.getInstance().getUserId());
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("page", UserInformation.getInstance().getPages());
        NoteVolley.postnum(url_near, this, this, map, REQUESTCODE_NEAR);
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
                        item.put("headPic", people.getString("headPic"));
                        item.put("name", people.getString("name"));
                        item.put("distance", people.getString("distance"));
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (list.size() == 0) {
                MyToast.centerToast(this, "附近暂时没有人");
            }
            lv_near_people.setAdapter(new ShareAdapter(this, list, R.layout.near_people_item,
                    new String[]{"headPic", "name", "distance"},
                    new int[]{R.id.iv_head_near_people_item, R.id.tv_name_near_people_item, R.id.tv_distance_near_people_item}));
        }
    }
}
