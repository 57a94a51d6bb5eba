/*
 * Fetches the teacher's friends from the server and lists their head pictures and names. onCreate
 * wires the finish button, then posts deviceType, deviceId and userId through NoteVolley.postnum,
 * with this activity as the callback and REQUESTCODE_FRIENDS as the code. The reply arrives in
 * doRespnse, which fills the list field and sets the adapter. An empty or unparsable reply leaves
 * the list empty and shows a centered toast.
 */
package com.obtevan.teacher.letter;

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

/*我的好友列表，处理完好友申请后回到这里*/
public class FriendActivity extends AppCompatActivity implements NoteVolley.willdo {
    /**
     * Passed to postnum and matched in doRespnse, so this activity handles only the reply to its
     * own request.
     */
    static final int REQUESTCODE_FRIENDS = 0;
    /**
     * Built once, when the activity object is created, from the IP that UserInformation holds at
     * that moment.
     */
    String url_getfriends = UserInformation.getInstance().getIp() + "/socializing/findfriends.do";
    ListView lv_friend;
    TextView friend_finish;
    /**
     * Rows for ShareAdapter. Each map holds "headPic" and "name", the keys named in the from
     * array. Rows are only appended here, never cleared.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        friend_finish = (TextView) findViewById(R.id.friend_finish);
        friend_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_friend = (ListView) findViewById(R.id.lv_friend);

        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("userId", UserInformation.getInstance().getUserId_teacher());
        NoteVolley.postnum(url_getfriends, this, this, map, REQUESTCODE_FRIENDS);
    }

    @Override
    public void doRespnse(String response, int requestCode) {
        if (requestCode == REQUESTCODE_FRIENDS) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Parsing is skipped when Response is JSON null or an empty string, so having no
                // friends leaves the list empty. If Response is some other non-array value,
                // getJSONArray throws and the catch below handles it.
                if (!jsonObject.isNull("Response") && !"".equals(jsonObject.getString("Response"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject friend = jsonArray.getJSONObject(i);
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("headPic", friend.getString("headPic"));
                        item.put("name", friend.getString("name"));
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after parsing whether or not it failed. A JSONException partway through keeps
            // the rows added before it: if the third friend lacks "name", two rows remain.
            if (list.size() == 0) {
                MyToast.centerToast(this, "你还没有好友");
            }
            // The adapter is set even when the list is empty, so the ListView simply shows no
            // rows.
            lv_friend.setAdapter(new ShareAdapter(this, list, R.layout.friend_item,
                    new String[]{"headPic", "name"},
                    new int[]{R.id.iv_head_friend_item, R.id.tv_name_friend_item}));
        }
    }
}
