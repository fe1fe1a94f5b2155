/*
 * Supplies every injected field of CashAdvanceWelcomeActivity. Seventeen of these fields are
 * declared on BaseActivity, and one, mTracker, is declared on the activity itself. The constructor
 * stores one Provider per field, and injectMembers passes each base-class Provider to the matching
 * static helper on BaseActivity_MembersInjector, which performs the get() and the assignment.
 * injectMembers then sets mTracker directly. Keeping the base-class assignments in those helpers
 * means this class only adds the subclass's own field on top of them.
 */
package com.draviria.merchant.app.cashadvance;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.cart.CartManager;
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

/**
 * The injector keeps its Providers for its whole life and asks them again on every injectMembers
 * call, so a single instance can inject any number of activities.
 */
public final class CashAdvanceWelcomeActivity_MembersInjector implements MembersInjector<CashAdvanceWelcomeActivity> {
  /**
   * The order of these fields follows the constructor parameters, not the order of the calls in
   * injectMembers. The constructor and create must list the same eighteen Provider types in the
   * same order.
   */
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  private final Provider<AuthManager> mAuthManagerProvider;
  private final Provider<Backend> mBackendProvider;
  private final Provider<CartManager> mCartManagerProvider;
  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;
  private final Provider<Crashlytics> mCrashlyticsProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;
  /**
   * This Provider feeds the base field that injectMBus sets, which is why it is named after that
   * field and not after the EventBus type.
   */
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
   * Arguments are positional. Each parameter has a distinct type argument, so passing two of them
   * in swapped positions fails to compile rather than mixing up dependencies.
   */
  public CashAdvanceWelcomeActivity_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider,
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
    // Each assert runs only when assertions are enabled. Without them, a null Provider is stored
    // silently and fails at its first get() inside injectMembers or a helper.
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

  public static MembersInjector<CashAdvanceWelcomeActivity> create(Provider<AirtimeManager> mAirtimeManagerProvider,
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
      // Passes all eighteen arguments through unchanged and in the same order, so create and the
      // constructor behave identically.
      return new CashAdvanceWelcomeActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(CashAdvanceWelcomeActivity instance) {
    // A null activity is refused before any Provider is queried, so no dependency is created for a
    // bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set through BaseActivity_MembersInjector, whose helpers take the
    // Provider rather than a ready value and call get() themselves. A field on BaseActivity that
    // has no matching call in this list stays unset after injectMembers returns.
    BaseActivity_MembersInjector.injectMAirtimeManager(instance, mAirtimeManagerProvider);
    BaseActivity_MembersInjector.injectMAuthManager(instance, mAuthManagerProvider);
    BaseActivity_MembersInjector.injectMBackend(instance, mBackendProvider);
    BaseActivity_MembersInjector.injectMCartManager(instance, mCartManagerProvider);
    BaseActivity_MembersInjector.injectMCashAdvanceManager(instance, mCashAdvanceManagerProvider);
    BaseActivity_MembersInjector.injectMCrashlytics(instance, mCrashlyticsProvider);
    BaseActivity_MembersInjector.injectMDisplayUtils(instance, mDisplayUtilsProvider);
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    BaseActivity_MembersInjector.injectMMessageDispatcher(instance, mMessageDispatcherProvider);
    BaseActivity_MembersInjector.injectMMitController(instance, mMitControllerProvider);
    BaseActivity_MembersInjector.injectMProductManager(instance, mProductManagerProvider);
    BaseActivity_MembersInjector.injectMRealmManager(instance, mRealmManagerProvider);
    BaseActivity_MembersInjector.injectMShopManager(instance, mShopManagerProvider);
    BaseActivity_MembersInjector.injectMSettingsManager(instance, mSettingsManagerProvider);
    BaseActivity_MembersInjector.injectMTransactionManager(instance, mTransactionManagerProvider);
    BaseActivity_MembersInjector.injectMTransferManager(instance, mTransferManagerProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    // mTracker is the only field declared on CashAdvanceWelcomeActivity itself, so it is assigned
    // here directly, after all the base-class fields.
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mTracker from the given Provider, for callers that need to inject just this member;
   * it does not check instance for null.
   */
  public static void injectMTracker(CashAdvanceWelcomeActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
