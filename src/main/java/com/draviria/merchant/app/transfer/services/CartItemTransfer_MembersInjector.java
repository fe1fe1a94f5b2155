/*
 * Fills the Realm manager and shop manager fields of a CartItemTransfer after construction. Each
 * value is taken from its provider on every injectMembers call.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartItemTransfer_MembersInjector implements MembersInjector<CartItemTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public CartItemTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    // Null providers are caught only when assertions are enabled.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CartItemTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    return new CartItemTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CartItemTransfer instance) {  
    // A null instance throws NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike in the Address and Cart injectors, mRealmManager is assigned directly here, without a
    // BaseManager cast.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
