/*
 * Builds TransactionAggregationManager objects for Dagger. get creates one with the no-argument
 * constructor and passes it through the members injector supplied at construction, which fills its
 * injected fields before it is returned.
 */
package com.draviria.merchant.app.transactions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TransactionAggregationManager_Factory implements Factory<TransactionAggregationManager> {
  private final MembersInjector<TransactionAggregationManager> transactionAggregationManagerMembersInjector;
  
  public TransactionAggregationManager_Factory(MembersInjector<TransactionAggregationManager> transactionAggregationManagerMembersInjector) {
    assert transactionAggregationManagerMembersInjector != null;
    this.transactionAggregationManagerMembersInjector = transactionAggregationManagerMembersInjector;
  }
  
  @Override
  public TransactionAggregationManager get() {
    // A new object is created on every get call; this factory keeps no instance, so any
    // single-instance reuse happens outside it.
    return MembersInjectors.injectMembers(this.transactionAggregationManagerMembersInjector, new TransactionAggregationManager());
  }
  
  public static Factory<TransactionAggregationManager> create(MembersInjector<TransactionAggregationManager> transactionAggregationManagerMembersInjector) {
    return new TransactionAggregationManager_Factory(transactionAggregationManagerMembersInjector);
  }
}
