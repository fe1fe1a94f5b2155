/*
 * Sets the RealmManager and ShopManager fields of an existing CustomerContactTransfer from two
 * providers, each asked once per injectMembers call. Here the realm manager field is assigned
 * directly, without the BaseManager cast the other injectors use.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerContactTransfer_MembersInjector
    implements MembersInjector<CustomerContactTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public CustomerContactTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CustomerContactTransfer> create(
      Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new CustomerContactTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CustomerContactTransfer instance) {
    // A null instance throws before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The realm manager is set first, then the shop manager, so the providers are asked in that
    // order.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
