package us.zoom.androidlib.util;

/**
 * Marker for the listeners that a {@link ListenerList} holds.
 */
public interface IListener {
}
