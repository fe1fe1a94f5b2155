/*
 * Sets the two dependencies of a CartItemAdapter, CartManager and CurrencyManager, from providers
 * kept since construction. injectMembers fills both fields after rejecting a null adapter, while
 * each static injectM method fills one field from a provider passed in. The adapter uses both
 * fields when binding rows and handling swipes, so they must be filled first.
 */
package com.draviria.merchant.app.cart;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartItemAdapter_MembersInjector implements MembersInjector<CartItemAdapter> {
  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public CartItemAdapter_MembersInjector(
      Provider<CartManager> mCartManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // An assert only checks when assertions are enabled; otherwise a null provider is stored and
    // fails at get() in injectMembers.
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<CartItemAdapter> create(
      Provider<CartManager> mCartManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {  
    return new CartItemAdapter_MembersInjector(mCartManagerProvider, mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(CartItemAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCartManager = mCartManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * There is no null check on instance, so a null adapter fails on the field write.
   */
  public static void injectMCartManager(CartItemAdapter instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMCurrencyManager(CartItemAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
