/*
 * Builds a ProductTransfer. Each get call constructs a new instance from the context, backend and
 * Realm manager providers, then runs member injection on it before returning it. The create method
 * only wraps the four providers into a factory. Because mShopManager is filled in by the members
 * injector and not by the constructor, an instance is complete only after get returns.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProductTransfer_Factory implements Factory<ProductTransfer> {
  private final MembersInjector<ProductTransfer> productTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public ProductTransfer_Factory(
      MembersInjector<ProductTransfer> productTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    // Java assert statements run only when assertions are enabled. Otherwise a null provider is
    // stored here and fails later, inside get.
    assert productTransferMembersInjector != null;
    this.productTransferMembersInjector = productTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  @Override
  public ProductTransfer get() {
    // Construction comes first and member injection second. The injector receives the freshly
    // built object, and that same object is what get returns.
    return MembersInjectors.injectMembers(
        productTransferMembersInjector,
        new ProductTransfer(
            contextProvider.get(), backendProvider.get(), realmManagerProvider.get()));
  }

  /**
   * Only stores the providers. Nothing is built until get is called.
   */
  public static Factory<ProductTransfer> create(
      MembersInjector<ProductTransfer> productTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    return new ProductTransfer_Factory(
        productTransferMembersInjector, contextProvider, backendProvider, realmManagerProvider);
  }
}
