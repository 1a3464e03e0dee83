/*
 * Keeps a process-wide list of live activities so that clearAll can finish all of them. Lifecycle
 * callbacks registered in onCreate add each activity when it is created and remove it when it is
 * destroyed. Subclasses must call super.onCreate, or tracking never starts.
 */
package com.peldavik.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends Application {

    /**
     * Static, so clearAll can reach it without an Application instance; each activity stays
     * referenced here until its onActivityDestroyed runs.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Drops any entries left in the static list before tracking begins.
        activities.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** Finishes every open activity. */
    public static void clearAll() {
        // Loops over a copy, so changes to the list while activities finish cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
