/*
 * Lets the user rename a group. The current name arrives in the intent, and the "完成" top-bar
 * button sends the trimmed text through the presenter. On success, the chat library's cached group
 * info is refreshed and a GroupNameEvent is posted before the screen closes. The presenter is
 * attached in initUi and detached in onDestroy, and the other view callbacks are empty.
 */
package com.peldavik.securityschool.teacher.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.GroupNameEvent;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.GroupDetailContract;
import com.peldavik.securityschool.teacher.presenter.MemberGroupPresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/social/group/edit/name")
public class EditGroupNicknameActivity extends BaseTopBarActivity implements GroupDetailContract.View {

    private long mOperatorId;
    private String groupId;
    @BindView(R.id.et_name)
    EditText etName;
    private MemberGroupPresenter<EditGroupNicknameActivity> mPresenter;
    /**
     * Read from the intent and used to rebuild the group's portrait Uri when the cache is
     * refreshed in modifySuccess.
     */
    private String mPhotoPath;

    @Override
    protected void onRightClick(View view) {
        // Empty or spaces-only input is refused with a toast. Otherwise the name is sent trimmed,
        // so "  Class 3 " becomes "Class 3".
        if (!AndroidUtils.isEmpty(etName.getText().toString().trim())) {

            // The name goes in the second argument, with a single space in the notice and portrait
            // slots and a type of 2. The notice screen uses the third slot and type 3.
            mPresenter.modifyGroupMembre(groupId, etName.getText().toString().trim(), " ", " ", mOperatorId, 2);
        } else {
            showToast("请输入群昵称");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("编辑群昵称");
        setRightText("完成");
        hideLeftImg();
        setLeftText("取消");

        // Falls back to the field's current value, 0, when the intent has no id.
        mOperatorId = getIntent().getLongExtra("mOperatorId", mOperatorId);
        groupId = getIntent().getStringExtra("groupId");
        mPhotoPath = getIntent().getStringExtra("mPhotoPath");
        String groupName = getIntent().getStringExtra("groupName");
        if (!AndroidUtils.isEmpty(groupName)) {
            etName.setText(groupName);
            // Puts the cursor after the prefilled name.
            etName.setSelection(groupName.length());
        }
        mPresenter = new MemberGroupPresenter<>();
        mPresenter.onAttach(this);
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

    @Override
    public void setData(GroupDetail groupDetail) {

    }

    @Override
    public void modifySuccess(String name, String notice, String portrait, int type) {
        // Uses the name returned by the presenter, together with the group id and photo path from
        // the intent, so the library's cached entry carries the new name.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, name, Uri.parse(mPhotoPath)));
        //发送event
        GroupNameEvent event = new GroupNameEvent();
        event.setGroupName(name);
        // Listeners subscribed elsewhere receive the new name through EventBus before this screen
        // finishes.
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void uploadImageSuccess(ImagesUploaderResponseBean imagesUploaderResponseBean) {

    }

    @Override
    public void quitGroupSuccess(BaseBean baseBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }
}
