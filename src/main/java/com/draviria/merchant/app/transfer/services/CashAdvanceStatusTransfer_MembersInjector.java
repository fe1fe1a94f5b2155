/*
 * Injects a RealmManager and a ShopManager into a CashAdvanceStatusTransfer after construction.
 * The constructor and create only keep the two providers. Each injectMembers call asks each
 * provider for one value and assigns it directly to the matching field on the instance.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceStatusTransfer_MembersInjector
    implements MembersInjector<CashAdvanceStatusTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public CashAdvanceStatusTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    // These asserts are active only when assertions are enabled. Without them a null provider is
    // kept and fails on first use.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CashAdvanceStatusTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new CashAdvanceStatusTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceStatusTransfer instance) {
    // The null check comes before either provider is touched, so a bad call costs no provider
    // lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
