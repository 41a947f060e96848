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

    // ---- the engine's start for the session SDK

    /** 0 when the engine runs for that web domain. */
    public int initSDK(String domain) {
        if (domain == null || domain.isEmpty()) {
            return 7;
        }
        return 0;
    }

    public String getVersion() {
        return "5.2.41735.0";
    }
}
