/*
 * Fills the four dependency fields of a CashAdvanceStatusFragment from Dagger Provider objects.
 * The constructor, or the static create that wraps it, keeps one Provider per field. injectMembers
 * then calls get() on each one and writes the result straight into the fragment's package-visible
 * fields. The static injectM helpers set a single field from a Provider the caller passes in, so
 * other code can inject one member without building a whole injector.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashAdvanceStatusFragment_MembersInjector implements MembersInjector<CashAdvanceStatusFragment> {
  /**
   * The Providers are kept for the injector's lifetime, and each injectMembers call asks them
   * again, so one injector can serve any number of fragment instances.
   */
  private final Provider<Context> mContextProvider;
  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;
  private final Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public CashAdvanceStatusFragment_MembersInjector(Provider<Context> mContextProvider,
      Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // These are plain assert statements, which the JVM skips unless assertions are enabled, so in
    // a normal run a null Provider is stored here and only shows up as a NullPointerException at
    // its first get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mCashAdvanceManagerProvider != null;
    this.mCashAdvanceManagerProvider = mCashAdvanceManagerProvider;
    assert mCashAdvanceTransferProvider != null;
    this.mCashAdvanceTransferProvider = mCashAdvanceTransferProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<CashAdvanceStatusFragment> create(Provider<Context> mContextProvider,
      Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {  
      // Forwards its four arguments unchanged and in the same order to the constructor, adding no
      // checks of its own.
      return new CashAdvanceStatusFragment_MembersInjector(mContextProvider, mCashAdvanceManagerProvider, mCashAdvanceTransferProvider, mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceStatusFragment instance) {
    // A null fragment is rejected with an explicit message before any Provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched at injection time, so whether the fragment gets a shared or a new
    // instance depends on each Provider's binding.
    instance.mContext = mContextProvider.get();
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
    instance.mCashAdvanceTransfer = mCashAdvanceTransferProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Sets only mContext and leaves the other three fields as they are; unlike injectMembers it does
   * not check instance for null first.
   */
  public static void injectMContext(CashAdvanceStatusFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMCashAdvanceManager(CashAdvanceStatusFragment instance, Provider<CashAdvanceManager> mCashAdvanceManagerProvider) {
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
  }

  public static void injectMCashAdvanceTransfer(CashAdvanceStatusFragment instance, Provider<CashAdvanceTransfer> mCashAdvanceTransferProvider) {
    instance.mCashAdvanceTransfer = mCashAdvanceTransferProvider.get();
  }

  public static void injectMCurrencyManager(CashAdvanceStatusFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
