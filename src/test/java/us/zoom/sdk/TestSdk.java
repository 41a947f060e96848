package us.zoom.sdk;

import org.robolectric.RuntimeEnvironment;

/** Starts the meeting SDK as an app does, once per test JVM. */
public final class TestSdk {
    private TestSdk() {
    }

    public static ZoomSDK start() {
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication());
        return sdk;
    }
}
