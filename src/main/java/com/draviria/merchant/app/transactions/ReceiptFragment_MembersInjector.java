/*
 * Fills the twelve dependency fields of a ReceiptFragment from Provider objects handed in at
 * construction. The providers themselves are stored rather than their values, so each
 * injectMembers call asks every provider again, and whether that yields a fresh object or a shared
 * one is up to the provider. injectMembers does the full set in a fixed order after rejecting a
 * null target. The static inject methods each set one field from a provider passed by the caller,
 * so they work without an instance of this class.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.airtime.AirtimeManager;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.printer.BluetoothController;
import com.draviria.merchant.app.printer.PrinterManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transfer.TransferManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptFragment_MembersInjector implements MembersInjector<ReceiptFragment> {
  /**
   * The provider fields are final and set once in the constructor, one per injected field of
   * ReceiptFragment, and each pairs with the fragment field of the same name minus the Provider
   * suffix.
   */
  private final Provider<AuthManager> mAuthManagerProvider;
  
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  
  private final Provider<DisplayUtils> mDisplayUtilsProvider;
  
  private final Provider<ShopDetailsManager> mShopDetailsManagerProvider;
  
  private final Provider<Tracker> mTrackerProvider;
  
  private final Provider<TransactionManager> mTransactionManagerProvider;
  
  private final Provider<TransactionUtils> mTransactionUtilsProvider;
  
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  
  /**
   * The type here is PrinterManager while the field it fills on the fragment is mPrintManager, so
   * match by type rather than by name when tracing this binding.
   */
  private final Provider<PrinterManager> mPrintManagerProvider;
  
  private final Provider<BluetoothController> mBluetoothControllerProvider;
  
  private final Provider<TransferManager> mTransferManagerProvider;
  
  private final Provider<CustomerManager> mCustomerManagerProvider;
  
  public ReceiptFragment_MembersInjector(Provider<AuthManager> mAuthManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<ShopDetailsManager> mShopDetailsManagerProvider, Provider<Tracker> mTrackerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<AirtimeManager> mAirtimeManagerProvider, Provider<PrinterManager> mPrintManagerProvider, Provider<BluetoothController> mBluetoothControllerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<CustomerManager> mCustomerManagerProvider) {
    // Each assert only runs when Java assertions are enabled at runtime; without them a null
    // provider is stored silently and the failure appears later as a NullPointerException when
    // injectMembers calls get() on it.
    assert mAuthManagerProvider != null;
    this.mAuthManagerProvider = mAuthManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mDisplayUtilsProvider != null;
    this.mDisplayUtilsProvider = mDisplayUtilsProvider;
    assert mShopDetailsManagerProvider != null;
    this.mShopDetailsManagerProvider = mShopDetailsManagerProvider;
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
    assert mTransactionUtilsProvider != null;
    this.mTransactionUtilsProvider = mTransactionUtilsProvider;
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;
    assert mPrintManagerProvider != null;
    this.mPrintManagerProvider = mPrintManagerProvider;
    assert mBluetoothControllerProvider != null;
    this.mBluetoothControllerProvider = mBluetoothControllerProvider;
    assert mTransferManagerProvider != null;
    this.mTransferManagerProvider = mTransferManagerProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
  }
  
  /**
   * Does the same as the constructor; because every parameter is a Provider of a different type,
   * passing two of them in swapped order fails to compile rather than injecting the wrong object.
   */
  public static MembersInjector<ReceiptFragment> create(Provider<AuthManager> mAuthManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<DisplayUtils> mDisplayUtilsProvider, Provider<ShopDetailsManager> mShopDetailsManagerProvider, Provider<Tracker> mTrackerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<TransactionUtils> mTransactionUtilsProvider, Provider<AirtimeManager> mAirtimeManagerProvider, Provider<PrinterManager> mPrintManagerProvider, Provider<BluetoothController> mBluetoothControllerProvider, Provider<TransferManager> mTransferManagerProvider, Provider<CustomerManager> mCustomerManagerProvider) {
    return new ReceiptFragment_MembersInjector(mAuthManagerProvider, mCurrencyManagerProvider, mDisplayUtilsProvider, mShopDetailsManagerProvider, mTrackerProvider, mTransactionManagerProvider, mTransactionUtilsProvider, mAirtimeManagerProvider, mPrintManagerProvider, mBluetoothControllerProvider, mTransferManagerProvider, mCustomerManagerProvider);
  }
  
  @Override
  public void injectMembers(ReceiptFragment instance) {
    // The target is checked before any provider is touched, so a null fragment causes no get()
    // calls at all and fails with this specific message.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    // Fields are assigned in declaration order; if one provider's get() throws, the fields above
    // it are already set and the ones below keep their old values, leaving the fragment partly
    // filled.
    instance.mAuthManager = this.mAuthManagerProvider.get();
    instance.mCurrencyManager = this.mCurrencyManagerProvider.get();
    instance.mDisplayUtils = this.mDisplayUtilsProvider.get();
    instance.mShopDetailsManager = this.mShopDetailsManagerProvider.get();
    instance.mTracker = this.mTrackerProvider.get();
    instance.mTransactionManager = this.mTransactionManagerProvider.get();
    instance.mTransactionUtils = this.mTransactionUtilsProvider.get();
    instance.mAirtimeManager = this.mAirtimeManagerProvider.get();
    instance.mPrintManager = this.mPrintManagerProvider.get();
    instance.mBluetoothController = this.mBluetoothControllerProvider.get();
    instance.mTransferManager = this.mTransferManagerProvider.get();
    instance.mCustomerManager = this.mCustomerManagerProvider.get();
  }
  
  /**
   * The single-field helpers skip the null check that injectMembers performs, so a null instance
   * ends in a plain NullPointerException instead of the explicit message.
   */
  public static void injectMAuthManager(ReceiptFragment instance, Provider<AuthManager> mAuthManagerProvider) {
    instance.mAuthManager = mAuthManagerProvider.get();
  }
  
  public static void injectMCurrencyManager(ReceiptFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }
  
  public static void injectMDisplayUtils(ReceiptFragment instance, Provider<DisplayUtils> mDisplayUtilsProvider) {
    instance.mDisplayUtils = mDisplayUtilsProvider.get();
  }
  
  public static void injectMShopDetailsManager(ReceiptFragment instance, Provider<ShopDetailsManager> mShopDetailsManagerProvider) {
    instance.mShopDetailsManager = mShopDetailsManagerProvider.get();
  }
  
  public static void injectMTracker(ReceiptFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
  
  public static void injectMTransactionManager(ReceiptFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }
  
  public static void injectMTransactionUtils(ReceiptFragment instance, Provider<TransactionUtils> mTransactionUtilsProvider) {
    instance.mTransactionUtils = mTransactionUtilsProvider.get();
  }
  
  public static void injectMAirtimeManager(ReceiptFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }
  
  /**
   * Sets the field named mPrintManager from a PrinterManager provider, matching the naming
   * mismatch noted on the provider field above.
   */
  public static void injectMPrintManager(ReceiptFragment instance, Provider<PrinterManager> mPrintManagerProvider) {
    instance.mPrintManager = mPrintManagerProvider.get();
  }
  
  public static void injectMBluetoothController(ReceiptFragment instance, Provider<BluetoothController> mBluetoothControllerProvider) {
    instance.mBluetoothController = mBluetoothControllerProvider.get();
  }
  
  public static void injectMTransferManager(ReceiptFragment instance, Provider<TransferManager> mTransferManagerProvider) {
    instance.mTransferManager = mTransferManagerProvider.get();
  }
  
  public static void injectMCustomerManager(ReceiptFragment instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }
}
