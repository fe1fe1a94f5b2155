/*
 * Sets an EarningsItem's CurrencyManager field from a Provider, either through injectMembers on an
 * instance built by create or through the static injectMCurrencyManager helper.
 */
package com.draviria.merchant.app.views.widgets;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EarningsItem_MembersInjector implements MembersInjector<EarningsItem> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public EarningsItem_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider) {  
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<EarningsItem> create(Provider<CurrencyManager> mCurrencyManagerProvider) {  
      return new EarningsItem_MembersInjector(mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(EarningsItem instance) {  
    // A null instance is rejected with an explicit NullPointerException before any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether items share one CurrencyManager depends
    // on how it is bound.
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCurrencyManager(EarningsItem instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
