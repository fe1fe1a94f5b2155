/*
 * Assigns the product, cart and currency managers of a BarcodeFragment from three providers held
 * for the injector's lifetime. injectMembers rejects a null fragment, then calls get() on each
 * provider once, in field order. The static injectM… methods set one field from a provider passed
 * in at call time.
 */
package com.draviria.merchant.app.cashregister;

import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.transactions.CurrencyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeFragment_MembersInjector implements MembersInjector<BarcodeFragment> {
  private final Provider<ProductManager> mProductManagerProvider;
  private final Provider<CartManager> mCartManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;

  public BarcodeFragment_MembersInjector(Provider<ProductManager> mProductManagerProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {  
    // These checks only take effect with assertions enabled; otherwise a null provider is stored
    // and fails at its first get().
    assert mProductManagerProvider != null;
    this.mProductManagerProvider = mProductManagerProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
  }

  public static MembersInjector<BarcodeFragment> create(Provider<ProductManager> mProductManagerProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<CurrencyManager> mCurrencyManagerProvider) {
    return new BarcodeFragment_MembersInjector(mProductManagerProvider, mCartManagerProvider, mCurrencyManagerProvider);
  }

  @Override
  public void injectMembers(BarcodeFragment instance) {
    // Checked first so that no provider is queried for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked again on every injection, so repeated injections may yield new objects,
    // depending on the binding.
    instance.mProductManager = mProductManagerProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  /**
   * The fragment must be non-null; a null instance throws on the field write.
   */
  public static void injectMProductManager(BarcodeFragment instance, Provider<ProductManager> mProductManagerProvider) {
    instance.mProductManager = mProductManagerProvider.get();
  }

  public static void injectMCartManager(BarcodeFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMCurrencyManager(BarcodeFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
}
