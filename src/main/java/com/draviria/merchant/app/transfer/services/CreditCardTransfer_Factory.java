/*
 * Builds a CreditCardTransfer on each get() call. It pulls a Context, a Backend and a RealmManager
 * from their providers, passes them to the constructor, and then hands the new object to the
 * members injector, which fills in its remaining fields. The providers are stored once at
 * construction and asked again on every call. create() is a static shortcut to the constructor
 * with the same four arguments.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreditCardTransfer_Factory implements Factory<CreditCardTransfer> {
  /**
   * The injector runs only after the constructor returns, so any field it sets is still unset
   * while the CreditCardTransfer constructor runs.
   */
  private final MembersInjector<CreditCardTransfer> creditCardTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public CreditCardTransfer_Factory(
      MembersInjector<CreditCardTransfer> creditCardTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored as
    // is and fails at the first get().
    assert creditCardTransferMembersInjector != null;
    this.creditCardTransferMembersInjector = creditCardTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  /**
   * The constructor runs first and injectMembers runs on its result;
   * MembersInjectors.injectMembers returns that same instance. No instance is cached here, so each
   * call yields a new object.
   */
  @Override
  public CreditCardTransfer get() {
    return MembersInjectors.injectMembers(
        creditCardTransferMembersInjector,
        new CreditCardTransfer(
            contextProvider.get(), backendProvider.get(), realmManagerProvider.get()));
  }

  public static Factory<CreditCardTransfer> create(
      MembersInjector<CreditCardTransfer> creditCardTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    return new CreditCardTransfer_Factory(
        creditCardTransferMembersInjector, contextProvider, backendProvider, realmManagerProvider);
  }
}
