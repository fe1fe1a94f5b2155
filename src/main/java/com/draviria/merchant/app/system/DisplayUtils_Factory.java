/*
 * Supplies DisplayUtils objects to Dagger by storing a Context provider and, on every get(),
 * fetching a Context and constructing a new DisplayUtils; create() is a static shorthand for the
 * constructor.
 */
package com.draviria.merchant.app.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayUtils_Factory implements Factory<DisplayUtils> {
  private final Provider<Context> contextProvider;

  public DisplayUtils_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayUtils get() {
    return new DisplayUtils(contextProvider.get());
  }

  public static Factory<DisplayUtils> create(Provider<Context> contextProvider) {
    return new DisplayUtils_Factory(contextProvider);
  }
}
