/*
 * Shows a chat group's details and lets the user change its portrait, name and notice, manage
 * members, toggle mute and pin, search or clear the chat history, and dissolve the group. initUi
 * attaches a MemberGroupPresenter, reads the group id and the operator id, loads the pin and
 * do-not-disturb state from RongIM and registers with EventBus; initData then asks the presenter
 * for the group, whose answers come back through setData, modifySuccess, uploadImageSuccess,
 * quitGroupSuccess, exit and networkError. A portrait change moves through the permission check, a
 * camera or album screen, a 400×400 crop, a delayed upload, compression, the presenter upload, and
 * a type 1 modify call. The shared mPhotoHelper carries the file paths between these steps.
 */
package com.peldavik.securityschool.teacher.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.GridAdapter;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.GroupNameEvent;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.bean.SealSearchConversationResult;
import com.peldavik.securityschool.teacher.contract.GroupDetailContract;
import com.peldavik.securityschool.teacher.custom.DemoGridView;
import com.peldavik.securityschool.teacher.presenter.MemberGroupPresenter;
import com.peldavik.securityschool.teacher.utils.CompressPhotoUtils;
import com.peldavik.securityschool.teacher.utils.NotificationUtil;

import io.reactivex.annotations.NonNull;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述：群详情
 */
@Route(path = "/group/detail")
public class SocialGroupDetailActivity extends BaseTopBarActivity implements GroupDetailContract.View, CompoundButton.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the two permission requests and for the take, choose and crop screens.
     * Child screens whose result should reload the group use the literal 101 instead.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0;
    private static final int REQUEST_CODE_PERMISSION_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CODE_CROP = 4;
    String TAG = SocialGroupDetailActivity.class.getSimpleName();
    @BindView(R.id.iv_group_portrait)
    ImageView ivGroupPortrait;
    @BindView(R.id.stv_group_name)
    SuperTextView stvGroupName;
    @BindView(R.id.stv_group_notice)
    SuperTextView stvGroupNotice;
    @BindView(R.id.switch_disturb)
    Switch switchDisturb;
    @BindView(R.id.switch_top)
    Switch switchTop;
    @BindView(R.id.stv_group_history)
    SuperTextView stvGroupHistory;
    @BindView(R.id.stv_group_delete_history)
    SuperTextView stvGroupDeleteHistory;
    @BindView(R.id.btn_quit)
    SuperButton btnQuit;
    @BindView(R.id.gridview)
    DemoGridView gridview;
    /**
     * Passed to every GridAdapter built in setData; nothing in this class changes it from true.
     */
    private boolean isCreated = true;
    /**
     * Created in initUi and set to null in onDestroy, which is why the compression callback checks
     * it before uploading.
     */
    private MemberGroupPresenter<SocialGroupDetailActivity> mPresenter;
    /**
     * Replaced on each take-photo start and each album result, so it always holds the camera and
     * crop paths of the latest portrait attempt; the runnable and the crop-cancel branch both read
     * it.
     */
    private BGAPhotoHelper mPhotoHelper;
    private static final int REQUEST_EDIT_NAME_CODE = 12;
    private static final int SEARCH_TYPE_FLAG = 1;
    private String groupNotic = "";
    String groupId;
    String mPhotoPath;
    String mGroupName;
    String mNotice;
    /**
     * Id of the signed-in user from preferences; compared with member ids to find the user's own
     * entry and to skip opening their own detail screen.
     */
    long mOperatorId;
    SealSearchConversationResult mResult;
    GroupDetail.DataBean.MembersBean mMembersBean;
    GroupDetail.DataBean.GroupNoticeVoBean groupNoticeVo;
    /**
     * Replaced by the server's list in setData, and that same reference is handed to the grid
     * adapter.
     */
    private List<GroupDetail.DataBean.MembersBean> mGroupMember = new ArrayList<>();
    Handler mHandler = new Handler();
    /**
     * Uploads whatever crop file the current mPhotoHelper points to. It is posted with a 500 ms
     * delay after a crop result, and onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mPhotoHelper != null) {
                upLoadImage(mPhotoHelper.getCropFilePath());
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_social_group_detail;
    }

    /**
     * 初始化ui
     *
     * @param savedInstanceState
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.group_details);
        mPresenter = new MemberGroupPresenter<>();
        mPresenter.onAttach(this);
        // The group id comes from the "id" extra. If it is missing, getState returns early and the
        // switches keep their layout state.
        groupId = getIntent().getStringExtra("id");
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        getState(groupId);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The group was renamed on the edit screen.
     */
    @Subscribe
    public void onGroupNameEvent(GroupNameEvent event) {
        // Also runs after modifySuccess case 2 posts its own event, which sets the same name a
        // second time.
        mGroupName = event.getGroupName();
        stvGroupName.setRightString(mGroupName);
    }

    /**
     * 获取聊天状态
     */
    private void getState(String targetId) {
        // Without a RongIM instance no status is read and both switches stay as inflated.
        if (targetId == null || RongIM.getInstance() == null) {
            return;
        }

        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation leaves the top switch unchanged; otherwise the switch
                // mirrors the stored pin flag.
                if (conversation != null && !AndroidUtils.checkNull(switchTop)) {
                    if (conversation.isTop()) {
                        switchTop.setChecked(true);
                    } else {
                        switchTop.setChecked(false);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Only DO_NOT_DISTURB checks the mute switch; every other status unchecks it.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (!AndroidUtils.checkNull(switchDisturb)) {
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

    /**
     * 在这里释放一些资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping the pending runnable stops a delayed upload from starting after the screen is
        // gone. The presenter is then detached and nulled, which the compression callback checks.
        mHandler.removeCallbacks(runnable);
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // The loaded group arrives through setData; the same call is repeated from
        // onActivityResult after a child screen returns with request code 101.
        mPresenter.getData(groupId);
    }

    /**
     * 设置相关事件监听
     */
    @Override
    protected void setListener() {
        switchDisturb.setOnCheckedChangeListener(this);
        switchTop.setOnCheckedChangeListener(this);
    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    public void networkError() {
        // A network failure reported by the presenter only shows a toast; the screen stays as it
        // is.
        showToast(getString(R.string.network_error_tips));
    }

    @Override
    public void exit() {
        // Called when the group does not exist; the screen shows a toast and closes.
        showToast("群组不存在");
        finish();
    }

    /**
     * 设置数据
     *
     * @param groupDetail
     */
    @Override
    public void setData(GroupDetail groupDetail) {
        // The current adapter was given this same list reference, so clearing it also empties the
        // grid's data before the new list replaces it. When the response has no data, the list
        // stays empty.
        mGroupMember.clear();
        if (groupDetail.getData() != null) {
            GroupDetail.DataBean data = groupDetail.getData();
            mPhotoPath = data.getPortrait();
            mGroupMember = groupDetail.getData().getMembers();
            // An empty portrait URL falls back to the bundled default group portrait, with no
            // circle crop.
            if (!TextUtils.isEmpty(mPhotoPath)) {
                Glide.with(SocialGroupDetailActivity.this)
                        .load(mPhotoPath)
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivGroupPortrait);
            } else {
                Glide.with(SocialGroupDetailActivity.this)
                        .load(R.drawable.rc_default_group_portrait)
                        .into(ivGroupPortrait);
            }
            mGroupName = data.getGroupName();
            stvGroupName.setRightString(mGroupName);
            // The notice row changes only when the server sends a notice object; otherwise the
            // earlier mNotice and row text stay.
            if (AndroidUtils.checkNotNull(groupDetail.getData().getGroupNoticeVo())) {
                groupNoticeVo = groupDetail.getData().getGroupNoticeVo();
                mNotice = groupNoticeVo.getContent();
                stvGroupNotice.setRightString(mNotice);
            }
            // Holds the user's own member entry, or null when the user is not in the list.
            mMembersBean = getMemberInfo();
            gridview.setAdapter(new GridAdapter(mContext, isCreated, mGroupMember));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The last two grid positions are the delete and add tiles. If the grid
                    // reports 7 items, position 6 opens member deletion, position 5 opens member
                    // addition, and positions 0–4 index mGroupMember.
                    if (position == gridview.getCount() - 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", groupId);
                        // Request code 101 makes onActivityResult reload the group when the screen
                        // returns RESULT_OK.
                        start("/social/group/member/delete", bundle, 101);
                    } else if (position == gridview.getCount() - 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", groupId);
                        start("/social/group/member/add", bundle, 101);
                    } else {
                        // Tapping the user's own tile does nothing; any other member opens that
                        // member's detail screen by rongcloud id.
                        if (mOperatorId != mGroupMember.get(position).getMemberId()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("rongcloudId", mGroupMember.get(position).getRongcloudId());
                            start("/social/member/detail", bundle);
                        }
                    }
                }
            });
        }
    }

    /**
     * 修改成功回调
     *
     * @param portrait
     * @param notice
     * @param type
     */
    @Override
    public void modifySuccess(String name, String notice, String portrait, int type) {
        // Type 1 is a portrait change from uploadImageSuccess, type 2 a name change and type 3 a
        // notice change; any other type is ignored.
        switch (type) {
            case 1:
                mPhotoPath = portrait;
                if (!TextUtils.isEmpty(mPhotoPath)) {
                    Glide.with(SocialGroupDetailActivity.this)
                            .load(mPhotoPath)
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivGroupPortrait);
                } else {
                    Glide.with(SocialGroupDetailActivity.this)
                            .load(R.drawable.rc_default_group_portrait)
                            .into(ivGroupPortrait);
                }
                //刷新群头像
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId,
                        stvGroupName.getRightString(), Uri.parse(mPhotoPath)));
                // After a successful portrait change, only the crop file is deleted here; the
                // camera file is left in place.
                if (mPhotoHelper != null) {
                    mPhotoHelper.deleteCropFile();
                }
                break;
            case 2:
                mGroupName = name;
                stvGroupName.setRightString(mGroupName);
                //刷新群名称
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId,
                        mGroupName, Uri.parse(mPhotoPath)));
                // The event reaches other subscribers and also this activity's own
                // onGroupNameEvent.
                GroupNameEvent event = new GroupNameEvent();
                event.setGroupName(mGroupName);
                EventBus.getDefault().post(event);
                break;
            case 3:
                mNotice = notice;
                stvGroupNotice.setRightString(mNotice);
                break;
        }
    }

    /**
     * 上传图片成功
     *
     * @param bean
     */
    @Override
    public void uploadImageSuccess(ImagesUploaderResponseBean bean) {
        // A null or empty upload response is ignored silently, and only the first returned URL is
        // used.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            // Name and notice are sent as a single space, and type 1 makes modifySuccess treat the
            // reply as a portrait change.
            mPresenter.modifyGroupMembre(groupId, " ", " ", bean.getData().get(0), mOperatorId, 1);
        }
    }

    /**
     * 解散成功
     *
     * @param bean
     */
    @Override
    public void quitGroupSuccess(BaseBean bean) {
        // Clean-up is chained: get the conversation, then clear its messages, then remove it. Each
        // step runs only if the one before succeeds, and errors are ignored.
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // This result code tells the caller the group is gone. The activity finishes at once and
        // does not wait for the asynchronous clean-up above.
        setResult(ConversationActivity.RESULT_GROUP_DISSOLVED, new Intent());
        showToast("解散成功");
        finish();
    }

    /**
     * 消息免打扰和置顶
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch writes its new state for this group through NotificationUtil. If the
        // listeners are already set when the getState callbacks call setChecked, a change of state
        // fires this method and writes the same value back.
        switch (compoundButton.getId()) {
            case R.id.switch_disturb:
                NotificationUtil.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, groupId, isChecked);
                break;
            case R.id.switch_top:
                NotificationUtil.setConversationTop(mContext, Conversation.ConversationType.GROUP, groupId, isChecked);
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.stv_group_name, R.id.stv_group_notice, R.id.stv_group_history,
            R.id.stv_group_delete_history, R.id.btn_quit, R.id.st_group_portrait, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.st_group_portrait:
                // The chosen item is matched by its label, so the label in this array and the one
                // in the comparison must stay the same; any other choice opens the album.
                String[] items = {"拍照", "相册"};
                UiTools.showListDialog(mContext, 0, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals("拍照")) {
                            takePhoto();
                        } else {
                            choicePhotoWrapper();
                        }
                    }
                });
                break;
            case R.id.stv_group_name:
                // The name screen starts without a request code, so its result comes back through
                // GroupNameEvent rather than through onActivityResult.
                Bundle nameBundle = new Bundle();
                nameBundle.putString("groupId", groupId);
                nameBundle.putLong("mOperatorId", mOperatorId);
                nameBundle.putString("mPhotoPath", mPhotoPath);
                nameBundle.putString("groupName", stvGroupName.getRightString());
                start("/social/group/edit/name", nameBundle);
                break;
            case R.id.stv_group_notice:
                Bundle noticeBundle = new Bundle();
                noticeBundle.putString("groupId", groupId);
                noticeBundle.putLong("mOperatorId", mOperatorId);
                noticeBundle.putString("mPhotoPath", mPhotoPath);
                noticeBundle.putString("groupNotice", mNotice);
                // Uses request code 101, so saving the notice reloads the whole group.
                start("/social/group/edit/notice", noticeBundle, 101);
                break;
            case R.id.stv_group_history:
                // Opens chat search for this group with an empty filter and an empty message list.
                // The result object carries the current id, portrait and name, and flag 1 is
                // passed along with it.
                Intent searchIntent = new Intent(this, GroupSearchChattingActivity.class);
                searchIntent.putExtra("filterString", "");
                ArrayList<Message> arrayList = new ArrayList<>();
                searchIntent.putParcelableArrayListExtra("filterMessages", arrayList);
                mResult = new SealSearchConversationResult();
                Conversation conversation = new Conversation();
                conversation.setTargetId(groupId);
                conversation.setConversationType(Conversation.ConversationType.GROUP);
                mResult.setConversation(conversation);
                mResult.setId(groupId);
                mResult.setPortraitUri(mPhotoPath);
                mResult.setTitle(stvGroupName.getRightString());
                searchIntent.putExtra("searchConversationResult", mResult);
                searchIntent.putExtra("flag", SEARCH_TYPE_FLAG);
                startActivity(searchIntent);
                break;
            case R.id.stv_group_delete_history:
                PromptPopupDialog.newInstance(
                        mContext,
                        getString(R.string.clean_group_chat_history))
                        .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                        .setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {

                            @Override
                            public void onPositiveButtonClicked() {
                                // Messages are cleared only after the warning dialog is confirmed;
                                // the toast reports success or failure.
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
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
            case R.id.tv_more:
                Bundle bundle = new Bundle();
                bundle.putString("id", groupId);
                start("/group/member", bundle);
                break;
            case R.id.btn_quit:
                // On success the presenter calls quitGroupSuccess, which removes the local
                // conversation and closes the screen.
                mPresenter.quitGroup(groupId, mOperatorId);
                break;
        }
    }

    /**
     * 相册点击事件
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // The album path asks for both storage and camera permission, the same set as takePhoto.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // When permission is missing, a request is made with code 0. Once granted, EasyPermissions
        // calls this method again through its AfterPermissionGranted annotation, so the picker
        // opens without a second tap.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(mContext)
                    .maxChooseCount(1)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            // Only one photo can be chosen, and none is preselected.
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // and reruns the matching annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated methods already continue the flow once permission is
     * granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @android.support.annotation.NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @android.support.annotation.NonNull List<String> perms) {
        // Both portrait permission requests share one denial toast; other request codes are
        // ignored.
        if (requestCode == REQUEST_CODE_PERMISSION_TAKE_PHOTO || requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            showToast("您拒绝了「图片选择」所需要的相关权限!");
        }
    }

    /**
     * 拍照点击事件
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_TAKE_PHOTO)
    public void takePhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            try {
                // Each take-photo start creates a new helper over a "take_photo" folder at the
                // root of external storage, replacing any earlier helper and its paths.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "take_photo");
                mPhotoHelper = new BGAPhotoHelper(takePhotoDir);
                startActivityForResult(mPhotoHelper.getTakePhotoIntent(), REQUEST_CODE_TAKE_PHOTO);
            } catch (Exception e) {
                // Any exception while making the helper or the camera intent ends the attempt with
                // a toast.
                showToast(R.string.bga_pp_not_support_crop);
            }
        } else {
            EasyPermissions.requestPermissions(this, "请开起存储空间和相机权限，以正常使用拍照功能",
                    REQUEST_CODE_PERMISSION_TAKE_PHOTO, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request code of every result before it is handled.
        Log.d(TAG, "requestCode:" + requestCode);
        // Members were added or deleted, or the notice was edited: the group is loaded again.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            mPresenter.getData(groupId);
            return;
        }
        // Cancelled or failed results end here. Only a cancelled crop also deletes the camera and
        // crop files of the current helper.
        if (resultCode != RESULT_OK) {
            // 如果是裁剪图片时取消了操作,则需要删除相机拍摄的照片和系统自动生成图
            if (requestCode == REQUEST_CODE_CROP) {
                mPhotoHelper.deleteCameraFile();
                mPhotoHelper.deleteCropFile();
            }
            return;
        }
        // A camera result is sent on to a 400×400 crop of the camera file; an IOException ends the
        // attempt silently.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // 对图片进行裁剪
            if (mPhotoHelper != null) {
                try {
                    startActivityForResult(mPhotoHelper.getCropIntent(mPhotoHelper.getCameraFilePath(), 400, 400), REQUEST_CODE_CROP);
                } catch (IOException e) {
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // 裁剪相关的逻辑
            mHandler.postDelayed(runnable, 500);
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // 照片选择回来了
            try {
                // An album result gets a new helper over a "choose_photo" folder, so the delayed
                // runnable later reads this helper's crop path. The first selected photo is
                // cropped to 400×400.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "choose_photo");
                mPhotoHelper = new BGAPhotoHelper(takePhotoDir);
                startActivityForResult(mPhotoHelper.getCropIntent(BGAPhotoPickerActivity.getSelectedPhotos(data).get(0), 400, 400),
                        REQUEST_CODE_CROP);
            } catch (IOException e) {
                // If the crop intent cannot be built, any crop file made so far is deleted.
                mPhotoHelper.deleteCropFile();
            }
        }
    }

    /**
     * 这里是上传图片
     *
     * @param imageUrl
     */
    public void upLoadImage(String imageUrl) {
        // The list collects the one compressed path and is uploaded only from the compression
        // callback.
        final List<String> list = new ArrayList<>();
        new CompressPhotoUtils().CompressPhoto(SocialGroupDetailActivity.this, imageUrl, new CompressPhotoUtils.CompressSingleCallBack() {
            @Override
            public void success(String path) {
                list.add(path);
                // The screen may have closed while the photo was compressed.
                if (mPresenter != null) {
                    mPresenter.uploadImage(list);
                }
            }
        });
    }

    /**
     * 获取自己的信息
     *
     * @return
     */
    public GroupDetail.DataBean.MembersBean getMemberInfo() {
        // Linear search for the entry whose member id equals mOperatorId. It returns the first
        // match, or null when the list is null, empty or lacks the user.
        if (mGroupMember != null && mGroupMember.size() > 0) {
            for (int i = 0; i < mGroupMember.size(); i++) {
                if (mGroupMember.get(i).getMemberId() == mOperatorId) {
                    return mGroupMember.get(i);
                }
            }
        }
        return null;
    }
}
