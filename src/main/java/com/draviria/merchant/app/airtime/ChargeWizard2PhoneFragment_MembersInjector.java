/*
 * Fills the phone step fragment's one @Inject field, the currency manager, from a Dagger provider
 * stored at construction. injectMembers and the static helper both call get() each time they run,
 * assigning a fresh value from the provider.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeWizard2PhoneFragment_MembersInjector implements MembersInjector<ChargeWizard2PhoneFragment> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public ChargeWizard2PhoneFragment_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // This check applies only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get().
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<ChargeWizard2PhoneFragment> create(Provider<CurrencyManager> mCurrencyManagerProvider) {  
    return new ChargeWizard2PhoneFragment_MembersInjector(mCurrencyManagerProvider);
  }  

  @Override
  public void injectMembers(ChargeWizard2PhoneFragment instance) {  
    // A null fragment is rejected with NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCurrencyManager(ChargeWizard2PhoneFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
