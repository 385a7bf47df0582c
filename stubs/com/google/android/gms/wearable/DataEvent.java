/*
 * Stand-in for Google Play services' DataEvent (not the real library): a data item that changed.
 */
package com.google.android.gms.wearable;

public final class DataEvent {
    private final DataItem mDataItem;

    DataEvent(DataItem dataItem) {
        mDataItem = dataItem;
    }

    public DataItem getDataItem() {
        return mDataItem;
    }
}
