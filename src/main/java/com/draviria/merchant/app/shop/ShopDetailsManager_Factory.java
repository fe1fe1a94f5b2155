/*
 * Builds ShopDetailsManager instances for Dagger. get() takes the five constructor dependencies
 * from their providers and calls the constructor. It then hands the new object to the members
 * injector, so the field-injected dependencies are set before the manager is returned. Providers
 * are stored rather than values, so each get() call asks every provider again.
 */
package com.draviria.merchant.app.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.ShopTransfer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShopDetailsManager_Factory implements Factory<ShopDetailsManager> {
  /**
   * Applied to each freshly constructed manager to fill the fields the constructor does not take.
   */
  private final MembersInjector<ShopDetailsManager> shopDetailsManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ShopTransfer> shopTransferProvider;
  private final Provider<AddressTransfer> addressTransferProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public ShopDetailsManager_Factory(
      MembersInjector<ShopDetailsManager> shopDetailsManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<ShopTransfer> shopTransferProvider,
      Provider<AddressTransfer> addressTransferProvider,
      Provider<Backend> backendProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // These checks only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, inside get().
    assert shopDetailsManagerMembersInjector != null;
    this.shopDetailsManagerMembersInjector = shopDetailsManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert shopTransferProvider != null;
    this.shopTransferProvider = shopTransferProvider;
    assert addressTransferProvider != null;
    this.addressTransferProvider = addressTransferProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ShopDetailsManager get() {
    // The members injector runs on the new instance, and that same instance is returned, now with
    // both its constructor and field dependencies in place.
    return MembersInjectors.injectMembers(
        shopDetailsManagerMembersInjector,
        new ShopDetailsManager(
            contextProvider.get(),
            shopTransferProvider.get(),
            addressTransferProvider.get(),
            backendProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor; it caches nothing and creates no instance
   * of the manager itself.
   */
  public static Factory<ShopDetailsManager> create(
      MembersInjector<ShopDetailsManager> shopDetailsManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<ShopTransfer> shopTransferProvider,
      Provider<AddressTransfer> addressTransferProvider,
      Provider<Backend> backendProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ShopDetailsManager_Factory(
        shopDetailsManagerMembersInjector,
        contextProvider,
        shopTransferProvider,
        addressTransferProvider,
        backendProvider,
        preferencesProvider);
  }
}
