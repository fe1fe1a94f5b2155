/*
 * Fills the five dependency fields of a CashAdvanceWelcomeFragment from providers fixed at
 * construction. create is a plain factory for the constructor. injectMembers checks the target,
 * then calls get() on each provider once, in field order, and assigns the result. The static
 * injectM… methods set a single field from a provider passed in at call time, without any injector
 * instance. The provider fields are final, so one injector can serve many fragments.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CashAdvanceWelcomeFragment_MembersInjector implements MembersInjector<CashAdvanceWelcomeFragment> {
  private final Provider<Context> mContextProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public CashAdvanceWelcomeFragment_MembersInjector(Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // shows up only when injectMembers calls get() on it.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCashAdvanceManagerProvider != null;
    this.mCashAdvanceManagerProvider = mCashAdvanceManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<CashAdvanceWelcomeFragment> create(Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {
    return new CashAdvanceWelcomeFragment_MembersInjector(mContextProvider, mBusProvider, mCashAdvanceManagerProvider, mTransactionManagerProvider, mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceWelcomeFragment instance) {
    // A null target is rejected before any provider is queried, so no provider is touched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether the fragment gets a shared or a new object
    // depends on how that provider was bound.
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Reads the provider on each call; the caller must pass a non-null fragment, since a null one
   * throws on the field write.
   */
  public static void injectMContext(CashAdvanceWelcomeFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMBus(CashAdvanceWelcomeFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCashAdvanceManager(CashAdvanceWelcomeFragment instance, Provider<CashAdvanceManager> mCashAdvanceManagerProvider) {
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
  }

  public static void injectMTransactionManager(CashAdvanceWelcomeFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMCurrencyManager(CashAdvanceWelcomeFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
