/*
 * Stand-in for Google Play services' Wearable Node (not the real library): a device on the data
 * layer.
 */
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}
