/*
 * Sets a QuantityPicker's Vibrator and DisplayUtils fields from two providers, taking one get()
 * result from each on every injectMembers call.
 */
package com.draviria.merchant.app.views.widgets.picker;

import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.system.Vibrator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuantityPicker_MembersInjector implements MembersInjector<QuantityPicker> {
  private final Provider<Vibrator> mVibratorProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  public QuantityPicker_MembersInjector(
      Provider<Vibrator> mVibratorProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider) {
    assert mVibratorProvider != null;
    this.mVibratorProvider = mVibratorProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
  }

  public static MembersInjector<QuantityPicker> create(
      Provider<Vibrator> mVibratorProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider) {
    return new QuantityPicker_MembersInjector(mVibratorProvider, mDisplayUtilsProvider);
  }

  @Override
  public void injectMembers(QuantityPicker instance) {
    // A null instance is rejected before either provider is touched. The constructor's asserts
    // check the providers themselves only when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mVibrator = mVibratorProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
}
