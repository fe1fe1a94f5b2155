/*
 * Fills the injected fields of an AirtimeChargeWizardActivity from a fixed set of javax.inject
 * Providers, through Dagger's MembersInjector interface. The constructor, or the static create
 * factory that forwards to it, stores nineteen providers, and injectMembers then pulls an instance
 * from each one. Seventeen fields of the base activity are set by calling matching static helpers
 * on BaseActivity_MembersInjector. After that, the activity's own Tracker,
 * GoogleCloudMessagingManager and AirtimeManager fields are assigned directly. The three static
 * inject methods at the end each set one of those activity fields and need no injector instance.
 */
package com.draviria.merchant.app.airtime;

import com.crashlytics.android.Crashlytics;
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
import com.draviria.merchant.app.gcm.GoogleCloudMessagingManager;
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
 * Holds only providers, never the objects they supply, so every injectMembers call asks each
 * provider again and receives whatever that provider's binding scope hands out.
 */
@SuppressWarnings("all")
public final class AirtimeChargeWizardActivity_MembersInjector implements MembersInjector<AirtimeChargeWizardActivity> {
  /**
   * Read twice per injectMembers call: once through the base-class helper and once for the
   * activity's own AirtimeManager field.
   */
  private final Provider<AirtimeManager> mAirtimeManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<Backend> mBackendProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;

  private final Provider<Crashlytics> mCrashlyticsProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  /**
   * Supplies the EventBus that the base class receives through injectMBus; the field is named
   * after the bus, not the type.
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

  /**
   * Unlike the first seventeen providers, this one and the next feed fields set directly on the
   * activity rather than through BaseActivity_MembersInjector.
   */
  private final Provider<Tracker> mTrackerProvider;

  private final Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider;

  /**
   * Each parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile rather than wiring the wrong object into a field.
   */
  public AirtimeChargeWizardActivity_MembersInjector(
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
      Provider<Tracker> mTrackerProvider,
      Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as it is, and the failure surfaces later as a NullPointerException at its get() call in
    // injectMembers.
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
    assert mGoogleCloudMessagingManagerProvider != null;
    this.mGoogleCloudMessagingManagerProvider = mGoogleCloudMessagingManagerProvider;
  }

  /**
   * Forwards its nineteen arguments to the constructor in the same order, adding no checks and no
   * caching, so each call returns a new injector.
   */
  public static MembersInjector<AirtimeChargeWizardActivity> create(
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
      Provider<Tracker> mTrackerProvider,
      Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider) {
    return new AirtimeChargeWizardActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider, mTrackerProvider, mGoogleCloudMessagingManagerProvider);
  }

  /**
   * Base-class fields are filled before the activity's own ones, and each provider's get() runs at
   * the moment its field is set.
   */
  @Override
  public void injectMembers(AirtimeChargeWizardActivity instance) {
    // Rejects a null activity with an explicit message before any provider is touched, so a failed
    // injection triggers no get() calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class helpers take the provider itself rather than a value, so the get() call
    // happens inside BaseActivity_MembersInjector.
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
    // The activity's own fields are assigned straight from their providers, the same work the
    // static helpers below do one field at a time.
    instance.mTracker = mTrackerProvider.get();
    instance.mGoogleCloudMessagingManager = mGoogleCloudMessagingManagerProvider.get();
    // This is the second get() on mAirtimeManagerProvider in this call. Whether it yields the same
    // object that went to the base helper at the top depends on that provider's scope.
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  /**
   * Sets only mTracker and does not check instance for null. The provider's get() still runs
   * before the NullPointerException on a null instance, because Java evaluates the right side of a
   * field assignment before checking the target reference.
   */
  public static void injectMTracker(
      AirtimeChargeWizardActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mGoogleCloudMessagingManager, with the same evaluation order as injectMTracker:
   * get() runs first, then a null instance throws.
   */
  public static void injectMGoogleCloudMessagingManager(
      AirtimeChargeWizardActivity instance,
      Provider<GoogleCloudMessagingManager> mGoogleCloudMessagingManagerProvider) {
    instance.mGoogleCloudMessagingManager = mGoogleCloudMessagingManagerProvider.get();
  }

  /**
   * Sets only the activity's mAirtimeManager. Called alone, it leaves the base-class
   * AirtimeManager field untouched; injectMembers sets both.
   */
  public static void injectMAirtimeManager(
      AirtimeChargeWizardActivity instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }
}
