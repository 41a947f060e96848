/*
 * Callbacks that report a status code, progress counts, and single or batched items.
 */
package com.ixreno.gatt;

import java.util.ArrayList;

public interface GattListener {
     void onStatus(int statusCode);
     void onProgress(int curr, int total);
     void onItem(GattItem item);
    void onItems(ArrayList<GattItem> items);
}
