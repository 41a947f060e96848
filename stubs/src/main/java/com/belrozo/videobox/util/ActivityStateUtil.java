// Stand-in for the engine's screen-size check: a large screen is at least 600 dp on its short side.
package com.belrozo.videobox.util;

import android.app.Activity;

public final class ActivityStateUtil {
    private ActivityStateUtil() {
    }

    public static boolean isLargeScreen(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
