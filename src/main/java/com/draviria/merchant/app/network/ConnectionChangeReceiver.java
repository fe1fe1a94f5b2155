/*
 * Answers network-change broadcasts by reading the active network from ConnectivityManager and
 * posting a sticky ConnectionManager.ConnectionStateChangedEvent on the EventBus.
 */
package com.draviria.merchant.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draviria.merchant.app.App;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * {@link android.content.BroadcastReceiver} reacting on network state change.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Inject
    EventBus mBus;
    @Inject
    ConnectivityManager mConnectivityManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injects the fields on each broadcast, before they are read below.
        App.component().inject(this);
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        // If there is no active network, the device counts as offline.
        final boolean isOnline = activeNetwork != null && activeNetwork.isConnected();
        // The event is sticky, so a subscriber that registers later still gets the last state.
        mBus.postSticky(new ConnectionManager.ConnectionStateChangedEvent(isOnline));
    }
}
