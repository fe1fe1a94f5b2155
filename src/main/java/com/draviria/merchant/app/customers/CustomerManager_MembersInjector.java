/*
 * Fills the two CustomerManager fields set after construction, mRealmManager and mShopManager,
 * each from its provider. The transaction methods of CustomerManager need mRealmManager set this
 * way.
 */
package com.draviria.merchant.app.customers;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerManager_MembersInjector implements MembersInjector<CustomerManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;
  
  public CustomerManager_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {  
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CustomerManager> create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {  
    return new CustomerManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CustomerManager instance) {  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
  instance.mRealmManager = mRealmManagerProvider.get();
  instance.mShopManager = mShopManagerProvider.get();
  }
}
