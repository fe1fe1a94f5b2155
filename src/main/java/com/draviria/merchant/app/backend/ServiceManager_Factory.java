/*
 * Dagger factory that builds a ServiceManager from one Backend and one ShopManager, taken from its
 * providers on each get() call; create is the static entry point. The factory itself constructs a
 * new instance every time.
 */
package com.draviria.merchant.app.backend;

import com.draviria.merchant.app.shop.ShopManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceManager_Factory implements Factory<ServiceManager> {
  private final Provider<Backend> backendProvider;

  private final Provider<ShopManager> shopManagerProvider;

  public ServiceManager_Factory(
      Provider<Backend> backendProvider, Provider<ShopManager> shopManagerProvider) {
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert shopManagerProvider != null;
    this.shopManagerProvider = shopManagerProvider;
  }

  @Override
  public ServiceManager get() {
    return new ServiceManager(backendProvider.get(), shopManagerProvider.get());
  }

  public static Factory<ServiceManager> create(
      Provider<Backend> backendProvider, Provider<ShopManager> shopManagerProvider) {
    return new ServiceManager_Factory(backendProvider, shopManagerProvider);
  }
}
