/*
 * Supplies Vibrator objects to Dagger by holding a Context provider and constructing a new
 * Vibrator from a freshly fetched Context on each get(). The null assert is active only with
 * assertions enabled.
 */
package com.draviria.merchant.app.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Vibrator_Factory implements Factory<Vibrator> {
  private final Provider<Context> contextProvider;

  public Vibrator_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Vibrator get() {
    return new Vibrator(contextProvider.get());
  }

  public static Factory<Vibrator> create(Provider<Context> contextProvider) {
    return new Vibrator_Factory(contextProvider);
  }
}
