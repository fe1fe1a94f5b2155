/*
 * Fills the realm manager and shop manager fields of an already built CustomerTransfer from two
 * providers. CustomerTransfer_Factory calls it after the constructor. Each provider is asked once
 * per injectMembers call.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerTransfer_MembersInjector implements MembersInjector<CustomerTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public CustomerTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CustomerTransfer> create(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new CustomerTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CustomerTransfer instance) {
    // A null instance throws before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    // The realm manager is assigned through the BaseManager cast just before this line, so the
    // providers are asked in that order.
    instance.mShopManager = mShopManagerProvider.get();
  }
}
