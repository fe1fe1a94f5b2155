/*
 * Builds MerchantManager instances for Dagger by reading an AuthManager and a Context from its two
 * providers. Each call to get() makes a new manager; any singleton scoping is up to whoever wraps
 * this factory.
 */
package com.draviria.merchant.app.merchant;

import android.content.Context;

import com.draviria.merchant.app.auth.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantManager_Factory implements Factory<MerchantManager> {
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<Context> contextProvider;

  public MerchantManager_Factory(Provider<AuthManager> authManagerProvider, Provider<Context> contextProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MerchantManager get() {  
    return new MerchantManager(authManagerProvider.get(), contextProvider.get());
  }

  public static Factory<MerchantManager> create(Provider<AuthManager> authManagerProvider, Provider<Context> contextProvider) {  
    return new MerchantManager_Factory(authManagerProvider, contextProvider);
  }
}
