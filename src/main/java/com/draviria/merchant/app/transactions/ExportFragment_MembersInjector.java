/*
 * Copies five dependencies into an ExportFragment's fields from Dagger providers supplied at
 * construction. injectMembers reads every provider once per call and assigns the fields in
 * declaration order. The static inject helpers do the same for one field, given the fragment and a
 * single provider.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;

import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.shop.ShopManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportFragment_MembersInjector implements MembersInjector<ExportFragment> {
  private final Provider<Context> mContextProvider;
  private final Provider<Tracker> mTrackerProvider;
  private final Provider<Backend> mBackendProvider;
  private final Provider<ShopManager> mShopManagerProvider;
  private final Provider<AuthManager> mAuthManagerProvider;

  public ExportFragment_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<Backend> mBackendProvider,
      Provider<ShopManager> mShopManagerProvider,
      Provider<AuthManager> mAuthManagerProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at its first get().
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;  
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;  
    assert mBackendProvider != null;
    this.mBackendProvider = mBackendProvider;  
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;  
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
  }

  /**
   * Passes the providers straight to the constructor. Their distinct type parameters turn a
   * misordered argument into a compile error.
   */
  public static MembersInjector<ExportFragment> create(
      Provider<Context> mContextProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<Backend> mBackendProvider,
      Provider<ShopManager> mShopManagerProvider,
      Provider<AuthManager> mAuthManagerProvider) {  
    return new ExportFragment_MembersInjector(
        mContextProvider, 
        mTrackerProvider, 
        mBackendProvider, 
        mShopManagerProvider, 
        mAuthManagerProvider);
  }

  @Override
  public void injectMembers(ExportFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() happens at injection time, so the fragment receives whatever the provider yields
    // at that moment; until this runs, all five fields remain null.
    instance.mContext = mContextProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mBackend = mBackendProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
  }

  /**
   * These single-field setters skip the null check in injectMembers, so a null instance throws
   * when its field is written.
   */
  public static void injectMContext(ExportFragment instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMTracker(ExportFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectMBackend(ExportFragment instance, Provider<Backend> mBackendProvider) {
    instance.mBackend = mBackendProvider.get();
  }

  public static void injectMShopManager(ExportFragment instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMAuthManager(ExportFragment instance, Provider<AuthManager> mAuthManagerProvider) {
    instance.mAuthManager = mAuthManagerProvider.get();
  }
}
