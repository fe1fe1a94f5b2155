/*
 * Dagger factory for AddressTransfer. Each get() pulls the context, the backend and the Realm
 * manager from their providers and calls the constructor. It then runs the members injector over
 * the new instance to set the remaining fields. create is a static shorthand for the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddressTransfer_Factory implements Factory<AddressTransfer> {
  private final MembersInjector<AddressTransfer> addressTransferMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<RealmManager> realmManagerProvider;

  public AddressTransfer_Factory(
      MembersInjector<AddressTransfer> addressTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {  
    // These asserts check for null providers only when Java assertions are enabled; otherwise a
    // null provider fails later, inside get().
    assert addressTransferMembersInjector != null;
    this.addressTransferMembersInjector = addressTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  @Override
  public AddressTransfer get() {    
    // Injection runs after construction, so the constructor cannot rely on the injected fields;
    // the providers are asked again on every call.
    return MembersInjectors.injectMembers(addressTransferMembersInjector, new AddressTransfer(contextProvider.get(), backendProvider.get(), realmManagerProvider.get()));
  }

  public static Factory<AddressTransfer> create(
      MembersInjector<AddressTransfer> addressTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider) {  
    return new AddressTransfer_Factory(addressTransferMembersInjector, contextProvider, backendProvider, realmManagerProvider);
  }
}
