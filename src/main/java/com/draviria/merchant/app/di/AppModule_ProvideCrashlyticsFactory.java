/*
 * Supplies a Crashlytics object by calling AppModule.provideCrashlytics on each get().
 */
package com.draviria.merchant.app.di;

import com.crashlytics.android.Crashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCrashlyticsFactory implements Factory<Crashlytics> {
  private final AppModule module;

  public AppModule_ProvideCrashlyticsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Crashlytics get() {
    // The module builds a new Crashlytics on every call, so calling this get() twice yields two
    // separate instances.
    return Preconditions.checkNotNull(
        module.provideCrashlytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Crashlytics> create(AppModule module) {
    return new AppModule_ProvideCrashlyticsFactory(module);
  }

  /** Proxies {@link AppModule#provideCrashlytics()}. */
  public static Crashlytics proxyProvideCrashlytics(AppModule instance) {
    // Also builds a new instance per call, and skips the null check.
    return instance.provideCrashlytics();
  }
}
