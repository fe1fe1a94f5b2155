/*
 * Supplies a CustomerListFragment with its event bus and customer manager from two providers held
 * since construction. injectMembers rejects a null fragment and then sets both fields from fresh
 * get calls. The two static methods each set one field for callers that need them separately.
 */
package com.draviria.merchant.app.customers;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CustomerListFragment_MembersInjector implements MembersInjector<CustomerListFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<CustomerManager> mCustomerManagerProvider;

  public CustomerListFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<CustomerManager> mCustomerManagerProvider) {
    // As in the other injectors, the asserts run only with assertions enabled, so a null provider
    // would otherwise fail only at injection time.
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
  }

  public static MembersInjector<CustomerListFragment> create(Provider<EventBus> mBusProvider,
      Provider<CustomerManager> mCustomerManagerProvider) {
    return new CustomerListFragment_MembersInjector(mBusProvider, mCustomerManagerProvider);
  }

  @Override
  public void injectMembers(CustomerListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus is set before the customer manager. Neither assignment depends on the other.
    instance.mBus = mBusProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  public static void injectMBus(CustomerListFragment instance, Provider<EventBus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }

  public static void injectMCustomerManager(CustomerListFragment instance,
      Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }
}
