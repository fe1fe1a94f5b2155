/*
 * Supplies the default SharedPreferences of the application: every get() calls
 * AndroidModule.provideSharedPreferences, which fetches them through PreferenceManager again
 * because that binding has no scope.
 */
package com.draviria.merchant.app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AndroidModule module;

  public AndroidModule_ProvideSharedPreferencesFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // A null from the module is not passed on; checkNotNull throws a NullPointerException carrying
    // the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AndroidModule module) {
    return new AndroidModule_ProvideSharedPreferencesFactory(module);
  }

  /** Proxies {@link AndroidModule#provideSharedPreferences()}. */
  public static SharedPreferences proxyProvideSharedPreferences(AndroidModule instance) {
    return instance.provideSharedPreferences();
  }
}
