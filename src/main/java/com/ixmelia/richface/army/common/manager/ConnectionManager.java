package com.ixmelia.richface.army.common.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;
import com.ixmelia.richface.army.common.DataConnectionListener;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * Description:
 *  This is a helper class to registration multi listener and interface in connection area.
 *
 */
public class ConnectionManager
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		DataApi.DataListener {
    private static final String TAG = "ConnectionManager";

    /**
     * A {@link GoogleApiClient} used to access Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;

    protected Context mContext;
    /**
     * Receiving a data connection listener.
     */
    protected List<DataConnectionListener> listeners;

	/**
	 * Listeners are notified in the order given; with no arguments the callbacks reach nobody.
	 */
	public ConnectionManager(Context context, DataConnectionListener... listeners) {
		// Build up a Google API Client with requested API.
		mGoogleApiClient = new GoogleApiClient.Builder(context)
    	.addApi(Wearable.API)  // Used for data layer API
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.build();
		
		// Construct a fixed-size list backed by the array
		this.listeners = Arrays.asList(listeners);
		
		// Connects asynchronously; listeners hear of the result through onConnected or
		// onConnectionFailed.
		mGoogleApiClient.connect();

        mContext = context;
	}
	
	/****************************************
	 * 
	 * Override methods for the Connection
	 * 
	 ****************************************/

	@Override
	public void onConnected(Bundle bundle) {
        // Configure a DataApi listener after GoogleApiClient is connected
        Wearable.DataApi.addListener(mGoogleApiClient, this);

		// The data listener is added before the listeners are told, so data that arrives while
		// they set up is still forwarded.
		for (DataConnectionListener listener : listeners) {
			listener.onConnected(bundle, mGoogleApiClient);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		// The message is logged only when debug logging for this tag is enabled; the failure below
		// is always logged.
		if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onConnectionSuspended(): connection to location client suspended");
        }

		for (DataConnectionListener listener : listeners) {
			listener.onConnectionSuspended(i);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.e(TAG, "onConnectionFailed(): connection to location client failed");

		for (DataConnectionListener listener : listeners) {
			listener.onConnectionFailed(connectionResult);
		}
	}
	
	/**
	 * The null check covers callers that reach this before the client is assigned.
	 */
	public boolean isConnected() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	/****************************************
	 *
	 * Override methods for the Data
	 *
	 ****************************************/
	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		for(DataConnectionListener listener : listeners) {
			listener.onDataChanged(dataEvents);
		}
	}

	/****************************************
	 *
	 * Delegation methods to Connect and Disconnect.
	 *
	 ****************************************/
	public GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}

	/**
	 * Connecting is skipped only when already connected; calling it while a connect is still
	 * pending starts connect again.
	 */
	public void connect() {
        if (!isConnected()) {
            mGoogleApiClient.connect();
        }
	}

	public void disconnect() {
        if (isConnected()) {
            Wearable.DataApi.removeListener(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
	}
}
