/*
 * Dagger factory for CartTransfer. get() asks the providers for the context, backend,
 * CartItemTransfer and Realm manager, constructs the transfer, and then runs the members injector
 * so that mShopManager and mRealmManager are set before use. create is a static shorthand for the
 * constructor.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CartTransfer_Factory implements Factory<CartTransfer> {
  private final MembersInjector<CartTransfer> cartTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<CartItemTransfer> cartItemTransferProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public CartTransfer_Factory(
      MembersInjector<CartTransfer> cartTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<CartItemTransfer> cartItemTransferProvider,
      Provider<RealmManager> realmManagerProvider) {  
    // Null providers are caught only when assertions are enabled; otherwise the failure surfaces
    // inside get().
    assert cartTransferMembersInjector != null;
    this.cartTransferMembersInjector = cartTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert cartItemTransferProvider != null;
    this.cartItemTransferProvider = cartItemTransferProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  @Override
  public CartTransfer get() {    
    // Construction comes before injection, so the CartTransfer constructor must not read
    // mShopManager; each call yields a new object, and scoping depends on how the factory is
    // wrapped.
    return MembersInjectors.injectMembers(cartTransferMembersInjector, new CartTransfer(contextProvider.get(), backendProvider.get(), cartItemTransferProvider.get(), realmManagerProvider.get()));
  }

  public static Factory<CartTransfer> create(
      MembersInjector<CartTransfer> cartTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<CartItemTransfer> cartItemTransferProvider,
      Provider<RealmManager> realmManagerProvider) {  
    // Takes the same arguments in the same order as the constructor.
    return new CartTransfer_Factory(cartTransferMembersInjector, contextProvider, backendProvider, cartItemTransferProvider, realmManagerProvider);
  }
}
