/*
 * Dagger factory that builds a SettingsManager from the Backend provider.
 */
package com.draviria.merchant.app.common;

import com.draviria.merchant.app.backend.Backend;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<Backend> backendProvider;

  public SettingsManager_Factory(Provider<Backend> backendProvider) {
    assert backendProvider != null;
    this.backendProvider = backendProvider;
  }

  /**
   * Each call creates a new SettingsManager with an empty settings cache.
   */
  @Override public SettingsManager get() {
    return new SettingsManager(backendProvider.get());
  }

  public static Factory<SettingsManager> create(Provider<Backend> backendProvider) {
    return new SettingsManager_Factory(backendProvider);
  }
}
