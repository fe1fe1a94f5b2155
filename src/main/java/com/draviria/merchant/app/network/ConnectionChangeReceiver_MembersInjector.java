/*
 * Fills the two injected fields of a ConnectionChangeReceiver from Providers of EventBus and
 * ConnectivityManager. The constructor, or create, keeps the Providers. injectMembers asks each
 * Provider for a value on every call and assigns it directly to the package-private fields.
 */
package com.draviria.merchant.app.network;

import android.net.ConnectivityManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ConnectionChangeReceiver_MembersInjector implements MembersInjector<ConnectionChangeReceiver> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<ConnectivityManager> mConnectivityManagerProvider;

  public ConnectionChangeReceiver_MembersInjector(Provider<EventBus> mBusProvider, Provider<ConnectivityManager> mConnectivityManagerProvider) {  
    // These checks only run when Java assertions are enabled; otherwise a null Provider fails
    // later, at injection.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mConnectivityManagerProvider != null;
    this.mConnectivityManagerProvider = mConnectivityManagerProvider;
  }

  public static MembersInjector<ConnectionChangeReceiver> create(Provider<EventBus> mBusProvider, Provider<ConnectivityManager> mConnectivityManagerProvider) {  
      return new ConnectionChangeReceiver_MembersInjector(mBusProvider, mConnectivityManagerProvider);
  }

  @Override
  public void injectMembers(ConnectionChangeReceiver instance) {  
    // Rejects null with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mConnectivityManager = mConnectivityManagerProvider.get();
  }

  /**
   * Sets one field on its own. Unlike injectMembers, it does not check instance for null.
   */
  public static void injectMBus(ConnectionChangeReceiver instance, Provider<EventBus> mBusProvider) {  
    instance.mBus = mBusProvider.get();
  }

  public static void injectMConnectivityManager(ConnectionChangeReceiver instance, Provider<ConnectivityManager> mConnectivityManagerProvider) {  
    instance.mConnectivityManager = mConnectivityManagerProvider.get();
  }
}
