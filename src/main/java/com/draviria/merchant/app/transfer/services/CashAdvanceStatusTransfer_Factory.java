/*
 * Supplies CashAdvanceStatusTransfer objects to Dagger. Every get creates a fresh instance with
 * the empty constructor and runs it through the stored members injector, so its field dependencies
 * are set before the caller receives it. create is only a static way to call the constructor.
 */
package com.draviria.merchant.app.transfer.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CashAdvanceStatusTransfer_Factory implements Factory<CashAdvanceStatusTransfer> {
  private final MembersInjector<CashAdvanceStatusTransfer> cashAdvanceStatusTransferMembersInjector;

  public CashAdvanceStatusTransfer_Factory(
      MembersInjector<CashAdvanceStatusTransfer> cashAdvanceStatusTransferMembersInjector) {
    assert cashAdvanceStatusTransferMembersInjector != null;
    this.cashAdvanceStatusTransferMembersInjector = cashAdvanceStatusTransferMembersInjector;
  }

  @Override
  public CashAdvanceStatusTransfer get() {
    // The object must exist before the injector can write its fields, and injectMembers returns
    // that same object once it is filled.
    return MembersInjectors.injectMembers(
        cashAdvanceStatusTransferMembersInjector, new CashAdvanceStatusTransfer());
  }

  public static Factory<CashAdvanceStatusTransfer> create(
      MembersInjector<CashAdvanceStatusTransfer> cashAdvanceStatusTransferMembersInjector) {
    return new CashAdvanceStatusTransfer_Factory(cashAdvanceStatusTransferMembersInjector);
  }
}
