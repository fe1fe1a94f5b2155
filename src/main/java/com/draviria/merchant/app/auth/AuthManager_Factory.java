/*
 * Builds AuthManager by taking a Context and an EventBus from their providers. Each get call
 * constructs a new instance, which reads the saved email and posts its sticky status event again.
 */
package com.draviria.merchant.app.auth;

import android.content.Context;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> busProvider;

  public AuthManager_Factory(Provider<Context> contextProvider,
      Provider<EventBus> busProvider) {  
    // assert checks only when assertions are enabled; otherwise a null provider is stored without
    // a check.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public AuthManager get() {    
    return new AuthManager(contextProvider.get(), busProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static Factory<AuthManager> create(Provider<Context> contextProvider,
      Provider<EventBus> busProvider) {  
    return new AuthManager_Factory(contextProvider, busProvider);
  }
}
