/*
 * Fills the two BaseManager fields of an AirtimeManager, the realm manager and the shop manager,
 * from providers after construction. It throws a NullPointerException on a null instance before
 * touching either provider.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirtimeManager_MembersInjector implements MembersInjector<AirtimeManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public AirtimeManager_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {  
    // Assertions are checked only when they are enabled at run time.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<AirtimeManager> create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {  
      return new AirtimeManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  /**
   * Each call fetches values from both providers again, and the BaseManager cast directs each
   * assignment to the field as declared on that class.
   */
  @Override
  public void injectMembers(AirtimeManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    ((BaseManager) instance).mShopManager = mShopManagerProvider.get();
  }
}
