/*
 * Stand-in for Google Play services' DataMapItem (not the real library): reads a data item's
 * DataMap.
 */
package com.google.android.gms.wearable;

public final class DataMapItem {
    private final DataMap mDataMap;

    private DataMapItem(DataMap dataMap) {
        mDataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(new DataMap(dataItem.mDataMap));
    }

    public DataMap getDataMap() {
        return mDataMap;
    }
}
