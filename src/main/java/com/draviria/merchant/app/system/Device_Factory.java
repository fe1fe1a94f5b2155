/*
 * Supplies Device instances to Dagger: the provider is stored at construction, and each get()
 * pulls a TelephonyManager from it and builds a new Device. The null assert applies only when
 * assertions are enabled.
 */
package com.draviria.merchant.app.system;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Device_Factory implements Factory<Device> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  public Device_Factory(Provider<TelephonyManager> telephonyManagerProvider) {
    assert telephonyManagerProvider != null;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public Device get() {
    return new Device(telephonyManagerProvider.get());
  }

  public static Factory<Device> create(Provider<TelephonyManager> telephonyManagerProvider) {
    return new Device_Factory(telephonyManagerProvider);
  }
}
