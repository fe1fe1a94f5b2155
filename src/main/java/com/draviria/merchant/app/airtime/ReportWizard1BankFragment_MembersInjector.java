/*
 * Fills the bank fragment's mBus field from an EventBus provider. injectMembers throws
 * NullPointerException for a null fragment, then takes one value from the provider. The static
 * injectMBus sets the same field without that null check, and create only wraps the constructor.
 */
package com.draviria.merchant.app.airtime;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ReportWizard1BankFragment_MembersInjector
    implements MembersInjector<ReportWizard1BankFragment> {
  private final Provider<EventBus> mBusProvider;

  public ReportWizard1BankFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ReportWizard1BankFragment> create(Provider<EventBus> mBusProvider) {
    return new ReportWizard1BankFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ReportWizard1BankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(
      ReportWizard1BankFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
