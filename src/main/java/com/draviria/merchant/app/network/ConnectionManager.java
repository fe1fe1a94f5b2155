package com.draviria.merchant.app.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Handles cached connection.
 */
@Singleton
public class ConnectionManager {

    private final EventBus mBus;
    private final ConnectivityManager mConnectivityManager;
    /**
     * Starts false and changes only in checkConnection. Receiver broadcasts never touch it, so
     * isOnline() can be stale until the next check.
     */
    private boolean mIsOnline;

    @Inject
    public ConnectionManager(EventBus bus, ConnectivityManager connectivityManager) {
        mBus = bus;
        mConnectivityManager = connectivityManager;
    }

    /**
     * Check for connection and store cached state.
     *
     * @return {@link com.draviria.merchant.app.network.ConnectionManager} to chain event post.
     */
    public ConnectionManager checkConnection() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        mIsOnline = (activeNetwork != null && activeNetwork.isConnected());
        // Posted on every check, whether or not the state changed. Being sticky, it reaches
        // subscribers that register later.
        mBus.postSticky(new ConnectionStateChangedEvent(mIsOnline));
        if(mIsOnline) {
            Timber.i("Device is online.");
        } else {
            Timber.w("Device is offline.");
        }
        return this;
    }

    /**
     * @return Cached value of network state - true if device has access to the network, or false otherwise
     * */
    public boolean isOnline() {
        // No network query happens here. The value is only as fresh as the last checkConnection
        // call.
        return mIsOnline;
    }

    /**
     * Bus event, posted on change of network access state.
     */
    public static class ConnectionStateChangedEvent {

        public final boolean isOnline;

        public ConnectionStateChangedEvent(boolean isOnline) {
            this.isOnline = isOnline;
        }
    }
}
