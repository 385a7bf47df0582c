/*
 * Part of the stand-in for Google Play services' Wearable data layer, with no counterpart in the
 * real library: the paired phone's side. It joins the application's data layer as a node, gets
 * the messages sent to it in onMessageReceived, and puts data items, which reach every added
 * DataApi.DataListener of a connected client and every created WearableListenerService.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

public class PhoneNode implements Node {
    private final Wearable.Network mNetwork;
    private final String mId;
    private final String mDisplayName;

    public PhoneNode(Context context, String id, String displayName) {
        mNetwork = Wearable.network(context);
        mId = id;
        mDisplayName = displayName;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    public void join() {
        if (mNetwork.nodes.addIfAbsent(this)) {
            for (WearableListenerService service : mNetwork.services) {
                Wearable.post(() -> service.onPeerConnected(this));
            }
        }
    }

    public void leave() {
        if (mNetwork.nodes.remove(this)) {
            for (WearableListenerService service : mNetwork.services) {
                Wearable.post(() -> service.onPeerDisconnected(this));
            }
        }
    }

    /** Called on the main looper with each message sent to this node; the phone answers here. */
    public void onMessageReceived(String path, byte[] data) {
    }

    /**
     * Every put reaches the listeners, even with an unchanged map; the real data layer skips items
     * that did not change.
     */
    public void putDataItem(String path, DataMap dataMap) {
        DataItem item = new DataItem(new Uri.Builder().scheme("wear").authority(mId).path(path).build(),
                new DataMap(dataMap));
        mNetwork.listeners.forEach((listener, client) -> Wearable.post(() -> {
            if (client.isConnected()) {
                listener.onDataChanged(new DataEventBuffer(item));
            }
        }));
        for (WearableListenerService service : mNetwork.services) {
            Wearable.post(() -> service.onDataChanged(new DataEventBuffer(item)));
        }
    }
}
