/*
 * Fills the RealmManager and ShopManager fields of an existing TransactionManager from two
 * providers. Each value is fetched at injection time, not when the injector is built, and the
 * static create method is the same as calling the constructor.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionManager_MembersInjector implements MembersInjector<TransactionManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public TransactionManager_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    // Assertions run only when the runtime enables them; otherwise a null provider is stored and
    // fails later, when injectMembers calls get() on it.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<TransactionManager> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new TransactionManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(TransactionManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so whether instances share a RealmManager depends on
    // the provider.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
