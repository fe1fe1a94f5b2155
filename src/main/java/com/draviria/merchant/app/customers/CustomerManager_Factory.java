/*
 * Builds CustomerManager instances for injection. get() reads one value from each of six providers
 * and passes them to the constructor in its parameter order. It then runs the members injector on
 * the new object, so the fields set outside the constructor are filled before the instance is
 * returned. create is a static shortcut to the constructor. No instance is cached here, so each
 * get() call yields a new manager.
 */
package com.draviria.merchant.app.customers;

import android.content.Context;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transfer.services.CustomerTransfer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CustomerManager_Factory implements Factory<CustomerManager> {
  private final MembersInjector<CustomerManager> customerManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CustomerTransfer> customerTransferProvider;
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<DisplayUtils> displayUtilsProvider;
  private final Provider<EventBus> busProvider;
  
  /**
   * The null checks use assert, which only runs when assertions are enabled; the injector is
   * stored alongside the six constructor providers.
   */
  public CustomerManager_Factory(MembersInjector<CustomerManager> customerManagerMembersInjector, Provider<Context> contextProvider, Provider<CustomerTransfer> customerTransferProvider, Provider<AuthManager> authManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<DisplayUtils> displayUtilsProvider, Provider<EventBus> busProvider) {  
    assert customerManagerMembersInjector != null;
    this.customerManagerMembersInjector = customerManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert customerTransferProvider != null;
    this.customerTransferProvider = customerTransferProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public CustomerManager get() {
    // Every call fetches fresh values from all providers and builds a new object. Member injection
    // happens after construction, so the CustomerManager constructor must not rely on
    // mRealmManager.
    return MembersInjectors.injectMembers(customerManagerMembersInjector, new CustomerManager(contextProvider.get(), customerTransferProvider.get(), authManagerProvider.get(), connectionManagerProvider.get(), displayUtilsProvider.get(), busProvider.get()));
  }

  public static Factory<CustomerManager> create(MembersInjector<CustomerManager> customerManagerMembersInjector, Provider<Context> contextProvider, Provider<CustomerTransfer> customerTransferProvider, Provider<AuthManager> authManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<DisplayUtils> displayUtilsProvider, Provider<EventBus> busProvider) {  
    return new CustomerManager_Factory(customerManagerMembersInjector, contextProvider, customerTransferProvider, authManagerProvider, connectionManagerProvider, displayUtilsProvider, busProvider);
  }
}
