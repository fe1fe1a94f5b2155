/*
 * Fills the injected fields of AirtimeTransferringActivity from eighteen providers. For seventeen
 * of them, injectMembers calls a matching static method of BaseActivity_MembersInjector, one per
 * field, and hands it the instance and the provider. The eighteenth, the tracker, is written
 * straight to the activity's field. The constructor and create only store providers, so nothing is
 * fetched until injectMembers runs. A separate static injectMTracker sets just the tracker from a
 * provider the caller supplies.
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
 * Holds providers, not values. Every injectMembers call reads them again, so injecting two
 * activities asks each provider twice.
 */
public final class AirtimeTransferringActivity_MembersInjector implements MembersInjector<AirtimeTransferringActivity> {
  /**
   * The first seventeen providers feed the fields passed on to BaseActivity_MembersInjector, in
   * the same order as the calls in injectMembers. mBusProvider supplies the EventBus.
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
  /**
   * The only provider this class applies itself rather than handing it to
   * BaseActivity_MembersInjector.
   */
  private final Provider<Tracker> mTrackerProvider;

  /**
   * Each argument is typed by its Provider type argument, so the compiler rejects a call that
   * mixes up the order of two different types.
   */
  public AirtimeTransferringActivity_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<Tracker> mTrackerProvider) {  
    // The null checks below run only when assertions are enabled. Otherwise a null provider is
    // kept, and the failure shows up as NullPointerException once injectMembers calls get on it or
    // passes it on.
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
   * Static factory that forwards to the constructor argument for argument and adds no checks of
   * its own.
   */
  public static MembersInjector<AirtimeTransferringActivity> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<Tracker> mTrackerProvider) {  
      return new AirtimeTransferringActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(AirtimeTransferringActivity instance) {
    // A null activity is rejected before any provider is touched, so no field is half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared fields are filled first, in field order. Each helper receives the provider rather
    // than a value, so the get call happens inside the helper.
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
    // The tracker is set last and directly, so an exception from any earlier get or helper leaves
    // it unset.
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only the tracker, fetching a value from the given provider. The seventeen shared fields
   * are left untouched, and a null instance ends in NullPointerException on the field write.
   */
  public static void injectMTracker(AirtimeTransferringActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
