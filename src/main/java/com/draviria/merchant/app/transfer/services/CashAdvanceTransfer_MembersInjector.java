/*
 * Fills the RealmManager and ShopManager fields of a CashAdvanceTransfer after construction,
 * calling each provider once per injection. The RealmManager field is written through a cast to
 * BaseManager, so the field declared in that class is the one that receives the value.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceTransfer_MembersInjector
    implements MembersInjector<CashAdvanceTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public CashAdvanceTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CashAdvanceTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new CashAdvanceTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceTransfer instance) {
    // The null instance is refused before the providers are called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    // CashAdvanceTransfer.get reads the current shop id from this field, so it must be injected
    // before any fetch.
    instance.mShopManager = mShopManagerProvider.get();
  }
}
