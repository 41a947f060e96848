// Stand-in for the engine's conference UI event hub: conference events reach its listeners and,
// through SdkConfUIBridge, the SDK's listeners.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class ConfUI {
    private static final ConfUI instance = new ConfUI();
    private final List<SimpleConfUIListener> listeners = new ArrayList<>();

    public static class SimpleConfUIListener {
        public boolean onConfStatusChanged2(int status, long arg) {
            return true;
        }
    }

    public static ConfUI getInstance() {
        return instance;
    }

    public synchronized void addListener(SimpleConfUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(SimpleConfUIListener listener) {
        listeners.remove(listener);
    }

    /** The engine reports a conference status change. */
    public void onConfStatusChanged2(int status, long arg) {
        List<SimpleConfUIListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SimpleConfUIListener l : copy) {
            l.onConfStatusChanged2(status, arg);
        }
        SdkConfUIBridge.getInstance().onConfStatusChanged2(status, arg);
    }
}
