/*
 * Lists questions offered to the teacher, one UserInfo per row, with avatar, student name, time,
 * grade and subject, reward, text, and optional photo and voice attachments. Each row has a grab
 * and a refuse button; both post to a server endpoint through NoteVolley with this adapter as the
 * callback, and remember the clicked position in cur or uncur. doRespnse receives the reply. A
 * successful grab posts 0x123 to the handler, which opens an answering screen and drops the row. A
 * refuse drops the row, appends the questions parsed from the reply, and posts 0x124 to refresh.
 * Voice playback uses one MediaPlayer shared by all rows and controlled from a button in the
 * activity's layout.
 */
package com.obtevan.teacher.notework;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.activity.AnswerDetalsActivity;
import com.obtevan.teacher.activity.ImagePagerActivity;
import com.obtevan.teacher.activity.QuestionAskingActivity;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerAdapter extends BaseAdapter implements NoteVolley.willdo {
    /**
     * Static, so one value applies to every instance; it decides whether the don_qiangti frame is
     * hidden in a row.
     */
    public static boolean ISPUBLIC = true;

    /**
     * Positions of the latest grab and refuse clicks; doRespnse and the handler read them only
     * after the network reply, so a later click before that reply replaces the position it acts
     * on.
     */
    int cur, uncur;

    /**
     * Playback panel in the activity, made visible when a voice icon is tapped.
     */
    final FrameLayout frameLayout;

    Activity activity;

    ArrayList<UserInfo> list;

    /**
     * A single player shared across rows; each voice tap releases the previous one before creating
     * the next.
     */
    MediaPlayer mediaPlayer;

    public AnswerAdapter(ArrayList<UserInfo> list, Activity activity, FrameLayout frameLayout) {
        super();
        this.list = list;
        this.activity = activity;
        this.frameLayout = frameLayout;

    }

    /**
     * Instance field initializers run before the constructor body, so this URL is built from the
     * host UserInformation holds when the adapter is created.
     */
    final String url_qQiangti = "http://" + UserInformation.getInstance().getUrl() + "/QaApi/Questions/saveOrders.do";
    /**
     * Static final, so it is built once when the class is loaded and keeps that host even if
     * UserInformation later returns another.
     */
    public final static String url_Refuserqiangti = "http://" + UserInformation.getInstance().getUrl() + "/QaApi/Questions/refuseOrders.do";
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied
            // to the row.
            convertView = activity.getLayoutInflater().inflate(R.layout.answer_question_item, null, false);

            FrameLayout don_qiangti = (FrameLayout) convertView.findViewById(R.id.don_qiangti);

            // Visibility is set only here, on first inflation; a recycled row keeps whatever
            // ISPUBLIC was when that row was built.
            if (ISPUBLIC) {

                don_qiangti.setVisibility(convertView.GONE);
            } else {
                don_qiangti.setVisibility(convertView.VISIBLE);
            }
            viewHolder = new ViewHolder();
            viewHolder.iv_headicon_answer_question_item = (ImageView) convertView.findViewById(R.id.iv_headicon_answer_question_item);
            viewHolder.tv_nickname_answer_question_item = (TextView) convertView.findViewById(R.id.tv_nickname_answer_question_item);
            viewHolder.tv_time_answer_question_item = (TextView) convertView.findViewById(R.id.tv_time_answer_question_item);
            viewHolder.tv_subjects_answer_question_item = (TextView) convertView.findViewById(R.id.tv_subjects_answer_question_item);
            viewHolder.tv_prize_answer_question_item = (TextView) convertView.findViewById(R.id.tv_prize_answer_question_item);
            viewHolder.tv_question_answer_question_item = (TextView) convertView.findViewById(R.id.tv_question_answer_question_item);
            viewHolder.iv_icon_answer_question_item = (ImageView) convertView.findViewById(R.id.iv_icon_answer_question_item);
            viewHolder.iv_vol_answer_question_item = (ImageView) convertView.findViewById(R.id.iv_vol_answer_question_item);
            viewHolder.imagebtn_done_answer_question_item = (ImageButton) convertView.findViewById(R.id.imagebtn_done_answer_question_item);
            viewHolder.imaggebtn_undone_answer_question_item = (ImageButton) convertView.findViewById(R.id.imaggebtn_undone_answer_question_item);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL is the AliY address prefix plus the stored path, and each bind creates a
        // new MyTools to load it.
        MyTools myTools = new MyTools();
        myTools.setUrlImageToImageViewForUniversalImageLoader(activity, UserInformation.getInstance().getAliYAddress() + list.get(position).getStudentHeard(), viewHolder.iv_headicon_answer_question_item);
        System.out.println("下载图片的地址：" + UserInformation.getInstance().getAliYAddress() + list.get(position).getStudentHeard());
        viewHolder.tv_nickname_answer_question_item.setText(list.get(position).getStudentName());
        viewHolder.tv_time_answer_question_item.setText(list.get(position).getCreateTime());
        // Grade and subject are joined with no separator, so "Grade 3" and "Math" show as "Grade
        // 3Math".
        viewHolder.tv_subjects_answer_question_item.setText(list.get(position).getQuestionGrade() + list.get(position).getQuestionSubject());
        viewHolder.tv_prize_answer_question_item.setText(list.get(position).getRewardAmount());
        viewHolder.tv_question_answer_question_item.setText(list.get(position).getQuestionsContents());
        System.out.println("--------------"+list.get(position).getAttrsVoice());
        // The voice icon shows only for a non-empty voice path; the else branch hides it so a
        // recycled row does not keep the previous item's icon.
        if (list != null && list.get(position).getAttrsVoice() != null && list.get(position).getAttrsVoice().length() != 0) {
            viewHolder.iv_vol_answer_question_item.setVisibility(View.VISIBLE);
            viewHolder.iv_vol_answer_question_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开播放框，准备这道题的录音
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // prepareAsync returns at once and prepares in the background; an IOException
                    // from setDataSource is only printed, and the panel still opens.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVoice());
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    frameLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            viewHolder.iv_vol_answer_question_item.setVisibility(View.GONE);
        }
        // recordImage_answer lives in the activity layout, not the row, so every bind replaces its
        // one listener. That listener toggles the shared player between pause and start and swaps
        // the icon between bofang and zantin.
        final ImageView recordImage_answer=(ImageView)activity.findViewById(R.id.recordImage_answer);
        recordImage_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    System.out.println("录音下载到这里了是暂停");
                    recordImage_answer.setImageResource(R.mipmap.bofang);
                } else {
                    mediaPlayer.start();
                    System.out.println("录音下载到这里了是播放");
                    recordImage_answer.setImageResource(R.mipmap.zantin);
                }

            }
        });
        // The photo, like the voice, is shown only when its path is non-empty, and is hidden
        // otherwise for recycled rows.
        if (list != null && list.get(position).getAttrsVPhoto() != null && list.get(position).getAttrsVPhoto().length() != 0) {
            viewHolder.iv_icon_answer_question_item.setVisibility(View.VISIBLE);
            MyTools myTools1 = new MyTools();
            myTools1.setUrlImageToImageViewForUniversalImageLoader(activity, UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVPhoto(), viewHolder.iv_icon_answer_question_item);
            System.out.println("下载图片的地址：" + UserInformation.getInstance().getAliYAddress() + list.get(position).getAttrsVPhoto());
            viewHolder.iv_icon_answer_question_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    // The pager gets a one-element URL array and starts at index 0.
                    String[] urls = new String[] { UserInformation.getInstance().getAliYAddress()+list.get(position).getAttrsVPhoto() };
                    intent.putExtra("image_urls",urls);
                    intent.putExtra("image_index", 0);
                    activity.startActivity(intent);
                }
            });
        } else {
            viewHolder.iv_icon_answer_question_item.setVisibility(View.GONE);
        }
        // Grab sends type 0 and records the position in cur; refuse sends type 1 and records it in
        // uncur, matching the two branches of doRespnse.
        viewHolder.imagebtn_done_answer_question_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur = position;
                agreeOrrefused(url_qQiangti, position, 0);
            }
        });
        viewHolder.imaggebtn_undone_answer_question_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uncur = position;
                agreeOrrefused(url_Refuserqiangti, position, 1);
            }
        });
        return convertView;
    }

    /**
     * Builds the form sent for both grab and refuse: the teacher id from UserInformation and the
     * question's type and id. choice is "1" in both cases, so only the URL tells the two actions
     * apart. resqude is handed to NoteVolley as the request type.
     */
    public void agreeOrrefused(String url, int position, int resqude) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("teacherUuid", UserInformation.getInstance().getUserId_teacher());
        hashMap.put("questionType", list.get(position).getQuestionType());
        hashMap.put("questionId", list.get(position).getQuestionId());
        hashMap.put("choice", "1");
        NoteVolley.postnum(url, this, activity, hashMap, resqude);
        System.out.println("抢不抢的问题" + list.get(position).getQuestionId() + "-----" + hashMap);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the adapter, and the list edits and notifyDataSetChanged below run there. 0x123
     * handles a successful grab and 0x124 a refuse.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                // Questions of type "teacher" open QuestionAskingActivity with the whole list and
                // the position as a string, under request code 222. Any other type opens
                // AnswerDetalsActivity with just that item under "private", under request code 18.
                if (list.get(cur).getQuestionType().equals("teacher")) {

                    System.out.println("点击跳转过去的东西" + list.get(cur).getQuestionType() + "---" + list);
                    Intent intent = new Intent();
                    intent.putExtra("list", list);
                    intent.putExtra("falg", "answeractivity");
                    intent.putExtra("position", cur + "");
                    intent.setClass(activity, QuestionAskingActivity.class);
                    System.out.println("点击跳转过去的东西" + cur + "---" + list);
                    activity.startActivityForResult(intent, 222);
                    // The intent is filled before the row is removed, so the list and position it
                    // carries still include the grabbed item.
                    list.remove(cur);
                    notifyDataSetChanged();

                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("private", list.get(cur));
                    intent.putExtra("position", cur + "");
                    intent.putExtras(bundle);
                    intent.setClass(activity, AnswerDetalsActivity.class);
                    activity.startActivityForResult(intent, 18);
                    list.remove(cur);
                    notifyDataSetChanged();

                }
            }else if (msg.what==0x124){
                notifyDataSetChanged();
            }

        }
    };


    @Override
    public void doRespnse(String response, int type) {
        // Type 0 is the grab reply, and only resultCode "000000" goes on; if the key is missing,
        // the code stays empty and nothing happens.
        if (type == 0) {

            System.out.println("抢题的结果是" + response);
            JSONObject jsonObject = new NoteVolley().changetojson(response);
            String resultcode = "";
            try {
                resultcode = jsonObject.getString("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (resultcode.equals("000000")) {

                handler.sendEmptyMessage(0x123);
            }
        } else if (type == 1) {

            // The declined row is removed before parsing, and the reply's questions are then
            // appended at the end of the list.
            list.remove(uncur);
                System.out.println("不抢这道题的结果是"+  response);
                JSONObject object=new NoteVolley().changetojson(response)  ;
                try {
                    JSONArray js = object.getJSONArray("Response");
                    for (int i = 0; i < js.length(); i++) {
                        UserInfo userInfo = new UserInfo();
                        JSONObject item = js.getJSONObject(i);
                        // The teacher id comes from the teacher of the first entry in
                        // questionDistribDetails.
                        userInfo.setTeacherId(item.getJSONArray("questionDistribDetails").getJSONObject(0).getJSONObject("teacher").getString("memberUuid"));

                        userInfo.setQuestionType(item.getString("questionType"));
                        userInfo.setQuestionId(item.getString("id"));
                        userInfo.setQuestionsContents(item.getString("questionsContents"));
                        userInfo.setCreateTime(item.getString("releaseTime"));
                        userInfo.setAnswerOnline(item.getString("answerOnline"));
                        userInfo.setRewardAmount(item.getString("rewardAmount"));
                        userInfo.setQuestionGrade(item.getString("questionGrade"));
                        userInfo.setQuestionSubject(item.getString("questionSubject"));

                        userInfo.setStudentName(item.getJSONObject("student").getJSONObject("memberInfo").getString("memberName"));
                        userInfo.setStudentHeard(item.getJSONObject("student").getJSONObject("memberInfo").getString("headPortrait"));
                        // Attachment type is "0" when attrs is null. With one element, type 1
                        // gives a photo and "1", and type 2 gives a voice and "2". With two
                        // elements, the type is "3" and photo and voice are taken from each
                        // element's own type. Other lengths, for example three, leave the type and
                        // both paths unset.
                        if (item.isNull("attrs")) {
                            userInfo.setAttrsType("0");
                            userInfo.setAttrsVPhoto("");
                            userInfo.setAttrsVoice("");

                        } else {

                            // A malformed attrs array is caught here, so the item is still added
                            // with whatever fields were already set.
                            try {
                                JSONArray jsonArray = item.getJSONArray("attrs");
                                if (jsonArray != null) {
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject attrs_item = jsonArray.getJSONObject(k);
                                        if (jsonArray.length() == 1 && attrs_item.getInt("type") == 1) {
                                            userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                            userInfo.setAttrsVoice("");
                                            userInfo.setAttrsType("1");
                                        } else if (jsonArray.length() == 1 && attrs_item.getInt("type") == 2) {
                                            userInfo.setAttrsVPhoto("");
                                            userInfo.setAttrsVoice(attrs_item.getString("url"));
                                            userInfo.setAttrsType("2");
                                        } else if (jsonArray.length() == 2) {
                                            userInfo.setAttrsType("3");
                                            if (attrs_item.getInt("type") == 1) {
                                                userInfo.setAttrsVPhoto(attrs_item.getString("url"));
                                                System.out.println("解析附件有图片的是" + attrs_item.getString("url"));
                                            } else if (attrs_item.getInt("type") == 2) {
                                                userInfo.setAttrsVoice(attrs_item.getString("url"));
                                                System.out.println("解析附件有声音的是" + attrs_item.getString("url"));
                                            }
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                        list.add(userInfo);
                    }
                } catch (JSONException e) {
                    // A JSON error in any item stops the loop; items already appended stay, and
                    // the refresh message below is still sent.
                    e.printStackTrace();
                }

              // The refresh goes through the handler, so notifyDataSetChanged runs on the
              // handler's thread.
              handler.sendEmptyMessage(0x124);
                System.out.println("这里会不会发消息过去------------------");



        }

    }

    /**
     * Caches the row's child views once per inflated row; the grab and refuse buttons still get
     * fresh listeners on every bind.
     */
    class ViewHolder {
        ImageView iv_headicon_answer_question_item;
        TextView tv_nickname_answer_question_item;
        TextView tv_time_answer_question_item;
        TextView tv_subjects_answer_question_item;
        TextView tv_prize_answer_question_item;
        TextView tv_question_answer_question_item;
        ImageView iv_icon_answer_question_item;
        ImageView iv_vol_answer_question_item;
        ImageButton imagebtn_done_answer_question_item;
        ImageButton imaggebtn_undone_answer_question_item;


    }
}
