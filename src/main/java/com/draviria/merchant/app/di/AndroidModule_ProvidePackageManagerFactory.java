/*
 * Supplies the PackageManager by asking AndroidModule on every get(); the result is checked for
 * null there, while proxyProvidePackageManager returns the module's value as is.
 */
package com.draviria.merchant.app.di;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final AndroidModule module;

  public AndroidModule_ProvidePackageManagerFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PackageManager get() {
    return Preconditions.checkNotNull(
        module.providePackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static construction route; each call builds a new factory bound to the given module and keeps
   * no shared state.
   */
  public static Factory<PackageManager> create(AndroidModule module) {
    return new AndroidModule_ProvidePackageManagerFactory(module);
  }

  /** Proxies {@link AndroidModule#providePackageManager()}. */
  public static PackageManager proxyProvidePackageManager(AndroidModule instance) {
    return instance.providePackageManager();
  }
}
