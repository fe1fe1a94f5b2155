/*
 * Supplies the ConnectivityManager to the injector by delegating to AndroidModule on every get();
 * nothing is cached here, and create() is the static way to build one around a module.
 */
package com.draviria.merchant.app.di;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideConnectivityManagerFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    // If the system service lookup yields null, this throws a NullPointerException instead of
    // handing null on.
    return Preconditions.checkNotNull(
        module.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(AndroidModule module) {
    return new AndroidModule_ProvideConnectivityManagerFactory(module);
  }

  /** Proxies {@link AndroidModule#provideConnectivityManager()}. */
  public static ConnectivityManager proxyProvideConnectivityManager(AndroidModule instance) {
    return instance.provideConnectivityManager();
  }
}
