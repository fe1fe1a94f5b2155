/*
 * Fills AirtimeEnrollmentFragment's single injected field, mAirtimeManager, from a provider given
 * at construction or through create; injectMembers rejects a null fragment, while
 * injectMAirtimeManager sets the field from any provider passed to it.
 */
package com.draviria.merchant.app.airtime;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirtimeEnrollmentFragment_MembersInjector implements MembersInjector<AirtimeEnrollmentFragment> {
  private final Provider<AirtimeManager> mAirtimeManagerProvider;

  public AirtimeEnrollmentFragment_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first get().
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
  }

  public static MembersInjector<AirtimeEnrollmentFragment> create(Provider<AirtimeManager> mAirtimeManagerProvider) {  
      return new AirtimeEnrollmentFragment_MembersInjector(mAirtimeManagerProvider);
  }

  @Override
  public void injectMembers(AirtimeEnrollmentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMAirtimeManager(AirtimeEnrollmentFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }
}
