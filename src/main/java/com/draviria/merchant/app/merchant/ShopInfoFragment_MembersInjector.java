/*
 * Fills ShopInfoFragment's injected fields from Dagger providers. injectMembers sets both fields
 * at once and rejects a null fragment with a NullPointerException. The two static helpers each set
 * a single field. Every call pulls a value from the provider, so whether the fragment gets a
 * shared or a new ShopDetailsManager and DisplayUtils depends on how those providers are scoped.
 * The fragment calls this indirectly through App.component().inject(this) before it binds its
 * views.
 */
package com.draviria.merchant.app.merchant;

import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.system.DisplayUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopInfoFragment_MembersInjector implements MembersInjector<ShopInfoFragment> {
  private final Provider<ShopDetailsManager> mShopDetailsManagerProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  public ShopInfoFragment_MembersInjector(Provider<ShopDetailsManager> mShopDetailsManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    // These assertions run only when Java assertions are enabled.
    assert mShopDetailsManagerProvider != null;
    this.mShopDetailsManagerProvider = mShopDetailsManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
  }

  public static MembersInjector<ShopInfoFragment> create(Provider<ShopDetailsManager> mShopDetailsManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    return new ShopInfoFragment_MembersInjector(mShopDetailsManagerProvider, mDisplayUtilsProvider);
  }

  @Override
  public void injectMembers(ShopInfoFragment instance) {  
    // Checked explicitly so a null fragment fails with a clear message instead of a bare
    // field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the fragment for null, so a null instance
   * fails on the field assignment.
   */
  public static void injectMShopDetailsManager(ShopInfoFragment instance, Provider<ShopDetailsManager> mShopDetailsManagerProvider) {  
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
  }

  public static void injectMDisplayUtils(ShopInfoFragment instance, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
}
