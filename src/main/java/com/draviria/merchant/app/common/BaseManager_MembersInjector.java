/*
 * Fills the two injected fields of a BaseManager from providers stored at construction. create is
 * a static factory for the constructor.
 */
package com.draviria.merchant.app.common;

import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  private final Provider<ShopManager> mShopManagerProvider;

  public BaseManager_MembersInjector(Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later inside injectMembers.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<BaseManager> create(
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {
    return new BaseManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether managers share an object depends on how the
    // providers are scoped.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }
}
