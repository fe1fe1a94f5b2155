/*
 * Performs field injection for CartManager. It assigns mRealmManager and mShopManager from their
 * providers once the object has been built elsewhere, for example by CartManager_Factory.get(). A
 * null target is rejected before any provider is called, so a failed call leaves no field
 * half-set.
 */
package com.draviria.merchant.app.cart;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartManager_MembersInjector implements MembersInjector<CartManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public CartManager_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CartManager> create(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new CartManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CartManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, in this order: realm manager first, then shop
    // manager.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
