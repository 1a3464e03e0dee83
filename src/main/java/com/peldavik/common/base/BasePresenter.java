package com.peldavik.common.base;

import com.peldavik.common.mvp.MvpPresenter;
import com.peldavik.common.mvp.MvpView;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView;

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        mMvpView = null;
    }

    /**
     * Null once the view has detached, so replies that arrive late are dropped.
     */
    public V getMvpView() {
        return mMvpView;
    }
}
