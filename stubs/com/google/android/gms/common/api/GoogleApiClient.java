/*
 * Stand-in for Google Play services' GoogleApiClient (not the real library): a client of this
 * application's in-process Google Play services. It tracks connect and disconnect and posts its
 * connection callbacks to the main looper. setServiceRunning stands in for the watch stopping and
 * starting Google Play services: a stop suspends the connected clients, and a connect fails while
 * it is stopped.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Each application's clients, and the applications whose Google Play services are stopped. */
    private static final Map<Context, List<GoogleApiClient>> CLIENTS = new HashMap<>();
    private static final List<Context> STOPPED = new ArrayList<>();

    private final Context mContext;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private final List<OnConnectionFailedListener> mFailedListeners;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mConnected;
    private boolean mConnecting;

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mConnectionCallbacks = builder.mConnectionCallbacks;
        mFailedListeners = builder.mFailedListeners;
        synchronized (CLIENTS) {
            CLIENTS.computeIfAbsent(mContext, c -> new ArrayList<>()).add(this);
        }
    }

    private static boolean isServiceRunning(Context application) {
        synchronized (CLIENTS) {
            return !STOPPED.contains(application);
        }
    }

    public static void setServiceRunning(Context context, boolean running) {
        Context application = context.getApplicationContext();
        List<GoogleApiClient> suspended = new ArrayList<>();
        synchronized (CLIENTS) {
            STOPPED.remove(application);
            if (running) {
                return;
            }
            STOPPED.add(application);
            for (GoogleApiClient client : CLIENTS.getOrDefault(application, suspended)) {
                if (client.mConnected) {
                    client.mConnected = false;
                    suspended.add(client);
                }
            }
        }
        for (GoogleApiClient client : suspended) {
            client.mMainHandler.post(() -> {
                for (ConnectionCallbacks callbacks : client.mConnectionCallbacks) {
                    callbacks.onConnectionSuspended(ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED);
                }
            });
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** Connects on the main looper; a connect while connecting or connected does nothing. */
    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mMainHandler.post(() -> {
            if (!mConnecting) {
                return;
            }
            mConnecting = false;
            if (!isServiceRunning(mContext)) {
                for (OnConnectionFailedListener listener : mFailedListeners) {
                    listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                }
                return;
            }
            mConnected = true;
            for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                callbacks.onConnected(null);
            }
        });
    }

    /**
     * The timeout is ignored in this stub, which returns at once without waiting or calling any
     * callback; Google Play services blocks for up to the given time.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        mConnecting = false;
        if (!isServiceRunning(mContext)) {
            return new ConnectionResult(ConnectionResult.SERVICE_MISSING);
        }
        mConnected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * The API is ignored in this stub, so a client builds with none; in Google Play services
         * the builder records each API and build() rejects a builder that has none.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
