/*
 * Fills SignatureActivity's injected fields from eighteen Dagger providers. injectMembers first
 * sets the seventeen fields declared on BaseActivity, one per field, by calling
 * BaseActivity_MembersInjector's static helpers. It then sets SignatureActivity's own mTracker
 * directly. Providers are stored once at construction, and get() is called only when a field is
 * injected, so each injectMembers call asks every provider again. The static injectMTracker sets
 * just the one field declared here.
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

/**
 * Holds nothing but its final providers, so one instance can inject any number of
 * SignatureActivity objects.
 */
public final class SignatureActivity_MembersInjector implements MembersInjector<SignatureActivity> {
  /**
   * The first seventeen providers feed fields declared on BaseActivity; only the last,
   * mTrackerProvider, feeds a field declared on SignatureActivity.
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
   * Takes the providers in the same order as the fields and only stores them; nothing is fetched
   * until injectMembers or injectMTracker runs.
   */
  public SignatureActivity_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<Tracker> mTrackerProvider) {  
    // Each assert checks one provider. With assertions disabled, a null provider is stored
    // silently and only surfaces as a NullPointerException when its field is injected.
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
   * Static factory taking the same eighteen providers in the same order; it does nothing beyond
   * calling the constructor.
   */
  public static MembersInjector<SignatureActivity> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<Tracker> mTrackerProvider) {  
      return new SignatureActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider, mTrackerProvider);
  }

  /**
   * Fills every field in one pass, base-class fields first and mTracker last.
   */
  @Override
  public void injectMembers(SignatureActivity instance) {  
    // A null activity is rejected before any provider is asked for a value, so a failed call
    // touches no provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper takes the provider itself rather than a value, so the fetch happens inside
    // BaseActivity_MembersInjector at the moment that field is set.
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
    // MonthlyPaymentListAdapter gets its TransactionManager through its own injector with a
    // separate get() call, so the adapter and this activity share one instance only if their
    // providers return the same object.
    BaseActivity_MembersInjector.injectMTransactionManager(instance, mTransactionManagerProvider);
    BaseActivity_MembersInjector.injectMTransferManager(instance, mTransferManagerProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    // mTracker is set after the base fields, and it is the value SignatureActivity.onCreate uses
    // right after calling inject to send its screen event.
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mTracker and leaves the base-class fields alone, matching the last step of
   * injectMembers.
   */
  public static void injectMTracker(SignatureActivity instance, Provider<Tracker> mTrackerProvider) {  
    instance.mTracker = mTrackerProvider.get();
  }
}
