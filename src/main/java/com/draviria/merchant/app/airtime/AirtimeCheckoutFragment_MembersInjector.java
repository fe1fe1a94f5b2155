/*
 * Fills the checkout fragment's six injected manager fields from providers held since
 * construction. create and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. Each injectMembers call calls get() once on every provider and assigns the
 * result. The static per-field methods each set a single field from a provider on their own,
 * without an instance of this class.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.gcm.GoogleCloudMessagingManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transfer.TransferManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirtimeCheckoutFragment_MembersInjector implements MembersInjector<AirtimeCheckoutFragment> {
  private final Provider<AirtimeManager> mAirtimeManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<CartManager> mCartManagerProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;
  private final Provider<GoogleCloudMessagingManager> mGcmmProvider;
  private final Provider<TransferManager> mTransferManagerProvider;

  public AirtimeCheckoutFragment_MembersInjector(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<CartManager> mCartManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<GoogleCloudMessagingManager> mGcmmProvider, Provider<TransferManager> mTransferManagerProvider) {  
    // These null checks are Java assertions and run only when assertions are enabled. Otherwise a
    // null provider is stored, and the failure shows up later as a NullPointerException at its
    // get() call.
    assert mAirtimeManagerProvider != null;
    this.mAirtimeManagerProvider = mAirtimeManagerProvider;  
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;  
    assert mCartManagerProvider != null;
    this.mCartManagerProvider = mCartManagerProvider;  
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;  
    assert mGcmmProvider != null;
    this.mGcmmProvider = mGcmmProvider;  
    assert mTransferManagerProvider != null;
    this.mTransferManagerProvider = mTransferManagerProvider;
  }

  public static MembersInjector<AirtimeCheckoutFragment> create(Provider<AirtimeManager> mAirtimeManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<CartManager> mCartManagerProvider, Provider<TransactionManager> mTransactionManagerProvider, Provider<GoogleCloudMessagingManager> mGcmmProvider, Provider<TransferManager> mTransferManagerProvider) {  
      return new AirtimeCheckoutFragment_MembersInjector(mAirtimeManagerProvider, mCurrencyManagerProvider, mCartManagerProvider, mTransactionManagerProvider, mGcmmProvider, mTransferManagerProvider);
  }

  @Override
  public void injectMembers(AirtimeCheckoutFragment instance) {
    // A null fragment is rejected up front with an explicit message, instead of failing on the
    // first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection asks the providers again. Whether the fragment shares instances with other
    // objects depends on how each provider is bound, not on this class.
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mCartManager = mCartManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
    instance.mGcmm = mGcmmProvider.get();
    instance.mTransferManager = mTransferManagerProvider.get();
  }

  /**
   * Sets only mAirtimeManager and leaves the other fields untouched; the static methods below work
   * the same way for their own fields.
   */
  public static void injectMAirtimeManager(AirtimeCheckoutFragment instance, Provider<AirtimeManager> mAirtimeManagerProvider) {
    instance.mAirtimeManager = mAirtimeManagerProvider.get();
  }

  public static void injectMCurrencyManager(AirtimeCheckoutFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMCartManager(AirtimeCheckoutFragment instance, Provider<CartManager> mCartManagerProvider) {
    instance.mCartManager = mCartManagerProvider.get();
  }

  public static void injectMTransactionManager(AirtimeCheckoutFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  public static void injectMGcmm(AirtimeCheckoutFragment instance, Provider<GoogleCloudMessagingManager> mGcmmProvider) {
    instance.mGcmm = mGcmmProvider.get();
  }

  public static void injectMTransferManager(AirtimeCheckoutFragment instance, Provider<TransferManager> mTransferManagerProvider) {
    instance.mTransferManager = mTransferManagerProvider.get();
  }
}
