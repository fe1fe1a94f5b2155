/*
 * Builds TransactionManager instances for the dependency graph. The constructor stores one members
 * injector and seventeen providers. get() asks each provider for a value, passes the values to
 * TransactionManager's constructor, then runs the members injector on the new object and returns
 * it. create is a static shorthand for the constructor with the same argument order. Nothing is
 * cached here, so each get() constructs a new manager.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.SettingsManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.transfer.services.CartTransfer;
import com.draviria.merchant.app.transfer.services.TransactionTransfer;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class TransactionManager_Factory implements Factory<TransactionManager> {
  /**
   * Runs after construction to set any members the manager receives by field or method injection
   * rather than through its constructor.
   */
  private final MembersInjector<TransactionManager> transactionManagerMembersInjector;
  /**
   * Providers are stored rather than values, so each dependency is resolved only when get() runs,
   * once per manager built.
   */
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<CartManager> cartManagerProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<CurrencyManager> currencyManagerProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<GeoLocManager> geoLocManagerProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<CartTransfer> cartTransferProvider;
  private final Provider<TransactionTransfer> transactionTransferProvider;
  private final Provider<CustomerManager> customerManagerProvider;
  private final Provider<MitController> mitControllerProvider;
  private final Provider<TransactionUtils> transactionUtilsProvider;
  private final Provider<MitConfigParser> mitConfigParserProvider;
  private final Provider<RequestLogger> requestLoggerProvider;
  private final Provider<SettingsManager> settingsManagerProvider;

  public TransactionManager_Factory(MembersInjector<TransactionManager> transactionManagerMembersInjector, Provider<AuthManager> authManagerProvider, Provider<Backend> backendProvider, Provider<CartManager> cartManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<Context> contextProvider, Provider<CurrencyManager> currencyManagerProvider, Provider<EventBus> busProvider, Provider<GeoLocManager> geoLocManagerProvider, Provider<Tracker> trackerProvider, Provider<CartTransfer> cartTransferProvider, Provider<TransactionTransfer> transactionTransferProvider, Provider<CustomerManager> customerManagerProvider, Provider<MitController> mitControllerProvider, Provider<TransactionUtils> transactionUtilsProvider, Provider<MitConfigParser> mitConfigParserProvider, Provider<RequestLogger> requestLoggerProvider, Provider<SettingsManager> settingsManagerProvider) {  
    // Asserts run only when Java assertions are enabled. Without them a null argument is stored
    // and surfaces as a NullPointerException on the first get().
    assert transactionManagerMembersInjector != null;
    this.transactionManagerMembersInjector = transactionManagerMembersInjector;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert cartManagerProvider != null;
    this.cartManagerProvider = cartManagerProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert geoLocManagerProvider != null;
    this.geoLocManagerProvider = geoLocManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert cartTransferProvider != null;
    this.cartTransferProvider = cartTransferProvider;
    assert transactionTransferProvider != null;
    this.transactionTransferProvider = transactionTransferProvider;
    assert customerManagerProvider != null;
    this.customerManagerProvider = customerManagerProvider;
    assert mitControllerProvider != null;
    this.mitControllerProvider = mitControllerProvider;
    assert transactionUtilsProvider != null;
    this.transactionUtilsProvider = transactionUtilsProvider;
    assert mitConfigParserProvider != null;
    this.mitConfigParserProvider = mitConfigParserProvider;
    assert requestLoggerProvider != null;
    this.requestLoggerProvider = requestLoggerProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public TransactionManager get() {  
    // Values are passed by position in the TransactionManager constructor's parameter order. Any
    // change to that constructor needs matching changes to the fields, the constructor here, get()
    // and create. Java evaluates the provider calls left to right, so any side effects of building
    // a dependency happen in that order. The members injector runs only after the constructor
    // returns, so the constructor cannot rely on members set by injection.
    return MembersInjectors.injectMembers(transactionManagerMembersInjector, new TransactionManager(authManagerProvider.get(), backendProvider.get(), cartManagerProvider.get(), connectionManagerProvider.get(), contextProvider.get(), currencyManagerProvider.get(), busProvider.get(), geoLocManagerProvider.get(), trackerProvider.get(), cartTransferProvider.get(), transactionTransferProvider.get(), customerManagerProvider.get(), mitControllerProvider.get(), transactionUtilsProvider.get(), mitConfigParserProvider.get(), requestLoggerProvider.get(), settingsManagerProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns the new factory
   * typed as Factory<TransactionManager>.
   */
  public static Factory<TransactionManager> create(MembersInjector<TransactionManager> transactionManagerMembersInjector, Provider<AuthManager> authManagerProvider, Provider<Backend> backendProvider, Provider<CartManager> cartManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<Context> contextProvider, Provider<CurrencyManager> currencyManagerProvider, Provider<EventBus> busProvider, Provider<GeoLocManager> geoLocManagerProvider, Provider<Tracker> trackerProvider, Provider<CartTransfer> cartTransferProvider, Provider<TransactionTransfer> transactionTransferProvider, Provider<CustomerManager> customerManagerProvider, Provider<MitController> mitControllerProvider, Provider<TransactionUtils> transactionUtilsProvider, Provider<MitConfigParser> mitConfigParserProvider, Provider<RequestLogger> requestLoggerProvider, Provider<SettingsManager> settingsManagerProvider) {  
      return new TransactionManager_Factory(transactionManagerMembersInjector, authManagerProvider, backendProvider, cartManagerProvider, connectionManagerProvider, contextProvider, currencyManagerProvider, busProvider, geoLocManagerProvider, trackerProvider, cartTransferProvider, transactionTransferProvider, customerManagerProvider, mitControllerProvider, transactionUtilsProvider, mitConfigParserProvider, requestLoggerProvider, settingsManagerProvider);
  }
}
