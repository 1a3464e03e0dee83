/*
 * Stand-in for RongCloud IMKit's RongContext (io.rong.imkit): the application's context as the IM kit
 * holds it.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sContext;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sContext = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sContext;
    }
}
