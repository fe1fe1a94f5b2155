/*
 * Fills five dependency fields of a CreditCardCheckoutController from providers: the same four
 * that the monthly payment controller's injector sets, plus a CartManager. The constructor, or the
 * static create factory, stores the providers. injectMembers rejects a null controller, then pulls
 * one value from each provider and writes it into its field. The static setters fill one field
 * each without an injector instance.
 */
package com.draviria.merchant.app.checkout;

import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditCardCheckoutController_MembersInjector implements MembersInjector<CreditCardCheckoutController> {
  private final Provider<MitController> mMitControllerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<ConnectionManager> mConnectionManagerProvider;

  /**
   * The asserts run only with assertions enabled. Without them, a null provider is stored silently
   * and fails with a NullPointerException at its first get() in injectMembers.
   */
  public CreditCardCheckoutController_MembersInjector(Provider<MitController> mMitControllerProvider, Provider<ShopManager> mShopManagerProvider, Provider<CartManager> mCartManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<ConnectionManager> mConnectionManagerProvider) {  
    assert mMitControllerProvider != null;
    this.mMitControllerProvider = mMitControllerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mConnectionManagerProvider != null;
    this.mConnectionManagerProvider = mConnectionManagerProvider;
  }

  public static MembersInjector<CreditCardCheckoutController> create(Provider<MitController> mMitControllerProvider, Provider<ShopManager> mShopManagerProvider, Provider<CartManager> mCartManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<ConnectionManager> mConnectionManagerProvider) {  
      return new CreditCardCheckoutController_MembersInjector(mMitControllerProvider, mShopManagerProvider, mCartManagerProvider, mTransactionManagerProvider, mConnectionManagerProvider);
  }

  @Override
  public void injectMembers(CreditCardCheckoutController instance) {
    // A null target is turned away here with a named message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, one get() each. If the cart provider throws, the
    // controller and shop fields are already set while the transaction and connection fields keep
    // their old values.
    instance.mMitController = mMitControllerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mConnectionManager = mConnectionManagerProvider.get();
  }

  /**
   * Static setters skip the null check on instance, so a null controller fails with a plain
   * NullPointerException on the field write. Each one touches only its own field.
   */
  public static void injectMMitController(CreditCardCheckoutController instance, Provider<MitController> mMitControllerProvider) {
    instance.mMitController = mMitControllerProvider.get();
  }

  public static void injectMShopManager(CreditCardCheckoutController instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMCartManager(CreditCardCheckoutController instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMTransactionManager(CreditCardCheckoutController instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMConnectionManager(CreditCardCheckoutController instance, Provider<ConnectionManager> mConnectionManagerProvider) {
    instance.mConnectionManager = mConnectionManagerProvider.get();
  }
}
