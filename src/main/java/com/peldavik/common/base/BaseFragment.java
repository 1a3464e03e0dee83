/*
 * Fragment counterpart of BaseActivity. Its MvpView methods delegate to the hosting BaseActivity,
 * which shares one loading dialog, toast and exit path. getBaseActivity returns null while the
 * fragment is detached, so each delegating method checks for null and does nothing in that case.
 * Views are bound to the inflated root and unbound in onDestroyView.
 */
package com.peldavik.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldavik.common.mvp.MvpView;
import com.peldavik.common.view.LoadViewHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutResId, binds the views, then runs setUp, initUi, setListener and initData.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    private Unbinder mUnBinder;
    private LoadViewHelper mLoadViewHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binds against the fragment's own inflated view rather than the activity.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUp receives the root view before initUi, setListener and initData run.
        setUp(view);
        initUi(savedInstanceState);
        setListener();
        initData();
    }

    protected abstract int getLayoutResId();

    protected abstract void setUp(View view);

    protected abstract void initUi(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setListener();

    public BaseActivity getBaseActivity() {
        // Null when the fragment is detached; a host that is not a BaseActivity throws
        // ClassCastException here.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideLoading();
        }
    }

    @Override
    public void showToast(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(message);
        }
    }

    @Override
    public String getToastText(@StringRes int resId) {
        // Not guarded like the other methods, because getString needs the fragment to be attached.
        return getString(resId);
    }

    @Override
    public void exit() {
        if (getBaseActivity() != null) {
            getBaseActivity().exit();
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        exit();
    }

    @Override
    public boolean isNetworkConnected() {
        // Reports false while detached, even if the device is online.
        return getBaseActivity() != null && getBaseActivity().isNetworkConnected();
    }

    @Override
    public void hideKeyboard() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideKeyboard();
        }
    }

    protected void initLoadView(View view) {
        mLoadViewHelper = new LoadViewHelper(view);
    }

    protected void restore() {
        // Requires initLoadView to have been called first.
        mLoadViewHelper.restore();
    }

    protected void showNetWorkError(View.OnClickListener onClickListener) {
        mLoadViewHelper.showNetWorkError(onClickListener);
    }

    protected void start(String path) {
        // Navigates using the host activity as the context.
        ARouter.getInstance().build(path).navigation(getActivity());
    }

    protected void start(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so view references are released here.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}
