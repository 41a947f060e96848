// Stand-in for the conference client's application object: the global context the engine hands out.
package com.belrozo.videobox;

import android.app.Application;
import android.content.Context;

public class VideoBoxApplication extends Application {
    private static VideoBoxApplication instance;

    /** Set by the SDK's own initialisation with the app's context. */
    public static void initialize(Context context) {
        VideoBoxApplication app = new VideoBoxApplication();
        app.attachBaseContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        instance = app;
    }

    public static VideoBoxApplication getInstance() {
        return instance;
    }

    public static Context getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not initialized");
        }
        return instance;
    }

    public static Context getGlobalContext() {
        return instance;
    }

    public static Context getZoomSDKApplicatonContext() {
        return instance;
    }
}
