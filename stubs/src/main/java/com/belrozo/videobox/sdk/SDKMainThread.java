// Stand-in for the engine's SDK main thread: the app's main looper.
package com.belrozo.videobox.sdk;

import android.os.Handler;
import android.os.Looper;

public final class SDKMainThread {
    private static Handler handler;

    private SDKMainThread() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
