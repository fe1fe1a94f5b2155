/*
 * Builds ConnectionManager instances from Providers of EventBus and ConnectivityManager, passing
 * both values to its constructor.
 */
package com.draviria.merchant.app.network;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ConnectionManager_Factory implements Factory<ConnectionManager> {
  private final Provider<EventBus> busProvider;
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectionManager_Factory(Provider<EventBus> busProvider, Provider<ConnectivityManager> connectivityManagerProvider) {  
    // These assertions only run when enabled, so a null Provider may not fail until get is called.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override 
  public ConnectionManager get() {  
    // Makes a new ConnectionManager on every call, pulling fresh values from both Providers. This
    // class keeps no instance.
    return new ConnectionManager(busProvider.get(), connectivityManagerProvider.get());
  }

  public static Factory<ConnectionManager> create(Provider<EventBus> busProvider, Provider<ConnectivityManager> connectivityManagerProvider) {  
    return new ConnectionManager_Factory(busProvider, connectivityManagerProvider);
  }
}
