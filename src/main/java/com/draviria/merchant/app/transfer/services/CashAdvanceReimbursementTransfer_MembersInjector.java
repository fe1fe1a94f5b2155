/*
 * Fills the two injected fields of a CashAdvanceReimbursementTransfer after it has been built,
 * using a RealmManager and a ShopManager from Dagger providers. The constructor and create only
 * store the providers. Nothing is fetched until injectMembers runs, and then each provider is
 * called once for that instance.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceReimbursementTransfer_MembersInjector
    implements MembersInjector<CashAdvanceReimbursementTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public CashAdvanceReimbursementTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    // These are Java asserts, so they run only when assertions are enabled. Otherwise a null
    // provider is stored, and it fails later with a NullPointerException inside injectMembers.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CashAdvanceReimbursementTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new CashAdvanceReimbursementTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceReimbursementTransfer instance) {
    // A null instance is rejected before any provider is called, so no provider is called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
