/*
 * Builds CashAdvanceManager objects from seven providers and a members injector. get takes one
 * value from each provider, passes them to the manager's constructor in its parameter order, then
 * hands the new object to the members injector before returning it. The factory keeps no instance
 * of its own, so each call to get constructs a fresh manager and asks every provider again.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CashAdvanceManager_Factory implements Factory<CashAdvanceManager> {
  private final MembersInjector<CashAdvanceManager> cashAdvanceManagerMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Backend> backendProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ShopManager> shopManagerProvider;

  private final Provider<RealmManager> realmManagerProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CashAdvanceTransfer> cashAdvanceTransferProvider;

  public CashAdvanceManager_Factory(
      MembersInjector<CashAdvanceManager> cashAdvanceManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<EventBus> busProvider,
      Provider<ShopManager> shopManagerProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CashAdvanceTransfer> cashAdvanceTransferProvider) {  
    // Checks apply only with assertions enabled; a null provider would otherwise surface as a
    // NullPointerException inside get.
    assert cashAdvanceManagerMembersInjector != null;
    this.cashAdvanceManagerMembersInjector = cashAdvanceManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert shopManagerProvider != null;
    this.shopManagerProvider = shopManagerProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cashAdvanceTransferProvider != null;
    this.cashAdvanceTransferProvider = cashAdvanceTransferProvider;
  }

  @Override
  public CashAdvanceManager get() {  
    // Construction comes first, then member injection, so the BaseManager fields set by the
    // injector are filled only after the constructor has set the manager's own fields; code run
    // inside the constructor cannot rely on them.
    return MembersInjectors.injectMembers(cashAdvanceManagerMembersInjector, new CashAdvanceManager(contextProvider.get(), backendProvider.get(), busProvider.get(), shopManagerProvider.get(), realmManagerProvider.get(), serviceManagerProvider.get(), cashAdvanceTransferProvider.get()));
  }

  /**
   * Same as calling the constructor, typed as the Factory interface so callers do not depend on
   * this class.
   */
  public static Factory<CashAdvanceManager> create(
      MembersInjector<CashAdvanceManager> cashAdvanceManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<EventBus> busProvider,
      Provider<ShopManager> shopManagerProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CashAdvanceTransfer> cashAdvanceTransferProvider) {  
    return new CashAdvanceManager_Factory(cashAdvanceManagerMembersInjector, contextProvider, backendProvider, busProvider, shopManagerProvider, realmManagerProvider, serviceManagerProvider, cashAdvanceTransferProvider);
  }
}
