/*
 * Converts dip to pixels using the display density.
 */
package us.zoom.androidlib.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ZmUIUtils {
    private ZmUIUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds the result: 3 dip at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
