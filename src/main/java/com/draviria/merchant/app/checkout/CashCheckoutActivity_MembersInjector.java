/*
 * Dagger MembersInjector that fills the injected fields of a CashCheckoutActivity from eighteen
 * providers. Seventeen of those providers are handed to BaseActivity_MembersInjector's static
 * helpers, and the last, mTracker, is assigned directly on the activity. The constructor and the
 * static create factory only store the providers. No provider is asked for a value until
 * injectMembers runs, so each injection receives whatever each provider yields at that moment.
 */
package com.draviria.merchant.app.checkout;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.common.BaseActivity_MembersInjector;
import com.draviria.merchant.app.common.MessageDispatcher;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.common.SettingsManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CashCheckoutActivity_MembersInjector
    implements MembersInjector<CashCheckoutActivity> {
  /**
   * Each field holds a Provider, not an instance, so the value is fetched only when injection
   * happens.
   */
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

  private final Provider<Tracker> mTrackerProvider;

  /**
   * Every provider type differs, so passing arguments in the wrong order fails to compile rather
   * than cross-wiring fields.
   */
  public CashCheckoutActivity_MembersInjector(
      Provider<AirtimeManager> mAirtimeManagerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<Backend> mBackendProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<Crashlytics> mCrashlyticsProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider,
      Provider<EventBus> mBusProvider,
      Provider<MessageDispatcher> mMessageDispatcherProvider,
      Provider<MitController> mMitControllerProvider,
      Provider<ProductManager> mProductManagerProvider,
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider,
      Provider<SettingsManager> mSettingsManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<TransferManager> mTransferManagerProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    // Java asserts only fire when assertions are enabled, as with java -ea. Otherwise a null
    // provider is stored silently and the failure surfaces later, as a NullPointerException in
    // injectMembers when get() is called on it.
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
   * Static factory that does nothing beyond the constructor. It returns the injector as the
   * MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<CashCheckoutActivity> create(
      Provider<AirtimeManager> mAirtimeManagerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<Backend> mBackendProvider,
      Provider<CartManager> mCartManagerProvider,
      Provider<CashAdvanceManager> mCashAdvanceManagerProvider,
      Provider<Crashlytics> mCrashlyticsProvider,
      Provider<DisplayUtils> mDisplayUtilsProvider,
      Provider<EventBus> mBusProvider,
      Provider<MessageDispatcher> mMessageDispatcherProvider,
      Provider<MitController> mMitControllerProvider,
      Provider<ProductManager> mProductManagerProvider,
      Provider<RealmManager> mRealmManagerProvider,
      Provider<ShopManager> mShopManagerProvider,
      Provider<SettingsManager> mSettingsManagerProvider,
      Provider<TransactionManager> mTransactionManagerProvider,
      Provider<TransferManager> mTransferManagerProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<Tracker> mTrackerProvider) {
    return new CashCheckoutActivity_MembersInjector(
        mAirtimeManagerProvider,
        mAuthManagerProvider,
        mBackendProvider,
        mCartManagerProvider,
        mCashAdvanceManagerProvider,
        mCrashlyticsProvider,
        mDisplayUtilsProvider,
        mBusProvider,
        mMessageDispatcherProvider,
        mMitControllerProvider,
        mProductManagerProvider,
        mRealmManagerProvider,
        mShopManagerProvider,
        mSettingsManagerProvider,
        mTransactionManagerProvider,
        mTransferManagerProvider,
        mServiceManagerProvider,
        mTrackerProvider);
  }

  @Override
  public void injectMembers(CashCheckoutActivity instance) {
    // A null target is rejected up front with an explicit message, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields are filled one by one through BaseActivity_MembersInjector. Each helper
    // receives the provider itself rather than an already fetched value.
    BaseActivity_MembersInjector.injectMAirtimeManager(instance, mAirtimeManagerProvider);
    BaseActivity_MembersInjector.injectMAuthManager(instance, mAuthManagerProvider);
    BaseActivity_MembersInjector.injectMBackend(instance, mBackendProvider);
    BaseActivity_MembersInjector.injectMCartManager(instance, mCartManagerProvider);
    BaseActivity_MembersInjector.injectMCashAdvanceManager(
        instance, mCashAdvanceManagerProvider);
    BaseActivity_MembersInjector.injectMCrashlytics(instance, mCrashlyticsProvider);
    BaseActivity_MembersInjector.injectMDisplayUtils(instance, mDisplayUtilsProvider);
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMMessageDispatcher(instance, mMessageDispatcherProvider);
    BaseActivity_MembersInjector.injectMMitController(instance, mMitControllerProvider);
    BaseActivity_MembersInjector.injectMProductManager(instance, mProductManagerProvider);
    BaseActivity_MembersInjector.injectMRealmManager(instance, mRealmManagerProvider);
    BaseActivity_MembersInjector.injectMShopManager(instance, mShopManagerProvider);
    BaseActivity_MembersInjector.injectMSettingsManager(instance, mSettingsManagerProvider);
    BaseActivity_MembersInjector.injectMTransactionManager(
        instance, mTransactionManagerProvider);
    BaseActivity_MembersInjector.injectMTransferManager(instance, mTransferManagerProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    // mTracker is set last, after all base fields. onCreate needs it non-null when it calls
    // sendScreen, so injection must finish before that call.
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mTracker with a single get() on the given provider and leaves every other field as
   * it is. A null instance here throws a plain NullPointerException, without the explicit check
   * that injectMembers makes.
   */
  public static void injectMTracker(CashCheckoutActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
