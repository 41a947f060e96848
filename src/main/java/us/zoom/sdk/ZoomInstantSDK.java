/*
 * Lazy singleton entry point: the first getInstance call creates a ZoomInstantSDKImpl and later
 * calls return that object. The method is synchronized, so concurrent first calls still create
 * only one. The remaining methods are abstract and are implemented by that class.
 */
package us.zoom.sdk;

import android.content.Context;

/**
 * Entry point of the session SDK. getInstance() hands out the one implementation.
 */
public abstract class ZoomInstantSDK {
    /**
     * Null until the first getInstance call; never reset here.
     */
    private static ZoomInstantSDK instance;

    public static synchronized ZoomInstantSDK getInstance() {
        if (instance == null) {
            instance = new ZoomInstantSDKImpl();
        }
        return instance;
    }

    public abstract int initialize(Context context, ZoomInstantSDKInitParams params);

    public abstract void addListener(ZoomInstantSDKDelegate listener);

    public abstract void removeListener(ZoomInstantSDKDelegate listener);

    public abstract String getSDKVersion();

    public abstract ZoomInstantSDKSession joinSession(ZoomInstantSDKSessionContext context);

    public abstract int leaveSession(boolean lastUser);

    public abstract boolean isInSession();

    public abstract ZoomInstantSDKSession getSession();

    public abstract ZoomInstantSDKUserHelper getUserHelper();

    public abstract ZoomInstantSDKVideoHelper getVideoHelper();

    public abstract ZoomInstantSDKAudioHelper getAudioHelper();

    public abstract ZoomInstantSDKShareHelper getShareHelper();

    public abstract ZoomInstantSDKLiveStreamHelper getLiveStreamHelper();

    public abstract ZoomInstantSDKChatHelper getChatHelper();
}
