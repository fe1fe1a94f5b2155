/*
 * Fills the adapter's two injected fields, mCurrencyManager and mDisplayUtils, from Dagger
 * providers. create wraps the two providers, and injectMembers rejects a null target and then
 * calls get on each provider. The two static methods each set one field from a given provider.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.system.DisplayUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionItemByProductAdapter_MembersInjector implements MembersInjector<TransactionItemByProductAdapter> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  public TransactionItemByProductAdapter_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    // These asserts only run when Java assertions are enabled. If they are off, a null provider is
    // stored and only fails when injectMembers calls get on it.
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
  }

  public static MembersInjector<TransactionItemByProductAdapter> create(Provider<CurrencyManager> mCurrencyManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider) {  
      return new TransactionItemByProductAdapter_MembersInjector(mCurrencyManagerProvider, mDisplayUtilsProvider);
  }

  @Override
  public void injectMembers(TransactionItemByProductAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is set from its own call to get made at injection time, so what the adapter
    // receives depends on how each provider is bound.
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  /**
   * Sets just this one field and leaves mDisplayUtils as it is; the same holds for the next method
   * with the roles swapped.
   */
  public static void injectMCurrencyManager(TransactionItemByProductAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMDisplayUtils(TransactionItemByProductAdapter instance, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
}
