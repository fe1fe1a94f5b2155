/*
 * Creates CashAdvanceTransfer for Dagger by combining constructor injection with field injection.
 * It holds one members injector and six providers. get pulls one value from each provider in the
 * order the constructor takes them, builds the transfer, and then passes it through the members
 * injector so the fields the constructor does not set are filled. create is a static path to the
 * constructor and uses the same argument order.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CashAdvanceTransfer_Factory implements Factory<CashAdvanceTransfer> {
  /**
   * Runs after construction and sets the field-injected members, such as the ShopManager that get
   * relies on, which the constructor does not receive.
   */
  private final MembersInjector<CashAdvanceTransfer> cashAdvanceTransferMembersInjector;

  /**
   * Each of the six providers is called once per get. This factory stores none of the values they
   * return.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Backend> backendProvider;

  private final Provider<RealmManager> realmManagerProvider;

  private final Provider<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferProvider;

  private final Provider<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferProvider;

  private final Provider<CashAdvanceStatusTransfer> cashAdvanceStatusTransferProvider;

  public CashAdvanceTransfer_Factory(
      MembersInjector<CashAdvanceTransfer> cashAdvanceTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferProvider,
      Provider<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferProvider,
      Provider<CashAdvanceStatusTransfer> cashAdvanceStatusTransferProvider) {
    // Each check is an assert, so with assertions disabled a null provider is stored anyway and
    // fails only when get first calls it.
    assert cashAdvanceTransferMembersInjector != null;
    this.cashAdvanceTransferMembersInjector = cashAdvanceTransferMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
    assert cashAdvanceReimbursementTransferProvider != null;
    this.cashAdvanceReimbursementTransferProvider = cashAdvanceReimbursementTransferProvider;
    assert cashAdvanceScheduleTransferProvider != null;
    this.cashAdvanceScheduleTransferProvider = cashAdvanceScheduleTransferProvider;
    assert cashAdvanceStatusTransferProvider != null;
    this.cashAdvanceStatusTransferProvider = cashAdvanceStatusTransferProvider;
  }

  @Override
  public CashAdvanceTransfer get() {
    // Construction comes first because the members injector needs an object to write into. The
    // value returned is that same instance after injection. If any provider throws, no transfer is
    // created.
    return MembersInjectors.injectMembers(
        cashAdvanceTransferMembersInjector,
        new CashAdvanceTransfer(
            contextProvider.get(),
            backendProvider.get(),
            realmManagerProvider.get(),
            cashAdvanceReimbursementTransferProvider.get(),
            cashAdvanceScheduleTransferProvider.get(),
            cashAdvanceStatusTransferProvider.get()));
  }

  /**
   * Takes the same parameters in the same order as the constructor and adds nothing beyond a
   * static entry point.
   */
  public static Factory<CashAdvanceTransfer> create(
      MembersInjector<CashAdvanceTransfer> cashAdvanceTransferMembersInjector,
      Provider<Context> contextProvider,
      Provider<Backend> backendProvider,
      Provider<RealmManager> realmManagerProvider,
      Provider<CashAdvanceReimbursementTransfer> cashAdvanceReimbursementTransferProvider,
      Provider<CashAdvanceScheduleTransfer> cashAdvanceScheduleTransferProvider,
      Provider<CashAdvanceStatusTransfer> cashAdvanceStatusTransferProvider) {
    return new CashAdvanceTransfer_Factory(
        cashAdvanceTransferMembersInjector,
        contextProvider,
        backendProvider,
        realmManagerProvider,
        cashAdvanceReimbursementTransferProvider,
        cashAdvanceScheduleTransferProvider,
        cashAdvanceStatusTransferProvider);
  }
}
