/*
 * Feeds the current Configuration to the injector: get() asks AndroidModule again on every call,
 * so each request reads the resources' configuration at that moment, and a null result is
 * rejected.
 */
package com.draviria.merchant.app.di;

import android.content.res.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideConfigurationFactory implements Factory<Configuration> {
  private final AndroidModule module;

  public AndroidModule_ProvideConfigurationFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Configuration get() {
    return Preconditions.checkNotNull(
        module.provideConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Configuration> create(AndroidModule module) {
    return new AndroidModule_ProvideConfigurationFactory(module);
  }

  /** Proxies {@link AndroidModule#provideConfiguration()}. */
  public static Configuration proxyProvideConfiguration(AndroidModule instance) {
    // Same lookup as get() but without the null check, so a null passes through to the caller.
    return instance.provideConfiguration();
  }
}
