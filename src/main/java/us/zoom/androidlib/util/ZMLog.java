/*
 * Each method forwards to the same-level android.util.Log call after format builds the message.
 */
package us.zoom.androidlib.util;

import android.util.Log;

/**
 * Logging with format strings: the message is formatted with the arguments when there are any.
 */
public class ZMLog {
    private ZMLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        // The throwable is handed to Log.e, which appends its stack trace.
        Log.e(tag, format(msg, args), t);
    }

    private static String format(String msg, Object[] args) {
        // Null or empty args leave msg untouched; otherwise String.format applies, and a pattern
        // that does not fit the arguments throws IllegalFormatException.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
