/*
 * Sets the four injected fields of EditCustomerFragment: event bus, customer manager, currency
 * manager and transaction manager. The values come from providers kept at construction.
 * injectMembers fills all four in that order after rejecting a null fragment. The four static
 * inject methods each set one field from a provider passed in, with no injector instance involved.
 */
package com.draviria.merchant.app.customers;

import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class EditCustomerFragment_MembersInjector implements MembersInjector<EditCustomerFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<CustomerManager> mCustomerManagerProvider;
  private final Provider<CurrencyManager> mCurrencyManagerProvider;
  private final Provider<TransactionManager> mTransactionManagerProvider;

  /**
   * All four providers are stored as given. The assert checks against null run only when
   * assertions are enabled, so without them a null provider fails later at get.
   */
  public EditCustomerFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
    assert mCurrencyManagerProvider != null;
    this.mCurrencyManagerProvider = mCurrencyManagerProvider;
    assert mTransactionManagerProvider != null;
    this.mTransactionManagerProvider = mTransactionManagerProvider;
  }

  public static MembersInjector<EditCustomerFragment> create(Provider<EventBus> mBusProvider, Provider<CustomerManager> mCustomerManagerProvider, Provider<CurrencyManager> mCurrencyManagerProvider, Provider<TransactionManager> mTransactionManagerProvider) {  
      // Static factory; it only forwards the four providers to the constructor in the same order.
      return new EditCustomerFragment_MembersInjector(mBusProvider, mCustomerManagerProvider, mCurrencyManagerProvider, mTransactionManagerProvider);
  }

  @Override
  public void injectMembers(EditCustomerFragment instance) {
    // A null fragment is refused up front, before any provider is consulted, so no field is partly
    // set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes whatever its provider returns at this moment. A second injectMembers call
    // asks again and overwrites the earlier values; whether they are the same objects depends on
    // the binding.
    instance.mBus = mBusProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }

  /**
   * This and the three helpers below repeat single lines of injectMembers for a caller holding a
   * provider. They skip the null check on the instance, so a null fragment ends in
   * NullPointerException on the field write.
   */
  public static void injectMBus(EditCustomerFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCustomerManager(EditCustomerFragment instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  /**
   * Like its neighbours, it fetches on each call, so calling it twice may replace the currency
   * manager with a different instance.
   */
  public static void injectMCurrencyManager(EditCustomerFragment instance, Provider<CurrencyManager> mCurrencyManagerProvider) {
    instance.mCurrencyManager = mCurrencyManagerProvider.get();
  }

  public static void injectMTransactionManager(EditCustomerFragment instance, Provider<TransactionManager> mTransactionManagerProvider) {
    instance.mTransactionManager = mTransactionManagerProvider.get();
  }
}
