/*
 * Stand-in for ARouter's Postcard (com.alibaba.android.arouter): a path with its extras, started as an
 * activity.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public void navigation(Context context) {
        Intent intent = intent(context);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void navigation(Activity activity, int requestCode) {
        Intent intent = intent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Intent intent(Context context) {
        // Only activity routes resolve, looked up by @Route on the manifest's activities;
        // ARouter's own Postcard can also reach fragments and services.
        Class<?> target = ARouter.getInstance().find(context, path);
        if (target == null) {
            Log.w("ARouter", "There is no route matched the path [" + path + "]");
            return null;
        }
        return new Intent(context, target).putExtras(extras);
    }
}
