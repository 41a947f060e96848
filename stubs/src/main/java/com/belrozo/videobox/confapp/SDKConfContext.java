// Stand-in for the engine's SDK-side conference context: it lets an SDK call through only when the
// same call did not run within the given interval.
package com.belrozo.videobox.confapp;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SDKConfContext {
    private final Map<String, Long> lastCallTimes = new HashMap<>();

    public synchronized boolean isVaildCallForSDK(String method, int minIntervalMs) {
        long now = SystemClock.uptimeMillis();
        Long last = lastCallTimes.get(method);
        if (last != null && now - last < minIntervalMs) {
            return false;
        }
        lastCallTimes.put(method, now);
        return true;
    }
}
