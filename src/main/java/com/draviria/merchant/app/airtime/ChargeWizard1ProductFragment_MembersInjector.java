/*
 * Fills the product fragment's two @Inject fields, the airtime and currency managers, from Dagger
 * providers. The providers are stored once, through the constructor or create. Each injectMembers
 * call asks both providers for a value and assigns the two fields in order. The static helpers set
 * a single field from a provider that the caller supplies.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeWizard1ProductFragment_MembersInjector implements MembersInjector<ChargeWizard1ProductFragment> {
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public ChargeWizard1ProductFragment_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // The asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, when get() is called.
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<ChargeWizard1ProductFragment> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    return new ChargeWizard1ProductFragment_MembersInjector(mAirtimeManagerProvider, mCurrencyManagerProvider);
  }  

  @Override
  public void injectMembers(ChargeWizard1ProductFragment instance) {  
    // A null fragment is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call goes through get(), so whether fragments share one manager depends on the
    // provider's scope.
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMAirtimeManager(ChargeWizard1ProductFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {  
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMCurrencyManager(ChargeWizard1ProductFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
