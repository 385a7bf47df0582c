/*
 * Stand-in for Google Play services' DataMap (not the real library): the keyed values of a data
 * item; a key that is missing or holds another type reads as 0 or false.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> mValues = new HashMap<>();

    public DataMap() {
    }

    DataMap(DataMap dataMap) {
        mValues.putAll(dataMap.mValues);
    }

    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public int getInt(String key) {
        Object value = mValues.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(mValues.get(key));
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
