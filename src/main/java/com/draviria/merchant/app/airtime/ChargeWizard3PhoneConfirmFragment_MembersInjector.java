/*
 * Fills the confirmation fragment's currency manager field from a Dagger provider stored at
 * construction. injectMembers checks for a null fragment first and then assigns the result of
 * get(). The static helper assigns the field from a provider that the caller passes in.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeWizard3PhoneConfirmFragment_MembersInjector implements MembersInjector<ChargeWizard3PhoneConfirmFragment> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public ChargeWizard3PhoneConfirmFragment_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider surfaces at the first
    // get().
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<ChargeWizard3PhoneConfirmFragment> create(Provider<CurrencyManager> mCurrencyManagerProvider) {  
    return new ChargeWizard3PhoneConfirmFragment_MembersInjector(mCurrencyManagerProvider);
  }  

  @Override
  public void injectMembers(ChargeWizard3PhoneConfirmFragment instance) {  
    // A null fragment is rejected with NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() call on each injection, so how many managers exist depends on the provider's
    // scope.
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCurrencyManager(ChargeWizard3PhoneConfirmFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
