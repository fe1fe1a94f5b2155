/*
 * Fills ProductManager's injected fields mRealmManager and mShopManager after construction, taking
 * one value from each Provider on every injectMembers call.
 */
package com.draviria.merchant.app.inventory;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductManager_MembersInjector implements MembersInjector<ProductManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public ProductManager_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<ProductManager> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new ProductManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(ProductManager instance) {
    // A null instance fails at once with NullPointerException instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether instances share one RealmManager depends on
    // the provider's scope.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
