/*
 * Sets the injected fields of an AddressTransfer after it has been constructed. The Realm manager
 * and the shop manager are each taken from their provider on every injectMembers call.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressTransfer_MembersInjector implements MembersInjector<AddressTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public AddressTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    // Null providers are caught only when assertions are enabled.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<AddressTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    return new AddressTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(AddressTransfer instance) {  
    // A null instance is rejected before any provider is asked; mRealmManager is then written
    // through a BaseManager cast, which reaches the field as BaseManager declares it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
