/*
 * Builds and holds the app's object graph. A Builder collects three modules, and the constructor
 * then runs initialize and initialize2, which fill every provider and members-injector field in
 * dependency order. Each inject method later fills the injected fields of an object created
 * elsewhere, such as an activity, fragment, view or service, using those fields. Most providers
 * are wrapped in DoubleCheck, so the first get() builds the object and later calls return that
 * same instance for as long as this component lives. Field order matters because every create call
 * captures the current value of the fields passed to it.
 */
package com.draviria.merchant.app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.crashlytics.android.Crashlytics;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.App_MembersInjector;
import com.draviria.merchant.app.MainActivity;
import com.draviria.merchant.app.airtime.AirtimeActivity;
import com.draviria.merchant.app.airtime.AirtimeActivity_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeChargeWizardActivity;
import com.draviria.merchant.app.airtime.AirtimeChargeWizardActivity_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeCheckoutActivity;
import com.draviria.merchant.app.airtime.AirtimeCheckoutActivity_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeCheckoutFragment;
import com.draviria.merchant.app.airtime.AirtimeCheckoutFragment_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeDepositInfoActivity;
import com.draviria.merchant.app.airtime.AirtimeDepositInfoActivity_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeDepositReportActivity;
import com.draviria.merchant.app.airtime.AirtimeDepositReportActivity_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeEnrollmentFragment;
import com.draviria.merchant.app.airtime.AirtimeEnrollmentFragment_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeFragment;
import com.draviria.merchant.app.airtime.AirtimeFragment_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.airtime.AirtimeManager_Factory;
import com.draviria.merchant.app.airtime.AirtimeManager_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeTransferringActivity;
import com.draviria.merchant.app.airtime.AirtimeTransferringActivity_MembersInjector;
import com.draviria.merchant.app.airtime.AirtimeTransferringFragment;
import com.draviria.merchant.app.airtime.AirtimeTransferringFragment_MembersInjector;
import com.draviria.merchant.app.airtime.ChargeWizard1ProductFragment;
import com.draviria.merchant.app.airtime.ChargeWizard1ProductFragment_MembersInjector;
import com.draviria.merchant.app.airtime.ChargeWizard2PhoneFragment;
import com.draviria.merchant.app.airtime.ChargeWizard2PhoneFragment_MembersInjector;
import com.draviria.merchant.app.airtime.ChargeWizard3PhoneConfirmFragment;
import com.draviria.merchant.app.airtime.ChargeWizard3PhoneConfirmFragment_MembersInjector;
import com.draviria.merchant.app.airtime.ReportWizard1BankFragment;
import com.draviria.merchant.app.airtime.ReportWizard1BankFragment_MembersInjector;
import com.draviria.merchant.app.airtime.ReportWizard2DataFragment;
import com.draviria.merchant.app.airtime.ReportWizard2DataFragment_MembersInjector;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.auth.AuthManager_Factory;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.BackendConfig;
import com.draviria.merchant.app.backend.BackendConfig_Factory;
import com.draviria.merchant.app.backend.Backend_Factory;
import com.draviria.merchant.app.backend.ServiceManager;
import com.draviria.merchant.app.backend.ServiceManager_Factory;
import com.draviria.merchant.app.cart.CartActivity;
import com.draviria.merchant.app.cart.CartActivity_MembersInjector;
import com.draviria.merchant.app.cart.CartFragment;
import com.draviria.merchant.app.cart.CartFragment_MembersInjector;
import com.draviria.merchant.app.cart.CartItemAdapter;
import com.draviria.merchant.app.cart.CartItemAdapter_MembersInjector;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.cart.CartManager_Factory;
import com.draviria.merchant.app.cart.CartManager_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceConfirmActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceConfirmActivity_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceConfirmFragment;
import com.draviria.merchant.app.cashadvance.CashAdvanceConfirmFragment_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceHistoryActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceHistoryActivity_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceHistoryFragment;
import com.draviria.merchant.app.cashadvance.CashAdvanceHistoryFragment_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager_Factory;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceRequestActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceRequestActivity_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceRequestFragment;
import com.draviria.merchant.app.cashadvance.CashAdvanceRequestFragment_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusActivity_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusFragment;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusFragment_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceWelcomeActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceWelcomeActivity_MembersInjector;
import com.draviria.merchant.app.cashadvance.CashAdvanceWelcomeFragment;
import com.draviria.merchant.app.cashadvance.CashAdvanceWelcomeFragment_MembersInjector;
import com.draviria.merchant.app.cashregister.BarcodeFragment;
import com.draviria.merchant.app.cashregister.BarcodeFragment_MembersInjector;
import com.draviria.merchant.app.cashregister.CashRegisterFragment;
import com.draviria.merchant.app.cashregister.CashRegisterFragment_MembersInjector;
import com.draviria.merchant.app.cashregister.ScannerFragment;
import com.draviria.merchant.app.cashregister.ScannerFragment_MembersInjector;
import com.draviria.merchant.app.checkout.CashCheckoutActivity;
import com.draviria.merchant.app.checkout.CashCheckoutActivity_MembersInjector;
import com.draviria.merchant.app.checkout.CashCheckoutFragment;
import com.draviria.merchant.app.checkout.CashCheckoutFragment_MembersInjector;
import com.draviria.merchant.app.checkout.CheckMonthlyPaymentController;
import com.draviria.merchant.app.checkout.CheckMonthlyPaymentController_MembersInjector;
import com.draviria.merchant.app.checkout.CheckoutActivity;
import com.draviria.merchant.app.checkout.CheckoutActivity_MembersInjector;
import com.draviria.merchant.app.checkout.CheckoutFragment;
import com.draviria.merchant.app.checkout.CheckoutFragment_MembersInjector;
import com.draviria.merchant.app.checkout.CreditCardCheckoutController;
import com.draviria.merchant.app.checkout.CreditCardCheckoutController_MembersInjector;
import com.draviria.merchant.app.checkout.MonthlyPaymentListAdapter;
import com.draviria.merchant.app.checkout.MonthlyPaymentListAdapter_MembersInjector;
import com.draviria.merchant.app.checkout.SignatureActivity;
import com.draviria.merchant.app.checkout.SignatureActivity_MembersInjector;
import com.draviria.merchant.app.checkout.SignatureFragment;
import com.draviria.merchant.app.checkout.SignatureFragment_MembersInjector;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseActivity_MembersInjector;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.BaseManager_MembersInjector;
import com.draviria.merchant.app.common.MessageDispatcher;
import com.draviria.merchant.app.common.MessageDispatcher_Factory;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.common.RealmManager_Factory;
import com.draviria.merchant.app.common.SettingsManager;
import com.draviria.merchant.app.common.SettingsManager_Factory;
import com.draviria.merchant.app.common.SupportPageActivity;
import com.draviria.merchant.app.common.SupportPageActivity_MembersInjector;
import com.draviria.merchant.app.common.SupportPageFragment;
import com.draviria.merchant.app.common.SupportPageFragment_MembersInjector;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.common.Tracker_Factory;
import com.draviria.merchant.app.customers.CustomerDetailsActivity;
import com.draviria.merchant.app.customers.CustomerDetailsActivity_MembersInjector;
import com.draviria.merchant.app.customers.CustomerDetailsFragment;
import com.draviria.merchant.app.customers.CustomerDetailsFragment_MembersInjector;
import com.draviria.merchant.app.customers.CustomerItemAdapter;
import com.draviria.merchant.app.customers.CustomerItemAdapter_MembersInjector;
import com.draviria.merchant.app.customers.CustomerListActivity;
import com.draviria.merchant.app.customers.CustomerListActivity_MembersInjector;
import com.draviria.merchant.app.customers.CustomerListFragment;
import com.draviria.merchant.app.customers.CustomerListFragment_MembersInjector;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.customers.CustomerManager_Factory;
import com.draviria.merchant.app.customers.CustomerManager_MembersInjector;
import com.draviria.merchant.app.customers.EditCustomerActivity;
import com.draviria.merchant.app.customers.EditCustomerActivity_MembersInjector;
import com.draviria.merchant.app.customers.EditCustomerFragment;
import com.draviria.merchant.app.customers.EditCustomerFragment_MembersInjector;
import com.draviria.merchant.app.gcm.GoogleCloudMessagingManager;
import com.draviria.merchant.app.gcm.GoogleCloudMessagingManager_Factory;
import com.draviria.merchant.app.gcm.MessageListenerService;
import com.draviria.merchant.app.gcm.MessageListenerService_MembersInjector;
import com.draviria.merchant.app.gcm.RegistrationIntentService;
import com.draviria.merchant.app.gcm.RegistrationIntentService_MembersInjector;
import com.draviria.merchant.app.gcm.TextMessageManager;
import com.draviria.merchant.app.gcm.TextMessageManager_Factory;
import com.draviria.merchant.app.inventory.AddProductActivity;
import com.draviria.merchant.app.inventory.AddProductActivity_MembersInjector;
import com.draviria.merchant.app.inventory.AddProductFragment;
import com.draviria.merchant.app.inventory.AddProductFragment_MembersInjector;
import com.draviria.merchant.app.inventory.InventoryFragment;
import com.draviria.merchant.app.inventory.InventoryFragment_MembersInjector;
import com.draviria.merchant.app.inventory.ProductItemAdapter;
import com.draviria.merchant.app.inventory.ProductItemAdapter_MembersInjector;
import com.draviria.merchant.app.inventory.ProductManager;
import com.draviria.merchant.app.inventory.ProductManager_Factory;
import com.draviria.merchant.app.inventory.ProductManager_MembersInjector;
import com.draviria.merchant.app.merchant.MerchantManager;
import com.draviria.merchant.app.merchant.MerchantManager_Factory;
import com.draviria.merchant.app.merchant.ShopInfoFragment;
import com.draviria.merchant.app.merchant.ShopInfoFragment_MembersInjector;
import com.draviria.merchant.app.network.ConnectionChangeReceiver;
import com.draviria.merchant.app.network.ConnectionChangeReceiver_MembersInjector;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.network.ConnectionManager_Factory;
import com.draviria.merchant.app.notification.NotificationActivity;
import com.draviria.merchant.app.notification.NotificationActivity_MembersInjector;
import com.draviria.merchant.app.onboarding.OnboardingActivity;
import com.draviria.merchant.app.onboarding.OnboardingActivity_MembersInjector;
import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.merchant.app.payment.mit.MitConfigParser_Factory;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.merchant.app.payment.mit.RequestLogger_Factory;
import com.draviria.merchant.app.preferences.SettingsFragment;
import com.draviria.merchant.app.preferences.SettingsFragment_MembersInjector;
import com.draviria.merchant.app.printer.BluetoothController;
import com.draviria.merchant.app.printer.BluetoothController_Factory;
import com.draviria.merchant.app.printer.PrinterManager;
import com.draviria.merchant.app.printer.PrinterManager_Factory;
import com.draviria.merchant.app.shop.EarningsActivity;
import com.draviria.merchant.app.shop.EarningsActivity_MembersInjector;
import com.draviria.merchant.app.shop.EarningsFragment;
import com.draviria.merchant.app.shop.EarningsFragment_MembersInjector;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.shop.ShopDetailsManager_Factory;
import com.draviria.merchant.app.shop.ShopDetailsManager_MembersInjector;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.shop.ShopManager_Factory;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.system.DisplayUtils_Factory;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.system.GeoLocManager_Factory;
import com.draviria.merchant.app.system.Vibrator;
import com.draviria.merchant.app.system.Vibrator_Factory;
import com.draviria.merchant.app.transactions.CreditTransactionActivity;
import com.draviria.merchant.app.transactions.CreditTransactionActivity_MembersInjector;
import com.draviria.merchant.app.transactions.CreditTransactionAdapter;
import com.draviria.merchant.app.transactions.CreditTransactionAdapter_MembersInjector;
import com.draviria.merchant.app.transactions.CreditTransactionFragment;
import com.draviria.merchant.app.transactions.CreditTransactionFragment_MembersInjector;
import com.draviria.merchant.app.transactions.CreditTransactionListActivity;
import com.draviria.merchant.app.transactions.CreditTransactionListActivity_MembersInjector;
import com.draviria.merchant.app.transactions.CreditTransactionListFragment;
import com.draviria.merchant.app.transactions.CreditTransactionListFragment_MembersInjector;
import com.draviria.merchant.app.transactions.CreditTransactionPaymentAdapter;
import com.draviria.merchant.app.transactions.CreditTransactionPaymentAdapter_MembersInjector;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.CurrencyManager_Factory;
import com.draviria.merchant.app.transactions.ExportActivity;
import com.draviria.merchant.app.transactions.ExportActivity_MembersInjector;
import com.draviria.merchant.app.transactions.ExportFragment;
import com.draviria.merchant.app.transactions.ExportFragment_MembersInjector;
import com.draviria.merchant.app.transactions.FullscreenReceiptActivity;
import com.draviria.merchant.app.transactions.FullscreenReceiptActivity_MembersInjector;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.draviria.merchant.app.transactions.ReceiptActivity_MembersInjector;
import com.draviria.merchant.app.transactions.ReceiptFragment;
import com.draviria.merchant.app.transactions.ReceiptFragment_MembersInjector;
import com.draviria.merchant.app.transactions.SendReceiptSearchFragment;
import com.draviria.merchant.app.transactions.SendReceiptSearchFragment_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionAggregationManager;
import com.draviria.merchant.app.transactions.TransactionAggregationManager_Factory;
import com.draviria.merchant.app.transactions.TransactionAggregationManager_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionItemAdapter;
import com.draviria.merchant.app.transactions.TransactionItemAdapter_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionItemByProductAdapter;
import com.draviria.merchant.app.transactions.TransactionItemByProductAdapter_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionListActivity;
import com.draviria.merchant.app.transactions.TransactionListActivity_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionListByProductFragment;
import com.draviria.merchant.app.transactions.TransactionListByProductFragment_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionListFragment;
import com.draviria.merchant.app.transactions.TransactionListFragment_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionManager_Factory;
import com.draviria.merchant.app.transactions.TransactionManager_MembersInjector;
import com.draviria.merchant.app.transactions.TransactionUtils;
import com.draviria.merchant.app.transactions.TransactionUtils_Factory;
import com.draviria.merchant.app.transactions.TransactionUtils_MembersInjector;
import com.draviria.merchant.app.transfer.TransferManager;
import com.draviria.merchant.app.transfer.TransferManager_Factory;
import com.draviria.merchant.app.transfer.services.AddressTransfer;
import com.draviria.merchant.app.transfer.services.AddressTransfer_Factory;
import com.draviria.merchant.app.transfer.services.AddressTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CartItemTransfer;
import com.draviria.merchant.app.transfer.services.CartItemTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CartItemTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CartTransfer;
import com.draviria.merchant.app.transfer.services.CartTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CartTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CashAdvanceReimbursementTransfer;
import com.draviria.merchant.app.transfer.services.CashAdvanceReimbursementTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CashAdvanceReimbursementTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CashAdvanceScheduleTransfer;
import com.draviria.merchant.app.transfer.services.CashAdvanceScheduleTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CashAdvanceScheduleTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CashAdvanceStatusTransfer;
import com.draviria.merchant.app.transfer.services.CashAdvanceStatusTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CashAdvanceStatusTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CreditCardTransfer;
import com.draviria.merchant.app.transfer.services.CreditCardTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CreditCardTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CustomerContactTransfer;
import com.draviria.merchant.app.transfer.services.CustomerContactTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CustomerContactTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.CustomerTransfer;
import com.draviria.merchant.app.transfer.services.CustomerTransfer_Factory;
import com.draviria.merchant.app.transfer.services.CustomerTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.MerchantTransfer;
import com.draviria.merchant.app.transfer.services.MerchantTransfer_Factory;
import com.draviria.merchant.app.transfer.services.MerchantTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.ProductTransfer;
import com.draviria.merchant.app.transfer.services.ProductTransfer_Factory;
import com.draviria.merchant.app.transfer.services.ProductTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.ShopTransfer;
import com.draviria.merchant.app.transfer.services.ShopTransfer_Factory;
import com.draviria.merchant.app.transfer.services.ShopTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.TransactionEventTransfer;
import com.draviria.merchant.app.transfer.services.TransactionEventTransfer_Factory;
import com.draviria.merchant.app.transfer.services.TransactionEventTransfer_MembersInjector;
import com.draviria.merchant.app.transfer.services.TransactionTransfer;
import com.draviria.merchant.app.transfer.services.TransactionTransfer_Factory;
import com.draviria.merchant.app.transfer.services.TransactionTransfer_MembersInjector;
import com.draviria.merchant.app.views.numpad.AmountNumpadController;
import com.draviria.merchant.app.views.numpad.AmountNumpadController_MembersInjector;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;
import com.draviria.merchant.app.views.numpad.DialerNumpadController;
import com.draviria.merchant.app.views.numpad.DialerNumpadController_MembersInjector;
import com.draviria.merchant.app.views.numpad.DialerNumpadView;
import com.draviria.merchant.app.views.widgets.EarningsItem;
import com.draviria.merchant.app.views.widgets.EarningsItem_MembersInjector;
import com.draviria.merchant.app.views.widgets.barcode.CameraController;
import com.draviria.merchant.app.views.widgets.barcode.CameraController_Factory;
import com.draviria.merchant.app.views.widgets.barcode.CameraController_MembersInjector;
import com.draviria.merchant.app.views.widgets.barcode.FastScannerView;
import com.draviria.merchant.app.views.widgets.barcode.FastScannerView_MembersInjector;
import com.draviria.merchant.app.views.widgets.picker.BasePicker;
import com.draviria.merchant.app.views.widgets.picker.BasePicker_MembersInjector;
import com.draviria.merchant.app.views.widgets.picker.PercentPicker;
import com.draviria.merchant.app.views.widgets.picker.PercentPicker_MembersInjector;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker_MembersInjector;
import com.draviria.mit.sdk.MitController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Supplies the App from AppModule, cached. RealmManager is the only consumer here; Tracker
   * instead uses provideApplicationProvider2, which AndroidModule supplies typed as Application.
   */
  private Provider<App> provideApplicationProvider;

  /**
   * Cached Context from AndroidModule. It is the most widely shared input in the graph: managers,
   * transfers, utilities and several fragments all take it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached BackendConfig. Backend takes it, and OnboardingActivity also receives it directly as
   * its extra nineteenth provider.
   */
  private Provider<BackendConfig> backendConfigProvider;

  /**
   * Cached EventBus. Every consumer wired from this field receives the same bus object, so posts
   * from one manager reach subscribers in any screen injected by this component.
   */
  private Provider<EventBus> provideEventBusProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<MerchantManager> merchantManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls the AndroidModule method again. Whether that
   * yields the same SharedPreferences object is decided by the module, not here.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Unscoped like the preferences provider. CurrencyManager is the only consumer in this graph.
   */
  private Provider<TelephonyManager> provideTelephonyManagerProvider;

  /**
   * Cached CurrencyManager. It feeds Backend, Tracker and ShopManager, and most fragments and
   * adapters that show amounts.
   */
  private Provider<CurrencyManager> currencyManagerProvider;

  /**
   * Cached Backend. It is the hub that the managers and every transfer with a network side take as
   * a constructor input.
   */
  private Provider<Backend> backendProvider;

  private Provider<Crashlytics> provideCrashlyticsProvider;

  /**
   * Second application provider, from AndroidModule rather than AppModule. Only Tracker is built
   * from it.
   */
  private Provider<Application> provideApplicationProvider2;

  private Provider<Tracker> trackerProvider;

  /**
   * Cached RequestLogger built from Backend. It is passed to ShopManager, TransactionManager and
   * the App itself.
   */
  private Provider<RequestLogger> requestLoggerProvider;

  /**
   * Cached ShopManager. Together with realmManagerProvider it forms the pair that every manager
   * and transfer members injector below receives.
   */
  private Provider<ShopManager> shopManagerProvider;

  /**
   * Cached RealmManager. It is built from the App and ShopManager, so it can only be created after
   * both of those exist.
   */
  private Provider<RealmManager> realmManagerProvider;

  /**
   * Used in two places: AirtimeManager_Factory uses it to finish instances it constructs, and
   * inject(AirtimeManager) uses it for instances made elsewhere.
   */
  private MembersInjector<AirtimeManager> airtimeManagerMembersInjector;

  private MembersInjector<TransactionUtils> transactionUtilsMembersInjector;

  /**
   * Cached TransactionUtils. Airtime, transaction, printer and several receipt and credit screens
   * all share this one instance.
   */
  private Provider<TransactionUtils> transactionUtilsProvider;

  /**
   * Cached ServiceManager, built from Backend and ShopManager. AirtimeManager, CashAdvanceManager
   * and the screen activities receive it.
   */
  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<AirtimeManager> airtimeManagerProvider;

  private MembersInjector<CartManager> cartManagerMembersInjector;

  private Provider<CartManager> cartManagerProvider;

  /**
   * Field injector for the realm and shop fields of CashAdvanceManager. It is consumed by the
   * factory that builds the cached manager.
   */
  private MembersInjector<CashAdvanceManager> cashAdvanceManagerMembersInjector;

  private MembersInjector<CashAdvanceTransfer> cashAdvanceTransferMembersInjector;

  private MembersInjector<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferMembersInjector;

  private Provider<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferProvider;

  private MembersInjector<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferMembersInjector;

  private Provider<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferProvider;

  private MembersInjector<CashAdvanceStatusTransfer> cashAdvanceStatusTransferMembersInjector;

  private Provider<CashAdvanceStatusTransfer> cashAdvanceStatusTransferProvider;

  /**
   * Cached CashAdvanceTransfer. It wraps the reimbursement, schedule and status transfers and is
   * shared by CashAdvanceManager, TransferManager and two cash-advance fragments.
   */
  private Provider<CashAdvanceTransfer> cashAdvanceTransferProvider;

  private Provider<CashAdvanceManager> cashAdvanceManagerProvider;

  private Provider<DisplayUtils> displayUtilsProvider;

  private MembersInjector<ProductManager> productManagerMembersInjector;

  private MembersInjector<ProductTransfer> productTransferMembersInjector;

  private Provider<ProductTransfer> productTransferProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  /**
   * Cached ConnectionManager. It combines the bus with the unscoped ConnectivityManager provider.
   */
  private Provider<ConnectionManager> connectionManagerProvider;

  private Provider<ProductManager> productManagerProvider;

  /**
   * Assigned early but consumed only when transactionManagerProvider is built, after all the
   * transfers it needs exist.
   */
  private MembersInjector<TransactionManager> transactionManagerMembersInjector;

  private Provider<GeoLocManager> geoLocManagerProvider;

  private MembersInjector<CartTransfer> cartTransferMembersInjector;

  private MembersInjector<CartItemTransfer> cartItemTransferMembersInjector;

  private Provider<CartItemTransfer> cartItemTransferProvider;

  private Provider<CartTransfer> cartTransferProvider;

  private MembersInjector<TransactionTransfer> transactionTransferMembersInjector;

  private MembersInjector<CustomerTransfer> customerTransferMembersInjector;

  private MembersInjector<CustomerContactTransfer> customerContactTransferMembersInjector;

  private Provider<CustomerContactTransfer> customerContactTransferProvider;

  private MembersInjector<CreditCardTransfer> creditCardTransferMembersInjector;

  /**
   * Cached CreditCardTransfer. Both CustomerTransfer and TransactionTransfer receive this same
   * field, so they share one instance.
   */
  private Provider<CreditCardTransfer> creditCardTransferProvider;

  private Provider<CustomerTransfer> customerTransferProvider;

  private MembersInjector<MerchantTransfer> merchantTransferMembersInjector;

  private Provider<MerchantTransfer> merchantTransferProvider;

  private MembersInjector<TransactionEventTransfer> transactionEventTransferMembersInjector;

  private Provider<TransactionEventTransfer> transactionEventTransferProvider;

  /**
   * Cached TransactionTransfer. It is built from five other transfers plus TransactionUtils.
   */
  private Provider<TransactionTransfer> transactionTransferProvider;

  private MembersInjector<CustomerManager> customerManagerMembersInjector;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<MitConfigParser> mitConfigParserProvider;

  /**
   * Cached MitController from AppModule. It is built from the cached MitConfigParser, which
   * TransactionManager also receives directly.
   */
  private Provider<MitController> provideMitControllerProvider;

  private Provider<SettingsManager> settingsManagerProvider;

  /**
   * Cached TransactionManager, the widest constructor in the graph. MessageDispatcher, most
   * checkout screens and the transaction screens read it.
   */
  private Provider<TransactionManager> transactionManagerProvider;

  private Provider<TextMessageManager> textMessageManagerProvider;

  /**
   * Cached MessageDispatcher. It fans out to the airtime, cash-advance, cart, product, transaction
   * and text-message managers.
   */
  private Provider<MessageDispatcher> messageDispatcherProvider;

  private MembersInjector<AddressTransfer> addressTransferMembersInjector;

  private Provider<AddressTransfer> addressTransferProvider;

  /**
   * Cached TransferManager. It groups the customer, product, transaction, cart, address and
   * cash-advance transfers.
   */
  private Provider<TransferManager> transferManagerProvider;

  private MembersInjector<AddProductActivity> addProductActivityMembersInjector;

  private MembersInjector<AddProductFragment> addProductFragmentMembersInjector;

  private MembersInjector<AirtimeActivity> airtimeActivityMembersInjector;

  private MembersInjector<AirtimeCheckoutActivity> airtimeCheckoutActivityMembersInjector;

  /**
   * Cached GoogleCloudMessagingManager with no inputs. The airtime checkout and charge-wizard
   * screens and RegistrationIntentService take it.
   */
  private Provider<GoogleCloudMessagingManager> googleCloudMessagingManagerProvider;

  private MembersInjector<AirtimeCheckoutFragment> airtimeCheckoutFragmentMembersInjector;

  private MembersInjector<AirtimeDepositInfoActivity> airtimeDepositInfoActivityMembersInjector;

  private MembersInjector<AirtimeEnrollmentFragment> airtimeEnrollmentFragmentMembersInjector;

  private MembersInjector<AirtimeFragment> airtimeFragmentMembersInjector;

  private MembersInjector<AirtimeTransferringActivity> airtimeTransferringActivityMembersInjector;

  private MembersInjector<AirtimeTransferringFragment> airtimeTransferringFragmentMembersInjector;

  private MembersInjector<AirtimeChargeWizardActivity> airtimeChargeWizardActivityMembersInjector;

  private MembersInjector<AirtimeDepositReportActivity> airtimeDepositReportActivityMembersInjector;

  private Provider<Vibrator> vibratorProvider;

  private MembersInjector<AmountNumpadController> amountNumpadControllerMembersInjector;

  private MembersInjector<App> appMembersInjector;

  private MembersInjector<BarcodeFragment> barcodeFragmentMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Typed for BasePicker<Float> only. inject(BasePicker<Float>) therefore accepts only Float
   * pickers, while PercentPicker and QuantityPicker have their own injectors.
   */
  private MembersInjector<BasePicker<Float>> basePickerOfFloatMembersInjector;

  /**
   * Display, Configuration and PackageManager providers are unscoped. Each get() asks
   * AndroidModule again instead of returning a cached value.
   */
  private Provider<Display> provideDisplayProvider;

  private Provider<Configuration> provideConfigurationProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private MembersInjector<CameraController> cameraControllerMembersInjector;

  private MembersInjector<CartActivity> cartActivityMembersInjector;

  /**
   * Unscoped provider from LibraryModule. Each get() calls the module method afresh.
   */
  private Provider<RecyclerViewSwipeManager> provideRecyclerViewSwipeManagerProvider;

  private MembersInjector<ShopDetailsManager> shopDetailsManagerMembersInjector;

  private MembersInjector<ShopTransfer> shopTransferMembersInjector;

  private Provider<ShopTransfer> shopTransferProvider;

  private Provider<ShopDetailsManager> shopDetailsManagerProvider;

  private MembersInjector<CartFragment> cartFragmentMembersInjector;

  private MembersInjector<CartItemAdapter> cartItemAdapterMembersInjector;

  private MembersInjector<CashAdvanceConfirmActivity> cashAdvanceConfirmActivityMembersInjector;

  private MembersInjector<CashAdvanceConfirmFragment> cashAdvanceConfirmFragmentMembersInjector;

  private MembersInjector<CashAdvanceHistoryActivity> cashAdvanceHistoryActivityMembersInjector;

  private MembersInjector<CashAdvanceHistoryFragment> cashAdvanceHistoryFragmentMembersInjector;

  private MembersInjector<CashAdvanceRequestActivity> cashAdvanceRequestActivityMembersInjector;

  private MembersInjector<CashAdvanceRequestFragment> cashAdvanceRequestFragmentMembersInjector;

  private MembersInjector<CashAdvanceStatusActivity> cashAdvanceStatusActivityMembersInjector;

  private MembersInjector<CashAdvanceStatusFragment> cashAdvanceStatusFragmentMembersInjector;

  private MembersInjector<CashAdvanceWelcomeActivity> cashAdvanceWelcomeActivityMembersInjector;

  private MembersInjector<CashAdvanceWelcomeFragment> cashAdvanceWelcomeFragmentMembersInjector;

  private MembersInjector<CashCheckoutActivity> cashCheckoutActivityMembersInjector;

  private MembersInjector<CashCheckoutFragment> cashCheckoutFragmentMembersInjector;

  private MembersInjector<CashRegisterFragment> cashRegisterFragmentMembersInjector;

  private MembersInjector<CheckMonthlyPaymentController> checkMonthlyPaymentControllerMembersInjector;

  private MembersInjector<CheckoutActivity> checkoutActivityMembersInjector;

  private MembersInjector<CheckoutFragment> checkoutFragmentMembersInjector;

  private MembersInjector<ConnectionChangeReceiver> connectionChangeReceiverMembersInjector;

  private MembersInjector<CreditCardCheckoutController> creditCardCheckoutControllerMembersInjector;

  private MembersInjector<CreditTransactionAdapter> creditTransactionAdapterMembersInjector;

  private MembersInjector<CreditTransactionActivity> creditTransactionActivityMembersInjector;

  private MembersInjector<CreditTransactionFragment> creditTransactionFragmentMembersInjector;

  private MembersInjector<CreditTransactionListActivity> creditTransactionListActivityMembersInjector;

  private MembersInjector<CreditTransactionListFragment> creditTransactionListFragmentMembersInjector;

  private MembersInjector<CreditTransactionPaymentAdapter> creditTransactionPaymentAdapterMembersInjector;

  private MembersInjector<CustomerDetailsActivity> customerDetailsActivityMembersInjector;

  private MembersInjector<CustomerDetailsFragment> customerDetailsFragmentMembersInjector;

  private MembersInjector<CustomerListActivity> customerListActivityMembersInjector;

  private MembersInjector<CustomerListFragment> customerListFragmentMembersInjector;

  private MembersInjector<CustomerItemAdapter> customerItemAdapterMembersInjector;

  private MembersInjector<DialerNumpadController> dialerNumpadControllerMembersInjector;

  private MembersInjector<EarningsActivity> earningsActivityMembersInjector;

  private MembersInjector<EarningsFragment> earningsFragmentMembersInjector;

  private MembersInjector<EarningsItem> earningsItemMembersInjector;

  private MembersInjector<EditCustomerActivity> editCustomerActivityMembersInjector;

  private MembersInjector<EditCustomerFragment> editCustomerFragmentMembersInjector;

  private MembersInjector<ExportActivity> exportActivityMembersInjector;

  private MembersInjector<ExportFragment> exportFragmentMembersInjector;

  /**
   * Cached CameraController. It is built in initialize2 from the members injector that initialize
   * assigns.
   */
  private Provider<CameraController> cameraControllerProvider;

  private MembersInjector<FastScannerView> fastScannerViewMembersInjector;

  private MembersInjector<FullscreenReceiptActivity> fullscreenReceiptActivityMembersInjector;

  private MembersInjector<InventoryFragment> inventoryFragmentMembersInjector;

  private MembersInjector<ShopInfoFragment> shopInfoFragmentMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MessageListenerService> messageListenerServiceMembersInjector;

  private MembersInjector<MonthlyPaymentListAdapter> monthlyPaymentListAdapterMembersInjector;

  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

  private MembersInjector<PercentPicker> percentPickerMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<ProductItemAdapter> productItemAdapterMembersInjector;

  private MembersInjector<QuantityPicker> quantityPickerMembersInjector;

  private MembersInjector<ReceiptActivity> receiptActivityMembersInjector;

  /**
   * Cached BluetoothController. It is shared by every PrinterManager and by ReceiptFragment.
   */
  private Provider<BluetoothController> bluetoothControllerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() goes back to PrinterManager_Factory instead of
   * returning a cached PrinterManager.
   */
  private Provider<PrinterManager> printerManagerProvider;

  private MembersInjector<ReceiptFragment> receiptFragmentMembersInjector;

  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;

  private MembersInjector<ReportWizard1BankFragment> reportWizard1BankFragmentMembersInjector;

  private MembersInjector<ReportWizard2DataFragment> reportWizard2DataFragmentMembersInjector;

  private MembersInjector<ScannerFragment> scannerFragmentMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<SendReceiptSearchFragment> sendReceiptSearchFragmentMembersInjector;

  private MembersInjector<SignatureActivity> signatureActivityMembersInjector;

  private MembersInjector<SignatureFragment> signatureFragmentMembersInjector;

  private MembersInjector<SupportPageActivity> supportPageActivityMembersInjector;

  private MembersInjector<SupportPageFragment> supportPageFragmentMembersInjector;

  private MembersInjector<TransactionItemAdapter> transactionItemAdapterMembersInjector;

  private MembersInjector<TransactionItemByProductAdapter> transactionItemByProductAdapterMembersInjector;

  private MembersInjector<TransactionListActivity> transactionListActivityMembersInjector;

  private MembersInjector<TransactionAggregationManager> transactionAggregationManagerMembersInjector;

  /**
   * Cached TransactionAggregationManager. Its only constructor input is its realm and shop members
   * injector.
   */
  private Provider<TransactionAggregationManager> transactionAggregationManagerProvider;

  private MembersInjector<TransactionListByProductFragment> transactionListByProductFragmentMembersInjector;

  private MembersInjector<TransactionListFragment> transactionListFragmentMembersInjector;

  private MembersInjector<ChargeWizard1ProductFragment> chargeWizard1ProductFragmentMembersInjector;

  private MembersInjector<ChargeWizard2PhoneFragment> chargeWizard2PhoneFragmentMembersInjector;

  private MembersInjector<ChargeWizard3PhoneConfirmFragment> chargeWizard3PhoneConfirmFragmentMembersInjector;

  /**
   * Wires the whole graph before the component is returned. initialize has to run before
   * initialize2, because the second method reads fields the first assigns, such as
   * cartManagerProvider, airtimeManagerProvider and cameraControllerMembersInjector. The assert is
   * checked only when assertions are enabled; build() is the only caller and always passes its own
   * Builder.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Starting point for callers. Set appModule and androidModule, optionally libraryModule, and
   * then call build(); skipping either required module makes build() throw.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns the first half of the fields, each after all the fields it reads. No application
   * object is constructed here: DoubleCheck.provider only wraps a factory, so work happens on the
   * first get(). For example, the first backendProvider.get() builds BackendConfig, AuthManager,
   * MerchantManager and CurrencyManager through their own providers.
   */
  private void initialize(final Builder builder) {  
    // Cached so that every get() on this field returns the first App the module produced.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideContextProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideContextFactory.create(builder.androidModule));
    // BackendConfig has no fields to fill after construction, so it is given
    // MembersInjectors.noOp(), which does nothing. Its only constructor input is the Context.
    this.backendConfigProvider =
        DoubleCheck.provider(
            BackendConfig_Factory.create(
                MembersInjectors.noOp(), provideContextProvider));
    // Cached here so that AuthManager, CurrencyManager, Backend and every screen share one bus.
    this.provideEventBusProvider =
        DoubleCheck.provider(
            AppModule_ProvideEventBusFactory.create(builder.appModule));
    this.authManagerProvider =
        DoubleCheck.provider(
            AuthManager_Factory.create(provideContextProvider, this.provideEventBusProvider));
    this.merchantManagerProvider =
        DoubleCheck.provider(MerchantManager_Factory.create(authManagerProvider, provideContextProvider));
    // The next two Android services are left unscoped, unlike Context. Every get() on them calls
    // AndroidModule again.
    this.provideSharedPreferencesProvider =
        AndroidModule_ProvideSharedPreferencesFactory.create(builder.androidModule);
    this.provideTelephonyManagerProvider =
        AndroidModule_ProvideTelephonyManagerFactory.create(builder.androidModule);
    // CurrencyManager reads the four providers assigned above it, and the DoubleCheck wrapper
    // makes the whole graph share one instance.
    this.currencyManagerProvider =
        DoubleCheck.provider(
            CurrencyManager_Factory.create(
                provideContextProvider,
                provideSharedPreferencesProvider,
                provideEventBusProvider,
                provideTelephonyManagerProvider));
    // Backend needs BackendConfig, AuthManager, EventBus, MerchantManager and CurrencyManager, so
    // all five must already be assigned. Many later factories take backendProvider.
    this.backendProvider =
        DoubleCheck.provider(
            Backend_Factory.create(
                backendConfigProvider,
                authManagerProvider,
                provideEventBusProvider,
                merchantManagerProvider,
                currencyManagerProvider));
    // Cached Crashlytics from AppModule. ShopManager, App and the screen activities receive it.
    this.provideCrashlyticsProvider =
        DoubleCheck.provider(
            AppModule_ProvideCrashlyticsFactory.create(builder.appModule));
    this.provideApplicationProvider2 =
        DoubleCheck.provider(
            AndroidModule_ProvideApplicationFactory.create(builder.androidModule));
    // Tracker reads the second application provider, the unscoped preferences provider and
    // CurrencyManager.
    this.trackerProvider =
        DoubleCheck.provider(
            Tracker_Factory.create(
                provideApplicationProvider2,
                provideSharedPreferencesProvider,
                currencyManagerProvider));
    this.requestLoggerProvider =
        DoubleCheck.provider(RequestLogger_Factory.create(backendProvider));
    // ShopManager is the last link in the chain Context, Backend, EventBus, Crashlytics, Tracker,
    // CurrencyManager and RequestLogger. It must follow all seven.
    this.shopManagerProvider =
        DoubleCheck.provider(
            ShopManager_Factory.create(
                provideContextProvider,
                backendProvider,
                provideEventBusProvider,
                provideCrashlyticsProvider,
                trackerProvider,
                currencyManagerProvider,
                requestLoggerProvider));
    // RealmManager depends on ShopManager, and ShopManager does not take RealmManager, so the pair
    // resolves without a cycle. Every members injector below receives both fields.
    this.realmManagerProvider =
        DoubleCheck.provider(
            RealmManager_Factory.create(provideApplicationProvider, shopManagerProvider));
    this.airtimeManagerMembersInjector =
        AirtimeManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.transactionUtilsMembersInjector =
        TransactionUtils_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // When first requested, the factory constructs TransactionUtils from the Context and
    // CurrencyManager. It then runs transactionUtilsMembersInjector to set the realm and shop
    // fields, and DoubleCheck keeps that finished instance.
    this.transactionUtilsProvider =
        DoubleCheck.provider(
            TransactionUtils_Factory.create(
                transactionUtilsMembersInjector,
                provideContextProvider,
                currencyManagerProvider));
    // ServiceManager reads Backend and ShopManager. AirtimeManager below needs it, so it comes
    // first.
    this.serviceManagerProvider =
        DoubleCheck.provider(ServiceManager_Factory.create(backendProvider, shopManagerProvider));
    // AirtimeManager takes six constructor providers, including TransactionUtils and
    // ServiceManager from the two steps above. The members injector then fills its realm and shop
    // fields.
    this.airtimeManagerProvider =
        DoubleCheck.provider(
            AirtimeManager_Factory.create(
                airtimeManagerMembersInjector,
                provideContextProvider,
                backendProvider,
                shopManagerProvider,
                realmManagerProvider,
                transactionUtilsProvider,
                serviceManagerProvider));
    // CartManager's field injector, with the same realm and shop pair as every other manager.
    this.cartManagerMembersInjector =
        CartManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // CartManager is constructed from the bus, CurrencyManager and Tracker, without Backend. It is
    // then finished by the injector above.
    this.cartManagerProvider =
        DoubleCheck.provider(
            CartManager_Factory.create(
                cartManagerMembersInjector,
                provideEventBusProvider,
                currencyManagerProvider,
                trackerProvider));
    // The cash-advance block builds three small transfers first, then CashAdvanceTransfer from
    // them, and finally CashAdvanceManager on top. Each step reads the fields assigned before it.
    this.cashAdvanceManagerMembersInjector =
        CashAdvanceManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.cashAdvanceTransferMembersInjector =
        CashAdvanceTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.cashAdvanceReimbursementTransferMembersInjector =
        CashAdvanceReimbursementTransfer_MembersInjector
            .create(realmManagerProvider, shopManagerProvider);
    // The reimbursement transfer has no constructor inputs besides its members injector. It
    // receives only the realm and shop fields.
    this.cashAdvanceReimbursementTransferProvider =
        DoubleCheck.provider(
            CashAdvanceReimbursementTransfer_Factory
                .create(cashAdvanceReimbursementTransferMembersInjector));
    this.cashAdvanceScheduleTransferMembersInjector =
        CashAdvanceScheduleTransfer_MembersInjector
            .create(realmManagerProvider, shopManagerProvider);
    // Same shape as the reimbursement transfer: a cached instance whose only inputs come through
    // realm and shop field injection.
    this.cashAdvanceScheduleTransferProvider =
        DoubleCheck.provider(
            CashAdvanceScheduleTransfer_Factory.create(cashAdvanceScheduleTransferMembersInjector));
    this.cashAdvanceStatusTransferMembersInjector =
        CashAdvanceStatusTransfer_MembersInjector
            .create(realmManagerProvider, shopManagerProvider);
    this.cashAdvanceStatusTransferProvider =
        DoubleCheck.provider(
            CashAdvanceStatusTransfer_Factory
                .create(cashAdvanceStatusTransferMembersInjector));
    // Combines Context, Backend and RealmManager with the three cached sub-transfers, so all of
    // them must be assigned above.
    this.cashAdvanceTransferProvider =
        DoubleCheck.provider(
            CashAdvanceTransfer_Factory.create(
                cashAdvanceTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider,
                cashAdvanceReimbursementTransferProvider,
                cashAdvanceScheduleTransferProvider,
                cashAdvanceStatusTransferProvider));
    // CashAdvanceManager takes the cached CashAdvanceTransfer plus ServiceManager.
    // TextMessageManager and MessageDispatcher later take this manager.
    this.cashAdvanceManagerProvider =
        DoubleCheck.provider(
            CashAdvanceManager_Factory.create(
                cashAdvanceManagerMembersInjector,
                provideContextProvider,
                backendProvider,
                provideEventBusProvider,
                shopManagerProvider,
                realmManagerProvider,
                serviceManagerProvider,
                cashAdvanceTransferProvider));
    // Cached DisplayUtils built only from the Context. Customers, pickers, fragments and
    // activities share it.
    this.displayUtilsProvider =
        DoubleCheck.provider(DisplayUtils_Factory.create(provideContextProvider));
    this.productManagerMembersInjector =
        ProductManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.productTransferMembersInjector =
        ProductTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.productTransferProvider =
        DoubleCheck.provider(
            ProductTransfer_Factory.create(
                productTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider));
    // Unscoped ConnectivityManager. ConnectionManager and ConnectionChangeReceiver both take this
    // provider rather than a cached value.
    this.provideConnectivityManagerProvider =
        AndroidModule_ProvideConnectivityManagerFactory.create(builder.androidModule);
    // ConnectionManager needs the bus and the ConnectivityManager. ProductManager, CustomerManager
    // and TransactionManager depend on it.
    this.connectionManagerProvider =
        DoubleCheck.provider(
            ConnectionManager_Factory.create(
                provideEventBusProvider, provideConnectivityManagerProvider));
    // ProductManager takes six constructor providers, including ProductTransfer and
    // ConnectionManager, which were assigned just above.
    this.productManagerProvider =
        DoubleCheck.provider(
            ProductManager_Factory.create(
                productManagerMembersInjector,
                provideContextProvider,
                provideEventBusProvider,
                currencyManagerProvider,
                productTransferProvider,
                authManagerProvider,
                connectionManagerProvider));
    this.transactionManagerMembersInjector =
        TransactionManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // Cached GeoLocManager from the Context. TransactionManager and the cash and card checkout
    // fragments use it.
    this.geoLocManagerProvider =
        DoubleCheck.provider(GeoLocManager_Factory.create(provideContextProvider));
    this.cartTransferMembersInjector =
        CartTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.cartItemTransferMembersInjector =
        CartItemTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // CartItemTransfer is constructed from ProductTransfer alone, plus its realm and shop fields.
    this.cartItemTransferProvider =
        DoubleCheck.provider(
            CartItemTransfer_Factory.create(
                cartItemTransferMembersInjector,
                productTransferProvider));
    // CartTransfer wraps CartItemTransfer. TransactionTransfer, TransactionManager and
    // TransferManager all get this cached instance.
    this.cartTransferProvider =
        DoubleCheck.provider(
            CartTransfer_Factory.create(
                cartTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                cartItemTransferProvider,
                realmManagerProvider));
    this.transactionTransferMembersInjector =
        TransactionTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.customerTransferMembersInjector =
        CustomerTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.customerContactTransferMembersInjector =
        CustomerContactTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // CustomerContactTransfer has no constructor inputs beyond its field injector.
    this.customerContactTransferProvider =
        DoubleCheck.provider(
            CustomerContactTransfer_Factory.create(customerContactTransferMembersInjector));
    this.creditCardTransferMembersInjector =
        CreditCardTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.creditCardTransferProvider =
        DoubleCheck.provider(
            CreditCardTransfer_Factory.create(
                creditCardTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider));
    this.customerTransferProvider =
        DoubleCheck.provider(
            CustomerTransfer_Factory.create(
                customerTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                customerContactTransferProvider,
                creditCardTransferProvider,
                realmManagerProvider,
                displayUtilsProvider));
    this.merchantTransferMembersInjector =
        MerchantTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // MerchantTransfer takes the same constructor inputs as ProductTransfer and
    // CreditCardTransfer: Context, Backend and RealmManager.
    this.merchantTransferProvider =
        DoubleCheck.provider(
            MerchantTransfer_Factory.create(
                merchantTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider));
    this.transactionEventTransferMembersInjector =
        TransactionEventTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.transactionEventTransferProvider =
        DoubleCheck.provider(
            TransactionEventTransfer_Factory.create(
                transactionEventTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider));
    // TransactionTransfer needs the customer, cart, credit-card, merchant and event transfers plus
    // TransactionUtils. Every one of them must be assigned above this line.
    this.transactionTransferProvider =
        DoubleCheck.provider(
            TransactionTransfer_Factory.create(
                transactionTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                customerTransferProvider,
                cartTransferProvider,
                creditCardTransferProvider,
                merchantTransferProvider,
                transactionEventTransferProvider,
                realmManagerProvider,
                transactionUtilsProvider));
    this.customerManagerMembersInjector =
        CustomerManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // CustomerManager is built on CustomerTransfer, AuthManager, ConnectionManager, DisplayUtils
    // and the bus. TransactionManager and several screens take it.
    this.customerManagerProvider =
        DoubleCheck.provider(
            CustomerManager_Factory.create(
                customerManagerMembersInjector,
                provideContextProvider,
                customerTransferProvider,
                authManagerProvider,
                connectionManagerProvider,
                displayUtilsProvider,
                provideEventBusProvider));
    // MitConfigParser has nothing to inject after construction, so it gets noOp. Its only
    // constructor input is the Context.
    this.mitConfigParserProvider =
        DoubleCheck.provider(
            MitConfigParser_Factory.create(
                MembersInjectors.noOp(), provideContextProvider));
    // The AppModule method receives the cached parser provider. MitController and
    // TransactionManager therefore see one parser instance.
    this.provideMitControllerProvider =
        DoubleCheck.provider(
            AppModule_ProvideMitControllerFactory.create(
                builder.appModule,
                mitConfigParserProvider));
    // SettingsManager is constructed from Backend only.
    this.settingsManagerProvider =
        DoubleCheck.provider(SettingsManager_Factory.create(backendProvider));
    // TransactionManager takes seventeen providers plus its members injector, so it sits near the
    // end of initialize. Cart, customer, MIT, transfer, settings and logger fields all have to be
    // assigned before it.
    this.transactionManagerProvider =
        DoubleCheck.provider(
            TransactionManager_Factory.create(
                transactionManagerMembersInjector,
                authManagerProvider,
                backendProvider,
                cartManagerProvider,
                connectionManagerProvider,
                provideContextProvider,
                currencyManagerProvider,
                provideEventBusProvider,
                geoLocManagerProvider,
                trackerProvider,
                cartTransferProvider,
                transactionTransferProvider,
                customerManagerProvider,
                provideMitControllerProvider,
                transactionUtilsProvider,
                mitConfigParserProvider,
                requestLoggerProvider,
                settingsManagerProvider));
    this.textMessageManagerProvider =
        DoubleCheck.provider(
            TextMessageManager_Factory.create(
                provideContextProvider,
                backendProvider,
                currencyManagerProvider,
                cashAdvanceManagerProvider));
    this.messageDispatcherProvider =
        DoubleCheck.provider(
            MessageDispatcher_Factory.create(
                provideEventBusProvider,
                airtimeManagerProvider,
                cashAdvanceManagerProvider,
                cartManagerProvider,
                productManagerProvider,
                transactionManagerProvider,
                textMessageManagerProvider));
    this.addressTransferMembersInjector =
        AddressTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.addressTransferProvider =
        DoubleCheck.provider(
            AddressTransfer_Factory.create(
                addressTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider));
    // TransferManager groups six cached transfers, all assigned above. Because they are cached, it
    // shares each instance with the managers that also hold it.
    this.transferManagerProvider =
        DoubleCheck.provider(
            TransferManager_Factory.create(
                provideEventBusProvider,
                customerTransferProvider,
                productTransferProvider,
                transactionTransferProvider,
                cartTransferProvider,
                addressTransferProvider,
                cashAdvanceTransferProvider));
    // Screen activities receive the same eighteen providers in this order: the seventeen
    // BaseActivity takes plus Tracker. Arguments to create are positional, so a new provider must
    // be added in the matching slot of each activity's injector.
    this.addProductActivityMembersInjector =
        AddProductActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // This fragment only needs ProductManager and DisplayUtils.
    this.addProductFragmentMembersInjector =
        AddProductFragment_MembersInjector.create(productManagerProvider, displayUtilsProvider);
    this.airtimeActivityMembersInjector =
        AirtimeActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    this.airtimeCheckoutActivityMembersInjector =
        AirtimeCheckoutActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Assigned here, before the airtime checkout fragment and charge-wizard activity that take it.
    this.googleCloudMessagingManagerProvider =
        DoubleCheck.provider(GoogleCloudMessagingManager_Factory.create());
    // The airtime checkout fragment mixes managers with the GCM manager and TransferManager. All
    // six must be assigned before this line.
    this.airtimeCheckoutFragmentMembersInjector =
        AirtimeCheckoutFragment_MembersInjector.create(
            airtimeManagerProvider,
            currencyManagerProvider,
            cartManagerProvider,
            transactionManagerProvider,
            googleCloudMessagingManagerProvider,
            transferManagerProvider);
    this.airtimeDepositInfoActivityMembersInjector =
        AirtimeDepositInfoActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The enrollment fragment reads only AirtimeManager.
    this.airtimeEnrollmentFragmentMembersInjector =
        AirtimeEnrollmentFragment_MembersInjector.create(airtimeManagerProvider);
    // AirtimeFragment takes Context, bus, AirtimeManager and CurrencyManager.
    this.airtimeFragmentMembersInjector =
        AirtimeFragment_MembersInjector.create(
            provideContextProvider,
            provideEventBusProvider,
            airtimeManagerProvider,
            currencyManagerProvider);
    this.airtimeTransferringActivityMembersInjector =
        AirtimeTransferringActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The transferring fragment gets TransactionUtils besides the airtime and transaction
    // managers.
    this.airtimeTransferringFragmentMembersInjector =
        AirtimeTransferringFragment_MembersInjector.create(
            airtimeManagerProvider,
            transactionManagerProvider,
            transactionUtilsProvider,
            currencyManagerProvider,
            provideEventBusProvider);
    // Unlike most screen activities, the charge wizard takes a nineteenth provider, the GCM
    // manager, after the standard eighteen.
    this.airtimeChargeWizardActivityMembersInjector =
        AirtimeChargeWizardActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider,
            googleCloudMessagingManagerProvider);
    this.airtimeDepositReportActivityMembersInjector =
        AirtimeDepositReportActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    this.vibratorProvider = DoubleCheck.provider(Vibrator_Factory.create(provideContextProvider));
    this.amountNumpadControllerMembersInjector =
        AmountNumpadController_MembersInjector.create(currencyManagerProvider, vibratorProvider);
    // inject(App) hands the application object ConnectionManager, Crashlytics, MitController,
    // AuthManager and RequestLogger.
    this.appMembersInjector =
        App_MembersInjector.create(
            connectionManagerProvider,
            provideCrashlyticsProvider,
            provideMitControllerProvider,
            authManagerProvider,
            requestLoggerProvider);
    // Barcode screen gets product, cart and currency managers.
    this.barcodeFragmentMembersInjector =
        BarcodeFragment_MembersInjector.create(
            productManagerProvider, cartManagerProvider, currencyManagerProvider);
    // BaseActivity takes seventeen providers: the screen activity set without Tracker.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider);
    // Injector for the realm and shop pair on any BaseManager passed to inject(BaseManager).
    this.baseManagerMembersInjector =
        BaseManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    // Shared by all Float pickers. PercentPicker and QuantityPicker are wired with the same two
    // providers.
    this.basePickerOfFloatMembersInjector =
        BasePicker_MembersInjector.create(vibratorProvider, displayUtilsProvider);
    this.provideDisplayProvider = AndroidModule_ProvideDisplayFactory.create(builder.androidModule);
    this.provideConfigurationProvider =
        AndroidModule_ProvideConfigurationFactory.create(builder.androidModule);
    this.providePackageManagerProvider =
        AndroidModule_ProvidePackageManagerFactory.create(builder.androidModule);
    this.cameraControllerMembersInjector =
        CameraController_MembersInjector.create(
            provideDisplayProvider, provideConfigurationProvider, providePackageManagerProvider);
    this.cartActivityMembersInjector =
        CartActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // LibraryModule is never null here, because build() supplies a default when none was set.
    this.provideRecyclerViewSwipeManagerProvider =
        LibraryModule_ProvideRecyclerViewSwipeManagerFactory.create(builder.libraryModule);
    this.shopDetailsManagerMembersInjector =
        ShopDetailsManager_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.shopTransferMembersInjector =
        ShopTransfer_MembersInjector.create(realmManagerProvider, shopManagerProvider);
    this.shopTransferProvider =
        DoubleCheck.provider(
            ShopTransfer_Factory.create(
                shopTransferMembersInjector,
                provideContextProvider,
                backendProvider,
                realmManagerProvider,
                addressTransferProvider));
    // ShopDetailsManager needs ShopTransfer, AddressTransfer and the unscoped preferences
    // provider. Cart, checkout, receipt, printer and shop-info code take it.
    this.shopDetailsManagerProvider =
        DoubleCheck.provider(
            ShopDetailsManager_Factory.create(
                shopDetailsManagerMembersInjector,
                provideContextProvider,
                shopTransferProvider,
                addressTransferProvider,
                backendProvider,
                provideSharedPreferencesProvider));
    this.cartFragmentMembersInjector =
        CartFragment_MembersInjector.create(
            provideContextProvider,
            provideEventBusProvider,
            cartManagerProvider,
            displayUtilsProvider,
            currencyManagerProvider,
            provideRecyclerViewSwipeManagerProvider,
            connectionManagerProvider,
            shopManagerProvider,
            transactionManagerProvider,
            authManagerProvider,
            shopDetailsManagerProvider);
  }

  /**
   * Assigns the remaining fields and relies on the managers, transfers and injectors set in
   * initialize. Calling it alone would hand null providers to every create call here.
   */
  private void initialize2(final Builder builder) {  
    // The cart item adapter only needs cart and currency managers.
    this.cartItemAdapterMembersInjector =
        CartItemAdapter_MembersInjector.create(cartManagerProvider, currencyManagerProvider);
    // Standard eighteen-provider activity injector. The fragment it hosts needs just three
    // providers.
    this.cashAdvanceConfirmActivityMembersInjector =
        CashAdvanceConfirmActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Confirm fragment: Context, CashAdvanceManager and CurrencyManager.
    this.cashAdvanceConfirmFragmentMembersInjector =
        CashAdvanceConfirmFragment_MembersInjector.create(
            provideContextProvider, cashAdvanceManagerProvider, currencyManagerProvider);
    this.cashAdvanceHistoryActivityMembersInjector =
        CashAdvanceHistoryActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The history fragment takes CashAdvanceTransfer directly besides the manager that also wraps
    // it. Both references point at the same cached transfer.
    this.cashAdvanceHistoryFragmentMembersInjector =
        CashAdvanceHistoryFragment_MembersInjector.create(
            provideContextProvider,
            provideEventBusProvider,
            currencyManagerProvider,
            cashAdvanceManagerProvider,
            cashAdvanceTransferProvider);
    this.cashAdvanceRequestActivityMembersInjector =
        CashAdvanceRequestActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Request fragment: same three providers as the confirm fragment.
    this.cashAdvanceRequestFragmentMembersInjector =
        CashAdvanceRequestFragment_MembersInjector.create(
            provideContextProvider, cashAdvanceManagerProvider, currencyManagerProvider);
    this.cashAdvanceStatusActivityMembersInjector =
        CashAdvanceStatusActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The status fragment, like the history fragment, takes both the manager and the cached
    // CashAdvanceTransfer.
    this.cashAdvanceStatusFragmentMembersInjector =
        CashAdvanceStatusFragment_MembersInjector.create(
            provideContextProvider,
            cashAdvanceManagerProvider,
            cashAdvanceTransferProvider,
            currencyManagerProvider);
    this.cashAdvanceWelcomeActivityMembersInjector =
        CashAdvanceWelcomeActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The welcome fragment also reads TransactionManager besides the cash-advance manager.
    this.cashAdvanceWelcomeFragmentMembersInjector =
        CashAdvanceWelcomeFragment_MembersInjector.create(
            provideContextProvider,
            provideEventBusProvider,
            cashAdvanceManagerProvider,
            transactionManagerProvider,
            currencyManagerProvider);
    this.cashCheckoutActivityMembersInjector =
        CashCheckoutActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Apart from Backend, this is the only consumer that receives merchantManagerProvider. The
    // cash checkout fragment also gets geolocation and customer data.
    this.cashCheckoutFragmentMembersInjector =
        CashCheckoutFragment_MembersInjector.create(
            provideContextProvider,
            provideEventBusProvider,
            cartManagerProvider,
            transactionManagerProvider,
            merchantManagerProvider,
            shopDetailsManagerProvider,
            currencyManagerProvider,
            geoLocManagerProvider,
            customerManagerProvider);
    // The cash register fragment gets cart, bus, display, currency and Tracker.
    this.cashRegisterFragmentMembersInjector =
        CashRegisterFragment_MembersInjector.create(
            cartManagerProvider, provideEventBusProvider, displayUtilsProvider, currencyManagerProvider, trackerProvider);
    // The monthly payment controller combines MitController, ShopManager, TransactionManager and
    // ConnectionManager.
    this.checkMonthlyPaymentControllerMembersInjector =
        CheckMonthlyPaymentController_MembersInjector.create(
            provideMitControllerProvider,
            shopManagerProvider,
            transactionManagerProvider,
            connectionManagerProvider);
    this.checkoutActivityMembersInjector =
        CheckoutActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The card checkout fragment takes ten providers, including ShopDetailsManager and
    // GeoLocManager.
    this.checkoutFragmentMembersInjector =
        CheckoutFragment_MembersInjector.create(
            provideEventBusProvider,
            cartManagerProvider,
            displayUtilsProvider,
            connectionManagerProvider,
            currencyManagerProvider,
            authManagerProvider,
            shopManagerProvider,
            shopDetailsManagerProvider,
            geoLocManagerProvider,
            transactionManagerProvider);
    // The receiver gets the bus and the unscoped ConnectivityManager provider, not
    // ConnectionManager.
    this.connectionChangeReceiverMembersInjector =
        ConnectionChangeReceiver_MembersInjector.create(
            provideEventBusProvider, provideConnectivityManagerProvider);
    // The card checkout controller uses the same four providers as the monthly one, plus
    // CartManager.
    this.creditCardCheckoutControllerMembersInjector =
        CreditCardCheckoutController_MembersInjector.create(
            provideMitControllerProvider,
            shopManagerProvider,
            cartManagerProvider,
            transactionManagerProvider,
            connectionManagerProvider);
    this.creditTransactionAdapterMembersInjector =
        CreditTransactionAdapter_MembersInjector.create(
            displayUtilsProvider, customerManagerProvider, currencyManagerProvider);
    this.creditTransactionActivityMembersInjector =
        CreditTransactionActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The credit transaction fragment reads transactions, utilities, currency and customers.
    this.creditTransactionFragmentMembersInjector =
        CreditTransactionFragment_MembersInjector.create(
            provideEventBusProvider,
            transactionManagerProvider,
            transactionUtilsProvider,
            currencyManagerProvider,
            customerManagerProvider);
    this.creditTransactionListActivityMembersInjector =
        CreditTransactionListActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The list fragment needs only the bus and TransactionManager.
    this.creditTransactionListFragmentMembersInjector =
        CreditTransactionListFragment_MembersInjector.create(
            provideEventBusProvider, transactionManagerProvider);
    // The payment adapter reads only CurrencyManager.
    this.creditTransactionPaymentAdapterMembersInjector =
        CreditTransactionPaymentAdapter_MembersInjector.create(currencyManagerProvider);
    // CustomerDetailsActivity adds CustomerManager as a nineteenth provider after the standard
    // eighteen.
    this.customerDetailsActivityMembersInjector =
        CustomerDetailsActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider,
            customerManagerProvider);
    // The details fragment takes bus, customer, currency, transaction and utilities providers.
    this.customerDetailsFragmentMembersInjector =
        CustomerDetailsFragment_MembersInjector.create(
            provideEventBusProvider,
            customerManagerProvider,
            currencyManagerProvider,
            transactionManagerProvider,
            transactionUtilsProvider);
    this.customerListActivityMembersInjector =
        CustomerListActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The customer list fragment takes the bus and CustomerManager; its adapter below takes
    // CustomerManager alone.
    this.customerListFragmentMembersInjector =
        CustomerListFragment_MembersInjector.create(
            provideEventBusProvider, customerManagerProvider);
    this.customerItemAdapterMembersInjector =
        CustomerItemAdapter_MembersInjector.create(customerManagerProvider);
    // The dialer numpad controller needs only the Vibrator, unlike the amount controller, which
    // also takes CurrencyManager.
    this.dialerNumpadControllerMembersInjector =
        DialerNumpadController_MembersInjector.create(vibratorProvider);
    this.earningsActivityMembersInjector =
        EarningsActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Earnings fragment: Context, currency and shop providers.
    this.earningsFragmentMembersInjector =
        EarningsFragment_MembersInjector.create(
            provideContextProvider, currencyManagerProvider, shopManagerProvider);
    this.earningsItemMembersInjector =
        EarningsItem_MembersInjector.create(currencyManagerProvider);
    this.editCustomerActivityMembersInjector =
        EditCustomerActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The edit fragment takes bus, customer, currency and transaction providers.
    this.editCustomerFragmentMembersInjector =
        EditCustomerFragment_MembersInjector.create(
            provideEventBusProvider,
            customerManagerProvider,
            currencyManagerProvider,
            transactionManagerProvider);
    this.exportActivityMembersInjector =
        ExportActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The export fragment uses Context, Tracker, Backend, ShopManager and AuthManager.
    this.exportFragmentMembersInjector =
        ExportFragment_MembersInjector.create(
            provideContextProvider,
            trackerProvider,
            backendProvider,
            shopManagerProvider,
            authManagerProvider);
    this.cameraControllerProvider =
        DoubleCheck.provider(
            CameraController_Factory.create(
                cameraControllerMembersInjector,
                provideDisplayProvider,
                provideConfigurationProvider,
                providePackageManagerProvider));
    // FastScannerView receives the cached CameraController, so all scanner views share one
    // controller.
    this.fastScannerViewMembersInjector =
        FastScannerView_MembersInjector.create(cameraControllerProvider);
    this.fullscreenReceiptActivityMembersInjector =
        FullscreenReceiptActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Inventory fragment: bus, product and cart managers.
    this.inventoryFragmentMembersInjector =
        InventoryFragment_MembersInjector.create(
            provideEventBusProvider, productManagerProvider, cartManagerProvider);
    // ShopInfoFragment gets ShopDetailsManager and DisplayUtils.
    this.shopInfoFragmentMembersInjector =
        ShopInfoFragment_MembersInjector.create(shopDetailsManagerProvider, displayUtilsProvider);
    // MainActivity is now the Flutter host and has nothing to inject.
    this.mainActivityMembersInjector = MembersInjectors.noOp();
    // The listener service gets the bus and MessageDispatcher, so incoming messages go through the
    // cached dispatcher.
    this.messageListenerServiceMembersInjector =
        MessageListenerService_MembersInjector.create(
            provideEventBusProvider, messageDispatcherProvider);
    // The monthly payment adapter reads Context, currency and transaction providers.
    this.monthlyPaymentListAdapterMembersInjector =
        MonthlyPaymentListAdapter_MembersInjector.create(
            provideContextProvider, currencyManagerProvider, transactionManagerProvider);
    // NotificationActivity gets only Backend, not the standard activity set.
    this.notificationActivityMembersInjector =
        NotificationActivity_MembersInjector.create(backendProvider);
    this.percentPickerMembersInjector =
        PercentPicker_MembersInjector.create(vibratorProvider, displayUtilsProvider);
    // OnboardingActivity appends BackendConfig as a nineteenth provider after the standard
    // eighteen.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider,
            backendConfigProvider);
    // The product item adapter takes product, cart, currency and display providers.
    this.productItemAdapterMembersInjector =
        ProductItemAdapter_MembersInjector.create(
            productManagerProvider,
            cartManagerProvider,
            currencyManagerProvider,
            displayUtilsProvider);
    this.quantityPickerMembersInjector =
        QuantityPicker_MembersInjector.create(vibratorProvider, displayUtilsProvider);
    this.receiptActivityMembersInjector =
        ReceiptActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Cached so that every PrinterManager and ReceiptFragment work with the same
    // BluetoothController.
    this.bluetoothControllerProvider =
        DoubleCheck.provider(BluetoothController_Factory.create());
    // PrinterManager is left unscoped. Each get() builds through the factory again, yet every
    // result is given the single cached BluetoothController.
    this.printerManagerProvider =
        PrinterManager_Factory.create(
            provideContextProvider,
            currencyManagerProvider,
            transactionUtilsProvider,
            shopDetailsManagerProvider,
            bluetoothControllerProvider);
    // ReceiptFragment takes twelve providers, including both the unscoped printer provider and the
    // cached Bluetooth controller.
    this.receiptFragmentMembersInjector =
        ReceiptFragment_MembersInjector.create(
            authManagerProvider,
            currencyManagerProvider,
            displayUtilsProvider,
            shopDetailsManagerProvider,
            trackerProvider,
            transactionManagerProvider,
            transactionUtilsProvider,
            airtimeManagerProvider,
            printerManagerProvider,
            bluetoothControllerProvider,
            transferManagerProvider,
            customerManagerProvider);
    // The registration service gets Backend and the GCM manager.
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(
            backendProvider, googleCloudMessagingManagerProvider);
    this.reportWizard1BankFragmentMembersInjector =
        ReportWizard1BankFragment_MembersInjector.create(provideEventBusProvider);
    // The report data fragment gets AirtimeManager and the bus; the bank fragment above gets the
    // bus alone.
    this.reportWizard2DataFragmentMembersInjector =
        ReportWizard2DataFragment_MembersInjector.create(
            airtimeManagerProvider, provideEventBusProvider);
    // ScannerFragment uses the Vibrator and Tracker.
    this.scannerFragmentMembersInjector =
        ScannerFragment_MembersInjector.create(vibratorProvider, trackerProvider);
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(currencyManagerProvider);
    this.sendReceiptSearchFragmentMembersInjector =
        SendReceiptSearchFragment_MembersInjector.create(customerManagerProvider);
    this.signatureActivityMembersInjector =
        SignatureActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The signature fragment reads transaction, utility and currency providers.
    this.signatureFragmentMembersInjector =
        SignatureFragment_MembersInjector.create(
            transactionManagerProvider, transactionUtilsProvider, currencyManagerProvider);
    this.supportPageActivityMembersInjector =
        SupportPageActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // The support page fragment takes PackageManager and MitController.
    this.supportPageFragmentMembersInjector =
        SupportPageFragment_MembersInjector.create(
            providePackageManagerProvider, provideMitControllerProvider);
    // The transaction item adapter takes currency, customer and utility providers.
    this.transactionItemAdapterMembersInjector =
        TransactionItemAdapter_MembersInjector.create(
            currencyManagerProvider, customerManagerProvider, transactionUtilsProvider);
    this.transactionItemByProductAdapterMembersInjector =
        TransactionItemByProductAdapter_MembersInjector.create(
            currencyManagerProvider, displayUtilsProvider);
    this.transactionListActivityMembersInjector =
        TransactionListActivity_MembersInjector.create(
            airtimeManagerProvider,
            authManagerProvider,
            backendProvider,
            cartManagerProvider,
            cashAdvanceManagerProvider,
            provideCrashlyticsProvider,
            displayUtilsProvider,
            provideEventBusProvider,
            messageDispatcherProvider,
            provideMitControllerProvider,
            productManagerProvider,
            realmManagerProvider,
            shopManagerProvider,
            settingsManagerProvider,
            transactionManagerProvider,
            transferManagerProvider,
            serviceManagerProvider,
            trackerProvider);
    // Assigned just before its factory, which takes this injector as its only input.
    this.transactionAggregationManagerMembersInjector =
        TransactionAggregationManager_MembersInjector
            .create(realmManagerProvider, shopManagerProvider);
    this.transactionAggregationManagerProvider =
        DoubleCheck.provider(
            TransactionAggregationManager_Factory
                .create(transactionAggregationManagerMembersInjector));
    // The by-product list fragment reads only the cached aggregation manager.
    this.transactionListByProductFragmentMembersInjector =
        TransactionListByProductFragment_MembersInjector
            .create(transactionAggregationManagerProvider);
    // The transaction list fragment takes bus, TransactionManager and AuthManager.
    this.transactionListFragmentMembersInjector =
        TransactionListFragment_MembersInjector.create(
            provideEventBusProvider, transactionManagerProvider, authManagerProvider);
    // The first charge wizard step gets airtime and currency providers; the next two steps below
    // get currency only.
    this.chargeWizard1ProductFragmentMembersInjector =
        ChargeWizard1ProductFragment_MembersInjector.create(
            airtimeManagerProvider, currencyManagerProvider);
    this.chargeWizard2PhoneFragmentMembersInjector =
        ChargeWizard2PhoneFragment_MembersInjector.create(currencyManagerProvider);
    this.chargeWizard3PhoneConfirmFragmentMembersInjector =
        ChargeWizard3PhoneConfirmFragment_MembersInjector.create(currencyManagerProvider);
  }

  /**
   * Fills an activity created elsewhere with the eighteen standard providers. Each inject method
   * only runs a stored injector, so it reads whatever cached instances the providers hold at call
   * time.
   */
  @Override
  public void inject(AddProductActivity addProductActivity) {  
    addProductActivityMembersInjector.injectMembers(addProductActivity);
  }

  /**
   * Despite the parameter name, this takes the fragment and sets only its ProductManager and
   * DisplayUtils fields.
   */
  @Override
  public void inject(AddProductFragment addProductActivity) {  
    addProductFragmentMembersInjector.injectMembers(addProductActivity);
  }

  @Override
  public void inject(AirtimeActivity airtimeActivity) {  
    airtimeActivityMembersInjector.injectMembers(airtimeActivity);
  }

  @Override
  public void inject(AirtimeCheckoutActivity airtimeCheckoutActivity) {  
    airtimeCheckoutActivityMembersInjector.injectMembers(airtimeCheckoutActivity);
  }

  @Override
  public void inject(AirtimeCheckoutFragment airtimeCheckoutFragment) {  
    airtimeCheckoutFragmentMembersInjector.injectMembers(airtimeCheckoutFragment);
  }

  @Override
  public void inject(AirtimeDepositInfoActivity airtimeDepositInfoActivity) {  
    airtimeDepositInfoActivityMembersInjector.injectMembers(airtimeDepositInfoActivity);
  }

  @Override
  public void inject(AirtimeEnrollmentFragment airtimeEnrollmentFragment) {  
    airtimeEnrollmentFragmentMembersInjector.injectMembers(airtimeEnrollmentFragment);
  }

  @Override
  public void inject(AirtimeFragment airtimeFragment) {  
    airtimeFragmentMembersInjector.injectMembers(airtimeFragment);
  }

  @Override
  public void inject(AirtimeTransferringActivity airtimeTransferringActivity) {  
    airtimeTransferringActivityMembersInjector.injectMembers(airtimeTransferringActivity);
  }

  @Override
  public void inject(AirtimeTransferringFragment airtimeTransferringFragment) {  
    airtimeTransferringFragmentMembersInjector.injectMembers(airtimeTransferringFragment);
  }

  /**
   * The charge wizard activity also receives the GCM manager on top of the standard set.
   */
  @Override
  public void inject(AirtimeChargeWizardActivity airtimeChargeWizardActivity) {  
    airtimeChargeWizardActivityMembersInjector.injectMembers(airtimeChargeWizardActivity);
  }

  @Override
  public void inject(AirtimeDepositReportActivity airtimeDepositReportActivity) {  
    airtimeDepositReportActivityMembersInjector.injectMembers(airtimeDepositReportActivity);
  }

  /**
   * For an AirtimeManager constructed elsewhere. It sets only the realm and shop fields;
   * constructor inputs such as Backend are not supplied here.
   */
  @Override
  public void inject(AirtimeManager airtimeManager) {  
    airtimeManagerMembersInjector.injectMembers(airtimeManager);
  }

  @Override
  public void inject(AmountNumpadController numpadController) {  
    amountNumpadControllerMembersInjector.injectMembers(numpadController);
  }

  @Override
  public void inject(AmountNumpadView amountNumpadView) {  
    MembersInjectors.<AmountNumpadView>noOp().injectMembers(amountNumpadView);
  }

  /**
   * Sets the App's five fields. Because they are providers of cached objects, the App shares those
   * instances with every screen.
   */
  @Override
  public void inject(App app) {  
    appMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(BarcodeFragment barcodeFragment) {  
    barcodeFragmentMembersInjector.injectMembers(barcodeFragment);
  }

  @Override
  public void inject(BaseActivity baseActivity) {  
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  /**
   * Sets only the realm and shop fields, the pair common to all managers and transfers.
   */
  @Override
  public void inject(BaseManager baseManager) {  
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  /**
   * Accepts only BasePicker<Float>; other element types have no inject method here.
   */
  @Override
  public void inject(BasePicker<Float> basePicker) {  
    basePickerOfFloatMembersInjector.injectMembers(basePicker);
  }

  /**
   * Fills a CameraController that was not obtained from cameraControllerProvider.
   */
  @Override
  public void inject(CameraController cameraController) {  
    cameraControllerMembersInjector.injectMembers(cameraController);
  }

  @Override
  public void inject(CartActivity cartActivity) {  
    cartActivityMembersInjector.injectMembers(cartActivity);
  }

  @Override
  public void inject(CartFragment cartFragment) {  
    cartFragmentMembersInjector.injectMembers(cartFragment);
  }

  @Override
  public void inject(CartItemAdapter cartItemAdapter) {  
    cartItemAdapterMembersInjector.injectMembers(cartItemAdapter);
  }

  @Override
  public void inject(CashAdvanceConfirmActivity cashAdvanceConfirmActivity) {  
    cashAdvanceConfirmActivityMembersInjector.injectMembers(cashAdvanceConfirmActivity);
  }

  @Override
  public void inject(CashAdvanceConfirmFragment cashAdvanceConfirmFragment) {  
    cashAdvanceConfirmFragmentMembersInjector.injectMembers(cashAdvanceConfirmFragment);
  }

  @Override
  public void inject(CashAdvanceHistoryActivity cashAdvanceHistoryActivity) {  
    cashAdvanceHistoryActivityMembersInjector.injectMembers(cashAdvanceHistoryActivity);
  }

  @Override
  public void inject(CashAdvanceHistoryFragment cashAdvanceHistoryFragment) {  
    cashAdvanceHistoryFragmentMembersInjector.injectMembers(cashAdvanceHistoryFragment);
  }

  @Override
  public void inject(CashAdvanceRequestActivity cashAdvanceRequestActivity) {  
    cashAdvanceRequestActivityMembersInjector.injectMembers(cashAdvanceRequestActivity);
  }

  @Override
  public void inject(CashAdvanceRequestFragment cashAdvanceRequestFragment) {  
    cashAdvanceRequestFragmentMembersInjector.injectMembers(cashAdvanceRequestFragment);
  }

  @Override
  public void inject(CashAdvanceStatusActivity cashAdvanceStatusActivity) {  
    cashAdvanceStatusActivityMembersInjector.injectMembers(cashAdvanceStatusActivity);
  }

  @Override
  public void inject(CashAdvanceStatusFragment cashAdvanceStatusFragment) {  
    cashAdvanceStatusFragmentMembersInjector.injectMembers(cashAdvanceStatusFragment);
  }

  @Override
  public void inject(CashAdvanceWelcomeActivity cashAdvanceWelcomeActivity) {  
    cashAdvanceWelcomeActivityMembersInjector.injectMembers(cashAdvanceWelcomeActivity);
  }

  @Override
  public void inject(CashAdvanceWelcomeFragment cashAdvanceWelcomeFragment) {  
    cashAdvanceWelcomeFragmentMembersInjector.injectMembers(cashAdvanceWelcomeFragment);
  }

  @Override
  public void inject(CashCheckoutActivity cashCheckoutActivity) {  
    cashCheckoutActivityMembersInjector.injectMembers(cashCheckoutActivity);
  }

  @Override
  public void inject(CashCheckoutFragment cashCheckoutFragment) {  
    cashCheckoutFragmentMembersInjector.injectMembers(cashCheckoutFragment);
  }

  @Override
  public void inject(CashRegisterFragment cashRegisterFragment) {  
    cashRegisterFragmentMembersInjector.injectMembers(cashRegisterFragment);
  }

  @Override
  public void inject(CheckMonthlyPaymentController checkMonthlyPaymentController) {  
    checkMonthlyPaymentControllerMembersInjector.injectMembers(checkMonthlyPaymentController);
  }

  @Override
  public void inject(CheckoutActivity checkoutActivity) {  
    checkoutActivityMembersInjector.injectMembers(checkoutActivity);
  }

  @Override
  public void inject(CheckoutFragment checkoutFragment) {  
    checkoutFragmentMembersInjector.injectMembers(checkoutFragment);
  }

  @Override
  public void inject(ConnectionChangeReceiver connectionChangeReceiver) {  
    connectionChangeReceiverMembersInjector.injectMembers(connectionChangeReceiver);
  }

  @Override
  public void inject(CreditCardCheckoutController creditCardCheckoutController) {  
    creditCardCheckoutControllerMembersInjector.injectMembers(creditCardCheckoutController);
  }

  @Override
  public void inject(CreditTransactionAdapter creditTransactionAdapter) {  
    creditTransactionAdapterMembersInjector.injectMembers(creditTransactionAdapter);
  }

  @Override
  public void inject(CreditTransactionActivity creditTransactionActivity) {  
    creditTransactionActivityMembersInjector.injectMembers(creditTransactionActivity);
  }

  @Override
  public void inject(CreditTransactionFragment creditTransactionFragment) {  
    creditTransactionFragmentMembersInjector.injectMembers(creditTransactionFragment);
  }

  @Override
  public void inject(CreditTransactionListActivity creditTransactionListActivity) {  
    creditTransactionListActivityMembersInjector.injectMembers(creditTransactionListActivity);
  }

  @Override
  public void inject(CreditTransactionListFragment creditTransactionListFragment) {  
    creditTransactionListFragmentMembersInjector.injectMembers(creditTransactionListFragment);
  }

  @Override
  public void inject(CreditTransactionPaymentAdapter creditTransactionPaymentAdapter) {  
    creditTransactionPaymentAdapterMembersInjector.injectMembers(creditTransactionPaymentAdapter);
  }

  @Override
  public void inject(CustomerDetailsActivity customerDetailsActivity) {  
    customerDetailsActivityMembersInjector.injectMembers(customerDetailsActivity);
  }

  @Override
  public void inject(CustomerDetailsFragment customerDetailsFragment) {  
    customerDetailsFragmentMembersInjector.injectMembers(customerDetailsFragment);
  }

  @Override
  public void inject(CustomerListActivity customerListActivity) {  
    customerListActivityMembersInjector.injectMembers(customerListActivity);
  }

  @Override
  public void inject(CustomerListFragment customerListFragment) {  
    customerListFragmentMembersInjector.injectMembers(customerListFragment);
  }

  @Override
  public void inject(CustomerItemAdapter customerItemAdapter) {  
    customerItemAdapterMembersInjector.injectMembers(customerItemAdapter);
  }

  @Override
  public void inject(DialerNumpadController dialerNumpadController) {  
    dialerNumpadControllerMembersInjector.injectMembers(dialerNumpadController);
  }

  /**
   * NoOp injector, like the AmountNumpadView case: the view gets no fields.
   */
  @Override
  public void inject(DialerNumpadView dialerNumpadView) {  
    MembersInjectors.<DialerNumpadView>noOp().injectMembers(dialerNumpadView);
  }

  @Override
  public void inject(EarningsActivity earningsActivity) {  
    earningsActivityMembersInjector.injectMembers(earningsActivity);
  }

  @Override
  public void inject(EarningsFragment earningsFragment) {  
    earningsFragmentMembersInjector.injectMembers(earningsFragment);
  }

  @Override
  public void inject(EarningsItem earningsItem) {  
    earningsItemMembersInjector.injectMembers(earningsItem);
  }

  @Override
  public void inject(EditCustomerActivity editCustomerActivity) {  
    editCustomerActivityMembersInjector.injectMembers(editCustomerActivity);
  }

  @Override
  public void inject(EditCustomerFragment editCustomerFragment) {  
    editCustomerFragmentMembersInjector.injectMembers(editCustomerFragment);
  }

  @Override
  public void inject(ExportActivity exportActivity) {  
    exportActivityMembersInjector.injectMembers(exportActivity);
  }

  @Override
  public void inject(ExportFragment exportFragment) {  
    exportFragmentMembersInjector.injectMembers(exportFragment);
  }

  @Override
  public void inject(FastScannerView fastScannerView) {  
    fastScannerViewMembersInjector.injectMembers(fastScannerView);
  }

  @Override
  public void inject(FullscreenReceiptActivity fullscreenReceiptActivity) {  
    fullscreenReceiptActivityMembersInjector.injectMembers(fullscreenReceiptActivity);
  }

  /**
   * The parameter is named checkoutFragment, but the InventoryFragment injector is used.
   */
  @Override
  public void inject(InventoryFragment checkoutFragment) {  
    inventoryFragmentMembersInjector.injectMembers(checkoutFragment);
  }

  @Override
  public void inject(ShopInfoFragment shopInfoFragment) {  
    shopInfoFragmentMembersInjector.injectMembers(shopInfoFragment);
  }

  /**
   * mainActivityMembersInjector is the noOp assigned in initialize2, so this call sets nothing.
   */
  @Override
  public void inject(MainActivity mainActivity) {  
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(MessageListenerService messageListenerService) {  
    messageListenerServiceMembersInjector.injectMembers(messageListenerService);
  }

  @Override
  public void inject(MonthlyPaymentListAdapter monthlyPaymentListAdapter) {  
    monthlyPaymentListAdapterMembersInjector.injectMembers(monthlyPaymentListAdapter);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {  
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }

  @Override
  public void inject(PercentPicker percentPicker) {  
    percentPickerMembersInjector.injectMembers(percentPicker);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {  
    onboardingActivityMembersInjector.injectMembers(onboardingActivity);
  }

  @Override
  public void inject(ProductItemAdapter productItemAdapter) {  
    productItemAdapterMembersInjector.injectMembers(productItemAdapter);
  }

  @Override
  public void inject(QuantityPicker quantityPicker) {  
    quantityPickerMembersInjector.injectMembers(quantityPicker);
  }

  @Override
  public void inject(ReceiptActivity receiptActivity) {  
    receiptActivityMembersInjector.injectMembers(receiptActivity);
  }

  @Override
  public void inject(ReceiptFragment receiptFragment) {  
    receiptFragmentMembersInjector.injectMembers(receiptFragment);
  }

  @Override
  public void inject(RegistrationIntentService registrationIntentService) {  
    registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
  }

  @Override
  public void inject(ReportWizard1BankFragment reportWizard1BankFragment) {  
    reportWizard1BankFragmentMembersInjector.injectMembers(reportWizard1BankFragment);
  }

  @Override
  public void inject(ReportWizard2DataFragment reportWizard2DataFragment) {  
    reportWizard2DataFragmentMembersInjector.injectMembers(reportWizard2DataFragment);
  }

  @Override
  public void inject(ScannerFragment scannerFragment) {  
    scannerFragmentMembersInjector.injectMembers(scannerFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {  
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(SendReceiptSearchFragment sendReceiptSearchFragment) {  
    sendReceiptSearchFragmentMembersInjector.injectMembers(sendReceiptSearchFragment);
  }

  /**
   * NoOp: a SettingsManager passed here gets nothing. The one from settingsManagerProvider is
   * constructed with Backend instead.
   */
  @Override
  public void inject(SettingsManager settingsManager) {  
    MembersInjectors.<SettingsManager>noOp().injectMembers(settingsManager);
  }

  @Override
  public void inject(SignatureActivity signatureActivity) {  
    signatureActivityMembersInjector.injectMembers(signatureActivity);
  }

  @Override
  public void inject(SignatureFragment signatureFragment) {  
    signatureFragmentMembersInjector.injectMembers(signatureFragment);
  }

  @Override
  public void inject(SupportPageActivity supportPageActivity) {  
    supportPageActivityMembersInjector.injectMembers(supportPageActivity);
  }

  @Override
  public void inject(SupportPageFragment supportPageFragment) {  
    supportPageFragmentMembersInjector.injectMembers(supportPageFragment);
  }

  @Override
  public void inject(TransactionItemAdapter transactionItemAdapter) {  
    transactionItemAdapterMembersInjector.injectMembers(transactionItemAdapter);
  }

  @Override
  public void inject(TransactionItemByProductAdapter transactionItemByProductAdapter) {  
    transactionItemByProductAdapterMembersInjector.injectMembers(transactionItemByProductAdapter);
  }

  @Override
  public void inject(TransactionListActivity transactionListActivity) {  
    transactionListActivityMembersInjector.injectMembers(transactionListActivity);
  }

  @Override
  public void inject(TransactionListByProductFragment transactionListByProductFragment) {  
    transactionListByProductFragmentMembersInjector.injectMembers(transactionListByProductFragment);
  }

  /**
   * The transaction list fragment receives the bus, TransactionManager and AuthManager.
   */
  @Override
  public void inject(TransactionListFragment transactionListFragment) {  
    transactionListFragmentMembersInjector.injectMembers(transactionListFragment);
  }

  @Override
  public void inject(ChargeWizard1ProductFragment chargeWizard1ProductFragment) {  
    chargeWizard1ProductFragmentMembersInjector.injectMembers(chargeWizard1ProductFragment);
  }

  @Override
  public void inject(ChargeWizard2PhoneFragment chargeWizard2PhoneFragment) {  
    chargeWizard2PhoneFragmentMembersInjector.injectMembers(chargeWizard2PhoneFragment);
  }

  @Override
  public void inject(ChargeWizard3PhoneConfirmFragment chargeWizard3PhoneConfirmFragment) {  
    chargeWizard3PhoneConfirmFragmentMembersInjector.injectMembers(chargeWizard3PhoneConfirmFragment);
  }

  /**
   * Collects the three modules before the component is built. appModule and androidModule are
   * required; libraryModule falls back to a default.
   */
  public static final class Builder {
    /**
     * Required; build() throws IllegalStateException if it is still null.
     */
    private AndroidModule androidModule;

    /**
     * Optional; build() creates a new LibraryModule when none was set.
     */
    private LibraryModule libraryModule;

    /**
     * Required; it is checked before androidModule in build().
     */
    private AppModule appModule;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {  
    }

    /**
     * Validates the modules and creates a new component. The appModule check comes first, so a
     * builder missing both required modules reports AppModule. Each call returns a separate
     * component with its own DoubleCheck caches, so two builds give two Backend instances. A
     * default LibraryModule is stored on this builder and reused on later calls.
     */
    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (libraryModule == null) {
        this.libraryModule = new LibraryModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null right away through Preconditions.checkNotNull rather than waiting for build().
     * A second call replaces the earlier module.
     */
    public Builder androidModule(AndroidModule androidModule) {  
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Overrides the default LibraryModule; null is rejected at this call.
     */
    public Builder libraryModule(LibraryModule libraryModule) {  
      this.libraryModule = Preconditions.checkNotNull(libraryModule);
      return this;
    }

    /**
     * Supplies the required AppModule, which provides App, EventBus, Crashlytics and
     * MitController. Null is rejected at this call.
     */
    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
