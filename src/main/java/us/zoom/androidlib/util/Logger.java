/*
 * Fixed-level logging of plain messages through ZMLog.
 */
package us.zoom.androidlib.util;

/**
 * Plain-message logging by level.
 */
public class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        // No arguments are passed, so ZMLog logs msg as is and a '%' in it is not read as a
        // format.
        ZMLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        ZMLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        ZMLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        ZMLog.e(tag, msg);
    }
}
