/*
 * Stand-in for Google Play services' DataItem (not the real library): a path on the data layer,
 * as wear://node/path, with its DataMap.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataItem {
    private final Uri mUri;
    final DataMap mDataMap;

    DataItem(Uri uri, DataMap dataMap) {
        mUri = uri;
        mDataMap = dataMap;
    }

    public Uri getUri() {
        return mUri;
    }
}
