/*
 * Each read catches only Resources.NotFoundException, so an unknown id gives the fallback value.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resource reads that fall back when the resource is missing.
 */
public class ZmResourcesUtils {
    private ZmResourcesUtils() {
    }

    public static boolean getBoolean(Context context, int id, boolean defValue) {
        try {
            return context.getResources().getBoolean(id);
        } catch (Resources.NotFoundException e) {
            // The caller's default stands in for a missing boolean.
            return defValue;
        }
    }

    public static String getString(Context context, int id) {
        try {
            return context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            // Null stands for a missing string, so callers must check for it.
            return null;
        }
    }
}
