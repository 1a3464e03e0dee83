/*
 * Static UI helpers for converting dip and sp to pixels, reading the status bar height and screen
 * width, colouring part of a string and building list and alert dialogs.
 */
package com.peldavik.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

public class UiTools {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1dip at density 2.625 gives
        // 3.125, which becomes 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen resource and returns 0 when no such id exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        // Comes from the current display metrics, so the width changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The text with the characters from start (inclusive) to end (exclusive) in the given colour.
     */
    public static CharSequence getSpannableColor(String text, @ColorInt int color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within the text, or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A title of 0 shows no title.
     */
    public static void showListDialog(Context context, int titleRes, String[] items,
                                      DialogInterface.OnClickListener listener) {
        // The listener receives the index of the tapped item in items.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        builder.show();
    }

    /**
     * A title or negative button of 0 is left out.
     */
    public static void showAlertDialog(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        // The message and positive button are always set; only the title and negative button are
        // optional.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, positiveListener)
                .setCancelable(cancelable);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        // negativeListener is ignored when there is no negative button.
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, negativeListener);
        }
        builder.show();
    }
}
