/*
 * Supplies the default Display by calling AndroidModule.provideDisplay on every get(), which looks
 * up the WindowManager each time; a null result is turned into a NullPointerException.
 */
package com.draviria.merchant.app.di;

import android.view.Display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideDisplayFactory implements Factory<Display> {
  private final AndroidModule module;

  public AndroidModule_ProvideDisplayFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Display get() {
    return Preconditions.checkNotNull(
        module.provideDisplay(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Display> create(AndroidModule module) {
    return new AndroidModule_ProvideDisplayFactory(module);
  }

  /** Proxies {@link AndroidModule#provideDisplay()}. */
  public static Display proxyProvideDisplay(AndroidModule instance) {
    // Calls the module directly and skips the null check that get() applies.
    return instance.provideDisplay();
  }
}
