/*
 * Fills the two injected fields of AmountNumpadController from their providers. injectMembers sets
 * both fields in one call, and the static helpers set one field each. A fresh get() is made on
 * every injection, so whether instances are shared depends on how each provider is scoped.
 */
package com.draviria.merchant.app.views.numpad;

import com.draviria.merchant.app.system.Vibrator;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmountNumpadController_MembersInjector implements MembersInjector<AmountNumpadController> {
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<Vibrator> mVibratorProvider;

  public AmountNumpadController_MembersInjector(Provider<CurrencyManager> mCurrencyManagerProvider, Provider<Vibrator> mVibratorProvider) {  
    // Java assertions run only when enabled, so without them a null provider is accepted here and
    // fails only at injection time.
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mVibratorProvider != null;
    this.mVibratorProvider = mVibratorProvider;
  }

  public static MembersInjector<AmountNumpadController> create(Provider<CurrencyManager> mCurrencyManagerProvider, Provider<Vibrator> mVibratorProvider) {  
      return new AmountNumpadController_MembersInjector(mCurrencyManagerProvider, mVibratorProvider);
  }

  @Override
  public void injectMembers(AmountNumpadController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are set together, so a controller is never left with only one of its
    // collaborators after this call.
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mVibrator = mVibratorProvider.get();
  }

  /**
   * These single-field helpers skip the null check, so a null instance fails with a plain
   * NullPointerException on the field write.
   */
  public static void injectMCurrencyManager(AmountNumpadController instance, Provider<CurrencyManager> mCurrencyManagerProvider) {  
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMVibrator(AmountNumpadController instance, Provider<Vibrator> mVibratorProvider) {  
    instance.mVibrator = mVibratorProvider.get();
  }
}
