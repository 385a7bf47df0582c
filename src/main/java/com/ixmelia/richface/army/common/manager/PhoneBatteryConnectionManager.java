/*
 * Keeps a stored copy of the paired phone's battery state up to date over the Wearable data layer.
 * When a client connects, onConnected asks for fresh data. requestPhoneData does this by sending a
 * message on the phone battery path to each connected node from a background thread. Replies
 * arrive as data items through onDataChanged, which reads level, scale and status and writes them
 * through PreferencesUtil. When the connection is suspended or fails, all three stored values are
 * overwritten with -1.
 */
package com.ixmelia.richface.army.common.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ixmelia.richface.army.common.Constants;
import com.ixmelia.richface.army.common.DataConnectionListener;
import com.ixmelia.richface.army.common.PreferencesUtil;

import java.util.List;

/**
 *
 * Description:
 * used to send a message from wearable to mobile device.
 * then get a current value of battery in mobile device via wearable network.
 */

public class PhoneBatteryConnectionManager implements DataConnectionListener {

    /**
     * Context
     */
    private Context mContext;

    /**
     * Constructor
     */
    public PhoneBatteryConnectionManager(Context context) {
        mContext = context;
    }

    /**
     * To called when data item changed in DataEventBuffer
     * @param dataEvents changed data events
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Frozen copies stay usable independently of the buffer, which the caller may release
        // after this method returns.
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);

        for (DataEvent event : events) {
            Uri uri = event.getDataItem().getUri();
            // A null uri or an unknown path skips the event, so only phone battery items update
            // the stored level.
            String path = uri != null ? uri.getPath() : null;
            // Calling equals on the constant lets a null path simply compare false.
            if (Constants.PATH_PHONE_BATTERY.equals(path)) {
                DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                // DataMap.getInt gives 0 for a missing key, so an item lacking a field stores 0
                // for it.
                int level = dataMap.getInt(Constants.KEY_PHONE_BATTERY_LEVEL);
                int scale = dataMap.getInt(Constants.KEY_PHONE_BATTERY_SCALE);
                int status = dataMap.getInt(Constants.KEY_PHONE_BATTERY_STATUS);

                // A later event with the same path overwrites the values stored by an earlier one
                // in the same batch.
                PreferencesUtil.storePhoneBatteryLevel(mContext, level, scale, status);
            }
        }
    }

    /**
     * Request to get data from mobile
     * @param client
     */
    @Override
    public void requestPhoneData(final GoogleApiClient client) {
        // A disconnected client sends nothing and only logs.
        if(client.isConnected()) {
            Log.i("PhoneBatteryConnectionManager", "Requesting battery level data ...");
            // Every await below blocks until its result arrives, so the work runs off the calling
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // get the connected nodes
                    NodeApi.GetConnectedNodesResult nodes =
                            Wearable.NodeApi.getConnectedNodes(client).await();
                    // Nodes are messaged one after another; each send is awaited before the next
                    // begins, and one failed send is logged without stopping the rest.
                    for (Node node : nodes.getNodes()) {
                        // The message carries no payload; the path alone is the request, and the
                        // answer is expected back as a data item handled by onDataChanged.
                        PendingResult<MessageApi.SendMessageResult> messageResult =
                                Wearable.MessageApi.sendMessage(client,
                                        node.getId(),
                                        Constants.PATH_PHONE_BATTERY,
                                        null);

                        MessageApi.SendMessageResult result = messageResult.await();
                        if(!result.getStatus().isSuccess()) {
                            Log.e("PhoneBatteryConnectionManager ", "Error during sending message");
                        } else {
                            Log.i("PhoneBatteryConnectionManager", "Success!! sent to: " + node.getDisplayName());
                        }
                    }
                }
            }).start();
        } else {
            Log.e("PhoneBatteryConnectionManager ", "client api is not connected. Clear battery level data");
        }
    }

    /**
     * Connection listener
     * @param bundle
     * @param client
     */
    @Override
    public void onConnected(Bundle bundle, GoogleApiClient client) {
        // Each new connection triggers one fresh request.
        requestPhoneData(client);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // -1 for level, scale and status is written when the connection is lost.
        PreferencesUtil.storePhoneBatteryLevel(mContext, -1, -1, -1);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        PreferencesUtil.storePhoneBatteryLevel(mContext, -1, -1, -1);
    }
}
