/*
 * Fills the dependency fields of a SupportPageActivity from eighteen providers. The providers are
 * passed in once, through create or the constructor, and kept in final fields. Each injectMembers
 * call then pulls one value from every provider and writes it straight into the matching field of
 * the given activity. Those fields must therefore be reachable from this package and cannot be
 * private. The static injectMTracker sets only the tracker field from a caller-supplied provider,
 * and needs no instance of this class.
 */
package com.draviria.merchant.app.common;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each dependency is resolved when an activity is injected,
 * not when this object is built. One instance can inject any number of activities.
 */
public final class SupportPageActivity_MembersInjector implements MembersInjector<SupportPageActivity> {
  private final Provider<AirtimeManager> mAirtimeManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<Backend> mBackendProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;

  private final Provider<Crashlytics> mCrashlyticsProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<MessageDispatcher> mMessageDispatcherProvider;

  private final Provider<MitController> mMitControllerProvider;

  private final Provider<ProductManager> mProductManagerProvider;

  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  private final Provider<SettingsManager> mSettingsManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<TransferManager> mTransferManagerProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  /**
   * Tracker has no import, so it resolves to a type in this same package, as do MessageDispatcher,
   * RealmManager and SettingsManager.
   */
  private final Provider<Tracker> mTrackerProvider;

  /**
   * Every parameter has a different Provider type argument, so passing two of them in the wrong
   * order fails at compile time.
   */
  public SupportPageActivity_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<Tracker> mTrackerProvider) {  
    // These asserts run only when Java assertions are enabled. With assertions off, a null
    // provider is stored without complaint and the failure surfaces later as a
    // NullPointerException inside injectMembers.
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
    assert mBackendProvider != null;
    this.mBackendProvider = mBackendProvider;
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;
    assert mCashAdvanceManagerProvider != null;
    this.mCashAdvanceManagerProvider = mCashAdvanceManagerProvider;
    assert mCrashlyticsProvider != null;
    this.mCrashlyticsProvider = mCrashlyticsProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mMessageDispatcherProvider != null;
    this.mMessageDispatcherProvider = mMessageDispatcherProvider;
    assert mMitControllerProvider != null;
    this.mMitControllerProvider = mMitControllerProvider;
    assert mProductManagerProvider != null;
    this.mProductManagerProvider = mProductManagerProvider;
    assert mRealmManagerProvider != null;
    this.mRealmManagerProvider = mRealmManagerProvider;
    assert mShopManagerProvider != null;
    this.mShopManagerProvider = mShopManagerProvider;
    assert mSettingsManagerProvider != null;
    this.mSettingsManagerProvider = mSettingsManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mTransferManagerProvider != null;
    this.mTransferManagerProvider = mTransferManagerProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the constructor. It returns the
   * MembersInjector interface type, so callers depend only on that interface.
   */
  public static MembersInjector<SupportPageActivity> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<Tracker> mTrackerProvider) {  
      return new SupportPageActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(SupportPageActivity instance) {
    // Rejects a null target up front, so the error states the cause instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, with one get() per provider per call. Whether an
    // activity receives a shared or a fresh object depends on how each provider was bound. If a
    // get() throws, the fields written before it keep their new values and the later ones are left
    // unset.
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
    instance.mBackend = mBackendProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
    instance.mCrashlytics = mCrashlyticsProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mMessageDispatcher = mMessageDispatcherProvider.get();
    instance.mMitController = mMitControllerProvider.get();
    instance.mProductManager = mProductManagerProvider.get();
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mSettingsManager = mSettingsManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransferManager = mTransferManagerProvider.get();
    instance.mServiceManager = mServiceManagerProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mTracker and leaves every other field as it was. Nothing is null-checked here, so a
   * null instance or provider throws NullPointerException.
   */
  public static void injectMTracker(SupportPageActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
