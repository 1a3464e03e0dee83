/*
 * Stand-in for RongCloud IMKit's ConversationFragment (io.rong.imkit.fragment): the messages of the
 * conversation that its Uri (rong://…/conversation/<type>?targetId=) names, oldest first, each with its
 * sender's name, and a box to send a text.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Each message is drawn only as its sender's name and its text, and the whole list is rebuilt on
 * every change while the fragment is resumed; IMKit's conversation fragment also shows images,
 * voice and other message kinds.
 */
public class ConversationFragment extends UriFragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private LinearLayout mList;
    private final Runnable mWatcher = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        Uri uri = getUri();
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        mList = view.findViewById(R.id.rc_list);
        final EditText edit = view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                if (!text.trim().isEmpty()) {
                    edit.setText("");
                    RongIMClient.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(text));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addWatcher(mWatcher);
        render();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeWatcher(mWatcher);
        super.onPause();
    }

    private void render() {
        mList.removeAllViews();
        for (Message message : RongIMClient.getInstance().getMessages(mType, mTargetId)) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.rc_item_conversation, mList, false);
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            ((TextView) row.findViewById(R.id.rc_conversation_title))
                    .setText(sender == null ? message.getSenderUserId() : sender.getName());
            ((TextView) row.findViewById(R.id.rc_conversation_content))
                    .setText(((TextMessage) message.getContent()).getContent());
            mList.addView(row);
        }
    }
}
