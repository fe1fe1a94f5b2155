/*
 * Supplies Backend instances for Dagger by taking one value from each of five providers and
 * passing them to the Backend constructor. Unlike the config factory, no members injector runs
 * after construction. Whether each dependency is fresh or shared depends on the providers given to
 * create.
 */
package com.draviria.merchant.app.backend;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.merchant.MerchantManager;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class Backend_Factory implements Factory<Backend> {
  private final Provider<BackendConfig> configProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<MerchantManager> merchantManagerProvider;

  private final Provider<CurrencyManager> currencyManagerProvider;

  public Backend_Factory(
      Provider<BackendConfig> configProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<EventBus> busProvider,
      Provider<MerchantManager> merchantManagerProvider,
      Provider<CurrencyManager> currencyManagerProvider) {
    // A null provider is rejected only when assertions are enabled; otherwise it surfaces later as
    // a NullPointerException inside get().
    assert configProvider != null;
    this.configProvider = configProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert merchantManagerProvider != null;
    this.merchantManagerProvider = merchantManagerProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
  }

  @Override
  public Backend get() {
    // Every provider is asked again on each call, so each get() builds a new Backend. Any sharing
    // has to come from scoping applied around this factory.
    return new Backend(
        configProvider.get(),
        authManagerProvider.get(),
        busProvider.get(),
        merchantManagerProvider.get(),
        currencyManagerProvider.get());
  }

  public static Factory<Backend> create(
      Provider<BackendConfig> configProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<EventBus> busProvider,
      Provider<MerchantManager> merchantManagerProvider,
      Provider<CurrencyManager> currencyManagerProvider) {
    return new Backend_Factory(
        configProvider,
        authManagerProvider,
        busProvider,
        merchantManagerProvider,
        currencyManagerProvider);
  }
}
