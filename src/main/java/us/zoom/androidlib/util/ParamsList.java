/*
 * A HashMap from name to string value; getString gives null for an absent key.
 */
package us.zoom.androidlib.util;

import java.util.HashMap;

/**
 * Named string parameters.
 */
public class ParamsList extends HashMap<String, String> {
    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        return get(key);
    }
}
