/*
 * Fills the five dependency fields of a CreditTransactionFragment from Provider objects that are
 * handed in once and kept. The constructor, reached through create, stores each provider.
 * injectMembers then calls get() on every provider and writes the results straight into the
 * fragment's fields, so it has to run before the fragment uses any of them. The static inject
 * methods each set a single field from a provider passed in by the caller.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.customers.CustomerManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * The type is final and holds nothing but its providers, so one instance can inject any number of
 * fragments; each call asks the providers again rather than reusing earlier values.
 */
public final class CreditTransactionFragment_MembersInjector implements MembersInjector<CreditTransactionFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;
  private final Provider<TransactionUtils> mTransactionUtilsProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<CustomerManager> mCustomerManagerProvider;

  public CreditTransactionFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<CustomerManager> mCustomerManagerProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; without them a
    // null provider is stored and fails later, at get().
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mTransactionUtilsProvider != null;
    this.mTransactionUtilsProvider = mTransactionUtilsProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
  }

  public static MembersInjector<CreditTransactionFragment> create(Provider<EventBus> mBusProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<CustomerManager> mCustomerManagerProvider) {  
      return new CreditTransactionFragment_MembersInjector(mBusProvider, mTransactionManagerProvider, mTransactionUtilsProvider, mCurrencyManagerProvider, mCustomerManagerProvider);
  }

  @Override
  public void injectMembers(CreditTransactionFragment instance) {
    // A null fragment is refused with a NullPointerException before any provider is called, so
    // nothing is half assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  /**
   * Sets mBus alone; unlike injectMembers it makes no null check on instance, so a null fragment
   * fails at the field write.
   */
  public static void injectMBus(CreditTransactionFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMTransactionManager(CreditTransactionFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMTransactionUtils(CreditTransactionFragment instance, Provider<TransactionUtils> mTransactionUtilsProvider) {
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }

  public static void injectMCurrencyManager(CreditTransactionFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCustomerManager(CreditTransactionFragment instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }
}
