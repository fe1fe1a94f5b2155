/*
 * Creates a CustomerContactTransfer with its no-argument constructor on each get() call. It then
 * lets the members injector set the instance's realm and shop manager fields. create() wraps the
 * constructor.
 */
package com.draviria.merchant.app.transfer.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomerContactTransfer_Factory implements Factory<CustomerContactTransfer> {
  private final MembersInjector<CustomerContactTransfer> customerContactTransferMembersInjector;

  public CustomerContactTransfer_Factory(
      MembersInjector<CustomerContactTransfer> customerContactTransferMembersInjector) {
    assert customerContactTransferMembersInjector != null;
    this.customerContactTransferMembersInjector = customerContactTransferMembersInjector;
  }

  /**
   * Each call builds a new instance; this factory keeps no cache.
   */
  @Override
  public CustomerContactTransfer get() {
    return MembersInjectors.injectMembers(
        customerContactTransferMembersInjector, new CustomerContactTransfer());
  }

  public static Factory<CustomerContactTransfer> create(
      MembersInjector<CustomerContactTransfer> customerContactTransferMembersInjector) {
    return new CustomerContactTransfer_Factory(customerContactTransferMembersInjector);
  }
}
