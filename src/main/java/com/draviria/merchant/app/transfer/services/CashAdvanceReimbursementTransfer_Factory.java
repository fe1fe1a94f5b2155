/*
 * Dagger factory for CashAdvanceReimbursementTransfer. The constructor has no dependencies, so
 * get() builds the object with it and then lets the members injector fill its fields. Each call
 * yields a new instance.
 */
package com.draviria.merchant.app.transfer.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CashAdvanceReimbursementTransfer_Factory implements Factory<CashAdvanceReimbursementTransfer> {
  private final MembersInjector<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferMembersInjector;

  public CashAdvanceReimbursementTransfer_Factory(
      MembersInjector<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferMembersInjector) {  
    // A null injector is caught only when assertions are enabled.
    assert cashAdvanceReimbursementTransferMembersInjector != null;
    this.cashAdvanceReimbursementTransferMembersInjector = cashAdvanceReimbursementTransferMembersInjector;
  }

  @Override
  public CashAdvanceReimbursementTransfer get() {    
    return MembersInjectors.injectMembers(cashAdvanceReimbursementTransferMembersInjector, new CashAdvanceReimbursementTransfer());
  }

  public static Factory<CashAdvanceReimbursementTransfer> create(
      MembersInjector<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferMembersInjector) {  
    return new CashAdvanceReimbursementTransfer_Factory(cashAdvanceReimbursementTransferMembersInjector);
  }
}
