/*
 * Builds ShopManager objects for Dagger from seven providers, one per constructor argument. The
 * constructor and the static create method only store the providers, and no dependency is fetched
 * until get() is called. Each get() call asks every provider again and constructs a fresh
 * ShopManager, so whether instances are shared is decided by the providers supplied, not here.
 */
package com.draviria.merchant.app.shop;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ShopManager_Factory implements Factory<ShopManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Backend> backendProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<CurrencyManager> currencyManagerProvider;

  private final Provider<RequestLogger> requestLoggerProvider;

  public ShopManager_Factory(
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<EventBus> busProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<Tracker> trackerProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<RequestLogger> requestLoggerProvider) {
    // These null checks run only when assertions are enabled in the runtime. Otherwise a null
    // provider is stored and fails later with a NullPointerException inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert crashlyticsProvider != null;
    this.crashlyticsProvider = crashlyticsProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
    assert requestLoggerProvider != null;
    this.requestLoggerProvider = requestLoggerProvider;
  }

  @Override
  public ShopManager get() {
    // Arguments are passed by position, so this order must match ShopManager's constructor
    // parameters. Changing that constructor means updating this call, the fields and both
    // parameter lists.
    return new ShopManager(contextProvider.get(), backendProvider.get(), busProvider.get(), crashlyticsProvider.get(), trackerProvider.get(), currencyManagerProvider.get(), requestLoggerProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same argument order, that returns the instance
   * typed as the Factory interface.
   */
  public static Factory<ShopManager> create(
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<EventBus> busProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<Tracker> trackerProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<RequestLogger> requestLoggerProvider) {
    return new ShopManager_Factory(contextProvider, backendProvider, busProvider, crashlyticsProvider, trackerProvider, currencyManagerProvider, requestLoggerProvider);
  }
}
