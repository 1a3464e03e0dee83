package com.peldavik.common.view;

import android.content.Context;
import android.view.View;

/**
 * 用于页面多状态切换 可以下载报错重试 等各种情况页面
 *
 */
public interface IVaryViewHelper {

    /**
     * Returns the layout that currently fills the helper's area.
     */
    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    /**
     * Only inflates; the view is displayed once it is passed to showLayout(View).
     */
    View inflate(int layoutId);

    View getView();

    /**
     *  show a layout provide by user
     */
    void showLayout(int id);

    Context getContext();
}
