/*
 * Edits a group notice. The current notice is prefilled from the intent, a live count of trimmed
 * characters is kept beside the box, and "完成" sends the trimmed notice through the presenter. On
 * success the screen returns RESULT_OK and closes. The delete icon clears the box. The presenter
 * lives from initUi to onDestroy, and the other view callbacks are empty.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupDetail;
import com.peldavik.securityschool.teacher.bean.ImagesUploaderResponseBean;
import com.peldavik.securityschool.teacher.contract.GroupDetailContract;
import com.peldavik.securityschool.teacher.presenter.MemberGroupPresenter;

@Route(path = "/social/group/edit/notice")
public class EditGroupNoticeActivity extends BaseTopBarActivity implements GroupDetailContract.View {

    private long mOperatorId;
    private String groupId;
    @BindView(R.id.et_name)
    EditText etName;
    private MemberGroupPresenter<EditGroupNoticeActivity> mPresenter;
    private String mPhotoPath;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.et_number)
    TextView etNumber;

    /**
     * Bound to the edit box's text changes, so it runs on every change, including the prefill in
     * initUi and the clear from the delete icon.
     */
    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged(CharSequence charSequence, int start, int before, int count) {
        // Counts the trimmed text: "  hi  " shows 2 in green, and a box holding only spaces shows
        // 0 in grey.
        String noticeTemp = charSequence.toString().trim();
        etNumber.setText("" + noticeTemp.length());
        if (noticeTemp.length() > 0) {
            etNumber.setTextColor(getResources().getColor(R.color.app_font_green));
        } else {
            etNumber.setTextColor(getResources().getColor(R.color.black888));
        }
    }

    @Override
    protected void onRightClick(View view) {
        // Text that is empty after trimming is refused with a toast instead of being sent.
        if (!AndroidUtils.isEmpty(etName.getText().toString().trim())) {

            // The notice goes in the third argument, with a single space in the name and portrait
            // slots and a type of 3.
            mPresenter.modifyGroupMembre(groupId, " ", etName.getText().toString().trim(), " ", mOperatorId, 3);
        } else {
            showToast("请输入群公告");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_notice;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("编辑群公告");
        setRightText("完成");
        hideLeftImg();
        setLeftText("取消");

        // Uses the same intent keys as the nickname screen; a missing id leaves 0.
        mOperatorId = getIntent().getLongExtra("mOperatorId", mOperatorId);
        groupId = getIntent().getStringExtra("groupId");
        mPhotoPath = getIntent().getStringExtra("mPhotoPath");
        String groupNotice = getIntent().getStringExtra("groupNotice");
        if (!AndroidUtils.isEmpty(groupNotice)) {
            etName.setText(groupNotice);
            etName.setSelection(groupNotice.length());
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
        // Tells the group details to load the group again; no event is posted and no cache is
        // refreshed.
        setResult(RESULT_OK);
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

    @OnClick(R.id.iv_del)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                // Clearing the box also resets the counter to 0 through textChanged.
                etName.setText("");
                break;
        }
    }
}
