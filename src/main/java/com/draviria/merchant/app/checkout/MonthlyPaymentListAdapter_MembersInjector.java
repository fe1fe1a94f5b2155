/*
 * Fills MonthlyPaymentListAdapter's three @Inject fields from one Dagger Provider each.
 * injectMembers sets all three in one call, while each static inject method sets a single field on
 * its own.
 */
package com.draviria.merchant.app.checkout;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthlyPaymentListAdapter_MembersInjector implements MembersInjector<MonthlyPaymentListAdapter> {
  private final Provider<Context> mContextProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;

  /**
   * Null providers are checked only by assert statements, which run only when the JVM has
   * assertions enabled; otherwise a null provider is stored as is.
   */
  public MonthlyPaymentListAdapter_MembersInjector(Provider<Context> mContextProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same three providers.
   */
  public static MembersInjector<MonthlyPaymentListAdapter> create(Provider<Context> mContextProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
      return new MonthlyPaymentListAdapter_MembersInjector(mContextProvider, mCurrencyManagerProvider, mTransactionManagerProvider);
  }

  @Override
  public void injectMembers(MonthlyPaymentListAdapter instance) {  
    // Rejects a null target with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether two adapters share a Context or manager
    // depends on what each provider returns.
    instance.mContext = mContextProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  /**
   * These static methods let another injector set one field at a time without holding an instance
   * of this class.
   */
  public static void injectMContext(MonthlyPaymentListAdapter instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static void injectMCurrencyManager(MonthlyPaymentListAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMTransactionManager(MonthlyPaymentListAdapter instance, Provider<TransactionManager> mTransactionManagerProvider) {  
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }
}
