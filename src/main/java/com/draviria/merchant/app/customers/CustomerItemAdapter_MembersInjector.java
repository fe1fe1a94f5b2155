/*
 * Sets the single CustomerManager field of a CustomerItemAdapter from a Dagger provider, either
 * through injectMembers or through the static helper. get is called on every injection.
 */
package com.draviria.merchant.app.customers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerItemAdapter_MembersInjector implements MembersInjector<CustomerItemAdapter> {
  private final Provider<CustomerManager> mCustomerManagerProvider;

  public CustomerItemAdapter_MembersInjector(Provider<CustomerManager> mCustomerManagerProvider) {  
    // Checked only when assertions are enabled; a null provider otherwise fails on the first
    // injection.
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
  }

  public static MembersInjector<CustomerItemAdapter> create(Provider<CustomerManager> mCustomerManagerProvider) {  
      return new CustomerItemAdapter_MembersInjector(mCustomerManagerProvider);
  }

  @Override
  public void injectMembers(CustomerItemAdapter instance) {
    // A null adapter is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  public static void injectMCustomerManager(CustomerItemAdapter instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }
}
