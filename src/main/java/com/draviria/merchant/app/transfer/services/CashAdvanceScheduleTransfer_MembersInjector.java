/*
 * Sets the RealmManager and ShopManager fields on a CashAdvanceScheduleTransfer that already
 * exists, reading one value from each stored provider per injectMembers call. The providers are
 * only saved when this object is created. Their get methods are not called until injection.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceScheduleTransfer_MembersInjector
    implements MembersInjector<CashAdvanceScheduleTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public CashAdvanceScheduleTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    // The checks are plain asserts and are skipped when assertions are disabled, so a null
    // provider would only show up on the first injection.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CashAdvanceScheduleTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new CashAdvanceScheduleTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceScheduleTransfer instance) {
    // Failing on null first means neither provider is asked for a value when there is nothing to
    // inject into.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
