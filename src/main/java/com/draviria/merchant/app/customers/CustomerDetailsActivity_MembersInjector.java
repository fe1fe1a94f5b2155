/*
 * Fills the injected fields of a CustomerDetailsActivity from nineteen providers. injectMembers
 * first rejects a null activity. It then fills the seventeen fields declared in BaseActivity
 * through BaseActivity_MembersInjector's per-field static helpers. Finally it assigns mTracker and
 * mCustomerManager directly. The providers are supplied once, through the constructor or create(),
 * and kept for the injector's lifetime, while each injectMembers call asks every provider for a
 * value again. The two static helpers at the end offer the same single-field assignments on their
 * own.
 */
package com.draviria.merchant.app.customers;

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

public final class CustomerDetailsActivity_MembersInjector
        implements MembersInjector<CustomerDetailsActivity>
{
    /**
     * One provider per injected field. The first seventeen serve fields set through
     * BaseActivity_MembersInjector; the last two serve fields declared in CustomerDetailsActivity.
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
     * Supplies the Tracker that CustomerDetailsActivity.onCreate uses to send its screen view.
     */
    private final Provider<Tracker> mTrackerProvider;
    /**
     * Supplies the manager that looks up the customer id taken from the launching intent.
     */
    private final Provider<CustomerManager> mCustomerManagerProvider;

    /**
     * Parameter order must match create() and the field list. Each parameter has a different
     * Provider type, so passing them out of order fails to compile instead of wiring the wrong
     * object.
     */
    public CustomerDetailsActivity_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider,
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
                                                   Provider<CustomerManager> mCustomerManagerProvider)
    {
        // Each assert checks one provider for null, but only when Java assertions are enabled.
        // Otherwise a null provider is stored and fails only when it is later used.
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
        assert mCustomerManagerProvider != null;
        this.mCustomerManagerProvider = mCustomerManagerProvider;
    }

    /**
     * Static entry point that passes all nineteen providers unchanged to the constructor, in the
     * same order.
     */
    public static MembersInjector<CustomerDetailsActivity> create(Provider<AirtimeManager> mAirtimeManagerProvider,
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
                                                                  Provider<CustomerManager> mCustomerManagerProvider)
    {
        // Builds a fresh injector on every call; nothing is cached here.
        return new CustomerDetailsActivity_MembersInjector(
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
                mTrackerProvider,
                mCustomerManagerProvider);
    }

    /**
     * Running this again on the same activity replaces every field with whatever the providers
     * return at that time.
     */
    @Override
    public void injectMembers(CustomerDetailsActivity instance)
    {
        // A null activity is rejected before any field is set or any provider is asked for a
        // value.
        if(instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class fields are set first, each through its BaseActivity_MembersInjector
        // helper, and the activity's own two fields are set last.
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
        // The last of the seventeen base fields; these calls follow the same order as the provider
        // fields.
        BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
        // Direct assignment works because mTracker and mCustomerManager are package-private fields
        // of CustomerDetailsActivity, and this injector is in the same package.
        instance.mTracker = mTrackerProvider.get();
        // Each field gets one get() result per injection, and the activity keeps that object until
        // it is injected again.
        instance.mCustomerManager = mCustomerManagerProvider.get();
    }

    /**
     * Sets only mTracker and leaves every other field untouched. There is no null check, so a null
     * activity throws when the field is written.
     */
    public static void injectMTracker(CustomerDetailsActivity instance,
                                      Provider<Tracker> mTrackerProvider)
    {
        instance.mTracker = mTrackerProvider.get();
    }

    /**
     * Same single-field pattern as injectMTracker, for mCustomerManager, with one provider get()
     * per call.
     */
    public static void injectMCustomerManager(CustomerDetailsActivity instance,
                                              Provider<CustomerManager> mCustomerManagerProvider)
    {
        instance.mCustomerManager = mCustomerManagerProvider.get();
    }
}
