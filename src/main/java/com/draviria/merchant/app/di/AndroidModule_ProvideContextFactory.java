/*
 * Gives the injector the application Context: each get() calls AndroidModule.provideContext, which
 * returns the same Application object as the Application binding.
 */
package com.draviria.merchant.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideContextFactory(AndroidModule module) {
    // Only checked when JVM assertions are enabled; otherwise a null module fails later, on the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AndroidModule module) {
    return new AndroidModule_ProvideContextFactory(module);
  }

  /** Proxies {@link AndroidModule#provideContext()}. */
  public static Context proxyProvideContext(AndroidModule instance) {
    return instance.provideContext();
  }
}
