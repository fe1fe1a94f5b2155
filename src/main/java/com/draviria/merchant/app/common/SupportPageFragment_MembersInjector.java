/*
 * Fills SupportPageFragment's two injected fields from providers that are given once at
 * construction. injectMembers reads both providers on each call. The two static helpers each set
 * one field from a caller-supplied provider and leave the other untouched.
 */
package com.draviria.merchant.app.common;

import android.content.pm.PackageManager;

import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportPageFragment_MembersInjector implements MembersInjector<SupportPageFragment> {
  private final Provider<PackageManager> mPackageManagerProvider;

  private final Provider<MitController> mMitControllerProvider;

  /**
   * The asserts run only with Java assertions enabled; otherwise a null provider fails later,
   * inside injectMembers.
   */
  public SupportPageFragment_MembersInjector(Provider<PackageManager> mPackageManagerProvider, Provider<MitController> mMitControllerProvider) {  
    assert mPackageManagerProvider != null;
    this.mPackageManagerProvider = mPackageManagerProvider;
    assert mMitControllerProvider != null;
    this.mMitControllerProvider = mMitControllerProvider;
  }

  public static MembersInjector<SupportPageFragment> create(Provider<PackageManager> mPackageManagerProvider, Provider<MitController> mMitControllerProvider) {  
      return new SupportPageFragment_MembersInjector(mPackageManagerProvider, mMitControllerProvider);
  }

  @Override
  public void injectMembers(SupportPageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on both providers on every call, so re-injecting the same fragment
    // overwrites both fields.
    instance.mPackageManager = mPackageManagerProvider.get();
    instance.mMitController = mMitControllerProvider.get();
  }

  public static void injectMPackageManager(SupportPageFragment instance, Provider<PackageManager> mPackageManagerProvider) {
    instance.mPackageManager = mPackageManagerProvider.get();
  }

  public static void injectMMitController(SupportPageFragment instance, Provider<MitController> mMitControllerProvider) {
    instance.mMitController = mMitControllerProvider.get();
  }
}
