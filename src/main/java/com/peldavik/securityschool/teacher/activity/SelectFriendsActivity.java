/*
 * Lets the user pick members from a search list and returns the picked parents' ids, their
 * portrait values and a count to the calling activity. On start, and after each change in the
 * search text, MemberPresenter.memberSearch runs. Its results arrive in setDataSearch, which
 * replaces mRowsList and clears select-all. Per-row taps and the select-all checkbox change the
 * select flags on mRowsList directly. Each change ends with getCheckCount, which rebuilds count,
 * parentIds and imageUrls and puts the count in the title. The right top-bar button returns those
 * three values as the activity result and finishes.
 */
package com.peldavik.securityschool.teacher.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.common.widget.CustomEditText;
import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.GroupMemberAdapter;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.contract.MemberContract;
import com.peldavik.securityschool.teacher.presenter.MemberPresenter;

import java.util.List;

@Route(path = "/social/member/select")
public class SelectFriendsActivity extends BaseTopBarActivity implements MemberContract.View, GroupMemberAdapter.onItemCheckListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.cb_member_select)
    CheckBox cbMemberSelect;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    GroupMemberAdapter mAdapter;

    private MemberPresenter<SelectFriendsActivity> mPresenter;
    long mOperatorId;

    /**
     * Follows the select-all checkbox: a click inverts it, a single-row toggle recomputes it
     * through hasCheckAll, and each new search result sets it back to false.
     */
    private boolean isSelectAll;
    /**
     * The same list object is handed to the adapter, so select flags set here are what the rows
     * display after a refresh.
     */
    List<SearchSocialMemberBean.DataBean.RowsBean> mRowsList;
    /**
     * count, parentIds and imageUrls change only inside getCheckCount, so they describe the
     * selection as of its last call.
     */
    int count;
    private String parentIds;
    String imageUrls;

    //创建群聊 家长列表



    @Override
    protected void onRightClick(View view) {
        // The result carries comma-joined parentIds and imageUrls plus count; both strings are
        // null when nothing is selected.
        Intent intent = new Intent();
        intent.putExtra("parentIds", parentIds);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("count", count);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.selecting_group_personnel);
        setRightText(getString(R.string.dialog_ok));
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus passes 1 and losing it passes 0; switchViewStatus has an empty
                // body.
                switchViewStatus(hasFocus ? 1 : 0);
            }
        });
        cbMemberSelect.setVisibility(View.VISIBLE);

        tvClassName.setText(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()));
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMemberAdapter(true);
        rvGroupMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a top offset of the x1 dimension, which separates consecutive
                // rows.
                outRect.top = getResources().getDimensionPixelSize(R.dimen.x1);
            }
        });
        rvGroupMember.setAdapter(mAdapter);
        mPresenter = new MemberPresenter<>();
        mPresenter.onAttach(this);
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        // Empty strings request the unfiltered member list for this operator.
        mPresenter.memberSearch("", "", mOperatorId);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a new search; clearing the field goes back to the unfiltered
                // request.
                if (!TextUtils.isEmpty(editable.toString())) {
                    mPresenter.memberSearch("", editable.toString(), mOperatorId);
                } else {
                    mPresenter.memberSearch("", "", mOperatorId);
                }
            }
        });
        cbMemberSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag is inverted rather than read from the checkbox, so it depends on
                // setDataSearch and onItemCheckClick keeping the two in step.
                isSelectAll = !isSelectAll;
                setListCheck(isSelectAll);
                setTopBarTitle(getString(R.string.selecting_group_personnel) + "(" + getCheckCount() + ")");
            }
        });
        initLoadView(llAll);
    }

    public void switchViewStatus(int status) {
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setListener() {
        mAdapter.setOnItemCheckListener(this);

    }

    @Override
    protected void networkDisconnected() {

    }


    @Override
    public void networkError() {
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.memberSearch("", "", mOperatorId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    @Override
    public void setDataSearch(SearchSocialMemberBean searchSocialMemberBean) {
        restore();
        // A new result set starts with select-all cleared; selection counts then come only from
        // the new rows' own flags.
        isSelectAll = false;
        cbMemberSelect.setChecked(isSelectAll);
        if (searchSocialMemberBean.getData() != null && searchSocialMemberBean.getData().getRows() != null && searchSocialMemberBean.getData().getRows().size() > 0) {
            mRowsList = searchSocialMemberBean.getData().getRows();
            mAdapter.setNewData(mRowsList);
        } else {
            // Clearing the data and mRowsList lets the adapter show the empty view, and makes
            // getCheckCount return 0 with null strings.
            View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, rvGroupMember, false);
            mAdapter.setEmptyView(view);

            mAdapter.setNewData(null);
            mRowsList = null;
        }
        // The title is rebuilt from the new rows, which also resets the values that onRightClick
        // returns.
        setTopBarTitle(getString(R.string.selecting_group_personnel) + "(" + getCheckCount() + ")");
    }

    public void setListCheck(boolean isCheck) {
        if (mRowsList != null && mRowsList.size() > 0) {
            for (int i = 0; i < mRowsList.size(); i++) {
                // The rows are changed in place, and passing the same list back to setNewData
                // redraws every checkbox.
                mRowsList.get(i).setSelect(isCheck);
            }
            mAdapter.setNewData(mRowsList);
        }

    }

    public boolean hasCheckAll() {
        // A null or empty list counts as not all checked, so select-all is never ticked for an
        // empty result.
        if (mRowsList != null && mRowsList.size() > 0) {
            for (int i = 0; i < mRowsList.size(); i++) {
                if (!mRowsList.get(i).isSelect()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemCheckClick(int position) {
        // position must index into mRowsList; only the model flag is flipped here, and the adapter
        // is not refreshed.
        mRowsList.get(position).setSelect(!mRowsList.get(position).isSelect());

        isSelectAll = hasCheckAll();
        cbMemberSelect.setChecked(isSelectAll);
        setTopBarTitle(getString(R.string.selecting_group_personnel) + "(" + getCheckCount() + ")");
    }

    /**
     * Selected rows with parent ids 5 and 9 build "5,9," which is trimmed to "5,9", giving a count
     * of 2; with no selected rows both strings stay null.
     */
    public int getCheckCount() {
        count = 0;
        parentIds = null;
        imageUrls = null;
        StringBuilder builder = new StringBuilder();
        StringBuilder builderUrl = new StringBuilder();
        if (mRowsList != null && mRowsList.size() > 0) {
            for (int i = 0; i < mRowsList.size(); i++) {
                if (mRowsList.get(i).isSelect()) {
                    builder.append(mRowsList.get(i).getParentId()).append(",");
                    builderUrl.append(mRowsList.get(i).getPortrait()).append(",");
                    count++;
                }
            }
            if (builder.length() > 0) {
                // The trailing comma appended after the last id is dropped.
                parentIds = builder.toString().substring(0, builder.length() - 1);
            }

            if (builderUrl.length() > 0) {
                // The portrait values are trimmed the same way and stay in the same order as
                // parentIds.
                imageUrls = builderUrl.toString().substring(0, builderUrl.length() - 1);
            }
        }

        return count;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


    }


}
