// Stand-in for the engine's check that the app's own meeting UI (customized UI) can be drawn: the
// conference app has started.
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.mainboard.Mainboard;

public final class SDKUIHelper {
    private SDKUIHelper() {
    }

    public static boolean isCustomizedUIReady() {
        Mainboard mainboard = Mainboard.getMainboard();
        return mainboard != null && mainboard.isSDKConfAppCreated();
    }
}
