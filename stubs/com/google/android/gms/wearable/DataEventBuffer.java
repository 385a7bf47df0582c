/*
 * Stand-in for Google Play services' DataEventBuffer (not the real library): the events of one
 * delivery; closing it releases them, and it is empty afterwards.
 */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> mEvents = new ArrayList<>();

    DataEventBuffer(DataItem dataItem) {
        mEvents.add(new DataEvent(dataItem));
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return mEvents.iterator();
    }

    public void close() {
        mEvents.clear();
    }
}
