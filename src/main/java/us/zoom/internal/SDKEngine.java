package us.zoom.internal;

import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.util.ParamsList;

/**
 * Starts the engine for the session SDK.
 */
public class SDKEngine {

    /**
     * 0 when the engine runs, else the engine's error code.
     */
    public static int initialize(ParamsList initContext) {
        return Mainboard.getMainboard().initSDK(initContext.getString(SDKConfInterfaceHelper.KEY_DOMAIN));
    }

    public static String getVersion() {
        return Mainboard.getMainboard().getVersion();
    }
}
