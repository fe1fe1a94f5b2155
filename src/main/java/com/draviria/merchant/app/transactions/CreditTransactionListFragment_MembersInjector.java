/*
 * Sets the two injected fields of CreditTransactionListFragment, mBus and mTransactionManager,
 * from providers stored at construction. injectMembers fills both on each call; the static methods
 * set one each.
 */
package com.draviria.merchant.app.transactions;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CreditTransactionListFragment_MembersInjector implements MembersInjector<CreditTransactionListFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;

  /**
   * The asserts check for null only when assertions are enabled.
   */
  public CreditTransactionListFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
  }

  public static MembersInjector<CreditTransactionListFragment> create(Provider<EventBus> mBusProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
      return new CreditTransactionListFragment_MembersInjector(mBusProvider, mTransactionManagerProvider);
  }

  @Override
  public void injectMembers(CreditTransactionListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the fragment holds whatever instance each provider
    // hands out at that moment. Both fields must be set before onCreateView reaches
    // updateTransactions and before onStart registers on the bus.
    instance.mBus = mBusProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMBus(CreditTransactionListFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMTransactionManager(CreditTransactionListFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }
}
