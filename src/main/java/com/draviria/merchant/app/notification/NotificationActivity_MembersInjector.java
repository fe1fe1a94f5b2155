/*
 * Sets a NotificationActivity's mBackend from a Dagger Backend provider. injectMembers rejects a
 * null activity first, while the static injectMBackend sets the same field directly.
 */
package com.draviria.merchant.app.notification;

import com.draviria.merchant.app.backend.Backend;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<Backend> mBackendProvider;

  public NotificationActivity_MembersInjector(Provider<Backend> mBackendProvider) {  
    assert mBackendProvider != null;
    this.mBackendProvider = mBackendProvider;
  }

  public static MembersInjector<NotificationActivity> create(Provider<Backend> mBackendProvider) {  
      return new NotificationActivity_MembersInjector(mBackendProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call. Whether separate activities share one Backend therefore
    // depends on how that provider is scoped.
    instance.mBackend = mBackendProvider.get();
  }

  public static void injectMBackend(NotificationActivity instance, Provider<Backend> mBackendProvider) {
    instance.mBackend = mBackendProvider.get();
  }
}
