/*
 * Dagger member injector that fills the request fragment's three injected fields from providers.
 * injectMembers pulls a fresh value from each provider on every call; the static helpers set one
 * field each.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceRequestFragment_MembersInjector implements MembersInjector<CashAdvanceRequestFragment> {
  private final Provider<Context> mContextProvider;
  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  /**
   * The null checks are asserts, so they run only when Java assertions are enabled.
   */
  public CashAdvanceRequestFragment_MembersInjector(Provider<Context> mContextProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCashAdvanceManagerProvider != null;
    this.mCashAdvanceManagerProvider = mCashAdvanceManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  @Override
  public void injectMembers(CashAdvanceRequestFragment instance) {  
    // Injecting into a null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Factory that wraps the three providers in a new injector.
   */
  public static MembersInjector<CashAdvanceRequestFragment> create(Provider<Context> mContextProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
      return new CashAdvanceRequestFragment_MembersInjector(mContextProvider, mCashAdvanceManagerProvider, mCurrencyManagerProvider);
  }

  /**
   * Sets only the context field.
   */
  public static void injectMContext(CashAdvanceRequestFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMCashAdvanceManager(CashAdvanceRequestFragment instance, Provider<CashAdvanceManager> mCashAdvanceManagerProvider) {
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
  }

  public static void injectMCurrencyManager(CashAdvanceRequestFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
