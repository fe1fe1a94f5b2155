/*
 * Fills SignatureFragment's three service fields from providers. The constructor stores one
 * provider per field, and injectMembers calls get on each provider in turn and writes the result
 * into the fragment. The static methods do the same for one field at a time. The fields are
 * package-private, which is why this class shares the fragment's package.
 */
package com.draviria.merchant.app.checkout;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  /**
   * The providers are kept for the injector's lifetime; whether get returns a shared or a fresh
   * instance depends on how each one is bound.
   */
  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<TransactionUtils> mTransactionUtilsProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public SignatureFragment_MembersInjector(Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails at its first get call.
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mTransactionUtilsProvider != null;
    this.mTransactionUtilsProvider = mTransactionUtilsProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  @Override
  public void injectMembers(SignatureFragment instance) {
    // The instance is checked before any provider is called, so a null target fails before any
    // dependency is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor but returns the interface type.
   */
  public static MembersInjector<SignatureFragment> create(Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
      return new SignatureFragment_MembersInjector(mTransactionManagerProvider, mTransactionUtilsProvider, mCurrencyManagerProvider);
  }

  /**
   * Unlike injectMembers, these single-field setters do not check instance for null. A null
   * instance fails with NullPointerException on the field write.
   */
  public static void injectMTransactionManager(SignatureFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMTransactionUtils(SignatureFragment instance, Provider<TransactionUtils> mTransactionUtilsProvider) {
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }

  public static void injectMCurrencyManager(SignatureFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
