/*
 * Builds CurrencyManager instances from four Providers that give its context, shared preferences,
 * event bus and telephony manager. Each call to get creates a new CurrencyManager and takes one
 * value from each provider in constructor order. Because that constructor posts a currency change
 * event and registers a preference listener, every get call does both again.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CurrencyManager_Factory implements Factory<CurrencyManager> {
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<TelephonyManager> telephonyManagerProvider;

  public CurrencyManager_Factory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<EventBus> busProvider, Provider<TelephonyManager> telephonyManagerProvider) {  
    // These asserts only check when assertions are enabled. Otherwise a null provider is kept and
    // fails later inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert telephonyManagerProvider != null;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public CurrencyManager get() {  
    return new CurrencyManager(contextProvider.get(), preferencesProvider.get(), busProvider.get(), telephonyManagerProvider.get());
  }

  public static Factory<CurrencyManager> create(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<EventBus> busProvider, Provider<TelephonyManager> telephonyManagerProvider) {  
    return new CurrencyManager_Factory(contextProvider, preferencesProvider, busProvider, telephonyManagerProvider);
  }
}
