/*
 * Lists the common questions for teachers: initUi attaches ProblemsPresenter and requests the
 * "TEACHER" data, and the presenter replies through setData or networkError. setData fills a
 * ProblemAdapter in a RecyclerView, showing an empty-state view when there are no items. Tapping
 * an item opens the web problem page with the item's id.
 */
package com.peldavik.securityschool.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavik.common.utils.AndroidUtils;
import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.adapter.ProblemAdapter;
import com.peldavik.securityschool.teacher.bean.ProblemsBean;
import com.peldavik.securityschool.teacher.contract.ProblemsContract;
import com.peldavik.securityschool.teacher.presenter.ProblemsPresenter;

@Route(path = "/problem/list")
public class ProblemListActivity extends BaseTopBarActivity implements ProblemsContract.View, BaseQuickAdapter
        .OnItemClickListener {

    private ProblemsPresenter<ProblemListActivity> mPresenter;
    private ProblemAdapter mAdapter;
    @BindView(R.id.rv_problem_list)
    RecyclerView rv_problem_list;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_problem_list;
    }

    @Override
    public void openActivityOnTokenExpire() {

    }

    @Override
    public void networkError() {
        // Shows the network error view; tapping it repeats the same "TEACHER" request, which again
        // ends in setData or networkError.
        showNetWorkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //can run network code in here
                mPresenter.getData("TEACHER");
            }
        });
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTopBarTitle("常见问题");
        rv_problem_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProblemAdapter();
        rv_problem_list.setAdapter(mAdapter);
        mPresenter = new ProblemsPresenter<>();
        mPresenter.onAttach(this);
        // The request is sent before initLoadView, and the adapter already exists, so setData
        // always finds one to fill.
        mPresenter.getData("TEACHER");
        initLoadView(llAll);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Runs after initUi, which creates mAdapter, so the adapter is never null here.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void networkDisconnected() {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void setData(ProblemsBean problemsBean) {
        // Clears the loading or error view before showing the new result.
        restore();
        // For an empty list the empty-state layout is set first, so the adapter shows it as soon
        // as the empty data is applied.
        if (problemsBean.getData().size() == 0) {
            View view = LayoutInflater.from(rv_problem_list.getContext())
                    .inflate(R.layout.item_empty_view, rv_problem_list, false);
            mAdapter.setEmptyView(view);
        }
        mAdapter.setNewData(problemsBean.getData());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data list, which setData filled with
        // ProblemsBean.DataBean items.
        ProblemsBean.DataBean dataBean = ((ProblemsBean.DataBean) adapter.getData().get(position));

        Bundle bundle = new Bundle();
        bundle.putLong("id", dataBean.getId());
        // Only the question's id is passed; the web problem page loads the content itself.
        start("/web/h5/problem", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenter keeps a late reply from reaching this destroyed
        // activity.
        if (AndroidUtils.checkNotNull(mPresenter)) {
            mPresenter.onDetach();
            mPresenter = null;
        }
    }
}
