/*
 * Stand-in for RongCloud IMKit's ConversationListAdapter (io.rong.imkit.widget.adapter): a row for each
 * conversation with its title and last message; a tap opens the conversation, or the sub-list of a type
 * gathered into one row.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Each row shows only a title and the last message's text; IMKit's list rows also show the
 * portrait, the time and the unread count, and they summarize messages of any kind.
 */
public class ConversationListAdapter extends BaseAdapter {

    private static final String[] GATHERED_TITLES = {"私聊", "讨论组", "群组", "系统消息"};

    protected Context mContext;
    private final List<Conversation> mConversations = new ArrayList<>();
    private final Set<Conversation.ConversationType> mGathered = new HashSet<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    /** The rows; one of a gathered type stands for all the conversations of its type. */
    public void setConversations(List<Conversation> conversations, Set<Conversation.ConversationType> gathered) {
        mConversations.clear();
        mConversations.addAll(conversations);
        mGathered.clear();
        mGathered.addAll(gathered);
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        Conversation conversation = mConversations.get(position);
        final Conversation.ConversationType type = conversation.getConversationType();
        final String targetId = conversation.getTargetId();
        final boolean gathered = mGathered.contains(type);
        final String title = gathered ? GATHERED_TITLES[type.ordinal()] : title(type, targetId);
        View row = LayoutInflater.from(mContext).inflate(R.layout.rc_item_conversation, parent, false);
        ((TextView) row.findViewById(R.id.rc_conversation_title)).setText(title);
        ((TextView) row.findViewById(R.id.rc_conversation_content)).setText(conversation.getLatestMessage() == null
                ? "" : ((TextMessage) conversation.getLatestMessage().getContent()).getContent());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gathered) {
                    RongIM.getInstance().startSubConversationList(parent.getContext(), type);
                } else {
                    RongIM.getInstance().startConversation(parent.getContext(), type, targetId, title);
                }
            }
        });
        return row;
    }

    private static String title(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            return group == null ? targetId : group.getName();
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
        return user == null ? targetId : user.getName();
    }
}
