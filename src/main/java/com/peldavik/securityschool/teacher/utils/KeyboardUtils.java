/*
 * Watches the decor view's layout passes and compares its height with the bottom of the visible
 * frame to decide whether the keyboard is open. The listener is told only when that state changes.
 */
package com.peldavik.securityschool.teacher.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from how much of the window stays visible.
 */
public class KeyboardUtils {

    public interface KeyboardChangeListener {
        void onKeyboardShow(int keyboardHight);

        void onKeyboardHide();
    }

    private final View rootView;
    private KeyboardChangeListener listener;
    /**
     * The last state reported. It starts false, so a hidden keyboard gives no first report.
     */
    private boolean isShow;

    public KeyboardUtils(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                // Example: a height of 1920 with a visible bottom of 1080 gives 840, which is
                // above 1920 / 4 = 480, so the keyboard is shown with height 840.
                int keyboardHeight = rootView.getHeight() - visible.bottom;
                // More than a quarter of the window hidden counts as an open keyboard.
                boolean show = keyboardHeight > rootView.getHeight() / 4;
                // Without a listener, isShow stays unchanged. The first report after setting a
                // listener therefore reflects the state at that moment.
                if (listener != null && show != isShow) {
                    isShow = show;
                    if (show) {
                        listener.onKeyboardShow(keyboardHeight);
                    } else {
                        listener.onKeyboardHide();
                    }
                }
            }
        });
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        this.listener = listener;
    }
}
