/*
 * Supplies the TelephonyManager by delegating to AndroidModule on every get(); the only thing kept
 * between calls is the module reference.
 */
package com.draviria.merchant.app.di;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideTelephonyManagerFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TelephonyManager get() {
    // If getSystemService returns null for the telephony service, this call throws a
    // NullPointerException rather than injecting null.
    return Preconditions.checkNotNull(
        module.provideTelephonyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelephonyManager> create(AndroidModule module) {
    return new AndroidModule_ProvideTelephonyManagerFactory(module);
  }

  /** Proxies {@link AndroidModule#provideTelephonyManager()}. */
  public static TelephonyManager proxyProvideTelephonyManager(AndroidModule instance) {
    return instance.provideTelephonyManager();
  }
}
