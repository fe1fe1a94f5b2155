/*
 * Builds a TransactionEventTransfer. Each get call constructs a new instance from the context,
 * backend and Realm manager providers, then passes it through member injection before returning
 * it. The create method just stores the four providers. The shop manager field is set only during
 * member injection, so an instance taken before get finishes is missing it.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionEventTransfer_Factory implements Factory<TransactionEventTransfer> {
  private final MembersInjector<TransactionEventTransfer> transactionEventTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public TransactionEventTransfer_Factory(
      MembersInjector<TransactionEventTransfer> transactionEventTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    // Java assert statements are checked only with assertions enabled. Otherwise a null provider
    // goes unnoticed until get calls it.
    assert transactionEventTransferMembersInjector != null;
    this.transactionEventTransferMembersInjector = transactionEventTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  @Override
  public TransactionEventTransfer get() {
    // The constructor runs first and member injection second, and the injected object itself is
    // returned. Every call yields a new TransactionEventTransfer.
    return MembersInjectors.injectMembers(
        transactionEventTransferMembersInjector,
        new TransactionEventTransfer(
            contextProvider.get(), backendProvider.get(), realmManagerProvider.get()));
  }

  /**
   * Only wraps the providers. Building happens later, in get.
   */
  public static Factory<TransactionEventTransfer> create(
      MembersInjector<TransactionEventTransfer> transactionEventTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    return new TransactionEventTransfer_Factory(
        transactionEventTransferMembersInjector, contextProvider, backendProvider, realmManagerProvider);
  }
}
