/*
 * Fills seventeen service fields of BaseActivity from providers. The constructor takes one
 * provider per field, injectMembers calls each provider's get and assigns the result to the
 * matching field, and one static method per field performs that assignment on its own. The fields
 * are package-private, so this class lives in the activity's package. Nothing in this class
 * enforces an order of calls beyond constructing it before injectMembers.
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

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each provider is held for the injector's lifetime and asked again on every injectMembers call.
   * Injecting the same activity twice therefore replaces the fields, with fresh instances for any
   * provider that is not scoped.
   */
  private final Provider<AirtimeManager> mAirtimeManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<Backend> mBackendProvider;

  private final Provider<CartManager> mCartManagerProvider;

  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;

  private final Provider<Crashlytics> mCrashlyticsProvider;

  private final Provider<DisplayUtils> mDisplayUtilsProvider;

  /**
   * The EventBus provider feeds the field mBus, and its single-field setter is named injectMBus
   * after that field, not after the type.
   */
  private final Provider<EventBus> mBusProvider;

  /**
   * MessageDispatcher, RealmManager and SettingsManager are used without imports, so they are
   * types in this same common package.
   */
  private final Provider<MessageDispatcher> mMessageDispatcherProvider;

  private final Provider<MitController> mMitControllerProvider;

  private final Provider<ProductManager> mProductManagerProvider;

  /**
   * The field names repeat the type names here; only the EventBus field departs from that pattern.
   */
  private final Provider<RealmManager> mRealmManagerProvider;

  private final Provider<ShopManager> mShopManagerProvider;

  private final Provider<SettingsManager> mSettingsManagerProvider;

  private final Provider<TransactionManager> mTransactionManagerProvider;

  private final Provider<TransferManager> mTransferManagerProvider;

  /**
   * ServiceManager is last in every parameter list although it is declared beside Backend's
   * package. Callers must pass providers in the constructor's order, and because every provider
   * type differs, a swapped argument fails to compile.
   */
  private final Provider<ServiceManager> mServiceManagerProvider;

  /**
   * The constructor only stores the seventeen references; no provider is called until
   * injectMembers or a static setter runs.
   */
  public BaseActivity_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider) {  
    // Each assert runs only when JVM assertions are enabled; without them a null provider is
    // stored silently and fails later on its get call.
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
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The target is checked before the first get, so a null activity creates no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the field declaration order. If one provider throws, the fields assigned
    // before it stay set and the later ones keep their previous values.
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mAuthManager = mAuthManagerProvider.get();
    instance.mBackend = mBackendProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
    // The crash reporting client is injected like the app's own managers, through a provider from
    // the component.
    instance.mCrashlytics = mCrashlyticsProvider.get();
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
    // The shared EventBus instance depends on the provider binding; this line only assigns what
    // get returns.
    instance.mBus = mBusProvider.get();
    instance.mMessageDispatcher = mMessageDispatcherProvider.get();
    instance.mMitController = mMitControllerProvider.get();
    instance.mProductManager = mProductManagerProvider.get();
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    // SettingsManager and RealmManager come from the same package as BaseActivity, yet they are
    // supplied the same way as the managers from other packages.
    instance.mSettingsManager = mSettingsManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransferManager = mTransferManagerProvider.get();
    instance.mServiceManager = mServiceManagerProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor; it returns the
   * MembersInjector interface type.
   */
  public static MembersInjector<BaseActivity> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<AuthManager> mAuthManagerProvider, Provider<Backend> mBackendProvider, Provider<CartManager> mCartManagerProvider, Provider<CashAdvanceManager> mCashAdvanceManagerProvider, Provider<Crashlytics> mCrashlyticsProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<EventBus> mBusProvider, Provider<MessageDispatcher> mMessageDispatcherProvider, Provider<MitController> mMitControllerProvider, Provider<ProductManager> mProductManagerProvider, Provider<RealmManager> mRealmManagerProvider, Provider<ShopManager> mShopManagerProvider, Provider<SettingsManager> mSettingsManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<ServiceManager> mServiceManagerProvider) {  
      return new BaseActivity_MembersInjector(mAirtimeManagerProvider, mAuthManagerProvider, mBackendProvider, mCartManagerProvider, mCashAdvanceManagerProvider, mCrashlyticsProvider, mDisplayUtilsProvider, mBusProvider, mMessageDispatcherProvider, mMitControllerProvider, mProductManagerProvider, mRealmManagerProvider, mShopManagerProvider, mSettingsManagerProvider, mTransactionManagerProvider, mTransferManagerProvider, mServiceManagerProvider);
  }

  /**
   * Each static setter writes one field from one provider without a null check on instance. A null
   * activity fails with NullPointerException on the field write, and a null provider fails on get.
   */
  public static void injectMAirtimeManager(BaseActivity instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMAuthManager(BaseActivity instance, Provider<AuthManager> mAuthManagerProvider) {
    instance.mAuthManager = mAuthManagerProvider.get();
  }

  public static void injectMBackend(BaseActivity instance, Provider<Backend> mBackendProvider) {
    instance.mBackend = mBackendProvider.get();
  }

  public static void injectMCartManager(BaseActivity instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMCashAdvanceManager(BaseActivity instance, Provider<CashAdvanceManager> mCashAdvanceManagerProvider) {
    instance.mCashAdvanceManager = mCashAdvanceManagerProvider.get();
  }

  /**
   * Sets only the Crashlytics field; the other sixteen fields are left as they are.
   */
  public static void injectMCrashlytics(BaseActivity instance, Provider<Crashlytics> mCrashlyticsProvider) {
    instance.mCrashlytics = mCrashlyticsProvider.get();
  }

  public static void injectMDisplayUtils(BaseActivity instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }

  /**
   * Sets mBus, matching the field name rather than the EventBus type name.
   */
  public static void injectMBus(BaseActivity instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMMessageDispatcher(BaseActivity instance, Provider<MessageDispatcher> mMessageDispatcherProvider) {
    instance.mMessageDispatcher = mMessageDispatcherProvider.get();
  }

  public static void injectMMitController(BaseActivity instance, Provider<MitController> mMitControllerProvider) {
    instance.mMitController = mMitControllerProvider.get();
  }

  public static void injectMProductManager(BaseActivity instance, Provider<ProductManager> mProductManagerProvider) {
    instance.mProductManager = mProductManagerProvider.get();
  }

  /**
   * Sets only the RealmManager field, with the same behaviour as the other single-field setters.
   */
  public static void injectMRealmManager(BaseActivity instance, Provider<RealmManager> mRealmManagerProvider) {
    instance.mRealmManager = mRealmManagerProvider.get();
  }

  public static void injectMShopManager(BaseActivity instance, Provider<ShopManager> mShopManagerProvider) {
    instance.mShopManager = mShopManagerProvider.get();
  }

  public static void injectMSettingsManager(BaseActivity instance, Provider<SettingsManager> mSettingsManagerProvider) {
    instance.mSettingsManager = mSettingsManagerProvider.get();
  }

  public static void injectMTransactionManager(BaseActivity instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMTransferManager(BaseActivity instance, Provider<TransferManager> mTransferManagerProvider) {
    instance.mTransferManager = mTransferManagerProvider.get();
  }

  /**
   * This last setter covers ServiceManager, matching its last position in injectMembers.
   */
  public static void injectMServiceManager(BaseActivity instance, Provider<ServiceManager> mServiceManagerProvider) {
    instance.mServiceManager = mServiceManagerProvider.get();
  }
}
