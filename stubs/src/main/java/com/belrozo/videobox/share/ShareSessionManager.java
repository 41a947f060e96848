// Stand-in for the engine's screen-share session: my screen shared into the meeting, kept like the
// app's content that ShareSdkManager shares.
package com.belrozo.videobox.share;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.belrozo.videobox.sdk.ShareSdkManager;

public class ShareSessionManager extends ShareSdkManager {
    private static final ShareSessionManager instance = new ShareSessionManager();

    public static ShareSessionManager getInstance() {
        return instance;
    }

    /** My screen goes out at the display's size. */
    public boolean startShare() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return startShare(metrics.widthPixels, metrics.heightPixels);
    }
}
