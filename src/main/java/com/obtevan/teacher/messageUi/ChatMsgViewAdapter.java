/*
 * Shows a list of ChatMsgEntity in a ListView using two row layouts, chosen by msgType.
 * getItemViewType and getViewTypeCount make the list recycle rows only within the same side, so
 * getView can inflate by the entity's side and rely on a reused convertView already having the
 * matching layout. Each bind resets the head picture, the content click listener and visibility
 * before filling the row by type, because recycled rows keep state from their previous message.
 * Tapping a voice row starts playback through playVoice.
 */
package com.obtevan.teacher.messageUi;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.teacher.R;
import com.obtevan.teacher.tools.MyTools;
import com.obtevan.teacher.tools.UserInformation;

import java.io.IOException;
import java.util.List;

/**
 * 仲裁详情里的聊天记录：学生的消息在左边，老师的在右边；文字显示内容，图片加载图片，语音点击播放
 */
public class ChatMsgViewAdapter extends BaseAdapter {

    // 学生一方和老师一方两种条目
    private static final int TYPE_STUDENT = 0;
    /**
     * Returned by getItemViewType. Values must stay in the range 0 to getViewTypeCount()-1, here 0
     * and 1.
     */
    private static final int TYPE_TEACHER = 1;

    private Context context;
    /**
     * The caller's list reference, not a copy. Changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<ChatMsgEntity> coll;
    private LayoutInflater mInflater;

    public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll) {
        this.context = context;
        this.coll = coll;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return coll.get(position).getMsgType() ? TYPE_TEACHER : TYPE_STUDENT;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. Otherwise a reused row
        // could come from the other side's layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity entity = coll.get(position);
        ViewHolder viewHolder;
        // The ViewHolder lookups run only for new rows. A recycled convertView already carries its
        // holder in its tag.
        if (convertView == null) {
            if (entity.getMsgType()) {
                convertView = mInflater.inflate(R.layout.chat_msg_right_item, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.chat_msg_left_item, parent, false);
            }
            viewHolder = new ViewHolder();
            viewHolder.tv_time_chat_msg_item = (TextView) convertView.findViewById(R.id.tv_time_chat_msg_item);
            viewHolder.iv_headicon_chat_msg_item = (ImageView) convertView.findViewById(R.id.iv_headicon_chat_msg_item);
            viewHolder.tv_name_chat_msg_item = (TextView) convertView.findViewById(R.id.tv_name_chat_msg_item);
            viewHolder.tv_content_chat_msg_item = (TextView) convertView.findViewById(R.id.tv_content_chat_msg_item);
            viewHolder.iv_picture_chat_msg_item = (ImageView) convertView.findViewById(R.id.iv_picture_chat_msg_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyTools myTools = new MyTools();
        viewHolder.tv_time_chat_msg_item.setText(entity.getDate());
        viewHolder.tv_name_chat_msg_item.setText(entity.getName());
        // The default head picture is set first, so a reused row does not keep showing the
        // previous sender's face while the URL loads.
        viewHolder.iv_headicon_chat_msg_item.setImageResource(R.mipmap.touxiang);
        myTools.setUrlImageToImageViewForUniversalImageLoader(context, entity.getHeard(), viewHolder.iv_headicon_chat_msg_item);
        // Clears any voice listener left on a reused row. Only the voice branch sets a new one.
        viewHolder.tv_content_chat_msg_item.setOnClickListener(null);
        if ("图片".equals(entity.getType())) {
            viewHolder.tv_content_chat_msg_item.setVisibility(View.GONE);
            viewHolder.iv_picture_chat_msg_item.setVisibility(View.VISIBLE);
            // Clears the old picture before the download, so a reused row does not show the
            // previous message's image in the meantime.
            viewHolder.iv_picture_chat_msg_item.setImageDrawable(null);
            myTools.down(context, entity.getMessage(), viewHolder.iv_picture_chat_msg_item);
        } else if ("语音".equals(entity.getType())) {
            viewHolder.iv_picture_chat_msg_item.setVisibility(View.GONE);
            viewHolder.tv_content_chat_msg_item.setVisibility(View.VISIBLE);
            viewHolder.tv_content_chat_msg_item.setText("[语音] 点击播放");
            viewHolder.tv_content_chat_msg_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // entity is final and captured per bind, so a tap plays the message bound to
                    // this row at that time.
                    playVoice(entity.getMessage());
                }
            });
        } else {
            viewHolder.iv_picture_chat_msg_item.setVisibility(View.GONE);
            viewHolder.tv_content_chat_msg_item.setVisibility(View.VISIBLE);
            viewHolder.tv_content_chat_msg_item.setText(entity.getMessage());
        }
        return convertView;
    }

    // 播放语音，相对路径加上地址前缀，播完释放
    private void playVoice(String voice) {
        // Relative paths get the prefix from getAliYAddress. For example, "voice/1.amr" becomes
        // that prefix followed by "voice/1.amr", while anything starting with "http" is used as it
        // is.
        String url = voice.startsWith("http") ? voice : UserInformation.getInstance().getAliYAddress() + voice;
        // Each tap creates its own player. It is released when playback completes or when
        // setDataSource fails.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // Prepares asynchronously so the UI thread is not blocked. Playback starts in
            // onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Frees the player's native resources when the data source cannot be set.
            mediaPlayer.release();
        }
    }

    /**
     * Caches the five child lookups of one row and is stored as the row's tag.
     */
    class ViewHolder {
        TextView tv_time_chat_msg_item;
        ImageView iv_headicon_chat_msg_item;
        TextView tv_name_chat_msg_item;
        TextView tv_content_chat_msg_item;
        ImageView iv_picture_chat_msg_item;
    }
}
