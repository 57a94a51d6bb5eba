// Stand-in for the Alibaba mobileim SDK's YWIMKit: the IM login service, and a group (tribe) chat
// panel built in code: the conversation's messages above an input box and a 发送 button. The
// messages the teacher sends are kept in memory per conversation id, so every panel of that
// conversation shows them.
package com.alibaba.mobileim;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWIMKit {

    private static final Map<Long, List<String>> MESSAGES = new HashMap<>();
    private static final List<ChattingFragment> OPEN_PANELS = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(final YWLoginParam param, final IWxCallback callback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Any non-empty user id logs in without contacting a server, unlike the real
                    // IM SDK, which authenticates the account remotely.
                    if (param == null || param.getUserId() == null || param.getUserId().length() == 0) {
                        callback.onError(-1, "账号为空");
                        return;
                    }
                    callback.onSuccess(param.getUserId());
                }
            });
        }

        @Override
        public void logout(final IWxCallback callback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    };

    YWIMKit() {
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public Fragment getTribeChattingFragment(long tribeId) {
        Bundle args = new Bundle();
        args.putLong(ChattingFragment.ARG_TRIBE_ID, tribeId);
        ChattingFragment fragment = new ChattingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** One chat panel; public with a no-argument constructor so the fragment manager can rebuild it. */
    public static class ChattingFragment extends Fragment {

        static final String ARG_TRIBE_ID = "tribeId";

        private long tribeId;
        private ArrayAdapter<String> adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            tribeId = getArguments().getLong(ARG_TRIBE_ID);
            if (!MESSAGES.containsKey(tribeId)) {
                MESSAGES.put(tribeId, new ArrayList<String>());
            }
            final List<String> messages = MESSAGES.get(tribeId);
            Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            ListView list = new ListView(context);
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, messages);
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            LinearLayout inputBar = new LinearLayout(context);
            final EditText input = new EditText(context);
            input.setHint("输入消息");
            inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            inputBar.addView(send);
            root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString().trim();
                    if (text.length() == 0) {
                        return;
                    }
                    // Nothing leaves the process here, whereas the real SDK sends the message to
                    // the tribe's other members.
                    messages.add(text);
                    input.setText("");
                    // Every open panel of this conversation shares the list, so each is told.
                    for (ChattingFragment panel : OPEN_PANELS) {
                        if (panel.tribeId == tribeId) {
                            panel.adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            OPEN_PANELS.add(this);
            return root;
        }

        @Override
        public void onDestroyView() {
            OPEN_PANELS.remove(this);
            super.onDestroyView();
        }
    }
}
