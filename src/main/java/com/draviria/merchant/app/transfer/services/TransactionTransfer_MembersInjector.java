/*
 * Sets the two TransactionTransfer fields filled after construction: mRealmManager, reached
 * through a cast to BaseManager, and mShopManager, which every transfer request reads for the
 * current shop id.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionTransfer_MembersInjector
    implements MembersInjector<TransactionTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public TransactionTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    // Checked only when assertions are enabled.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<TransactionTransfer> create(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new TransactionTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(TransactionTransfer instance) {
    // Fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
