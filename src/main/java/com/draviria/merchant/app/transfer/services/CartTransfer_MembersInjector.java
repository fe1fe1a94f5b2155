/*
 * Sets the Realm manager and shop manager fields of a CartTransfer after construction, asking each
 * provider on every injectMembers call.
 */
package com.draviria.merchant.app.transfer.services;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartTransfer_MembersInjector implements MembersInjector<CartTransfer> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public CartTransfer_MembersInjector(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    // Null providers are caught only when assertions are enabled.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<CartTransfer> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    return new CartTransfer_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(CartTransfer instance) {  
    // A null instance is rejected before any provider is asked; mRealmManager is then written
    // through a BaseManager cast.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseManager) instance).mRealmManager = mRealmManagerProvider.get();
    // CartTransfer's get and post read the current shop id from this field, so it has to be set
    // before either runs.
    instance.mShopManager = mShopManagerProvider.get();
  }
}
