/*
 * Stand-in for Google Play services' Wearable (not the real library): the entry to an in-process
 * data layer, one for each application, that the phone's side (PhoneNode) joins. Every callback
 * is posted to the main looper.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();

    private static final Map<Context, Network> NETWORKS = new HashMap<>();

    private Wearable() {
    }

    /** One application's data layer: the joined nodes, the data listeners and listener services. */
    static final class Network {
        final CopyOnWriteArrayList<PhoneNode> nodes = new CopyOnWriteArrayList<>();
        final Map<DataApi.DataListener, com.google.android.gms.common.api.GoogleApiClient> listeners =
                new ConcurrentHashMap<>();
        final List<WearableListenerService> services = new CopyOnWriteArrayList<>();
    }

    static Network network(Context context) {
        synchronized (NETWORKS) {
            return NETWORKS.computeIfAbsent(context.getApplicationContext(), c -> new Network());
        }
    }

    /**
     * Service callbacks also run on the main looper, unlike the real library's background thread.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
