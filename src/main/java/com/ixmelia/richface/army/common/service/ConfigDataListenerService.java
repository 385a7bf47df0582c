/*
 * A background service that receives data layer changes and saves them into preferences. onCreate
 * builds a GoogleApiClient and starts connecting it. onDataChanged freezes the events, then makes
 * sure the client is connected, waiting up to 30 seconds and dropping the whole batch if that
 * fails. Each event is then handled by its path: phone battery items store level, scale and
 * status, and config items store three display flags. Each kind sends an ACTION_RELOAD_CONFIG_DATA
 * broadcast. onDestroy disconnects the client, and peer events are only logged.
 */
package com.ixmelia.richface.army.common.service;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.ixmelia.richface.army.common.Constants;
import com.ixmelia.richface.army.common.PreferencesUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfigDataListenerService extends WearableListenerService {
	private final static String TAG = "ConfigDataListenerService";
	/**
	 * Created in onCreate and disconnected in onDestroy, so it is non-null between those calls.
	 */
	GoogleApiClient mGoogleApiClient;

	@Override
	public void onCreate() {
		super.onCreate();

		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				// Used for data layer API
				.build();

		mGoogleApiClient.connect();
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		super.onDataChanged(dataEvents);
		Log.d(TAG, "onDataChanged: " + dataEvents);

		final List<DataEvent> events = FreezableUtils
				.freezeIterable(dataEvents);

		// The frozen list stays valid after the buffer is closed, so the loop below reads only the
		// copies.
		dataEvents.close();

		if (!mGoogleApiClient.isConnected()) {
			// Blocking here is possible because this callback is not on the main thread; the wait
			// is bounded to 30 seconds.
			ConnectionResult connectionResult = mGoogleApiClient.blockingConnect(30, TimeUnit.SECONDS);
			if (!connectionResult.isSuccess()) {
				Log.e(TAG, "DataLayerListenerService failed to connect to GoogleApiClient.");
				// On failure the frozen events are discarded, so these changes are not stored.
				return;
			}
		}

		for (DataEvent event : events) {
			Log.d(TAG, " - onDataChanged. Event received: " + event.getDataItem().getUri());

			Uri uri = event.getDataItem().getUri();
			String path = uri.getPath();

			// The DataMap is parsed for every event, even those whose path matches neither branch.
			DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();

			if (Constants.PATH_PHONE_BATTERY.equals(path)) {
				Log.d(TAG, " - onDataChanged. PATH_PHONE_BATTERY DataMap received: " + dataMap);

				int level = dataMap.getInt(Constants.KEY_PHONE_BATTERY_LEVEL);
				int scale = dataMap.getInt(Constants.KEY_PHONE_BATTERY_SCALE);
				int status = dataMap.getInt(Constants.KEY_PHONE_BATTERY_STATUS);
				PreferencesUtil.storePhoneBatteryLevel(this, level, scale, status);

				// Broadcast message to wearable activity for display
				Intent messageIntent = new Intent();
				messageIntent.setAction(Constants.ACTION_RELOAD_CONFIG_DATA);
				sendBroadcast(messageIntent);
			}

			// A path matching neither constant leaves the preferences untouched and sends no
			// broadcast.
			if(Constants.KEY_PATH.equals(path)) {
				Log.d(TAG, " - onDataChanged. DataMap received: " + dataMap);
				// DataMap.getBoolean returns false for a missing key, so an absent flag is stored
				// as off.
				boolean usingCompassSensor = dataMap.getBoolean(Constants.KEY_USE_COMPASS_SENSOR);
				boolean usingStepCounter = dataMap.getBoolean(Constants.KEY_USE_STEP_COUNTER);
				boolean using24hFormat = dataMap.getBoolean(Constants.KEY_USE_24H_FORMAT);

				// Store config values
				PreferencesUtil.storeConfigValuesVisible(this, usingStepCounter, using24hFormat, usingCompassSensor);

				// Broadcast message to wearable activity for display
				Intent messageIntent = new Intent();
				messageIntent.setAction(Constants.ACTION_RELOAD_CONFIG_DATA);
				sendBroadcast(messageIntent);
			}
		}

		dataEvents.close();
	}

	@Override
	public void onDestroy() {
		// Disconnecting before super.onDestroy ends the client connection before the service is
		// torn down.
		mGoogleApiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public void onPeerConnected(Node peer) {
		Log.d(TAG, "onPeerConnected: " + peer);
	}

	@Override
	public void onPeerDisconnected(Node peer) {
		Log.d(TAG, "onPeerDisconnected: " + peer);
	}
}
