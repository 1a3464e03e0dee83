/*
 * Stand-in for RongCloud IMKit's SubConversationListAdapter (io.rong.imkit.widget.adapter): the rows of a
 * sub-list, each conversation apart.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {

    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
