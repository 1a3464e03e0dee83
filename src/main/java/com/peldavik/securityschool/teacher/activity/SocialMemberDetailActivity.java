/*
 * Shows one chat member's profile and the settings of the private conversation with that member,
 * keyed by the "rongcloudId" intent extra. initUi attaches the presenter and asks the RongIM
 * client for the conversation's pinned and do-not-disturb state to preset the two switches.
 * initData asks the presenter for the profile, which returns through setData (or networkError) and
 * fills the labels, portrait, name and portrait fields. Toggling a switch writes that setting back
 * through NotificationUtil. The chat button and both history rows reuse the stored id, name and
 * portrait, so the last two are null until setData has run.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.common.base.BaseActivity;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.MemberDetailBean;
import com.peldavik.securityschool.teacher.bean.SealSearchConversationResult;
import com.peldavik.securityschool.teacher.contract.MemberDetailContract;
import com.peldavik.securityschool.teacher.presenter.MemberDetailPresenter;
import com.peldavik.securityschool.teacher.utils.NotificationUtil;
import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 社交成员详情
 */
@Route(path = "/social/member/detail")
public class SocialMemberDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        MemberDetailContract.View {
    /**
     * Passed as the "flag" extra when the chat-history search screen is opened; that screen
     * decides what the value means.
     */
    private static final int SEARCH_TYPE_FLAG = 1;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_chat)
    Button btnChat;
    @BindView(R.id.stv_delete_history)
    SuperTextView stvDeleteHistory;
    @BindView(R.id.stv_chat_history)
    SuperTextView stvChatHistory;
    @BindView(R.id.stv_disturb)
    SuperTextView stvDisturb;
    @BindView(R.id.switch_disturb)
    Switch switchDisturb;
    @BindView(R.id.stv_top)
    SuperTextView stvTop;
    @BindView(R.id.switch_top)
    Switch switchTop;
    @BindView(R.id.cl_top_bar)
    ConstraintLayout clTopBar;

    /**
     * Chat target id read from the intent and used by every conversation query, setting change and
     * chat start here; when it is null, getMemberInfo does nothing.
     */
    String rongcloudId;
    private MemberDetailPresenter<SocialMemberDetailActivity> mPresenter;
    /**
     * Name and portrait are set only in setData, so a chat or history action taken before the
     * profile arrives carries null for both.
     */
    String portrait;
    String name;
    boolean isCanChat;

    /**
     * Rebuilt on each chat-history click and handed to the search screen as an extra.
     */
    private SealSearchConversationResult mResult;

    @Override
    protected int getLayoutResIdFirst() {
        return R.layout.activity_socialmember_detail;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Making the status bar transparent lets the header draw underneath it, which is why the
        // top bar's margin is later set to the status bar height.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        QMUIStatusBarHelper.setStatusBarLightMode(SocialMemberDetailActivity.this);
        // The listener stays registered and sets the margin only when it differs, since setting
        // it asks for another layout pass.
        clTopBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) clTopBar.getLayoutParams();
                if (params.topMargin != UiTools.getStatusBarHeight(SocialMemberDetailActivity.this)) {
                    params.topMargin = UiTools.getStatusBarHeight(SocialMemberDetailActivity.this);
                    clTopBar.setLayoutParams(params);
                }
            }
        });
        // The presenter is attached before any request so that setData and networkError can reach
        // this view; onDestroy detaches it.
        mPresenter = new MemberDetailPresenter<>();
        mPresenter.onAttach(this);
        Intent intent = getIntent();
        rongcloudId = intent.getStringExtra("rongcloudId");
        getMemberInfo(rongcloudId);
    }

    /**
     * The two queries run independently and each updates only its own switch; their errors are
     * ignored, so a failed query leaves that switch in its layout state.
     */
    private void getMemberInfo(String rongcloudId) {
        if (rongcloudId != null) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, rongcloudId, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // A null conversation leaves the pinned switch as it is.
                        if (conversation != null) {
                            if (!AndroidUtils.checkNull(switchTop)) {
                                if (conversation.isTop()) {
                                    switchTop.setChecked(true);
                                } else {
                                    switchTop.setChecked(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, rongcloudId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (!AndroidUtils.checkNull(switchDisturb)) {
                            // Only DO_NOT_DISTURB checks the switch; any other status unchecks it.
                            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                switchDisturb.setChecked(true);
                            } else {
                                switchDisturb.setChecked(false);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and then nulling the field releases the presenter's hold on this destroyed
        // screen.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }

    }

    @Override
    protected void initData() {
        // Profile request for the same id; the answer comes back in setData or networkError.
        mPresenter.getData(rongcloudId);
    }

    @Override
    protected void setListener() {
        switchDisturb.setOnCheckedChangeListener(this);
        switchTop.setOnCheckedChangeListener(this);
    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    public void networkError() {

        showToast(getString(R.string.network_error_tips));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves both switches, told apart by view id; the new checked state is sent
        // unchanged for the PRIVATE conversation with rongcloudId.
        switch (buttonView.getId()) {
            case R.id.switch_disturb:
                NotificationUtil.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE, rongcloudId, isChecked);
                break;
            case R.id.switch_top:
                NotificationUtil.setConversationTop(mContext, Conversation.ConversationType.PRIVATE, rongcloudId, isChecked);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void setData(MemberDetailBean bean) {
        // A response without a data object ends the screen after a toast.
        if (AndroidUtils.checkNull(bean.getData())) {
            showToast("该用户不存在");
            finish();
        } else {
            MemberDetailBean.DataBean baseData = bean.getData();

            // The portrait is loaded only when non-empty, but it is stored either way. The chat
            // button caches the stored value.
            if (!TextUtils.isEmpty(baseData.getPortrait())) {
                Glide.with(this).load(baseData.getPortrait()).apply(RequestOptions.circleCropTransform()).into(ivPortrait);
            }

            this.name = baseData.getName();
            this.portrait = baseData.getPortrait();

            tvName.setText(AndroidUtils.getText(name));
            tvPhone.setText(AndroidUtils.getText(baseData.getPhone()));
            // The role label is fixed text and is not taken from the response.
            tvRole.setText("家长");

            isCanChat = baseData.isCanChat();
        }
    }

    @OnClick({R.id.btn_chat, R.id.stv_chat_history, R.id.stv_delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                // The id must be non-empty. A member without a portrait is cached without one.
                if (!AndroidUtils.isEmpty(rongcloudId)) {
                    // The SDK's user cache is updated with this member's name and portrait before
                    // the chat opens, and this screen closes afterwards.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(rongcloudId, name,
                            AndroidUtils.isEmpty(portrait) ? null : Uri.parse(portrait)));
                    //启动单聊
                    RongIM.getInstance().startPrivateChat(this, rongcloudId, name);
                    finish();
                }
                break;
            case R.id.stv_chat_history:
                // The search screen gets an empty filter string, an empty message list and a
                // result that describes this PRIVATE conversation by id, portrait and title.
                Intent intent = new Intent(this, GroupSearchChattingActivity.class);
                intent.putExtra("filterString", "");
                ArrayList<Message> allMessages = new ArrayList<>();
                intent.putParcelableArrayListExtra("filterMessages", allMessages);
                mResult = new SealSearchConversationResult();
                Conversation conversation = new Conversation();
                conversation.setTargetId(rongcloudId);
                conversation.setConversationType(Conversation.ConversationType.PRIVATE);
                mResult.setConversation(conversation);
                mResult.setId(rongcloudId);
                mResult.setPortraitUri(portrait);
                mResult.setTitle(name);
                intent.putExtra("searchConversationResult", mResult);
                intent.putExtra("flag", SEARCH_TYPE_FLAG);
                startActivity(intent);
                break;
            case R.id.stv_delete_history:
                // Messages are cleared only after the warning dialog is confirmed, and the outcome
                // is shown as a toast; if the RongIM instance is null, confirming does nothing.
                PromptPopupDialog.newInstance(mContext, getString(R.string.clean_private_chat_history))
                        .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning).setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, rongcloudId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    showToast(getString(R.string.clear_success));
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    showToast(getString(R.string.clear_failure));
                                }
                            });
                        }
                    }
                }).show();
                break;
        }
    }
}
