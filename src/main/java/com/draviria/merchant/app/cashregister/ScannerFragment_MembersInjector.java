/*
 * Fills ScannerFragment's Vibrator and Tracker fields from two Dagger providers captured at
 * construction. injectMembers rejects a null fragment and then calls get() on each provider on
 * every injection, while the static methods set one field each.
 */
package com.draviria.merchant.app.cashregister;

import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.system.Vibrator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScannerFragment_MembersInjector
    implements MembersInjector<ScannerFragment> {
  private final Provider<Vibrator> mVibratorProvider;
  private final Provider<Tracker> mTrackerProvider;

  public ScannerFragment_MembersInjector(
      Provider<Vibrator> mVibratorProvider, Provider<Tracker> mTrackerProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider surfaces when
    // get() is called on it.
    assert mVibratorProvider != null;
    this.mVibratorProvider = mVibratorProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public void injectMembers(ScannerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Vibrator is set before Tracker; if a provider throws, the fields after it are left unset.
    instance.mVibrator = mVibratorProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  public static MembersInjector<ScannerFragment> create(
      Provider<Vibrator> mVibratorProvider, Provider<Tracker> mTrackerProvider) {
    return new ScannerFragment_MembersInjector(mVibratorProvider, mTrackerProvider);
  }

  public static void injectMVibrator(
      ScannerFragment instance, Provider<Vibrator> mVibratorProvider) {
    instance.mVibrator = mVibratorProvider.get();
  }

  public static void injectMTracker(ScannerFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
