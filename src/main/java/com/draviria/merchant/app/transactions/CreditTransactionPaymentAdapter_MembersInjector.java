/*
 * Sets the adapter's mCurrencyManager field from a Provider. create wraps the provider in an
 * injector, and injectMembers takes a new value from the provider for each instance. A null
 * instance is rejected with a NullPointerException. The static injectMCurrencyManager sets the
 * same field without that null check.
 */
package com.draviria.merchant.app.transactions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditTransactionPaymentAdapter_MembersInjector implements MembersInjector<CreditTransactionPaymentAdapter> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public CreditTransactionPaymentAdapter_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // The assert only checks when assertions are enabled. Otherwise a null provider is stored and
    // fails at the first injection.
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<CreditTransactionPaymentAdapter> create(Provider<CurrencyManager> mCurrencyManagerProvider) {  
      return new CreditTransactionPaymentAdapter_MembersInjector(mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(CreditTransactionPaymentAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCurrencyManager(CreditTransactionPaymentAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
