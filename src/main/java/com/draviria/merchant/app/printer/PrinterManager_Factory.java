/*
 * Builds PrinterManager instances for Dagger from five javax.inject Providers, one for each
 * constructor argument. The constructor or create stores the providers. Each get() call asks every
 * provider for a value and constructs a new PrinterManager, so whether dependencies are shared
 * between managers depends only on the providers.
 */
package com.draviria.merchant.app.printer;

import android.content.Context;

import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrinterManager_Factory implements Factory<PrinterManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrencyManager> currencyManagerProvider;

  private final Provider<TransactionUtils> transactionUtilsProvider;

  private final Provider<ShopDetailsManager> shopDetailsManagerProvider;

  private final Provider<BluetoothController> bluetoothControllerProvider;

  public PrinterManager_Factory(
      Provider<Context> contextProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<TransactionUtils> transactionUtilsProvider,
      Provider<ShopDetailsManager> shopDetailsManagerProvider,
      Provider<BluetoothController> bluetoothControllerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get() with a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
    assert transactionUtilsProvider != null;
    this.transactionUtilsProvider = transactionUtilsProvider;
    assert shopDetailsManagerProvider != null;
    this.shopDetailsManagerProvider = shopDetailsManagerProvider;
    assert bluetoothControllerProvider != null;
    this.bluetoothControllerProvider = bluetoothControllerProvider;
  }

  @Override
  public PrinterManager get() {
    // Every call builds a new manager; nothing is cached here.
    return new PrinterManager(
        contextProvider.get(),
        currencyManagerProvider.get(),
        transactionUtilsProvider.get(),
        shopDetailsManagerProvider.get(),
        bluetoothControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as the Factory
   * interface.
   */
  public static Factory<PrinterManager> create(
      Provider<Context> contextProvider,
      Provider<CurrencyManager> currencyManagerProvider,
      Provider<TransactionUtils> transactionUtilsProvider,
      Provider<ShopDetailsManager> shopDetailsManagerProvider,
      Provider<BluetoothController> bluetoothControllerProvider) {
    return new PrinterManager_Factory(
        contextProvider,
        currencyManagerProvider,
        transactionUtilsProvider,
        shopDetailsManagerProvider,
        bluetoothControllerProvider);
  }
}
