/*
 * Fills the three injected fields of a TransactionItemAdapter from Providers. The constructor, or
 * create, stores one Provider per field, and injectMembers asks each Provider for a value when it
 * is called and writes it into the adapter. The static inject methods do the same for a single
 * field, with the Provider passed in directly.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.customers.CustomerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionItemAdapter_MembersInjector implements MembersInjector<TransactionItemAdapter> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<CustomerManager> mCustomerManagerProvider;
  private final Provider<TransactionUtils> mTransactionUtilsProvider;

  public TransactionItemAdapter_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null Provider is stored and
    // fails later, at get().
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
    assert mTransactionUtilsProvider != null;
    this.mTransactionUtilsProvider = mTransactionUtilsProvider;
  }

  public static MembersInjector<TransactionItemAdapter> create(Provider<CurrencyManager> mCurrencyManagerProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider) {  
      return new TransactionItemAdapter_MembersInjector(mCurrencyManagerProvider, mCustomerManagerProvider, mTransactionUtilsProvider);
  }

  @Override
  public void injectMembers(TransactionItemAdapter instance) {  
    // A null adapter is rejected up front with a message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether adapters share a manager instance depends on
    // how each Provider is scoped.
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }

  public static void injectMCurrencyManager(TransactionItemAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCustomerManager(TransactionItemAdapter instance, Provider<CustomerManager> mCustomerManagerProvider) {  
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  public static void injectMTransactionUtils(TransactionItemAdapter instance, Provider<TransactionUtils> mTransactionUtilsProvider) {  
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }
}
