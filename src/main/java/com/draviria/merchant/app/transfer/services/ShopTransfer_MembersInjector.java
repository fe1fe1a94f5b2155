/*
 * Completes a ShopTransfer after construction by setting the Realm manager field declared on
 * BaseManager and the shop manager field. A null instance is rejected with a NullPointerException
 * before either field is written.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds two providers and writes both fields on every injection.
 */
public final class ShopTransfer_MembersInjector implements MembersInjector<ShopTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public ShopTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<ShopTransfer> create(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new ShopTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(ShopTransfer instance) {
    // Rejects null up front, so a partial injection cannot happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    // Both providers are asked again on each call. The Realm manager here comes from a separate
    // provider from the one passed to the ShopTransfer constructor.
    instance.mShopManager = mShopManagerProvider.get();
  }
}
