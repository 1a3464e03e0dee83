package com.peldavik.securityschool.teacher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldavik.common.base.BaseFragment;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.custom.MorePopWindow;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息界面
 */

public class MessageFragment extends BaseFragment {
    @BindView(R.id.cl_contact)
    ConstraintLayout clContact;
    @BindView(R.id.conversationList_frame_layout)
    FrameLayout conversationListFrameLayout;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created and registered in initUi. It is null before that, which onDestroyView checks.
     */
    RefreshConversationListReceiver receiver;

    /**
     * Holds only the most recent transaction; each refresh starts a new one.
     */
    FragmentTransaction transaction;
    private Fragment mConversationListFragment = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        //初始化视图


        receiver = new RefreshConversationListReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.hmf.hmfsocial.intent.REFRESH_CONVERSATION_LIST");
        // Registered on the activity, so it has to be unregistered on the same activity, which
        // onDestroyView does.
        getBaseActivity().registerReceiver(receiver, intentFilter);
        // Builds the list once at startup, not only when a broadcast arrives.
        refreshConversationList();
    }

    private void refreshConversationList() {
        mConversationListFragment = initConversationListFragment();
        transaction = getChildFragmentManager().beginTransaction();
        // replace puts in a fresh fragment each time and drops the previous list.
        // commitAllowingStateLoss lets this run from a broadcast even after the activity state is
        // saved.
        transaction.replace(R.id.conversationList_frame_layout, mConversationListFragment).commitAllowingStateLoss();
    }

    /**
     * 会话列表的 Fragment
     *
     * @return ConversationListFragment
     */
    private Fragment initConversationListFragment() {
        ConversationListFragment fragment = new ConversationListFragment();
        // The URI takes the app's package as its host and "subconversationlist" as its path. Each
        // query parameter pairs a conversation type name with a boolean, and only SYSTEM is given
        // true.
        Uri uri = Uri.parse("rong://" + getBaseActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false") //设置讨论组会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话显示
                .build();
        fragment.setUri(uri);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getBaseActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setUp(View view) {

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void networkError() {

    }

    private class RefreshConversationListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check stops any other intent
            // from rebuilding the list.
            if ("cn.hmf.hmfsocial.intent.REFRESH_CONVERSATION_LIST".equals(intent.getAction()))
                refreshConversationList();

        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // A new popup is made on each click, so its showPopupWindow toggle always finds it
                // not showing and opens it.
                MorePopWindow morePopWindow=new MorePopWindow(getBaseActivity());
                morePopWindow.showPopupWindow(ivAdd);
                break;
        }
    }
}
