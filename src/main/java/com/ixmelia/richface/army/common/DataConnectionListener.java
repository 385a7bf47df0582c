/*
 * Receives the connection lifecycle and data-change events of a Google Play services
 * GoogleApiClient, plus a hook for asking the phone for data through that client.
 */
package com.ixmelia.richface.army.common;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEventBuffer;

public interface DataConnectionListener {

    void requestPhoneData(GoogleApiClient mGoogleApiClient);


    void onConnected(Bundle bundle, GoogleApiClient dataClient);

    void onConnectionSuspended(int i);

    void onConnectionFailed(ConnectionResult connectionResult);

    void onDataChanged(DataEventBuffer dataEventBuffer);
}
