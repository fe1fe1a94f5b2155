/*
 * Fills AddProductFragment's two @Inject fields from Dagger providers. create or the constructor
 * stores the providers, asserting each is non-null when assertions are enabled. injectMembers then
 * calls get on each provider once per injection and writes the results into the fragment. The two
 * static methods each set a single field from a provider passed in by the caller.
 */
package com.draviria.merchant.app.inventory;

import com.draviria.merchant.app.system.DisplayUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddProductFragment_MembersInjector implements MembersInjector<AddProductFragment> {
  private final Provider<ProductManager> mProductManagerProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  public AddProductFragment_MembersInjector(Provider<ProductManager> mProductManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider) {  
    assert mProductManagerProvider != null;
    this.mProductManagerProvider = mProductManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
  }

  public static MembersInjector<AddProductFragment> create(Provider<ProductManager> mProductManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider) {
    return new AddProductFragment_MembersInjector(mProductManagerProvider, mDisplayUtilsProvider);
  }

  @Override
  public void injectMembers(AddProductFragment instance) {
    // A null fragment fails at once with a clear message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mProductManager = mProductManagerProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  public static void injectMProductManager(AddProductFragment instance, Provider<ProductManager> mProductManagerProvider) {
    instance.mProductManager = mProductManagerProvider.get();
  }

  public static void injectMDisplayUtils(AddProductFragment instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
}
