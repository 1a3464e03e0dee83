/*
 * Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api finds its routes only through
 * its build plug-in or by scanning dex files. This one reads @Route from the activities that the app's
 * manifest declares.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();
    private Map<String, Class<?>> routes;

    public static void init(Application application) {
        INSTANCE.routes = null;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to inject: the app has no @Autowired fields.
     */
    public void inject(Object target) {
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public synchronized Class<?> find(Context context, String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                for (ActivityInfo activity : info.activities) {
                    try {
                        Class<?> clazz = Class.forName(activity.name);
                        Route route = clazz.getAnnotation(Route.class);
                        if (route != null) {
                            routes.put(route.path(), clazz);
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return routes.get(path);
    }
}
