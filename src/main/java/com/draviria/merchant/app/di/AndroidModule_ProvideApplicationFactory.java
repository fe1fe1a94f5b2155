/*
 * Wraps AndroidModule.provideApplication so the injector can ask for the Application on demand:
 * get() calls the module each time and refuses a null result, while the static proxy calls it
 * directly without that check.
 */
package com.draviria.merchant.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideApplicationFactory implements Factory<Application> {
  private final AndroidModule module;

  public AndroidModule_ProvideApplicationFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AndroidModule module) {
    return new AndroidModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link AndroidModule#provideApplication()}. */
  public static Application proxyProvideApplication(AndroidModule instance) {
    return instance.provideApplication();
  }
}
