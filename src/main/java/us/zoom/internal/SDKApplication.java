package us.zoom.internal;

import android.content.Context;
import android.content.ContextWrapper;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The SDK's application context. initializeForSDK hands the app's context to the engine and loads
 * the native library (a second load is a no-op).
 */
public class SDKApplication extends ContextWrapper {
    private static final String NATIVE_LIBRARY = "videobox";
    private static SDKApplication instance;

    private SDKApplication(Context base) {
        super(base);
    }

    public static synchronized void initializeForSDK(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new SDKApplication(appContext);
        VideoBoxApplication.initialize(appContext);
        System.loadLibrary(NATIVE_LIBRARY);
    }

    public static SDKApplication getInstance() {
        return instance;
    }
}
