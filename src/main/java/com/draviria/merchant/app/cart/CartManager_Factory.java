/*
 * Builds a fully injected CartManager for the Dagger graph in two steps. get() first calls the
 * CartManager constructor with fresh values from the bus, currency and tracker providers. It then
 * hands the new object to the members injector, which fills its remaining fields. Because field
 * injection runs only after the constructor returns, the fields set by that injector are not yet
 * assigned by it while the constructor runs. Each get() call creates a new instance.
 */
package com.draviria.merchant.app.cart;

import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CartManager_Factory implements Factory<CartManager> {
  private final MembersInjector<CartManager> cartManagerMembersInjector;
  private final Provider<EventBus> busProvider;
  private final Provider<CurrencyManager> currencyManagerProvider;
  private final Provider<Tracker> trackerProvider;

  /**
   * The assert checks run only when JVM assertions are enabled, so a null provider normally
   * surfaces later as a NullPointerException in get().
   */
  public CartManager_Factory(
      MembersInjector<CartManager> cartManagerMembersInjector,
      Provider<EventBus> busProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<Tracker> trackerProvider) {
    assert cartManagerMembersInjector != null;
    this.cartManagerMembersInjector = cartManagerMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public CartManager get() {
    // MembersInjectors.injectMembers returns the same instance it injected, so the caller receives
    // the object after its RealmManager and ShopManager fields are set.
    return MembersInjectors.injectMembers(
        cartManagerMembersInjector,
        new CartManager(
            busProvider.get(), currencyManagerProvider.get(), trackerProvider.get()));
  }

  /**
   * Static entry point that the component uses to wire this factory; it is equivalent to the
   * constructor.
   */
  public static Factory<CartManager> create(
      MembersInjector<CartManager> cartManagerMembersInjector,
      Provider<EventBus> busProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new CartManager_Factory(
        cartManagerMembersInjector, busProvider, currencyManagerProvider, trackerProvider);
  }
}
