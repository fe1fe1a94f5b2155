/*
 * Builds TextMessageManager instances for the injection graph from four providers, one each for
 * context, backend, currency manager and cash-advance manager. Each get call asks every provider
 * afresh and passes the results straight to the constructor, so whether dependencies are shared is
 * decided by how each provider is bound. create is a static shortcut for the constructor. Reuse of
 * the built manager itself depends on the @Singleton scope on TextMessageManager, not on this
 * factory.
 */
package com.draviria.merchant.app.gcm;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextMessageManager_Factory implements Factory<TextMessageManager> {
  private final Provider<Context> contextProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<CurrencyManager> currencyManagerProvider;
  private final Provider<CashAdvanceManager> cashAdvanceManagerProvider;

  public TextMessageManager_Factory(Provider<Context> contextProvider, Provider<Backend> backendProvider, Provider<CurrencyManager> currencyManagerProvider, Provider<CashAdvanceManager> cashAdvanceManagerProvider) {  
    // Null checks run only when assertions are enabled; otherwise a missing provider fails later,
    // inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
    assert cashAdvanceManagerProvider != null;
    this.cashAdvanceManagerProvider = cashAdvanceManagerProvider;
  }

  @Override public TextMessageManager get() {  
    // Argument order must match the TextMessageManager constructor: context, backend, currency
    // manager, cash-advance manager.
    return new TextMessageManager(contextProvider.get(), backendProvider.get(), currencyManagerProvider.get(), cashAdvanceManagerProvider.get());
  }

  public static Factory<TextMessageManager> create(Provider<Context> contextProvider, Provider<Backend> backendProvider, Provider<CurrencyManager> currencyManagerProvider, Provider<CashAdvanceManager> cashAdvanceManagerProvider) {  
    return new TextMessageManager_Factory(contextProvider, backendProvider, currencyManagerProvider, cashAdvanceManagerProvider);
  }
}
