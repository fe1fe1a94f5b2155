/*
 * Fills the five @Inject fields of a CustomerDetailsFragment from Dagger providers. The
 * constructor and create take one provider per field. injectMembers calls get on each provider and
 * assigns the result, and each static injectX method sets just one field. get runs again on every
 * injection, so whether two fragments share an instance depends on how the provider is bound.
 */
package com.draviria.merchant.app.customers;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CustomerDetailsFragment_MembersInjector implements MembersInjector<CustomerDetailsFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<CustomerManager> mCustomerManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;
  private final Provider<TransactionUtils> mTransactionUtilsProvider;

  public CustomerDetailsFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when injectMembers calls get on it.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mTransactionUtilsProvider != null;
    this.mTransactionUtilsProvider = mTransactionUtilsProvider;
  }

  public static MembersInjector<CustomerDetailsFragment> create(Provider<EventBus> mBusProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider) {  
      return new CustomerDetailsFragment_MembersInjector(mBusProvider, mCustomerManagerProvider, mCurrencyManagerProvider, mTransactionManagerProvider, mTransactionUtilsProvider);
  }

  @Override
  public void injectMembers(CustomerDetailsFragment instance) {
    // A null fragment is rejected before any provider is called, so no provider's get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order, but each one comes from its own provider, so none
    // depends on another.
    instance.mBus = mBusProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }

  /**
   * The static helpers do not check the instance for null; a null instance causes a
   * NullPointerException when the field is assigned.
   */
  public static void injectMBus(CustomerDetailsFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCustomerManager(CustomerDetailsFragment instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  public static void injectMCurrencyManager(CustomerDetailsFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMTransactionManager(CustomerDetailsFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMTransactionUtils(CustomerDetailsFragment instance, Provider<TransactionUtils> mTransactionUtilsProvider) {
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }
}
