/*
 * Fills the five injected service fields of an AirtimeTransferringFragment from providers handed
 * in at construction. create is a static factory for the same constructor. injectMembers copies
 * one value from each provider into the matching field, and each static inject method sets a
 * single field. Each call to injectMembers asks every provider again, so whether fields share
 * instances depends on how the providers are scoped.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AirtimeTransferringFragment_MembersInjector implements MembersInjector<AirtimeTransferringFragment> {
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;
  private final Provider<TransactionUtils> mTransactionUtilsProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<EventBus> mBusProvider;

  public AirtimeTransferringFragment_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<EventBus> mBusProvider) {  
    // These null checks only run when Java assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mTransactionUtilsProvider != null;
    this.mTransactionUtilsProvider = mTransactionUtilsProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<AirtimeTransferringFragment> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<EventBus> mBusProvider) {  
      return new AirtimeTransferringFragment_MembersInjector(mAirtimeManagerProvider, mTransactionManagerProvider, mTransactionUtilsProvider, mCurrencyManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(AirtimeTransferringFragment instance) {  
    // A null instance fails at once with a descriptive exception instead of a bare one on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in a fixed order, so an exception from one provider's get leaves the
    // later fields, down to mBus, unset.
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * Sets one field without touching the others. The caller must pass a non-null instance, since
   * these static methods do not check it.
   */
  public static void injectMAirtimeManager(AirtimeTransferringFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMTransactionManager(AirtimeTransferringFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMTransactionUtils(AirtimeTransferringFragment instance, Provider<TransactionUtils> mTransactionUtilsProvider) {
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }

  public static void injectMCurrencyManager(AirtimeTransferringFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMBus(AirtimeTransferringFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
