/*
 * Stand-in for RongCloud IMKit's SubConversationListFragment (io.rong.imkit.fragment): each conversation
 * of the type that the hosting activity's rong://…/subconversationlist?type= names.
 */
package io.rong.imkit.fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected void render() {
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                getUri().getQueryParameter("type").toUpperCase(Locale.US));
        List<Conversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (conversation.getConversationType() == type) {
                rows.add(conversation);
            }
        }
        show(rows, Collections.<Conversation.ConversationType>emptySet());
    }
}
