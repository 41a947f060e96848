/*
 * Each check compares the running API level with one release: Lollipop is 21, M is 23.
 */
package us.zoom.androidlib.utils;

import android.os.Build;

/**
 * Android version checks.
 */
public class ZmOsUtils {
    private ZmOsUtils() {
    }

    public static boolean isAtLeastL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
