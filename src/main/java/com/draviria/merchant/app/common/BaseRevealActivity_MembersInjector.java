/*
 * Fills seventeen dependency fields of a BaseRevealActivity from providers. The constructor checks
 * and stores the providers once, and the static create method calls it with the same arguments in
 * the same order. injectMembers then pulls one value from each provider per activity. None of
 * these fields is declared in BaseRevealActivity itself, so they come from its superclass chain.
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

public final class BaseRevealActivity_MembersInjector implements MembersInjector<BaseRevealActivity> {
  /**
   * One provider per injected field, kept in the same order the constructor takes them and
   * injectMembers assigns them.
   */
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  private final Provider<AuthManager> mAuthManagerProvider;
  private final Provider<Backend> mBackendProvider;
  private final Provider<CartManager> mCartManagerProvider;
  private final Provider<CashAdvanceManager> mCashAdvanceManagerProvider;
  private final Provider<Crashlytics> mCrashlyticsProvider;
  private final Provider<DisplayUtils> mDisplayUtilsProvider;
  /**
   * Feeds the field mBus, the one field name here that does not follow its type name.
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
   * All seventeen parameter types differ, so passing arguments in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public BaseRevealActivity_MembersInjector(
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
      Provider<ServiceManager> mServiceManagerProvider) {  
    // Each assert runs only when Java assertions are enabled. With them off, a null provider is
    // stored and fails with a NullPointerException at injection time.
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

  /**
   * Static factory with the same seventeen parameters; it does nothing beyond calling the
   * constructor.
   */
  public static MembersInjector<BaseRevealActivity> create(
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
      Provider<ServiceManager> mServiceManagerProvider) {
    // Arguments are forwarded by position, so adding a dependency means extending the fields, both
    // parameter lists and injectMembers together.
    return new BaseRevealActivity_MembersInjector(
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
        mServiceManagerProvider);
  }

  @Override
  public void injectMembers(BaseRevealActivity instance) {  
    // A null activity is rejected before any field is written.
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order. If a provider throws, the fields before it stay set and
    // the rest keep their earlier values.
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
    // RealmManager and ShopManager are also what BaseManager_MembersInjector supplies to managers,
    // so whether both get one shared instance depends on how those providers are scoped.
    instance.mRealmManager = mRealmManagerProvider.get();
    instance.mShopManager = mShopManagerProvider.get();
    instance.mSettingsManager = mSettingsManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mTransferManager = mTransferManagerProvider.get();
    // Each call asks every provider again, so a second injection into the same activity can
    // replace the objects it received earlier.
    instance.mServiceManager = mServiceManagerProvider.get();
  }
}
