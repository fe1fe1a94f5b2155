/*
 * Builds CashAdvanceScheduleTransfer instances for Dagger. Each get call makes a new object with
 * the no-argument constructor, then passes it to the stored members injector, which fills its
 * injected fields before the object is returned. The constructor and create only keep that
 * injector.
 */
package com.draviria.merchant.app.transfer.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CashAdvanceScheduleTransfer_Factory implements Factory<CashAdvanceScheduleTransfer> {
  private final MembersInjector<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferMembersInjector;

  public CashAdvanceScheduleTransfer_Factory(
      MembersInjector<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferMembersInjector) {
    assert cashAdvanceScheduleTransferMembersInjector != null;
    this.cashAdvanceScheduleTransferMembersInjector = cashAdvanceScheduleTransferMembersInjector;
  }

  @Override
  public CashAdvanceScheduleTransfer get() {
    // Injection has to follow construction because the fields it sets belong to the instance just
    // built. MembersInjectors.injectMembers hands back that same instance.
    return MembersInjectors.injectMembers(
        cashAdvanceScheduleTransferMembersInjector, new CashAdvanceScheduleTransfer());
  }

  public static Factory<CashAdvanceScheduleTransfer> create(
      MembersInjector<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferMembersInjector) {
    return new CashAdvanceScheduleTransfer_Factory(cashAdvanceScheduleTransferMembersInjector);
  }
}
