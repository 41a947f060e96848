package com.ixreno.gatt;

/**
 * One item that a GATT exchange delivers to a {@link GattListener}.
 */
public class GattItem {
}
