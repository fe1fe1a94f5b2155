/*
 * Supplies the event bus by calling AppModule.provideEventBus on each get(). That returns
 * EventBus.getDefault(), the process-wide default bus, so repeated calls hand back the same bus.
 */
package com.draviria.merchant.app.di;

import de.greenrobot.event.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public AppModule_ProvideEventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(AppModule module) {
    return new AppModule_ProvideEventBusFactory(module);
  }

  /** Proxies {@link AppModule#provideEventBus()}. */
  public static EventBus proxyProvideEventBus(AppModule instance) {
    return instance.provideEventBus();
  }
}
