/*
 * Collects the teacher's comment on a leave request and submits it. initUi takes the request id
 * and decision from the intent and the operator id from preferences. The top-bar submit text
 * triggers onRightClick, which builds an ApprovalOpinion and hands it to the presenter. On success
 * the page finishes, and a network error shows a toast while keeping the typed text.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.bean.ApprovalOpinion;
import com.peldavik.securityschool.teacher.contract.ApprovalOpinionContract;
import com.peldavik.securityschool.teacher.custom.ContainsEmojiEditText;
import com.peldavik.securityschool.teacher.presenter.ApprovalOpinionPresenter;

@Route(path = "/approve/opinion")
public class ApprovalOpinionActivity extends BaseTopBarActivity implements ApprovalOpinionContract.View {

    @BindView(R.id.et_feed)
    ContainsEmojiEditText etFeed;
    @BindView(R.id.tv_input_amount)
    TextView tvInputAmount;

    private ApprovalOpinionPresenter<ApprovalOpinionActivity> mPresenter;

    String mId;
    /**
     * Either "PASSED" or "NOT_PASSED" when opened from the details page.
     */
    String mStatus;
    long mUserId;

    @Override
    protected void onRightClick(View view) {
        // A comment is required only for a rejection; an approval may be submitted with an empty
        // field.
        if ("NOT_PASSED".equals(mStatus)) {
            if (AndroidUtils.isEmpty(etFeed.getText().toString())) {
                showToast("请输入审批意见");
                return;
            }
        }

        // Sends the raw text, not trimmed, even though the counter shows the trimmed length.
        ApprovalOpinion approvalOpinion = new ApprovalOpinion(etFeed.getText().toString(), mId, mStatus, mUserId);
        mPresenter.submit(approvalOpinion);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_approval_opinion;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        mStatus = getIntent().getStringExtra("status");
        mUserId = PreferenceUtils.getInstance(this).getOperatorId();
        setTopBarTitle(R.string.approval_opinion);
        setRightText(getString(R.string.submit));
        mPresenter = new ApprovalOpinionPresenter<>();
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
        showToast(getString(R.string.network_error_tips));
    }


    @OnTextChanged(value = R.id.et_feed, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged(CharSequence s, int start, int before, int count) {
        // Counts trimmed characters and turns the counter green once any non-space text exists.
        // For example, "  ok " shows 2 in green, while only spaces shows 0 in black888.
        String trim = s.toString().trim();
        tvInputAmount.setText(trim.length() + "");
        if (trim.length() > 0) {
            tvInputAmount.setTextColor(getResources().getColor(R.color.app_font_green));
        }
        else{
            tvInputAmount.setTextColor(getResources().getColor(R.color.black888));
        }
    }

    @Override
    public void success() {
        // Closing returns to the details page, whose onRestart reloads the request.
        finish();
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
