/*
 * Supplies a MitController to the Dagger graph. Each get() takes a fresh MitConfigParser from the
 * provider, passes it to AppModule.provideMitController, and throws a NullPointerException with
 * the message below if the module returns null.
 */
package com.draviria.merchant.app.di;

import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.mit.sdk.MitController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMitControllerFactory implements Factory<MitController> {
  private final AppModule module;
  private final Provider<MitConfigParser> configProvider;

  public AppModule_ProvideMitControllerFactory(AppModule module,
      Provider<MitConfigParser> configProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null argument is stored
    // and fails later, in get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public MitController get() {
    return Preconditions.checkNotNull(
        module.provideMitController(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MitController> create(AppModule module,
      Provider<MitConfigParser> configProvider) {
    return new AppModule_ProvideMitControllerFactory(module, configProvider);
  }

  /** Proxies {@link AppModule#provideMitController(MitConfigParser)}. */
  public static MitController proxyProvideMitController(AppModule instance,
      MitConfigParser config) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideMitController(config);
  }

}
