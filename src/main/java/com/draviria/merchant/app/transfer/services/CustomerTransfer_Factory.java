/*
 * Builds a CustomerTransfer on each get() call. It pulls six constructor arguments from their
 * providers, including the two nested transfers and DisplayUtils, and calls the constructor. The
 * members injector then sets the shop and realm manager fields. Providers are stored once and
 * asked again on every call. create() is a static shortcut to the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.system.DisplayUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CustomerTransfer_Factory implements Factory<CustomerTransfer> {
  private final MembersInjector<CustomerTransfer> customerTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  /**
   * Supplies the contact transfer used by CustomerTransfer's copy methods.
   */
  private final Provider<CustomerContactTransfer> customerContactTransferProvider;
  /**
   * Supplies the card transfer used when customers are downloaded.
   */
  private final Provider<CreditCardTransfer> creditCardTransferProvider;
  private final Provider<RealmManager> realmManagerProvider;
  /**
   * Supplies the DisplayUtils that picks colors for customers downloaded without one.
   */
  private final Provider<DisplayUtils> displayUtilsProvider;

  public CustomerTransfer_Factory(
      MembersInjector<CustomerTransfer> customerTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<CustomerContactTransfer> customerContactTransferProvider,
      Provider<CreditCardTransfer> creditCardTransferProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    // These asserts run only with assertions enabled; without them a null provider is stored and
    // fails at get().
    assert customerTransferMembersInjector != null;
    this.customerTransferMembersInjector = customerTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert customerContactTransferProvider != null;
    this.customerContactTransferProvider = customerContactTransferProvider;
    assert creditCardTransferProvider != null;
    this.creditCardTransferProvider = creditCardTransferProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
  }

  /**
   * The providers are asked in constructor argument order: context, backend, contact transfer,
   * card transfer, realm manager, display utils. realmManagerProvider is asked here for the
   * constructor, and the injector then asks its own realm provider again for the mRealmManager
   * field.
   */
  @Override
  public CustomerTransfer get() {
    return MembersInjectors.injectMembers(
        customerTransferMembersInjector,
        new CustomerTransfer(
            contextProvider.get(),
            backendProvider.get(),
            customerContactTransferProvider.get(),
            creditCardTransferProvider.get(),
            realmManagerProvider.get(),
            displayUtilsProvider.get()));
  }

  /**
   * Takes the same seven arguments in the same order as the constructor and returns a new factory.
   */
  public static Factory<CustomerTransfer> create(
      MembersInjector<CustomerTransfer> customerTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<CustomerContactTransfer> customerContactTransferProvider,
      Provider<CreditCardTransfer> creditCardTransferProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    return new CustomerTransfer_Factory(
        customerTransferMembersInjector,
        contextProvider,
        backendProvider,
        customerContactTransferProvider,
        creditCardTransferProvider,
        realmManagerProvider,
        displayUtilsProvider);
  }
}
