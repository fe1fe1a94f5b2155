/*
 * Sets the two BaseManager fields, mRealmManager and mShopManager, on an already built
 * CashAdvanceManager. The casts select the superclass fields, because CashAdvanceManager declares
 * private fields with the same names that its own constructor sets.
 */
package com.draviria.merchant.app.cashadvance;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceManager_MembersInjector implements MembersInjector<CashAdvanceManager> {
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public CashAdvanceManager_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {  
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CashAdvanceManager> create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {  
    return new CashAdvanceManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceManager instance) {  
  // A null manager is rejected before either provider is asked for a value.
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    ((BaseManager) instance).mShopManager = mShopManagerProvider.get();
  }
}
