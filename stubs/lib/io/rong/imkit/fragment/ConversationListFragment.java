/*
 * Stand-in for RongCloud IMKit's ConversationListFragment (io.rong.imkit.fragment): the conversations,
 * pinned first, then the newest first. Its Uri's query names the types shown: "false" lists each
 * conversation of the type, "true" gathers the type into one row.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.R;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends UriFragment {

    private ConversationListAdapter mAdapter;
    private LinearLayout mList;
    private final Runnable mWatcher = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        mList = view.findViewById(R.id.rc_list);
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(getActivity());
        }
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

    protected void render() {
        Uri uri = getUri();
        List<Conversation> rows = new ArrayList<>();
        Set<Conversation.ConversationType> gathered = new HashSet<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            String mode = uri.getQueryParameter(conversation.getConversationType().getName());
            if (mode != null && (!"true".equals(mode) || gathered.add(conversation.getConversationType()))) {
                rows.add(conversation);
            }
        }
        show(rows, gathered);
    }

    protected void show(List<Conversation> rows, Set<Conversation.ConversationType> gathered) {
        mAdapter.setConversations(rows, gathered);
        mList.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Each row is built anew, with no view to reuse, and added to a plain LinearLayout,
            // whereas the library's list recycles row views.
            mList.addView(mAdapter.getView(i, null, mList));
        }
    }
}
