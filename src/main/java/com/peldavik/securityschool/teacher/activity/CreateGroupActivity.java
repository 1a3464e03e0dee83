/*
 * Creates a group chat. A member picker opened for a result returns parentIds, a count and
 * comma-separated imageUrls, which update the count label and a horizontal avatar list. The create
 * button needs a non-blank name and a nonzero count, then passes the name, operator id and
 * parentIds to the presenter. The presenter's setData callback opens the group conversation in
 * RongIM, caches the group's name and portrait, and finishes the screen. The presenter is attached
 * in initUi and detached in onDestroy.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.CreateGroupAdapter;
import com.peldavik.securityschool.teacher.bean.CreateGroupBean;
import com.peldavik.securityschool.teacher.contract.CreateGroupContract;
import com.peldavik.securityschool.teacher.presenter.CreateGroupPresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/create/group")
public class CreateGroupActivity extends BaseTopBarActivity implements CreateGroupContract.View {
    /**
     * Passed to start when opening the member picker; onActivityResult checks only resultCode, not
     * this value.
     */
    private static final int REQUESTCODE = 1;
    private long mOperatorId;
    @BindView(R.id.stv_member_count)
    SuperTextView stvMemberCount;
    @BindView(R.id.btn_create_group)
    SuperButton btnCreateGroup;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CreateGroupAdapter mAdapter;
    CreateGroupPresenter<CreateGroupActivity> mPresenter;
    public TextView dialog;
    /**
     * count, imageUrls and parentIds hold the latest picker result; count stays 0 until a result
     * arrives, and a count of 0 blocks creation.
     */
    private int count;
    private String imageUrls;
    private String parentIds;
    /**
     * Saved at submit time so that setData opens and caches the group under the same name that was
     * sent to the presenter.
     */
    private String groupName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_group;

    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void networkError() {
        showToast(getString(R.string.network_error_tips));

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("发起群聊");
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        mPresenter = new CreateGroupPresenter<>();
        mPresenter.onAttach(this);
        //水平布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为水平方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        //设置adapter
        mAdapter = new CreateGroupAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AndroidUtils.checkNotNull(mPresenter)) {//presenter对象有值
            mPresenter.onDetach();
            mPresenter = null;//help gc
        }
    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //1.接受Intent传递过来的数据
            parentIds = data.getStringExtra("parentIds");
            // A missing count extra reads as 0, which clears the avatar list and keeps creation
            // blocked.
            count = data.getIntExtra("count", 0);
            imageUrls = data.getStringExtra("imageUrls");
            String countText = "已选" + count + "人";
            stvMemberCount.setRightString("已选" + count + "人");
            if (count > 0) {
                // The span runs from index 2 up to length minus 1, which covers the count digits
                // between the two-character prefix and the final character; for example, "已选12人"
                // has length 5, so the span 2 to 4 colors "12".
                stvMemberCount.getRightTextView().setText(UiTools.getSpannableColor(countText, getResources().getColor(R.color
                        .app_font_green), 2, countText.length() - 1));
                // Each comma-separated entry passes through AndroidUtils.getText before it reaches
                // the adapter, one avatar per entry.
                String[] imgs = imageUrls.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    list.add(AndroidUtils.getText(imgs[i]));
                }
                mAdapter.setNewData(list);
            } else {
                mAdapter.setNewData(null);
            }
        }
    }

    @OnClick({R.id.btn_create_group, R.id.stv_member_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_group:
                // The empty check uses the trimmed text, but the name stored below keeps any
                // surrounding spaces.
                if (TextUtils.isEmpty(etGroupName.getText().toString().trim())) {
                    showToast("请输入群聊名称");
                    return;
                }
                if (count == 0) {
                    showToast("请选择群组成员");
                    return;
                }
                groupName = etGroupName.getText().toString();
                mPresenter.getData(groupName, mOperatorId, parentIds);
                break;
            case R.id.stv_member_count:
                // Opens the picker route with no extras; its result comes back through
                // onActivityResult.
                start("/social/member/select", null, REQUESTCODE);
                break;
        }
    }

    @Override
    public void setData(CreateGroupBean createGroupBean) {
        // If the bean or its data is null, nothing happens and the screen stays open.
        if (createGroupBean != null && createGroupBean.getData() != null) {
            long groupId = createGroupBean.getData().getGroupId();
            RongIM.getInstance().startGroupChat(this, String.valueOf(groupId), groupName);
            // The group info is cached under the same string id that the chat was opened with,
            // using the saved name and the returned portrait URI.
            RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(groupId), groupName, Uri.parse(createGroupBean
                    .getData().getPortrait())));
            finish();
        }

    }
}
