/*
 * A string of spaces is not empty here; only null and length 0 are.
 */
package us.zoom.androidlib.utils;

/**
 * String checks.
 */
public class ZmStringUtils {
    protected ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }
}
