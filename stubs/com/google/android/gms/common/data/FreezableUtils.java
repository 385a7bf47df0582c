/*
 * Stand-in for Google Play services' FreezableUtils (not the real library): the stand-in's data
 * events never change, so freezing a buffer copies its events into a list that outlives it.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class FreezableUtils {
    private FreezableUtils() {
    }

    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<>();
        for (T item : iterable) {
            frozen.add(item);
        }
        return frozen;
    }
}
