/*
 * Static helpers for null and empty checks, for opening the dialer, for reading this app's version
 * name and for comparing dotted version strings.
 */
package com.peldavik.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class AndroidUtils {

    public static boolean checkNotNull(Object object) {
        return object != null;
    }

    public static boolean checkNull(Object object) {
        return object == null;
    }

    /**
     * Null reads as "".
     */
    public static String getText(String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void jumpPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            // If the package lookup fails, the version name is returned as "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the server's dotted version is newer than the current one, compared part by part
     * as numbers ("1.10" is newer than "1.9").
     */
    public static boolean updateApp(String currentVersionName, String serverVersionName) {
        // The dot is escaped because split takes a regex; null input becomes "", which splits into
        // one empty part.
        String[] current = getText(currentVersionName).split("\\.");
        String[] server = getText(serverVersionName).split("\\.");
        // Missing parts count as 0: "1.2" against "1.2.1" reaches i=2 with c=0 and s=1, so it
        // returns true, while "1.2" against "1.2.0" stays equal and returns false.
        for (int i = 0; i < Math.max(current.length, server.length); i++) {
            int c = i < current.length ? toInt(current[i]) : 0;
            int s = i < server.length ? toInt(server[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            // Spaces around a part are trimmed; a part that is not a number, or too large for an
            // int, counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
