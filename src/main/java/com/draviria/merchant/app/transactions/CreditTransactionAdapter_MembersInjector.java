/*
 * Fills the three @Inject fields of a CreditTransactionAdapter from Dagger providers. A component
 * obtains it through create, with one provider per field. injectMembers then calls get on each
 * provider in turn and assigns the result to the matching field. The static inject methods do the
 * same for one field at a time.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.system.DisplayUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditTransactionAdapter_MembersInjector implements MembersInjector<CreditTransactionAdapter> {
  private final Provider<DisplayUtils> mDisplayUtilsProvider;
  private final Provider<CustomerManager> mCustomerManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public CreditTransactionAdapter_MembersInjector(Provider<DisplayUtils> mDisplayUtilsProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // These asserts run only when Java assertions are enabled. With assertions off, a null
    // provider is accepted here and only shows up as a NullPointerException once injectMembers
    // calls get on it.
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<CreditTransactionAdapter> create(Provider<DisplayUtils> mDisplayUtilsProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
      return new CreditTransactionAdapter_MembersInjector(mDisplayUtilsProvider, mCustomerManagerProvider, mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(CreditTransactionAdapter instance) {  
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared instance depends on the provider's scope; the adapter
    // keeps whatever it receives.
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do not check instance for null, so a null
   * instance fails with a NullPointerException on the assignment.
   */
  public static void injectMDisplayUtils(CreditTransactionAdapter instance, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  public static void injectMCustomerManager(CreditTransactionAdapter instance, Provider<CustomerManager> mCustomerManagerProvider) {  
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  public static void injectMCurrencyManager(CreditTransactionAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
