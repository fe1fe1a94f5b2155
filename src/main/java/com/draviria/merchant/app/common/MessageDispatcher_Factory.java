/*
 * Dagger factory for MessageDispatcher. It holds one provider per constructor dependency and
 * builds the dispatcher from them on request.
 */
package com.draviria.merchant.app.common;

import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.gcm.TextMessageManager;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MessageDispatcher_Factory implements Factory<MessageDispatcher> {
  /**
   * Each provider is read lazily, only when get() runs, not when the factory is built.
   */
  private final Provider<EventBus> busProvider;
  private final Provider<AirtimeManager> airtimeManagerProvider;
  private final Provider<CashAdvanceManager> cashAdvanceManagerProvider;
  private final Provider<CartManager> cartManagerProvider;
  private final Provider<ProductManager> productManagerProvider;
  private final Provider<TransactionManager> transactionManagerProvider;
  private final Provider<TextMessageManager> textMessageManagerProvider;

  public MessageDispatcher_Factory(
      Provider<EventBus> busProvider,
      Provider<AirtimeManager> airtimeManagerProvider,
      Provider<CashAdvanceManager> cashAdvanceManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<TransactionManager> transactionManagerProvider,
      Provider<TextMessageManager> textMessageManagerProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider
    // fails later, inside get().
    assert busProvider != null;
    this.busProvider = busProvider;
    assert airtimeManagerProvider != null;
    this.airtimeManagerProvider = airtimeManagerProvider;
    assert cashAdvanceManagerProvider != null;
    this.cashAdvanceManagerProvider = cashAdvanceManagerProvider;
    assert cartManagerProvider != null;
    this.cartManagerProvider = cartManagerProvider;
    assert productManagerProvider != null;
    this.productManagerProvider = productManagerProvider;
    assert transactionManagerProvider != null;
    this.transactionManagerProvider = transactionManagerProvider;
    assert textMessageManagerProvider != null;
    this.textMessageManagerProvider = textMessageManagerProvider;
  }

  /**
   * Every call builds a new MessageDispatcher. It pulls one value from each provider in the
   * constructor's parameter order: bus, airtime, cash advance, cart, product, transaction, text
   * message. Keeping a single instance is left to the caller.
   */
  @Override public MessageDispatcher get() {
    return new MessageDispatcher(busProvider.get(), airtimeManagerProvider.get(), cashAdvanceManagerProvider.get(), cartManagerProvider.get(), productManagerProvider.get(), transactionManagerProvider.get(), textMessageManagerProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers in a new factory. It passes them in the same
   * order the constructor expects.
   */
  public static Factory<MessageDispatcher> create(
      Provider<EventBus> busProvider,
      Provider<AirtimeManager> airtimeManagerProvider,
      Provider<CashAdvanceManager> cashAdvanceManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<TransactionManager> transactionManagerProvider,
      Provider<TextMessageManager> textMessageManagerProvider) {
    return new MessageDispatcher_Factory(busProvider, airtimeManagerProvider, cashAdvanceManagerProvider, cartManagerProvider, productManagerProvider, transactionManagerProvider, textMessageManagerProvider);
  }
}
