/*
 * Shows the members of one group with checkboxes so several can be picked and deleted together.
 * The presenter loads members for groupId, optionally filtered by the search text, and calls back
 * into setData. setData drops the operator's own entry and shows either the list or an empty view.
 * Selection is kept as a flag on each bean in dataBeanList. getCheckCount recomputes count and the
 * comma-joined parentIds that onRightClick sends for deletion. When deletion succeeds, the screen
 * returns RESULT_OK and closes.
 */
package com.peldavik.securityschool.teacher.activity;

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
import com.peldavik.securityschool.teacher.adapter.GroupMemberDeleteAdapter;
import com.peldavik.securityschool.teacher.bean.BaseBean;
import com.peldavik.securityschool.teacher.bean.GroupMemberBean;
import com.peldavik.securityschool.teacher.contract.AllMemberDeleteContract;
import com.peldavik.securityschool.teacher.presenter.AllMemberDeletePresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/social/group/member/delete")
public class GroupMemberDeleteActivity extends BaseTopBarActivity implements AllMemberDeleteContract.View,
        GroupMemberAdapter.onItemCheckListener, BaseQuickAdapter.OnItemClickListener, GroupMemberDeleteAdapter.onItemCheckListener {

    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.cb_member_select)
    CheckBox cbMemberSelect;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    private boolean isSelectAll;
    private AllMemberDeletePresenter<GroupMemberDeleteActivity> mPresenter;
    GroupMemberDeleteAdapter mAdapter;
    private String groupId, parentIds;
    long mOperatorId;

    @Override
    protected void onRightClick(View view) {
        // count holds the result of the latest getCheckCount call. That call runs after every
        // load, every item toggle and every select-all click, so count matches the visible
        // selection.
        if (count <= 0) {
            showToast("请选择要删除的人员");
        } else {
            // count > 0 means the same getCheckCount pass set parentIds, so the split never runs
            // on a stale or unset value.
            mPresenter.deleteData(groupId, mOperatorId, parentIds.split(","));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle(R.string.delete_members);
        setRightImg(R.mipmap.ic_delete);
        // Every load, reload and delete uses this group id.
        groupId = getIntent().getStringExtra("id");
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        etSearch.setOnFocusChangeListener((v, hasFocus) -> switchViewStatus(hasFocus ? 1 : 0));
        cbMemberSelect.setVisibility(View.VISIBLE);
        tvClassName.setText(AndroidUtils.getText(PreferenceUtils.getInstance(App.getInstance()).getClassName()));
        rvGroupMember.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMemberDeleteAdapter(true);
        rvGroupMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.x1);
            }
        });
        rvGroupMember.setAdapter(mAdapter);
        mPresenter = new AllMemberDeletePresenter<>();
        mPresenter.onAttach(this);
        mOperatorId = PreferenceUtils.getInstance(App.getInstance()).getOperatorId();
        // An empty keyword asks for the group's full member list.
        mPresenter.getData(groupId, "");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit triggers a new query. Clearing the field reloads the unfiltered list.
                if (!TextUtils.isEmpty(s.toString())) {
                    mPresenter.getData(groupId, s.toString());
                } else {
                    mPresenter.getData(groupId, "");
                }
            }
        });
        // The flag is flipped and applied to every loaded row. Refreshing the title count also
        // rebuilds parentIds.
        cbMemberSelect.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            setListCheck(isSelectAll);
            setTopBarTitle(getString(R.string.delete_members) + "(" + getCheckCount() + ")");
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
        // Retrying reloads with an empty keyword, so any search filter is dropped.
        showNetWorkError(view -> {
            mPresenter.getData(groupId, "");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter before the reference is released.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }

    /**
     * Holds the rows currently shown, and each bean carries its own selection flag. It is null
     * when the last load returned nothing.
     */
    List<GroupMemberBean.DataBean> dataBeanList;

    /**
     * Does nothing when there are no rows. Otherwise it marks every row and hands the same list
     * back to the adapter to redraw.
     */
    public void setListCheck(boolean select) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                dataBeanList.get(i).setSelect(select);
            }
            mAdapter.setNewData(dataBeanList);
        }
    }

    /**
     * An empty or null list counts as not all selected, so the select-all box stays unchecked when
     * there is nothing to choose. For example, three rows with one unselected return false.
     */
    public boolean hasCheckAll() {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0, size = dataBeanList.size(); i < size; i++) {
                if (!dataBeanList.get(i).isSelect()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onItemCheckClick(int position) {
        // The position indexes dataBeanList directly, which works because the adapter was given
        // this same list.
        dataBeanList.get(position).setSelect(!dataBeanList.get(position).isSelect());
        isSelectAll = hasCheckAll();
        cbMemberSelect.setChecked(isSelectAll);
        setTopBarTitle(getString(R.string.delete_members) + "(" + getCheckCount() + ")");
    }

    int count;

    /**
     * Walks the rows, counting the selected ones and joining their member ids. For example, with
     * ids 5 and 9 selected, the builder holds "5,9," and the trailing comma is trimmed to give
     * parentIds "5,9" and a count of 2.
     */
    public int getCheckCount() {
        count = 0;
        StringBuilder builder = new StringBuilder();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (dataBeanList.get(i).isSelect()) {
                    builder.append(dataBeanList.get(i).getMemberId()).append(",");
                    count++;
                }
            }
            if (builder.length() > 0) {
                parentIds = builder.toString().substring(0, builder.length() - 1);
            }
        }
        return count;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


    }

    @Override
    public void setData(GroupMemberBean groupDetail) {
        restore();
        // A fresh load resets the select-all toggle. The title count that follows is recomputed
        // from the new beans.
        isSelectAll = false;
        cbMemberSelect.setChecked(isSelectAll);
        if (groupDetail != null && groupDetail.getData() != null && groupDetail.getData().size() > 0) {
            dataBeanList = getList(groupDetail.getData());
            mAdapter.setNewData(dataBeanList);
        } else {
            // The view is inflated against the RecyclerView for layout params but is not attached,
            // because the adapter places it itself.
            View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, rvGroupMember, false);
            mAdapter.setEmptyView(view);
            mAdapter.setNewData(null);
            // Setting the list to null makes the selection helpers treat it as empty, so the count
            // becomes 0 and delete is refused.
            dataBeanList = null;
        }
        setTopBarTitle(getString(R.string.delete_members) + "(" + getCheckCount() + ")");
    }

    @Override
    public void deleteDataSuccess(BaseBean baseBean) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Copies every member except the current operator, so the operator cannot select themselves.
     * For example, with operator 7 and members 3, 7 and 12, the result is 3 and 12.
     */
    private List<GroupMemberBean.DataBean> getList(List<GroupMemberBean.DataBean> data) {
        List<GroupMemberBean.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (mOperatorId != data.get(i).getMemberId()) {
                dataBeanList.add(data.get(i));
            }
        }
        return dataBeanList;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
