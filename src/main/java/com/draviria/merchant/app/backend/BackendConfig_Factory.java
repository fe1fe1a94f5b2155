/*
 * Builds BackendConfig instances for Dagger. get() constructs one from the Context supplied by
 * contextProvider, then runs the members injector on it, so any field or method injection happens
 * after construction. The static create method is how a component obtains this factory.
 */
package com.draviria.merchant.app.backend;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BackendConfig_Factory implements Factory<BackendConfig> {
  private final MembersInjector<BackendConfig> backendConfigMembersInjector;

  private final Provider<Context> contextProvider;

  public BackendConfig_Factory(
      MembersInjector<BackendConfig> backendConfigMembersInjector,
      Provider<Context> contextProvider) {
    // Both providers must be non-null, but these assertions only run when Java assertions are
    // enabled.
    assert backendConfigMembersInjector != null;
    this.backendConfigMembersInjector = backendConfigMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BackendConfig get() {
    return MembersInjectors.injectMembers(
        backendConfigMembersInjector, new BackendConfig(contextProvider.get()));
  }

  public static Factory<BackendConfig> create(
      MembersInjector<BackendConfig> backendConfigMembersInjector,
      Provider<Context> contextProvider) {
    return new BackendConfig_Factory(backendConfigMembersInjector, contextProvider);
  }
}
