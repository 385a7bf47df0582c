/*
 * Stand-in for Google Play services' WearableListenerService (not the real library): while
 * created, the service gets the data items that the phone puts and hears of nodes joining and
 * leaving.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Unlike the real service, this one gets events only once created.
        Wearable.network(this).services.add(this);
    }

    @Override
    public void onDestroy() {
        Wearable.network(this).services.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }
}
