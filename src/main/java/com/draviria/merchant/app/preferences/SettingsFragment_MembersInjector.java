/*
 * Fills SettingsFragment's injected CurrencyManager field from a provider and asks the provider
 * anew on each injection. The static injectMCurrencyManager sets the same field but skips the null
 * check.
 */
package com.draviria.merchant.app.preferences;

import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public SettingsFragment_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider) {
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<CurrencyManager> mCurrencyManagerProvider) {
    return new SettingsFragment_MembersInjector(mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, so that field must not become private.
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCurrencyManager(SettingsFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
