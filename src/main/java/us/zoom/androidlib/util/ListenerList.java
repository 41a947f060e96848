package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one source, each once, in the order they were added.
 */
public class ListenerList {
    private final List<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        listeners.remove(listener);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    /**
     * A copy, so that a listener may add or remove listeners while the caller walks it.
     */
    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }
}
