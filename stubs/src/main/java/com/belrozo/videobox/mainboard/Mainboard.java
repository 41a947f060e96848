// Stand-in for the engine's mainboard: it starts the in-process conference app once, at the first meeting.
package com.belrozo.videobox.mainboard;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.internal.RTCVideoSourceHelper;

public class Mainboard {
    private static final Mainboard instance = new Mainboard();
    private boolean sdkConfAppCreated;

    public static Mainboard getMainboard() {
        return instance;
    }

    public boolean isSDKConfAppCreated() {
        return sdkConfAppCreated;
    }

    /** The conference app starts (once) and tells the SDK, which applies a video source set before. */
    public void startSDKConfApp() {
        if (sdkConfAppCreated) {
            return;
        }
        sdkConfAppCreated = true;
        ConfMgr.getInstance().onConfAppCreated();
        RTCVideoSourceHelper.getInstance().onConfAppCreated();
    }
}
