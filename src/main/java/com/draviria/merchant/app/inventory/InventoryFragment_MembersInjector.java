/*
 * Fills InventoryFragment's three @Inject fields from Dagger Providers. The constructor, or
 * create, stores one provider per field. injectMembers rejects a null instance, then calls get on
 * each provider once per injection, in the order bus, product manager, cart manager. The static
 * injectMBus, injectMProductManager and injectMCartManager methods each set a single field from a
 * provider passed in.
 */
package com.draviria.merchant.app.inventory;

import com.draviria.merchant.app.cart.CartManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class InventoryFragment_MembersInjector implements MembersInjector<InventoryFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<ProductManager> mProductManagerProvider;
  private final Provider<CartManager> mCartManagerProvider;

  public InventoryFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<ProductManager> mProductManagerProvider, Provider<CartManager> mCartManagerProvider) {  
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mProductManagerProvider != null;
    this.mProductManagerProvider = mProductManagerProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
  }

  @Override
  public void injectMembers(InventoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections receive the same instance depends on how each provider is
    // scoped.
    instance.mBus = mBusProvider.get();
    instance.mProductManager = mProductManagerProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static MembersInjector<InventoryFragment> create(Provider<EventBus> mBusProvider, Provider<ProductManager> mProductManagerProvider, Provider<CartManager> mCartManagerProvider) {  
      return new InventoryFragment_MembersInjector(mBusProvider, mProductManagerProvider, mCartManagerProvider);
  }

  /**
   * There is no null check here, so a null instance throws NullPointerException when the field is
   * assigned.
   */
  public static void injectMBus(InventoryFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMProductManager(InventoryFragment instance, Provider<ProductManager> mProductManagerProvider) {
    instance.mProductManager = mProductManagerProvider.get();
  }

  public static void injectMCartManager(InventoryFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }
}
