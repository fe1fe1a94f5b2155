/*
 * Dagger factory for CartItemTransfer. get() takes the ProductTransfer from its provider,
 * constructs the transfer, and then runs the members injector to set its Realm and shop manager
 * fields. create wraps the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CartItemTransfer_Factory implements Factory<CartItemTransfer> {
  private final MembersInjector<CartItemTransfer> cartItemTransferMembersInjector;
  private final Provider<ProductTransfer> productTransferProvider;

  public CartItemTransfer_Factory(
      MembersInjector<CartItemTransfer> cartItemTransferMembersInjector,
      Provider<ProductTransfer> productTransferProvider) {  
    // Null providers are caught only when assertions are enabled.
    assert cartItemTransferMembersInjector != null;
    this.cartItemTransferMembersInjector = cartItemTransferMembersInjector;
    assert productTransferProvider != null;
    this.productTransferProvider = productTransferProvider;
  }

  @Override
  public CartItemTransfer get() {    
    // Builds a new instance on every call; whether the ProductTransfer is shared depends on its
    // provider.
    return MembersInjectors.injectMembers(cartItemTransferMembersInjector, new CartItemTransfer(productTransferProvider.get()));
  }

  public static Factory<CartItemTransfer> create(
      MembersInjector<CartItemTransfer> cartItemTransferMembersInjector,
      Provider<ProductTransfer> productTransferProvider) {  
    return new CartItemTransfer_Factory(cartItemTransferMembersInjector, productTransferProvider);
  }
}
