/*
 * onViewCreated and setUserVisibleHint can arrive in either order, so both call lazyLoad, which
 * runs loadingData only when both conditions hold. isLoaded is set before loadingData, so repeat
 * calls are skipped. Both flags reset in onDestroyView, so a recreated view loads again.
 */
package com.peldavik.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Loads its data (loadingData) only when it first becomes visible with its view created.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract void loadingData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            loadingData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }
}
