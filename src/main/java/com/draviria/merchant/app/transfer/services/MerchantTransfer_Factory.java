/*
 * Builds a MerchantTransfer on each get() call. It pulls a Context, a Backend and a RealmManager
 * from their providers, calls the constructor, and then lets the members injector set the
 * remaining fields. The providers are stored at construction and asked again on every call.
 * create() is a static shortcut to the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MerchantTransfer_Factory implements Factory<MerchantTransfer> {
  /**
   * Runs after construction, so fields it sets are still unset inside the MerchantTransfer
   * constructor.
   */
  private final MembersInjector<MerchantTransfer> merchantTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public MerchantTransfer_Factory(
      MembersInjector<MerchantTransfer> merchantTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored as
    // is and fails at get().
    assert merchantTransferMembersInjector != null;
    this.merchantTransferMembersInjector = merchantTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  /**
   * The constructor runs first and injectMembers runs on its result;
   * MembersInjectors.injectMembers returns the same instance. Nothing is cached here, so each call
   * yields a new object.
   */
  @Override
  public MerchantTransfer get() {
    return MembersInjectors.injectMembers(
        merchantTransferMembersInjector,
        new MerchantTransfer(
            contextProvider.get(), backendProvider.get(), realmManagerProvider.get()));
  }

  /**
   * Takes the same four arguments in the same order as the constructor and returns a new factory.
   */
  public static Factory<MerchantTransfer> create(
      MembersInjector<MerchantTransfer> merchantTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {
    return new MerchantTransfer_Factory(
        merchantTransferMembersInjector, contextProvider, backendProvider, realmManagerProvider);
  }
}
