/*
 * Sets the mRealmManager and mShopManager fields of a TransactionAggregationManager from providers
 * held since construction. Neither field is declared in TransactionAggregationManager itself, so
 * both are inherited from BaseManager. The factory runs this right after constructing the manager.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionAggregationManager_MembersInjector implements MembersInjector<TransactionAggregationManager> {
  private final Provider<RealmManager> mRealmManagerProvider;
  
  private final Provider<ShopManager> mShopManagerProvider;
  
  public TransactionAggregationManager_MembersInjector(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    // Only enforced when Java assertions are enabled; otherwise a null provider fails later when
    // get() is called.
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }
  
  public static MembersInjector<TransactionAggregationManager> create(Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider) {
    return new TransactionAggregationManager_MembersInjector(mRealmManagerProvider, mShopManagerProvider);
  }
  
  @Override
  public void injectMembers(TransactionAggregationManager instance) {
    // The target is checked before either provider is asked for a value.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    // Realm manager first, then shop manager; if the second get() throws, the first field is
    // already set.
    instance.mRealmManager = this.mRealmManagerProvider.get();
    instance.mShopManager = this.mShopManagerProvider.get();
  }
}
