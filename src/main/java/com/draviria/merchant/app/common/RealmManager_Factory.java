/*
 * Dagger factory for RealmManager. It reads the application and shop manager from their providers
 * each time get() is called.
 */
package com.draviria.merchant.app.common;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmManager_Factory implements Factory<RealmManager> {
  private final Provider<App> applicationProvider;
  private final Provider<ShopManager> shopManagerProvider;

  public RealmManager_Factory(
      Provider<App> applicationProvider,
      Provider<ShopManager> shopManagerProvider) {
    // These checks run only when JVM assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert shopManagerProvider != null;
    this.shopManagerProvider = shopManagerProvider;
  }

  /**
   * Each call constructs a new RealmManager, which starts its own worker thread. Repeated calls
   * therefore create repeated threads.
   */
  @Override public RealmManager get() {
    return new RealmManager(applicationProvider.get(), shopManagerProvider.get());
  }

  public static Factory<RealmManager> create(
      Provider<App> applicationProvider,
      Provider<ShopManager> shopManagerProvider) {
    return new RealmManager_Factory(applicationProvider, shopManagerProvider);
  }
}
