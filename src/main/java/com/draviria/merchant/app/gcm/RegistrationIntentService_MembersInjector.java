/*
 * Fills the mBackend and mGoogleCloudMessagingManager fields of RegistrationIntentService from the
 * providers captured at construction. injectMembers assigns both fields in one call. The static
 * helpers assign a single field from a provider the caller supplies. Each call asks the provider
 * again, so whether the service receives a shared manager depends on the binding scope. The
 * manager class is annotated @Singleton, which matters because RegistrationIntentService reports
 * into the same manager that callers query.
 */
package com.draviria.merchant.app.gcm;

import com.draviria.merchant.app.backend.Backend;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final Provider<Backend> mBackendProvider;
  private final Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider;

  public RegistrationIntentService_MembersInjector(Provider<Backend> mBackendProvider, Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider) {  
    // The asserts take effect only with assertions enabled. With assertions disabled, a null
    // provider would fail later, at injection time.
    assert mBackendProvider != null;
    this.mBackendProvider = mBackendProvider;
    assert mGoogleCloudMessagingManagerProvider != null;
    this.mGoogleCloudMessagingManagerProvider = mGoogleCloudMessagingManagerProvider;
  }

  public static MembersInjector<RegistrationIntentService> create(Provider<Backend> mBackendProvider, Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider) {  
      return new RegistrationIntentService_MembersInjector(mBackendProvider, mGoogleCloudMessagingManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {  
    // Refuses a null target with a descriptive NullPointerException before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBackend = mBackendProvider.get();
    instance.mGoogleCloudMessagingManager = mGoogleCloudMessagingManagerProvider.get();
  }

  /**
   * Assigns only mBackend and leaves the manager field as it was.
   */
  public static void injectMBackend(RegistrationIntentService instance, Provider<Backend> mBackendProvider) {
    instance.mBackend = mBackendProvider.get();
  }

  public static void injectMGoogleCloudMessagingManager(RegistrationIntentService instance, Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider) {
    instance.mGoogleCloudMessagingManager = mGoogleCloudMessagingManagerProvider.get();
  }
}
