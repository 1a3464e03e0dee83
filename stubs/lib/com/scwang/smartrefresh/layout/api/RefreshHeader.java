/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): the view shown
 * at the top while a refresh runs.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
