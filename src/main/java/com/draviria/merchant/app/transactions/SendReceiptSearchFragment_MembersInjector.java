/*
 * Sets the mCustomerManager field of a SendReceiptSearchFragment from a Provider held since
 * construction. injectMembers rejects a null fragment first, while the static
 * injectMCustomerManager takes the provider as an argument and does no null check.
 */
package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.customers.CustomerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendReceiptSearchFragment_MembersInjector implements MembersInjector<SendReceiptSearchFragment> {
  private final Provider<CustomerManager> mCustomerManagerProvider;
  
  public SendReceiptSearchFragment_MembersInjector(Provider<CustomerManager> mCustomerManagerProvider) {
    // Only enforced when Java assertions are enabled; otherwise a null provider fails later at
    // get().
    assert mCustomerManagerProvider != null;
    this.mCustomerManagerProvider = mCustomerManagerProvider;
  }
  
  public static MembersInjector<SendReceiptSearchFragment> create(Provider<CustomerManager> mCustomerManagerProvider) {
    return new SendReceiptSearchFragment_MembersInjector(mCustomerManagerProvider);
  }
  
  @Override
  public void injectMembers(SendReceiptSearchFragment instance) {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    // get() is called on each injection, so the provider decides whether fragments share one
    // CustomerManager.
    instance.mCustomerManager = this.mCustomerManagerProvider.get();
  }
  
  public static void injectMCustomerManager(SendReceiptSearchFragment instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }
}
