/*
 * Fills the four dependency fields of a CheckMonthlyPaymentController from providers. The
 * constructor, or the static create factory, stores one provider per field. injectMembers then
 * takes one value from each provider and writes it straight into the matching field of the
 * controller, so one injector can serve many controllers. The static single-field setters do the
 * same work for one field at a time and need no injector instance.
 */
package com.draviria.merchant.app.checkout;

import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckMonthlyPaymentController_MembersInjector implements MembersInjector<CheckMonthlyPaymentController> {
  private final Provider<MitController> mMitControllerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<ConnectionManager> mConnectionManagerProvider;

  /**
   * Each assert runs only when assertions are enabled in the JVM. Otherwise a null provider is
   * stored as is, and the failure shows up only later, when injectMembers calls get() on it.
   */
  public CheckMonthlyPaymentController_MembersInjector(Provider<MitController> mMitControllerProvider, Provider<ShopManager> mShopManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<ConnectionManager> mConnectionManagerProvider) {  
    assert mMitControllerProvider != null;
    this.mMitControllerProvider = mMitControllerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mConnectionManagerProvider != null;
    this.mConnectionManagerProvider = mConnectionManagerProvider;
  }

  public static MembersInjector<CheckMonthlyPaymentController> create(Provider<MitController> mMitControllerProvider, Provider<ShopManager> mShopManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<ConnectionManager> mConnectionManagerProvider) {  
      return new CheckMonthlyPaymentController_MembersInjector(mMitControllerProvider, mShopManagerProvider, mTransactionManagerProvider, mConnectionManagerProvider);
  }

  @Override
  public void injectMembers(CheckMonthlyPaymentController instance) {
    // A null target is rejected here with a named message before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order with one get() per field on every call. Whether
    // repeated injections share an instance depends on the provider, not on this class.
    instance.mMitController = mMitControllerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mConnectionManager = mConnectionManagerProvider.get();
  }

  /**
   * Unlike injectMembers, the single-field setters skip the null check, so a null instance ends in
   * a plain NullPointerException on the field write.
   */
  public static void injectMMitController(CheckMonthlyPaymentController instance, Provider<MitController> mMitControllerProvider) {
    instance.mMitController = mMitControllerProvider.get();
  }

  public static void injectMShopManager(CheckMonthlyPaymentController instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMTransactionManager(CheckMonthlyPaymentController instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMConnectionManager(CheckMonthlyPaymentController instance, Provider<ConnectionManager> mConnectionManagerProvider) {
    instance.mConnectionManager = mConnectionManagerProvider.get();
  }
}
