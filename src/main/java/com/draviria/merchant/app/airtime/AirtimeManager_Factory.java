/*
 * Builds AirtimeManager instances. Each get call obtains six dependencies from their providers and
 * passes them to the AirtimeManager constructor. It then hands the new object to the members
 * injector, which fills the fields declared on BaseManager. Constructor arguments come first, so
 * field injection always runs on a fully constructed manager. create only wraps the constructor.
 */
package com.draviria.merchant.app.airtime;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.TransactionUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AirtimeManager_Factory implements Factory<AirtimeManager> {
  private final MembersInjector<AirtimeManager> airtimeManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<ShopManager> shopManagerProvider;
  private final Provider<RealmManager> realmManagerProvider;
  private final Provider<TransactionUtils> transactionUtilsProvider;
  private final Provider<ServiceManager> serviceManagerProvider;

  public AirtimeManager_Factory(MembersInjector<AirtimeManager> airtimeManagerMembersInjector, Provider<Context> contextProvider, Provider<Backend> backendProvider, Provider<ShopManager> shopManagerProvider, Provider<RealmManager> realmManagerProvider, Provider<TransactionUtils> transactionUtilsProvider, Provider<ServiceManager> serviceManagerProvider) {  
    // Asserts are checked only when the runtime enables them; otherwise a null is stored and
    // surfaces as a NullPointerException inside get.
    assert airtimeManagerMembersInjector != null;
    this.airtimeManagerMembersInjector = airtimeManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert shopManagerProvider != null;
    this.shopManagerProvider = shopManagerProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
    assert transactionUtilsProvider != null;
    this.transactionUtilsProvider = transactionUtilsProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public AirtimeManager get() {    
    // Arguments are fetched left to right. RealmManager and ShopManager are requested here for the
    // constructor and again by the members injector, with one provider call for each use.
    return MembersInjectors.injectMembers(airtimeManagerMembersInjector, new AirtimeManager(contextProvider.get(), backendProvider.get(), shopManagerProvider.get(), realmManagerProvider.get(), transactionUtilsProvider.get(), serviceManagerProvider.get()));
  }

  /**
   * Static entry point equal to the constructor; the argument order must match it.
   */
  public static Factory<AirtimeManager> create(MembersInjector<AirtimeManager> airtimeManagerMembersInjector, Provider<Context> contextProvider, Provider<Backend> backendProvider, Provider<ShopManager> shopManagerProvider, Provider<RealmManager> realmManagerProvider, Provider<TransactionUtils> transactionUtilsProvider, Provider<ServiceManager> serviceManagerProvider) {  
      return new AirtimeManager_Factory(airtimeManagerMembersInjector, contextProvider, backendProvider, shopManagerProvider, realmManagerProvider, transactionUtilsProvider, serviceManagerProvider);
  }
}
