/*
 * Sets the two field-injected dependencies, mRealmManager and mShopManager, on a
 * ShopDetailsManager after it has been constructed, by assigning the instance fields directly.
 */
package com.draviria.merchant.app.shop;

import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopDetailsManager_MembersInjector
    implements MembersInjector<ShopDetailsManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public ShopDetailsManager_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<ShopDetailsManager> create(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new ShopDetailsManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(ShopDetailsManager instance) {
    // A null target fails fast with an explicit message instead of a bare dereference error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again, so what is shared depends on how they are scoped.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
