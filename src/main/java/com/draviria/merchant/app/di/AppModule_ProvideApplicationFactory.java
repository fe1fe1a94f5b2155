/*
 * Supplies the App object kept by AppModule: get() returns the module's stored instance after a
 * null check, so every call yields the same object.
 */
package com.draviria.merchant.app.di;

import com.draviria.merchant.app.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public App get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link AppModule#provideApplication()}. */
  public static App proxyProvideApplication(AppModule instance) {
    // Returns the module's value directly, without the null check that get() applies.
    return instance.provideApplication();
  }
}
