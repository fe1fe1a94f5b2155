/*
 * Fills an EarningsFragment's three injected fields, Context, CurrencyManager and ShopManager,
 * from providers stored at construction. injectMembers rejects a null fragment and then sets all
 * three fields. The static per-field helpers each set one field without a null check.
 */
package com.draviria.merchant.app.shop;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EarningsFragment_MembersInjector implements MembersInjector<EarningsFragment> {
  private final Provider<Context> mContextProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  public EarningsFragment_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    // The asserts guard against null providers only when assertions are enabled. Otherwise a null
    // provider is stored and fails later at get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
  }

  public static MembersInjector<EarningsFragment> create(
      Provider<Context> mContextProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<ShopManager> mShopManagerProvider) {  
    return new EarningsFragment_MembersInjector(mContextProvider, mCurrencyManagerProvider, mShopManagerProvider);
  }

  @Override
  public void injectMembers(EarningsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order context, currency, shop, not in the fragment's declaration
    // order. If a get() throws, the fields after it stay unset.
    instance.mContext = mContextProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMContext(EarningsFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMCurrencyManager(EarningsFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Like the other helpers, this sets one field from a fresh get() call and leaves the fragment's
   * other fields untouched.
   */
  public static void injectMShopManager(EarningsFragment instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }
}
