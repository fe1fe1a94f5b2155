/*
 * Dagger MembersInjector that fills nine fields of a CashCheckoutFragment: an Android Context, an
 * EventBus, and cart, transaction, merchant, shop-details, currency, geolocation and customer
 * managers. Unlike the activity injector, it assigns every field directly on the fragment, and
 * none go through a base-class helper. The constructor and create only store the providers.
 * injectMembers pulls one value from each provider, and the nine static inject methods each repeat
 * one of those assignments on its own.
 */
package com.draviria.merchant.app.checkout;

import android.content.Context;

import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.merchant.MerchantManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CashCheckoutFragment_MembersInjector
    implements MembersInjector<CashCheckoutFragment> {
  /**
   * Providers are held rather than values, so a Context or manager is obtained fresh from its
   * provider each time injection runs.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<MerchantManager> mMerchantManagerProvider;

  private final Provider<ShopDetailsManager> mShopDetailsManagerProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  private final Provider<GeoLocManager> mGeoLocManagerProvider;

  private final Provider<CustomerManager> mCustomerManagerProvider;

  public CashCheckoutFragment_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<MerchantManager> mMerchantManagerProvider,
      Provider<ShopDetailsManager> mShopDetailsManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<GeoLocManager> mGeoLocManagerProvider,
      Provider<CustomerManager> mCustomerManagerProvider) {
    // These asserts check for null only when assertions are enabled. Without them, a null provider
    // is kept and causes a NullPointerException at its get() call during injection.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mMerchantManagerProvider != null;
    this.mMerchantManagerProvider = mMerchantManagerProvider;
    assert mShopDetailsManagerProvider != null;
    this.mShopDetailsManagerProvider = mShopDetailsManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mGeoLocManagerProvider != null;
    this.mGeoLocManagerProvider = mGeoLocManagerProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same nine providers in the same
   * order.
   */
  public static MembersInjector<CashCheckoutFragment> create(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<MerchantManager> mMerchantManagerProvider,
      Provider<ShopDetailsManager> mShopDetailsManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<GeoLocManager> mGeoLocManagerProvider,
      Provider<CustomerManager> mCustomerManagerProvider) {
    return new CashCheckoutFragment_MembersInjector(
        mContextProvider,
        mBusProvider,
        mCartManagerProvider,
        mTransactionManagerProvider,
        mMerchantManagerProvider,
        mShopDetailsManagerProvider,
        mCurrencyManagerProvider,
        mGeoLocManagerProvider,
        mCustomerManagerProvider);
  }

  @Override
  public void injectMembers(CashCheckoutFragment instance) {
    // A null fragment is refused before any provider's get() is called, so no provider does work
    // for a failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The direct assignments compile only because these fragment fields are reachable from this
    // package. Making any of them private would break this injector.
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mMerchantManager = mMerchantManagerProvider.get();
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mGeoLocManager = mGeoLocManagerProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  /**
   * The static helpers each set a single field from one get() call and leave the others untouched.
   * Like the tracker helper in the activity injector, they do not check for a null instance.
   */
  public static void injectMContext(
      CashCheckoutFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMBus(CashCheckoutFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCartManager(
      CashCheckoutFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMTransactionManager(
      CashCheckoutFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMMerchantManager(
      CashCheckoutFragment instance, Provider<MerchantManager> mMerchantManagerProvider) {
    instance.mMerchantManager = mMerchantManagerProvider.get();
  }

  public static void injectMShopDetailsManager(
      CashCheckoutFragment instance, Provider<ShopDetailsManager> mShopDetailsManagerProvider) {
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
  }

  public static void injectMCurrencyManager(
      CashCheckoutFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * Same single-field pattern, for the geolocation manager.
   */
  public static void injectMGeoLocManager(
      CashCheckoutFragment instance, Provider<GeoLocManager> mGeoLocManagerProvider) {
    instance.mGeoLocManager = mGeoLocManagerProvider.get();
  }

  /**
   * Last of the nine single-field helpers, matching the final assignment in injectMembers.
   */
  public static void injectMCustomerManager(
      CashCheckoutFragment instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }
}
