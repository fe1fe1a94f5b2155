/*
 * Fills ten dependency fields of a CheckoutFragment from providers: among them the event bus,
 * cart, currency, location, shop and transaction managers. The constructor, or the static create
 * factory, stores one provider per field. injectMembers rejects a null fragment, then writes one
 * value from each provider into the matching field, in declaration order. The ten static setters
 * each fill a single field from a provider passed in and use no state of an injector instance.
 */
package com.draviria.merchant.app.checkout;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment> {
  /**
   * Providers are held for the injector's lifetime; each is asked for a fresh value on every
   * injection rather than cached here.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  private final Provider<ConnectionManager> mConnectionManagerProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  private final Provider<ShopDetailsManager> mShopDetailsManagerProvider;

  private final Provider<GeoLocManager> mGeoLocManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  /**
   * Each parameter has its own Provider type argument, so arguments in the wrong position do not
   * compile. The asserts guard against null only when assertions are enabled; otherwise a null
   * provider is stored and fails at its first get().
   */
  public CheckoutFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<CartManager> mCartManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<ConnectionManager> mConnectionManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<ShopDetailsManager> mShopDetailsManagerProvider, Provider<GeoLocManager> mGeoLocManagerProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
    assert mConnectionManagerProvider != null;
    this.mConnectionManagerProvider = mConnectionManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
    assert mShopDetailsManagerProvider != null;
    this.mShopDetailsManagerProvider = mShopDetailsManagerProvider;
    assert mGeoLocManagerProvider != null;
    this.mGeoLocManagerProvider = mGeoLocManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
  }

  /**
   * Forwards all ten providers unchanged and in the same order, returning the result as the
   * MembersInjector interface type.
   */
  public static MembersInjector<CheckoutFragment> create(Provider<EventBus> mBusProvider, Provider<CartManager> mCartManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<ConnectionManager> mConnectionManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<ShopDetailsManager> mShopDetailsManagerProvider, Provider<GeoLocManager> mGeoLocManagerProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
      return new CheckoutFragment_MembersInjector(mBusProvider, mCartManagerProvider, mDisplayUtilsProvider, mConnectionManagerProvider, mCurrencyManagerProvider, mAuthManagerProvider, mShopManagerProvider, mShopDetailsManagerProvider, mGeoLocManagerProvider, mTransactionManagerProvider);
  }

  @Override
  public void injectMembers(CheckoutFragment instance) {
    // Rejects a null fragment with a named message before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order, one get() each. If, say, the currency provider throws,
    // the bus, cart, display and connection fields are already set while auth, shop, shop details,
    // location and transaction stay as they were.
    instance.mBus = mBusProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
    instance.mConnectionManager = mConnectionManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
    instance.mGeoLocManager = mGeoLocManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  /**
   * Each static setter below skips the null check on instance, so a null fragment ends in a plain
   * NullPointerException on the field write instead of the named message from injectMembers.
   */
  public static void injectMBus(CheckoutFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCartManager(CheckoutFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMDisplayUtils(CheckoutFragment instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  public static void injectMConnectionManager(CheckoutFragment instance, Provider<ConnectionManager> mConnectionManagerProvider) {
    instance.mConnectionManager = mConnectionManagerProvider.get();
  }

  public static void injectMCurrencyManager(CheckoutFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMAuthManager(CheckoutFragment instance, Provider<AuthManager> mAuthManagerProvider) {
    instance.mAuthManager = mAuthManagerProvider.get();
  }

  public static void injectMShopManager(CheckoutFragment instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMShopDetailsManager(CheckoutFragment instance, Provider<ShopDetailsManager> mShopDetailsManagerProvider) {
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
  }

  public static void injectMGeoLocManager(CheckoutFragment instance, Provider<GeoLocManager> mGeoLocManagerProvider) {
    instance.mGeoLocManager = mGeoLocManagerProvider.get();
  }

  /**
   * Like every setter here, it calls get() once per call. Calling it twice stores whatever the
   * provider returns the second time, which may be a different object if the provider does not
   * reuse instances.
   */
  public static void injectMTransactionManager(CheckoutFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }
}
