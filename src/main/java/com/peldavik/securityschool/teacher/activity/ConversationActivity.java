/*
 * Reads the chat type and target from the intent's Uri, sets the title and a details button, and
 * hosts RongIM's ConversationFragment. For a group chat, the details button expects a result, and
 * a dissolved result closes the chat. It registers with EventBus in initUi and unregisters in
 * onDestroy, so renames that arrive while it lives update its title.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.GroupNameEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * A chat, opened by the IM's rong://…/conversation/<type>?targetId=&title= intent. Its top bar opens
 * the group's or the member's details; a dissolved group closes the chat, a renamed one shows its new name.
 */
public class ConversationActivity extends BaseTopBarActivity {

    private static final int REQUEST_GROUP_DETAIL = 1;
    /**
     * Package-private, so group detail screens in this package can return it.
     */
    static final int RESULT_GROUP_DISSOLVED = 501;
    private Conversation.ConversationType mType;
    private String mTargetId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rong;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        // "group" becomes GROUP; Locale.US keeps the case mapping independent of the device
        // locale, and an unknown name makes valueOf throw IllegalArgumentException.
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        setTopBarTitle(uri.getQueryParameter("title"));
        setRightText("详情");
        // After recreation the fragment manager restores the fragment, so it is only added on a
        // fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rong_content, new ConversationFragment()).commit();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * The group was renamed on its details screen, opened from this chat.
     */
    @Subscribe
    public void onGroupNameEvent(GroupNameEvent event) {
        setTopBarTitle(event.getGroupName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRightClick(View v) {
        if (mType == Conversation.ConversationType.GROUP) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mTargetId);
            // Started for a result, so a dissolved group can close this chat.
            start("/group/detail", bundle, REQUEST_GROUP_DETAIL);
        } else {
            // Member details are looked up by the IM id; no result is expected.
            start("/social/member/detail", "rongcloudId", mTargetId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the group detail request returning 501 closes the chat; other results leave it
        // open.
        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == RESULT_GROUP_DISSOLVED) {
            finish();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void networkDisconnected() {
    }

    @Override
    public void networkError() {
    }
}
