/*
 * Injects a TransactionListActivity from eighteen Dagger providers. Seventeen of them feed fields
 * declared on BaseActivity and are applied through the static helpers of
 * BaseActivity_MembersInjector, and the last one sets the activity's own mTracker. create and the
 * constructor only store the providers, and nothing is fetched until injectMembers runs. The
 * activity asks for injection through App.component().inject in onCreate, right after the base
 * onCreate, and reads mTracker straight afterwards.
 */
package com.draviria.merchant.app.transactions;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.common.MessageDispatcher;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.common.SettingsManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class TransactionListActivity_MembersInjector implements MembersInjector<TransactionListActivity> {
  /**
   * One final provider per injected field, held for the injector's lifetime. The fields are
   * declared in the same order as the constructor parameters.
   */
  private final Provider<AirtimeManager> mAirtimeManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<Backend> mBackendProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;

  private final Provider<Crashlytics> mCrashlyticsProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  /**
   * The EventBus provider keeps the name mBusProvider, matching the injectMBus helper it is passed
   * to.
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
   * Supplies the Tracker that onCreate uses to send the screen event.
   */
  private final Provider<Tracker> mTrackerProvider;

  /**
   * Arguments are matched by position. Each has a distinct type, so the compiler rejects a
   * misordered call. Adding a field means changing the fields, this constructor, create and
   * injectMembers together.
   */
  public TransactionListActivity_MembersInjector(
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
    // Each assert checks for a null provider only when assertions are enabled. With them off, the
    // null is stored and fails later, when injectMembers calls get on it.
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
   * A static factory that passes the eighteen providers unchanged to the constructor, in the same
   * order.
   */
  public static MembersInjector<TransactionListActivity> create(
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
      return new TransactionListActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider, mTrackerProvider);
  }

  /**
   * Fields are assigned in a fixed order: the base-class fields first, then mTracker. Each field
   * is a separate get call, so a provider that throws stops injection partway, with the earlier
   * fields already set.
   */
  @Override
  public void injectMembers(TransactionListActivity instance) {  
    // The explicit check gives a clear message instead of a failure inside the first helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper sets one BaseActivity field from its provider. This lets the injector fill
    // fields that the activity does not declare itself.
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMAirtimeManager(instance, mAirtimeManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMAuthManager(instance, mAuthManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMBackend(instance, mBackendProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMCartManager(instance, mCartManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMCashAdvanceManager(instance, mCashAdvanceManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMCrashlytics(instance, mCrashlyticsProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMDisplayUtils(instance, mDisplayUtilsProvider);
    // The bus field is filled from mBusProvider through injectMBus.
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMMessageDispatcher(instance, mMessageDispatcherProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMMitController(instance, mMitControllerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMProductManager(instance, mProductManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMRealmManager(instance, mRealmManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMShopManager(instance, mShopManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMSettingsManager(instance, mSettingsManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMTransactionManager(instance, mTransactionManagerProvider);
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMTransferManager(instance, mTransferManagerProvider);
    // Last of the inherited fields. After this every BaseActivity field listed above has been
    // assigned from its own provider.
    com.draviria.merchant.app.common.BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    // The only field that TransactionListActivity declares itself, assigned directly instead of
    // through a helper.
    instance.mTracker = mTrackerProvider.get();
  }

  /**
   * Sets only mTracker from the given provider and leaves every inherited field as it is.
   */
  public static void injectMTracker(TransactionListActivity instance, Provider<Tracker> mTrackerProvider) {  
    instance.mTracker = mTrackerProvider.get();
  }
}
