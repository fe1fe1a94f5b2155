/*
 * Dagger factory that builds ProductManager. get() takes one instance of each constructor
 * dependency from its Provider and constructs the manager. It then hands the manager to the
 * members injector, so the fields set by injection are filled before the object is returned.
 * create() is a static shortcut for the constructor, and the factory holds only providers, never
 * an instance.
 */
package com.draviria.merchant.app.inventory;

import android.content.Context;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.services.ProductTransfer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ProductManager_Factory implements Factory<ProductManager> {
  private final MembersInjector<ProductManager> productManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<CurrencyManager> currencyManagerProvider;
  private final Provider<ProductTransfer> productTransferProvider;
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;

  public ProductManager_Factory(
      MembersInjector<ProductManager> productManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<ProductTransfer> productTransferProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails later in get().
    assert productManagerMembersInjector != null;
    this.productManagerMembersInjector = productManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
    assert productTransferProvider != null;
    this.productTransferProvider = productTransferProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  /**
   * Each call builds a new ProductManager and caches nothing. The order of constructor first and
   * injectMembers second matters, because the constructor does not set mRealmManager, which the
   * transaction methods use.
   */
  @Override
  public ProductManager get() {
    return MembersInjectors.injectMembers(
        productManagerMembersInjector,
        new ProductManager(
            contextProvider.get(),
            busProvider.get(),
            currencyManagerProvider.get(),
            productTransferProvider.get(),
            authManagerProvider.get(),
            connectionManagerProvider.get()));
  }

  /**
   * Equivalent to calling the constructor, with the arguments passed through in the same order.
   */
  public static Factory<ProductManager> create(
      MembersInjector<ProductManager> productManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<ProductTransfer> productTransferProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new ProductManager_Factory(
        productManagerMembersInjector,
        contextProvider,
        busProvider,
        currencyManagerProvider,
        productTransferProvider,
        authManagerProvider,
        connectionManagerProvider);
  }
}
