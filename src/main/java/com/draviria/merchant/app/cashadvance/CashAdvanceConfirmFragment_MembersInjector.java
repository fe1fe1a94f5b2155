/*
 * Fills the three injected fields of CashAdvanceConfirmFragment (context, cash advance manager and
 * currency manager) from providers held by this injector. The constructor or create captures the
 * providers once. injectMembers then calls get on each provider, in field order, every time a
 * fragment is injected. The static inject helpers each set one field from a provider the caller
 * supplies, so another injector can fill these fields without an instance of this class.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link CashAdvanceConfirmFragment}
 */
public final class CashAdvanceConfirmFragment_MembersInjector implements MembersInjector<CashAdvanceConfirmFragment> {
  /**
   * Providers are stored instead of values, so each injection asks its provider again; whether
   * that returns a shared or a fresh object depends on the provider's binding.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public CashAdvanceConfirmFragment_MembersInjector(Provider<Context> mContextProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // assert runs only when the JVM has assertions enabled. Otherwise a null provider is stored
    // here and fails later with a NullPointerException at its first get call in injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;  
    assert mCashAdvanceManagerProvider != null;
    this.mCashAdvanceManagerProvider = mCashAdvanceManagerProvider;  
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;  
  }

  /**
   * Static factory that builds the same injector as the constructor and returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CashAdvanceConfirmFragment> create(Provider<Context> mContextProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    return new CashAdvanceConfirmFragment_MembersInjector(mContextProvider, mCashAdvanceManagerProvider, mCurrencyManagerProvider);  
  }

  @Override
  public void injectMembers(CashAdvanceConfirmFragment instance) {  
    // Checked before any provider is touched, so no provider is asked for a value when the target
    // is null, and the error carries a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mContext = mContextProvider.get();  
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();  
  }  

  /**
   * Sets only mContext and does not check instance, so a null instance throws a plain
   * NullPointerException.
   */
  public static void injectMContext(CashAdvanceConfirmFragment instance, Provider<Context> mContextProvider) {  
    instance.mContext = mContextProvider.get();  
  }

  public static void injectMCashAdvanceManager(CashAdvanceConfirmFragment instance, Provider<CashAdvanceManager> mCashAdvanceManagerProvider) {  
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();  
  }

  public static void injectMCurrencyManager(CashAdvanceConfirmFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();  
  }

}
