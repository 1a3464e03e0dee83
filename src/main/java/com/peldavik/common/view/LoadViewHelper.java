/*
 * Wraps an IVaryViewHelper that swaps a page's content for state layouts and back.
 * showNetWorkError inflates the network-error layout, wires its refresh text to the caller's
 * listener and shows it. restore puts the original content back.
 */
package com.peldavik.common.view;

import android.view.View;
import android.widget.TextView;

import com.peldavik.common.R;

public class LoadViewHelper {

    private IVaryViewHelper helper;

    public LoadViewHelper(View view) {
        this(new VaryViewHelper(view));
    }

    public LoadViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * 方法描述：恢复状态到最初状态
     */
    public void restore() {
        helper.restoreView();
    }

    public void showRetry(String message, String buttonText, View.OnClickListener onClickListener) {
    }


    /**
     * 显示网络异常界面，并有重试按钮
     * @param onClickListener   按钮单击事件
     */
    public void showNetWorkError(View.OnClickListener onClickListener) {

        View layout = helper.inflate(R.layout.item_network_error_view);

        TextView textView = layout.findViewById(R.id.empty_view_text);
        TextView tv_refresh = layout.findViewById(R.id.tv_refresh);
        // The caller's listener runs when the refresh text is tapped. Nothing here restores the
        // content on that tap, so the listener has to trigger that itself.
        tv_refresh.setOnClickListener(onClickListener);
        helper.showLayout(layout);
    }

}
