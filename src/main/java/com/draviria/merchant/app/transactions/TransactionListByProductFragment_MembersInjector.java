/*
 * Sets TransactionListByProductFragment's one injected field from a provider held since
 * construction. injectMembers rejects a null fragment with a NullPointerException, while the
 * static helper assigns the field without that check.
 */
package com.draviria.merchant.app.transactions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionListByProductFragment_MembersInjector implements MembersInjector<TransactionListByProductFragment> {
  private final Provider<TransactionAggregationManager> mTransactionAggregationManagerProvider;

  public TransactionListByProductFragment_MembersInjector(Provider<TransactionAggregationManager> mTransactionAggregationManagerProvider) {  
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later on get().
    assert mTransactionAggregationManagerProvider != null;
    this.mTransactionAggregationManagerProvider = mTransactionAggregationManagerProvider;
  }

  public static MembersInjector<TransactionListByProductFragment> create(Provider<TransactionAggregationManager> mTransactionAggregationManagerProvider) {  
      return new TransactionListByProductFragment_MembersInjector(mTransactionAggregationManagerProvider);
  }

  @Override
  public void injectMembers(TransactionListByProductFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether fragments share one manager depends on how the
    // provider is bound.
    instance.mTransactionAggregationManager = mTransactionAggregationManagerProvider.get();
  }

  public static void injectMTransactionAggregationManager(TransactionListByProductFragment instance, Provider<TransactionAggregationManager> mTransactionAggregationManagerProvider) {  
    instance.mTransactionAggregationManager = mTransactionAggregationManagerProvider.get();
  }
}
