/*
 * Builds TransactionUtils in two steps. The constructor gets the Context and CurrencyManager from
 * their providers, then the members injector fills the remaining fields before the object is
 * returned. Each get() call produces a new instance, since this class keeps no copy.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionUtils_Factory implements Factory<TransactionUtils> {
  private final MembersInjector<TransactionUtils> transactionUtilsMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CurrencyManager> currencyManagerProvider;


  public TransactionUtils_Factory(
      MembersInjector<TransactionUtils> transactionUtilsMembersInjector,
      Provider<Context> contextProvider,
      Provider<CurrencyManager> currencyManagerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider surfaces
    // later, in get().
    assert transactionUtilsMembersInjector != null;
    this.transactionUtilsMembersInjector = transactionUtilsMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert currencyManagerProvider != null;
    this.currencyManagerProvider = currencyManagerProvider;
  }

  @Override
  public TransactionUtils get() {
    // The constructor runs before injectMembers, so the injected fields are still unset during
    // construction. injectMembers hands back the same instance it filled.
    return MembersInjectors.injectMembers(
        transactionUtilsMembersInjector,
        new TransactionUtils(contextProvider.get(), currencyManagerProvider.get()));
  }

  public static Factory<TransactionUtils> create(
      MembersInjector<TransactionUtils> transactionUtilsMembersInjector,
      Provider<Context> contextProvider,
      Provider<CurrencyManager> currencyManagerProvider) {
    return new TransactionUtils_Factory(
        transactionUtilsMembersInjector, contextProvider, currencyManagerProvider);
  }
}
