/*
 * Fills the dependency fields of a CartFragment from eleven providers, one provider per field. The
 * providers are handed in once, through the constructor or the static create factory, and kept in
 * final fields. Each injectMembers call then asks every provider for a value and writes it
 * straight into the matching fragment field. The static injectM methods do the same for a single
 * field, using a provider passed in by the caller and no injector instance. Because fields are
 * written directly, the fragment fields named here must stay visible to this package, and renaming
 * or removing one means changing the matching line here.
 */
package com.draviria.merchant.app.cart;

import android.content.Context;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector, so any CartFragment can be handed to it after construction.
 * It keeps no per-fragment state, so one injector can serve many fragments.
 */
public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  /**
   * Providers are only read after construction, never replaced. Whether get() returns a shared
   * instance or a new one on each call is decided by the provider, not here.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  private final Provider<RecyclerViewSwipeManager> mRecyclerViewSwipeManagerProvider;

  private final Provider<ConnectionManager> mConnectionManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<ShopDetailsManager> mShopDetailsManagerProvider;

  /**
   * The parameter order must match create and the field order, and every argument is expected to
   * be non-null.
   */
  public CartFragment_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<RecyclerViewSwipeManager> mRecyclerViewSwipeManagerProvider,
      Provider<ConnectionManager> mConnectionManagerProvider,
      Provider<ShopManager> mShopManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<ShopDetailsManager> mShopDetailsManagerProvider) {  
    // An assert only runs when the JVM has assertions enabled. Without them a null provider is
    // stored here, and the failure shows up later as a NullPointerException at that provider's
    // get() in injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mRecyclerViewSwipeManagerProvider != null;
    this.mRecyclerViewSwipeManagerProvider = mRecyclerViewSwipeManagerProvider;
    assert mConnectionManagerProvider != null;
    this.mConnectionManagerProvider = mConnectionManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
    assert mShopDetailsManagerProvider != null;
    this.mShopDetailsManagerProvider = mShopDetailsManagerProvider;
  }

  /**
   * Static factory with the same parameters as the constructor; it adds no checks beyond those the
   * constructor makes.
   */
  public static MembersInjector<CartFragment> create(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<RecyclerViewSwipeManager> mRecyclerViewSwipeManagerProvider,
      Provider<ConnectionManager> mConnectionManagerProvider,
      Provider<ShopManager> mShopManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<ShopDetailsManager> mShopDetailsManagerProvider) {  
    return new CartFragment_MembersInjector(mContextProvider, mBusProvider, mCartManagerProvider, mDisplayUtilsProvider, mCurrencyManagerProvider, mRecyclerViewSwipeManagerProvider, mConnectionManagerProvider, mShopManagerProvider, mTransactionManagerProvider, mAuthManagerProvider, mShopDetailsManagerProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, with one get() each. If a provider throws, the
    // fields above it are already set and the ones below it stay untouched.
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mRecyclerViewSwipeManager = mRecyclerViewSwipeManagerProvider.get();
    instance.mConnectionManager = mConnectionManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
  }

  /**
   * Sets only mContext from the given provider. Unlike injectMembers there is no null check, so a
   * null instance fails on the field write itself.
   */
  public static void injectMContext(CartFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMBus(CartFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCartManager(CartFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMDisplayUtils(CartFragment instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  public static void injectMCurrencyManager(CartFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMRecyclerViewSwipeManager(CartFragment instance, Provider<RecyclerViewSwipeManager> mRecyclerViewSwipeManagerProvider) {
    instance.mRecyclerViewSwipeManager = mRecyclerViewSwipeManagerProvider.get();
  }

  public static void injectMConnectionManager(CartFragment instance, Provider<ConnectionManager> mConnectionManagerProvider) {
    instance.mConnectionManager = mConnectionManagerProvider.get();
  }

  public static void injectMShopManager(CartFragment instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMTransactionManager(CartFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMAuthManager(CartFragment instance, Provider<AuthManager> mAuthManagerProvider) {
    instance.mAuthManager = mAuthManagerProvider.get();
  }

  public static void injectMShopDetailsManager(CartFragment instance, Provider<ShopDetailsManager> mShopDetailsManagerProvider) {
    // Like the other single-field setters above, this refills one field without touching the rest
    // of the fragment.
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
  }
}
