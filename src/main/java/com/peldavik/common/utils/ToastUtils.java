/*
 * Shows short messages through one shared Toast placed at the top of the screen, each styled as
 * white text on a red, round-cornered background. A lazily created singleton holds the Context and
 * the Toast. Each show call builds a fresh layout, swaps it in as the Toast's view and shows it.
 */
package com.peldavik.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private Context context;
    private Toast toast;
    private static ToastUtils toastUtils;

    private ToastUtils(Context context) {
        this.context = context;
        // Created once with empty text; show replaces only the view, so the text passed here never
        // appears.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);
    }

    /**
     * Synchronized so only one instance is built. The Toast and Context come from the first call,
     * and Contexts passed later are ignored.
     */
    public synchronized static ToastUtils getInstance(Context context) {
        if (toastUtils == null) {
            toastUtils = new ToastUtils(context);
        }
        return toastUtils;
    }

    public void show(String content) {
        LinearLayout linearLayout = new LinearLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.RED);
        // The corner radius and padding come from UiTools.dipToPx for 20 and 5. The layout is
        // rebuilt on every call, so successive messages share only the Toast.
        drawable.setCornerRadius(UiTools.dipToPx(context, 20f));
        linearLayout.setBackground(drawable);
        linearLayout.setGravity(Gravity.CENTER);
        int padding = UiTools.dipToPx(context, 20f);
        int paddingVertical = UiTools.dipToPx(context, 5f);
        linearLayout.setPadding(padding, paddingVertical, padding, paddingVertical);

        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextColor(Color.WHITE);

        linearLayout.addView(textView);

        toast.setView(linearLayout);
        toast.show();
    }

    /**
     * Builds the same view as show(String), except that the TextView resolves its text from a
     * string resource id.
     */
    public void show(@StringRes int resId) {
        LinearLayout linearLayout = new LinearLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.RED);
        drawable.setCornerRadius(UiTools.dipToPx(context, 20f));
        linearLayout.setBackground(drawable);
        linearLayout.setGravity(Gravity.CENTER);
        int padding = UiTools.dipToPx(context, 20f);
        int paddingVertical = UiTools.dipToPx(context, 5f);
        linearLayout.setPadding(padding, paddingVertical, padding, paddingVertical);

        TextView textView = new TextView(context);
        textView.setText(resId);
        textView.setTextColor(Color.WHITE);

        linearLayout.addView(textView);

        toast.setView(linearLayout);
        toast.show();
    }

}
