/*
 * Sets the RealmManager and ShopManager fields on an already constructed TransactionUtils, reading
 * each provider once per injectMembers call. TransactionUtils_Factory applies it right after the
 * constructor, so code in the constructor cannot use these fields.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionUtils_MembersInjector implements MembersInjector<TransactionUtils> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public TransactionUtils_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    // Asserts are skipped when assertions are off, so a null provider would only fail when
    // injectMembers calls get().
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<TransactionUtils> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new TransactionUtils_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(TransactionUtils instance) {
    // Rejects null explicitly, so the error names the cause instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
