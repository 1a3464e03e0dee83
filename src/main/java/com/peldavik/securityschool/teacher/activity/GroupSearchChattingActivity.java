/*
 * Searches the messages of one chat conversation and lists the matches. initUi reads the
 * "searchConversationResult" extra into mConversation and the title. setListener makes every edit
 * of the search box call search with the trimmed text. search asks RongIMClient.searchMessages for
 * at most SEARCH_COUNT matches and, on each reply, replaces the list's adapter with a new
 * MessageAdapter. A layout listener keeps the top bar below the status bar.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.SealSearchConversationResult;
import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Searches the chat history of the conversation in the "searchConversationResult" extra: each typed word
 * lists the messages that contain it, newest first.
 */
public class GroupSearchChattingActivity extends BaseActivity {

    /**
     * Passed as the count argument of searchMessages, so no reply lists more than 100 messages.
     */
    private static final int SEARCH_COUNT = 100;
    EditText mSearchEditText;
    TextView tvCancel;
    ListView mChattingRecordsListView;
    TextView mSearchNoResultsTextView;
    LinearLayout clTopBar;
    TextView mTitleTextView;
    /**
     * Set once in initUi. search reads its type and target id, so initUi must run before any text
     * change reaches search.
     */
    private Conversation mConversation;

    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_group_search_chatting;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Runs after every layout pass, so the top margin follows the status bar height even when
        // that height is only known after the first layout.
        clTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) clTopBar.getLayoutParams();
                // setLayoutParams requests a new layout, which fires this listener again.
                // Assigning only when the margin differs stops that loop once the margin matches.
                if (params.topMargin != UiTools.getStatusBarHeight(GroupSearchChattingActivity.this)) {
                    params.topMargin = UiTools.getStatusBarHeight(GroupSearchChattingActivity.this);
                    clTopBar.setLayoutParams(params);
                }
            }
        });
        // The intent must carry this extra. Without it result is null and the next line throws.
        SealSearchConversationResult result = getIntent().getParcelableExtra("searchConversationResult");
        mConversation = result.getConversation();
        mTitleTextView.setText(result.getTitle());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, so typing spaces clears the
                // list instead of searching for them.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // With an empty keyword no request is made. Both the no-results text and the old matches
        // are removed.
        if (keyword.isEmpty()) {
            mSearchNoResultsTextView.setVisibility(View.GONE);
            mChattingRecordsListView.setAdapter(null);
            return;
        }
        // Each keystroke starts its own request, and each reply installs a fresh adapter built
        // from that reply's messages.
        RongIMClient.getInstance().searchMessages(mConversation.getConversationType(), mConversation.getTargetId(),
                keyword, SEARCH_COUNT, 0, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // The no-results text shows only for an empty reply, and the adapter is
                        // replaced either way. With zero matches the list is therefore empty under
                        // the text.
                        mSearchNoResultsTextView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                        mChattingRecordsListView.setAdapter(new MessageAdapter(messages));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Shows the no-results text and leaves the list's adapter as it was.
                        mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void networkDisconnected() {
    }

    @Override
    public void networkError() {
    }

    private class MessageAdapter extends ArrayAdapter<Message> {

        /**
         * One formatter per adapter, in the device time zone. For example, a message sent on 1 May
         * at 14:05 shows as "05-01 14:05".
         */
        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        MessageAdapter(List<Message> messages) {
            super(GroupSearchChattingActivity.this, R.layout.item_search_chatting, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one and inflates the row layout
            // only otherwise.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_search_chatting, parent, false);
            Message message = getItem(position);
            // The sender's name comes from the user info cache, and the raw sender id is shown
            // when the cache returns null. The content is cast to TextMessage, so every message in
            // the list must carry text content.
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            ((TextView) view.findViewById(R.id.tv_name)).setText(sender == null ? message.getSenderUserId() : sender.getName());
            ((TextView) view.findViewById(R.id.tv_content)).setText(((TextMessage) message.getContent()).getContent());
            ((TextView) view.findViewById(R.id.tv_time)).setText(mFormat.format(new Date(message.getSentTime())));
            return view;
        }
    }
}
