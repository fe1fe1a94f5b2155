/*
 * Fills DialerNumpadController's vibrator field from its provider. injectMembers rejects a null
 * target, and the static helper sets the field without that check.
 */
package com.draviria.merchant.app.views.numpad;

import com.draviria.merchant.app.system.Vibrator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialerNumpadController_MembersInjector implements MembersInjector<DialerNumpadController> {
  private final Provider<Vibrator> mVibratorProvider;

  public DialerNumpadController_MembersInjector(Provider<Vibrator> mVibratorProvider) {  
    assert mVibratorProvider != null;
    this.mVibratorProvider = mVibratorProvider;
  }

  public static MembersInjector<DialerNumpadController> create(Provider<Vibrator> mVibratorProvider) {  
      return new DialerNumpadController_MembersInjector(mVibratorProvider);
  }

  @Override
  public void injectMembers(DialerNumpadController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() is made on every injection, so whether instances are shared depends on the
    // provider's scope.
    instance.mVibrator = mVibratorProvider.get();
  }

  /**
   * A null instance here fails with a plain NullPointerException on the field write.
   */
  public static void injectMVibrator(DialerNumpadController instance, Provider<Vibrator> mVibratorProvider) {  
    instance.mVibrator = mVibratorProvider.get();
  }
}
