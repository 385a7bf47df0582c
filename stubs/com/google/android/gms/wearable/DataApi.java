/*
 * Stand-in for Google Play services' DataApi (not the real library): keeps the data listeners of
 * a client until they are removed; the data items that the phone puts reach them while their
 * client is connected.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    DataApi() {
    }

    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        Wearable.network(client.getContext()).listeners.put(listener, client);
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        Wearable.network(client.getContext()).listeners.remove(listener);
        return new PendingResult<>(new Status(0));
    }
}
