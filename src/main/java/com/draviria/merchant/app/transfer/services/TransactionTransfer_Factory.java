/*
 * Builds TransactionTransfer instances for Dagger. It holds one Provider per constructor argument
 * plus a MembersInjector. Each get asks every provider for a value, passes the values to the
 * TransactionTransfer constructor in its parameter order, and then runs the injector so that
 * fields the constructor does not take are set before the instance is returned. create only wraps
 * the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionTransfer_Factory implements Factory<TransactionTransfer> {
  /**
   * Sets the fields the constructor does not take, including mShopManager, which the transfer's
   * API calls need.
   */
  private final MembersInjector<TransactionTransfer> transactionTransferMembersInjector;
  /**
   * get calls each of these again every time, so whether values are shared between instances
   * depends on the individual provider.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<CustomerTransfer> customerTransferProvider;
  private final Provider<CartTransfer> cartTransferProvider;
  private final Provider<CreditCardTransfer> creditCardTransferProvider;
  private final Provider<MerchantTransfer> merchantTransferProvider;
  private final Provider<TransactionEventTransfer> transactionEventTransferProvider;
  private final Provider<RealmManager> realmManagerProvider;
  private final Provider<TransactionUtils> transactionUtilsProvider;

  public TransactionTransfer_Factory(
      MembersInjector<TransactionTransfer> transactionTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<CustomerTransfer> customerTransferProvider,
      Provider<CartTransfer> cartTransferProvider,
      Provider<CreditCardTransfer> creditCardTransferProvider,
      Provider<MerchantTransfer> merchantTransferProvider,
      Provider<TransactionEventTransfer> transactionEventTransferProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<TransactionUtils> transactionUtilsProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null would show up later as a NullPointerException in get.
    assert transactionTransferMembersInjector != null;
    this.transactionTransferMembersInjector = transactionTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert customerTransferProvider != null;
    this.customerTransferProvider = customerTransferProvider;
    assert cartTransferProvider != null;
    this.cartTransferProvider = cartTransferProvider;
    assert creditCardTransferProvider != null;
    this.creditCardTransferProvider = creditCardTransferProvider;
    assert merchantTransferProvider != null;
    this.merchantTransferProvider = merchantTransferProvider;
    assert transactionEventTransferProvider != null;
    this.transactionEventTransferProvider = transactionEventTransferProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
    assert transactionUtilsProvider != null;
    this.transactionUtilsProvider = transactionUtilsProvider;
  }

  @Override
  public TransactionTransfer get() {
    // The object must be built before injectMembers can set its fields, and the object
    // injectMembers returns is the one callers receive, already holding mShopManager.
    return MembersInjectors.injectMembers(
        transactionTransferMembersInjector,
        new TransactionTransfer(
            contextProvider.get(),
            backendProvider.get(),
            customerTransferProvider.get(),
            cartTransferProvider.get(),
            creditCardTransferProvider.get(),
            merchantTransferProvider.get(),
            transactionEventTransferProvider.get(),
            realmManagerProvider.get(),
            transactionUtilsProvider.get()));
  }

  /**
   * Same as calling the constructor with these arguments in this order.
   */
  public static Factory<TransactionTransfer> create(
      MembersInjector<TransactionTransfer> transactionTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<CustomerTransfer> customerTransferProvider,
      Provider<CartTransfer> cartTransferProvider,
      Provider<CreditCardTransfer> creditCardTransferProvider,
      Provider<MerchantTransfer> merchantTransferProvider,
      Provider<TransactionEventTransfer> transactionEventTransferProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<TransactionUtils> transactionUtilsProvider) {
    return new TransactionTransfer_Factory(
        transactionTransferMembersInjector,
        contextProvider,
        backendProvider,
        customerTransferProvider,
        cartTransferProvider,
        creditCardTransferProvider,
        merchantTransferProvider,
        transactionEventTransferProvider,
        realmManagerProvider,
        transactionUtilsProvider);
  }
}
