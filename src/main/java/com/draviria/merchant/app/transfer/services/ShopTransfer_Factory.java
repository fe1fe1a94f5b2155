/*
 * Builds a ShopTransfer. Each get call constructs a new instance from five providers, one of them
 * the AddressTransfer that the constructor stores for upload copies, then runs member injection on
 * it. The create method only wraps the providers. Because mShopManager is set by the members
 * injector and not by the constructor, an instance is complete only when get returns. Each call to
 * get asks the providers again, so whether the returned objects are shared depends on how those
 * providers behave.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShopTransfer_Factory implements Factory<ShopTransfer> {
  private final MembersInjector<ShopTransfer> shopTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<RealmManager> realmManagerProvider;
  private final Provider<AddressTransfer> addressTransferProvider;

  public ShopTransfer_Factory(
      MembersInjector<ShopTransfer> shopTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<AddressTransfer> addressTransferProvider) {
    // Java assert statements check only when assertions are enabled. Otherwise a null provider is
    // kept and fails when get calls it.
    assert shopTransferMembersInjector != null;
    this.shopTransferMembersInjector = shopTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
    assert addressTransferProvider != null;
    this.addressTransferProvider = addressTransferProvider;
  }

  @Override
  public ShopTransfer get() {
    // The order is fixed: the instance is constructed with its AddressTransfer first, and only
    // then are the injected fields filled.
    return MembersInjectors.injectMembers(
        shopTransferMembersInjector,
        new ShopTransfer(
            contextProvider.get(),
            backendProvider.get(),
            realmManagerProvider.get(),
            addressTransferProvider.get()));
  }

  /**
   * Only captures the five providers. No ShopTransfer is built until get runs.
   */
  public static Factory<ShopTransfer> create(
      MembersInjector<ShopTransfer> shopTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<AddressTransfer> addressTransferProvider) {
    return new ShopTransfer_Factory(
        shopTransferMembersInjector,
        contextProvider,
        backendProvider,
        realmManagerProvider,
        addressTransferProvider);
  }
}
