/*
 * Fills the four @Inject fields of ProductItemAdapter from Dagger providers. create builds an
 * instance around the four providers, and injectMembers calls get on each provider in field order
 * and writes the result into the matching field. The static inject helpers each set one field from
 * a single provider.
 */
package com.draviria.merchant.app.inventory;

import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductItemAdapter_MembersInjector
    implements MembersInjector<ProductItemAdapter> {
  private final Provider<ProductManager> mProductManagerProvider;
  private final Provider<CartManager> mCartManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  public ProductItemAdapter_MembersInjector(
      Provider<ProductManager> mProductManagerProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider) {
    // Each provider is checked with assert before it is stored, so the check only runs when
    // assertions are on.
    assert mProductManagerProvider != null;
    this.mProductManagerProvider = mProductManagerProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
  }

  public static MembersInjector<ProductItemAdapter> create(
      Provider<ProductManager> mProductManagerProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider) {
    return new ProductItemAdapter_MembersInjector(mProductManagerProvider, mCartManagerProvider, mCurrencyManagerProvider, mDisplayUtilsProvider);
  }

  @Override
  public void injectMembers(ProductItemAdapter instance) {
    // A null adapter fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks its provider again, so what the adapter receives depends on how that provider
    // is scoped.
    instance.mProductManager = mProductManagerProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  /**
   * Sets one field only and does no null check on the instance.
   */
  public static void injectMProductManager(ProductItemAdapter instance, Provider<ProductManager> mProductManagerProvider) {
    instance.mProductManager = mProductManagerProvider.get();
  }

  public static void injectMCartManager(ProductItemAdapter instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMCurrencyManager(ProductItemAdapter instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMDisplayUtils(ProductItemAdapter instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
}
