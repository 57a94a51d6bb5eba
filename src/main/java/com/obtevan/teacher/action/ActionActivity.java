/*
 * Shows a list of activity entries loaded from the server and opens the tapped one in
 * DetailActivity. onCreate builds the views through init, then posts the map from createRequestMap
 * with NoteVolley.postnum. The reply arrives in doRespnse, the NoteVolley.willdo callback, which
 * parses the "Response"/"column" array into ActionInfo objects. It stores them in mList and hands
 * that same list to the adapter. The item click handler reads mList by position, so rows can only
 * be tapped after doRespnse has filled it, and the blank layout shows when the array is empty or
 * parsing fails.
 */
package com.obtevan.teacher.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtevan.teacher.R;
import com.obtevan.teacher.fillwish.DetailActivity;
import com.obtevan.teacher.notework.NoteVolley;
import com.obtevan.teacher.tools.UserInformation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionActivity extends Activity implements NoteVolley.willdo {

    ImageButton action_finsh;
    ListView action_listview;
    List<ActionInfo> mList;
    ActionAdapter mactionadapter;
    RelativeLayout layoutBlank;

    /**
     * Built once per instance from the IP held in UserInformation at the moment the activity is
     * constructed.
     */
    String getActionUrl=UserInformation.getInstance().getIp()+"/socializing/v1/getcms.do";
    /**
     * Passed both to createRequestMap and to postnum; doRespnse gets it back but does not branch
     * on it.
     */
    static final int REQUESTCODE_ACTION=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        init();
        // Sent after init so the adapter and blank layout exist by the time doRespnse runs.
        NoteVolley.postnum(getActionUrl,this,this,createRequestMap(REQUESTCODE_ACTION),REQUESTCODE_ACTION);
    }
    public void init(){
        layoutBlank=(RelativeLayout)findViewById(R.id.layoutBlank);
        action_finsh=(ImageButton)findViewById(R.id.action_finsh);
        action_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        action_listview=(ListView)findViewById(R.id.action_listview);
        mactionadapter=new ActionAdapter(this);
        action_listview.setAdapter(mactionadapter);


        action_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // mList is assigned only in doRespnse, and the adapter's count comes from the same
                // list, so every visible row has a matching entry here.
                ActionInfo actionInfo=mList.get(position);
                String action_name = actionInfo.getCategory_name();
                String url = "";
                // An empty user id puts "0" in the path; otherwise the id goes in that slot. With
                // web URL W, jumpurl "/a", user id "5", device id "d", device type "2" and cateId
                // "7", the result is "W/a/5/1/d/2/7.do".
                if("".equals(UserInformation.getInstance().getUserId())){
                    url = UserInformation.getInstance().getWebUrl() + actionInfo.getJumpurl()+"/0/"+"1"+"/"+
                            UserInformation.getInstance().getDeviceId()+"/"+UserInformation.getInstance().getDeviceType()+"/"+actionInfo.getCateId()+".do";
                }else{
                    url = UserInformation.getInstance().getWebUrl() + actionInfo.getJumpurl()+"/"+ UserInformation.getInstance().getUserId()+"/"+"1"+"/"+
                            UserInformation.getInstance().getDeviceId()+"/"+UserInformation.getInstance().getDeviceType()+"/"+actionInfo.getCateId()+".do";
                }
                String desciption = actionInfo.getDesciption();
                Log.d("ActionActivity","网址："+url);
                // The description and category name travel with the URL as extras, and formWhere
                // is always false from this screen.
                startActivity(new Intent(ActionActivity.this, DetailActivity.class)
                        .putExtra("url",url)
                        .putExtra("desciption",desciption)
                        .putExtra("category_name",action_name)
                        .putExtra("formWhere",false));
            }
        });
    }
    /**
     * The requestCode argument is not read, so every call yields the same fields: page comes from
     * UserInformation, type and memType are fixed to "2", and cateId is empty.
     */
    Map<String,String> createRequestMap(int requestCode){
        Map<String,String> map=new HashMap<>();
        map.put("deviceType", UserInformation.getInstance().getDeviceType());
        map.put("deviceId", UserInformation.getInstance().getDeviceId());
        map.put("page",UserInformation.getInstance().getPages());
        map.put("type","2");
        map.put("cateId","");
        map.put("memType","2");
        return  map;
    }
    @Override
    public void doRespnse(String response, int requestCode) {
        Log.d("ActionActivity","获取到的活动信息："+response);
        try {
            // A missing "Response" or "column" key throws JSONException, which lands in the catch
            // block and shows the blank layout.
            JSONObject jsonObject=new JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONObject("Response").getJSONArray("column");

            if(jsonArray.length()!=0){
                // A new list is made on each non-empty reply, so a second reply replaces the
                // entries rather than appending to them.
                mList = new ArrayList<>();
                layoutBlank.setVisibility(View.GONE);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject2=jsonArray.getJSONObject(i);
                    // Each element is turned back into a string and parsed by Gson, which fills
                    // ActionInfo fields whose names match the JSON keys.
                    Type mType = new TypeToken<ActionInfo>() {
                    }.getType();
                    Gson gson = new Gson();
                    ActionInfo actionInfo = gson.fromJson(jsonObject2.toString(), mType);
                    mList.add(actionInfo);
                }
                // setListData records the new size, so the following notifyDataSetChanged redraws
                // with the new count.
                mactionadapter.setListData(mList);
                mactionadapter.notifyDataSetChanged();
            }else{
                layoutBlank.setVisibility(View.VISIBLE);
                Toast.makeText(ActionActivity.this,"暂无活动信息",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.d("ActionActivity","解析结果失败");
            layoutBlank.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }
}
