/*
 * Fills the five dependency fields of a CashAdvanceHistoryFragment from providers that are stored
 * once, through the constructor or create. injectMembers calls get on each provider in a fixed
 * order and writes each result straight into the fragment's fields, so those fields must stay
 * reachable from this package. The static inject methods set one field at a time from a provider
 * passed in by the caller. Because providers are kept rather than values, every injection asks
 * each provider again.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CashAdvanceHistoryFragment_MembersInjector implements MembersInjector<CashAdvanceHistoryFragment> {
  private final Provider<Context> mContextProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;

  private final Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider;

  public CashAdvanceHistoryFragment_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, with a NullPointerException, when injectMembers calls get on it.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mCashAdvanceManagerProvider != null;
    this.mCashAdvanceManagerProvider = mCashAdvanceManagerProvider;
    assert mCashAdvanceTransferProvider != null;
    this.mCashAdvanceTransferProvider = mCashAdvanceTransferProvider;
  }

  public static MembersInjector<CashAdvanceHistoryFragment> create(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider) {  
    return new CashAdvanceHistoryFragment_MembersInjector(mContextProvider, mBusProvider, mCurrencyManagerProvider, mCashAdvanceManagerProvider, mCashAdvanceTransferProvider);
  }

  @Override
  public void injectMembers(CashAdvanceHistoryFragment instance) {  
  // The explicit check rejects a null fragment before any provider is asked for a value, so no
  // dependency is created for nothing.
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    // Assignments follow the constructor's parameter order; if one provider's get throws, the
    // fields after it stay unset while earlier ones are already written.
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
    instance.mCashAdvanceTransfer = mCashAdvanceTransferProvider.get();
  }

  /**
   * Unlike injectMembers there is no null check here: with a null instance, get still runs first
   * and the NullPointerException comes at the assignment.
   */
  public static void injectMContext(CashAdvanceHistoryFragment instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();
  }

  public static void injectMBus(CashAdvanceHistoryFragment instance, Provider<EventBus> mBusProvider) {  
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCurrencyManager(CashAdvanceHistoryFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCashAdvanceManager(CashAdvanceHistoryFragment instance, Provider<CashAdvanceManager> mCashAdvanceManagerProvider) {  
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
  }

  public static void injectMCashAdvanceTransfer(CashAdvanceHistoryFragment instance, Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider) {  
    instance.mCashAdvanceTransfer = mCashAdvanceTransferProvider.get();
  }
}
