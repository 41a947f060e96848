package us.zoom.androidlib.utils;

/**
 * The older name of {@link ZmStringUtils}.
 */
public class StringUtil extends ZmStringUtils {
    private StringUtil() {
    }
}
