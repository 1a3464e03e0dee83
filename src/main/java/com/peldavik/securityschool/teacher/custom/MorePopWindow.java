/*
 * Shows a small drop-down menu under an anchor view. Its two rows each start an activity from the
 * host Activity, one to create a private chat and one to create a group, and then close the menu.
 * The host Activity is kept so its window can be dimmed to 0.8 alpha while the menu shows. The
 * dismiss listener sets it back to 1.0. showPopupWindow toggles, so calling it while the menu is
 * showing closes it.
 */
package com.peldavik.securityschool.teacher.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.peldavik.securityschool.teacher.R;
import com.peldavik.securityschool.teacher.activity.CreateGroupActivity;
import com.peldavik.securityschool.teacher.activity.CreatePrivateActivity;

/**
 * 弹出窗口
 *
 */

public class MorePopWindow extends PopupWindow {


    /**
     * Host activity, used to reach its window for dimming and to start the menu's target
     * activities.
     */
    Activity mContext;

    public MorePopWindow(final Activity context) {
        mContext=context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_add, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A non-null background lets PopupWindow handle outside touches and the back key, which
        // together with setOutsideTouchable(true) makes a tap outside close the menu.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.AnimationPreview);
        LinearLayout ll_chat=view.findViewById(R.id.ll_chat);
        LinearLayout ll_create_group = view.findViewById(R.id.ll_create_group);
        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, CreatePrivateActivity.class);
                context.startActivity(it);
                // Dismissing goes through the dismiss listener, so the window dim is undone after
                // the new activity is started.
                dismiss();
            }
        });

        ll_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, CreateGroupActivity.class);
                context.startActivity(it);
                dismiss();
            }
        });
        // Restoring alpha here covers every way the menu closes: a row click, an outside tap, the
        // back key or a toggle call.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });



    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The host window is dimmed at each show; the dismiss listener sets it back to 1.0.
            setBackgroundAlpha(0.8f);
            // The y offset is in pixels, so -25 lifts the menu 25 px up over the anchor's bottom
            // edge.
            showAsDropDown(parent, 0, -25);

        } else {
            dismiss();
        }
    }

    // 设置背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Window alpha applies to the whole activity window, so 0.8 makes everything behind the
        // popup partly transparent until it is reset.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
