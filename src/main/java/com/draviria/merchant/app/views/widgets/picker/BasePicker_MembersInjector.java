/*
 * Fills a BasePicker's Vibrator and DisplayUtils fields from two providers, either both together
 * through injectMembers or one at a time through the static helpers. Each assignment takes a new
 * get() result, so whether pickers share instances depends on the providers.
 */
package com.draviria.merchant.app.views.widgets.picker;

import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.system.Vibrator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePicker_MembersInjector<T> implements MembersInjector<BasePicker<T>> {
  private final Provider<Vibrator> mVibratorProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  public BasePicker_MembersInjector(
      Provider<Vibrator> mVibratorProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled.
    // Otherwise a null provider only shows up when an injection first calls get().
    assert mVibratorProvider != null;
    this.mVibratorProvider = mVibratorProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
  }

  public static <T> MembersInjector<BasePicker<T>> create(
      Provider<Vibrator> mVibratorProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider) {
    return new BasePicker_MembersInjector<T>(mVibratorProvider, mDisplayUtilsProvider);
  }

  @Override
  public void injectMembers(BasePicker<T> instance) {
    // A null instance is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mVibrator = mVibratorProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  public static <T> void injectMVibrator(BasePicker<T> instance, Provider<Vibrator> mVibratorProvider) {
    instance.mVibrator = mVibratorProvider.get();
  }

  public static <T> void injectMDisplayUtils(BasePicker<T> instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
}
