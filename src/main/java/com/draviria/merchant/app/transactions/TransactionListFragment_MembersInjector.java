/*
 * Assigns TransactionListFragment's three injected fields, the event bus, transaction manager and
 * auth manager, from providers held since construction. injectMembers rejects a null fragment with
 * a NullPointerException and fills all three. Each static helper sets a single field without a
 * null check. The fragment needs these fields set before its list setup and bus registration,
 * which read them.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.auth.AuthManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class TransactionListFragment_MembersInjector implements MembersInjector<TransactionListFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;
  private final Provider<AuthManager> mAuthManagerProvider;

  public TransactionListFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<AuthManager> mAuthManagerProvider) {  
    // These asserts run only with Java assertions enabled; otherwise a null provider is kept and
    // fails on its first get().
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
  }

  public static MembersInjector<TransactionListFragment> create(Provider<EventBus> mBusProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<AuthManager> mAuthManagerProvider) {  
      return new TransactionListFragment_MembersInjector(mBusProvider, mTransactionManagerProvider, mAuthManagerProvider);
  }

  @Override
  public void injectMembers(TransactionListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so repeated injection may or may not yield the same
    // instances, depending on their bindings.
    instance.mBus = mBusProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
  }

  public static void injectMBus(TransactionListFragment instance, Provider<EventBus> mBusProvider) {  
    instance.mBus = mBusProvider.get();
  }

  public static void injectMTransactionManager(TransactionListFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {  
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMAuthManager(TransactionListFragment instance, Provider<AuthManager> mAuthManagerProvider) {  
    instance.mAuthManager = mAuthManagerProvider.get();
  }
}
