/*
 * Supplies GeoLocManager objects to Dagger. Each get() fetches a Context and constructs a new
 * GeoLocManager, whose constructor immediately starts a Google API connection.
 */
package com.draviria.merchant.app.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoLocManager_Factory implements Factory<GeoLocManager> {
  private final Provider<Context> contextProvider;

  public GeoLocManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoLocManager get() {
    return new GeoLocManager(contextProvider.get());
  }

  public static Factory<GeoLocManager> create(Provider<Context> contextProvider) {
    return new GeoLocManager_Factory(contextProvider);
  }
}
