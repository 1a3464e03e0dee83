/*
 * Lets the user pick people to add to a group. The presenter's memberSearch fills the list, and
 * the user ticks rows one by one or through the select-all box. The confirm button sends the
 * chosen parent ids with addData. getCheckCount is the shared step: it recounts the selection and
 * rebuilds parentIds, so the title count, the confirm text and the ids sent all follow the rows on
 * screen. Rows flagged as members can't be toggled by tap and are never counted. On success the
 * screen returns RESULT_OK and closes.
 */
package com.peldavik.securityschool.teacher.activity;

import android.app.Activity;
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
import com.peldavik.securityschool.teacher.adapter.GroupMemberAddAdapter;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.SearchSocialMemberBean;
import com.peldavik.securityschool.teacher.contract.AllMemberAddContract;
import com.peldavik.securityschool.teacher.presenter.AllMemberAddPresenter;

import java.util.List;

@Route(path = "/social/group/member/add")
public class GroupMemberAddActivity extends BaseTopBarActivity implements AllMemberAddContract.View, GroupMemberAdapter.onItemCheckListener, BaseQuickAdapter.OnItemClickListener, GroupMemberAddAdapter.onItemCheckListener {
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.cb_member_select)
    CheckBox cbMemberSelect;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    GroupMemberAddAdapter mAdapter;
    long mOperatorId;
    AllMemberAddPresenter<GroupMemberAddActivity> mPresenter;
    private String groupId, parentIds;
    List<SearchSocialMemberBean.DataBean.RowsBean> mRowsList;
    /**
     * Mirrors the select-all box; it is reset to false whenever a new result arrives.
     */
    private boolean isSelectAll;
    /**
     * Written only by getCheckCount; onRightClick reads the value left by the last call.
     */
    int count;

    @Override
    protected void onRightClick(View view) {
        // getCheckCount runs after every selection change and every result, so count matches what
        // the title shows.
        if (count <= 0) {
            showToast("请选择要添加的人员");
        } else {
            // parentIds is split on commas into the array sent, e.g. "12,15" becomes {"12", "15"}.
            mPresenter.addData(groupId, mOperatorId, parentIds.split(","));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.selecting_group_personnel);
        groupId = getIntent().getStringExtra("id");
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus maps to type 1 and loss of focus to 0.
                switchViewStatus(hasFocus ? 1 : 0);
            }
        });
        // The checkbox is shown on this screen and acts as select-all.
        cbMemberSelect.setVisibility(View.VISIBLE);
        tvClassName.setText(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()));
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMemberAddAdapter();
        rvGroupMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.x1);
            }
        });
        rvGroupMember.setAdapter(mAdapter);
        mPresenter = new AllMemberAddPresenter<>();
        mPresenter.onAttach(this);
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        // The first request has an empty keyword and also passes the operator id.
        mPresenter.memberSearch(groupId, "", mOperatorId);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new search; an empty box sends "", which is the same as the
                // first load.
                if (!TextUtils.isEmpty(s.toString())) {
                    mPresenter.memberSearch(groupId, s.toString(), mOperatorId);
                } else {
                    mPresenter.memberSearch(groupId, "", mOperatorId);
                }
            }
        });
        cbMemberSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips and is applied to every row, member rows too; getCheckCount still
                // skips member rows when counting.
                isSelectAll = !isSelectAll;
                setListCheck(isSelectAll);
                setTopBarTitle(getString(R.string.selecting_group_personnel) + "(" + getCheckCount() + ")");
                // The confirm text appears only when at least one non-member row is selected;
                // otherwise it is blank.
                setRightText(getCheckCount() <= 0 ? "" : getString(R.string.dialog_ok));

            }
        });
        initLoadView(llAll);

    }

    public void switchViewStatus(int type) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Only the check listener is set here, so taps reach onItemCheckClick and onItemClick is
        // never registered.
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
                // The retry reloads the unfiltered list whatever the search box holds.
                mPresenter.memberSearch(groupId, "", mOperatorId);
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
    public void addDataSuccess(BaseBean baseBean) {
        // RESULT_OK lets the opening screen know members were added.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setDataSearch(SearchSocialMemberBean searchSocialMemberBean) {
        restore();
        // Each new result clears select-all; rows keep whatever select state came in the response.
        isSelectAll = false;
        cbMemberSelect.setChecked(isSelectAll);
        if (searchSocialMemberBean != null && searchSocialMemberBean.getData() != null && searchSocialMemberBean.getData().getRows() != null && searchSocialMemberBean.getData().getRows().size() > 0) {
            mRowsList = searchSocialMemberBean.getData().getRows();
            mAdapter.setNewData(mRowsList);
        } else {
            View emptyLayout = LayoutInflater.from(this).inflate(R.layout.item_empty_view, rvGroupMember, false);
            mAdapter.setEmptyView(emptyLayout);
            mAdapter.setNewData(null);
            // Clearing the list makes setListCheck, hasCheckAll and getCheckCount see no rows.
            mRowsList = null;
        }

        // After an empty result this shows "(0)" and blanks the confirm text.
        setTopBarTitle(getString(R.string.selecting_group_personnel) + "(" + getCheckCount() + ")");
        setRightText(getCheckCount() <= 0 ? "" : getString(R.string.dialog_ok));
    }

    public void setListCheck(boolean isCheck) {
        if (mRowsList != null && mRowsList.size() > 0) {
            for (int i = 0; i < mRowsList.size(); i++) {
                mRowsList.get(i).setSelect(isCheck);
            }
            // The same list is passed again so the adapter redraws the new check states.
            mAdapter.setNewData(mRowsList);
        }
    }

    public boolean hasCheckAll() {
        if (mRowsList != null && mRowsList.size() > 0) {
            for (int i = 0; i < mRowsList.size(); i++) {
                // A row counts as covered if it is selected or already a member. For example, rows
                // [member, selected, unselected] give false; ticking the third gives true. No rows
                // gives false, so the box stays unchecked.
                if (!mRowsList.get(i).isSelect() && !mRowsList.get(i).isMemberFlag()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onItemCheckClick(int position) {
        // Taps on member rows do nothing. The position indexes mRowsList, the list the adapter was
        // given.
        if (!mRowsList.get(position).isMemberFlag()) {
            mRowsList.get(position).setSelect(!mRowsList.get(position).isSelect());
            // Recomputed after every toggle so the select-all box follows manual ticking and
            // unticking.
            isSelectAll = hasCheckAll();
            cbMemberSelect.setChecked(isSelectAll);
            mAdapter.setNewData(mRowsList);
            setTopBarTitle(getString(R.string.selecting_group_personnel) + "(" + getCheckCount() + ")");
            setRightText(getCheckCount() <= 0 ? "" : getString(R.string.dialog_ok));
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    // Counts selected non-members and collects their parent ids, comma separated
    public int getCheckCount() {
        count = 0;
        StringBuilder builder = new StringBuilder();
        if (mRowsList != null && mRowsList.size() > 0) {
            for (int i = 0; i < mRowsList.size(); i++) {
                if (mRowsList.get(i).isSelect() && !mRowsList.get(i).isMemberFlag()) {
                    // For example, selected non-member rows with parent ids 12 and 15 build
                    // "12,15," with count 2.
                    builder.append(mRowsList.get(i).getParentId()).append(",");
                    count++;
                }
            }
            // The trailing comma is cut, so "12,15," becomes "12,15". With nothing selected,
            // parentIds is left as it was, and onRightClick then stops at the count check.
            if (builder.length() > 0) {
                parentIds = builder.toString().substring(0, builder.length() - 1);
            }
        }
        return count;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
