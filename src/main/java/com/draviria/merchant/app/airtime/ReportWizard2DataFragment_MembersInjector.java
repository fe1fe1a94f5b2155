/*
 * Fills the data fragment's mAirtimeManager and mBus fields from two providers. The constructor
 * asserts that both providers are non-null, which has effect only when Java assertions are
 * enabled. injectMembers throws NullPointerException for a null fragment, then takes one value
 * from each provider, the manager first. The two static methods each set one field without the
 * null check, and create only wraps the constructor.
 */
package com.draviria.merchant.app.airtime;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ReportWizard2DataFragment_MembersInjector
    implements MembersInjector<ReportWizard2DataFragment> {
  private final Provider<AirtimeManager> mAirtimeManagerProvider;

  private final Provider<EventBus> mBusProvider;

  public ReportWizard2DataFragment_MembersInjector(
      Provider<AirtimeManager> mAirtimeManagerProvider, Provider<EventBus> mBusProvider) {
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ReportWizard2DataFragment> create(
      Provider<AirtimeManager> mAirtimeManagerProvider, Provider<EventBus> mBusProvider) {
    return new ReportWizard2DataFragment_MembersInjector(mAirtimeManagerProvider, mBusProvider);
  }

  @Override
  public void injectMembers(ReportWizard2DataFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static void injectMAirtimeManager(
      ReportWizard2DataFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMBus(
      ReportWizard2DataFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
