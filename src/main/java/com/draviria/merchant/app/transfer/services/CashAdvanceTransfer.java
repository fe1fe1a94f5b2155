/*
 * Loads the current shop's cash advances from the backend and copies each result into the local
 * CashAdvance model. The nested reimbursement, status-change and schedule lists are handed to
 * three child transfers. Writing is not supported: post and patch send nothing, and the outgoing
 * type is NotWriteable. get reads the shop id from the field-injected mShopManager, so injection
 * must finish before any fetch. It only sends a request when CashAdvanceManager.SERVICE_ID is
 * non-zero.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.ServiceOperationReadable;
import com.draviria.merchant.app.backend.models.ServiceOperationWriteable;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceResult;
import com.draviria.merchant.app.cashadvance.CashAdvanceManager;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.NotWriteable;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class CashAdvanceTransfer
   extends BaseTransferUnpaginated<CashAdvance, CashAdvanceResult, NotWriteable, CashAdvanceResult> {

   /**
    * Child transfers used inside copy to build the nested lists of each cash advance. They arrive
    * through the constructor, not through field injection.
    */
   private final CashAdvanceReimbursementTransfer mCashAdvanceReimbursementTransfer;
   private final CashAdvanceScheduleTransfer mCashAdvanceScheduleTransfer;
   private final CashAdvanceStatusTransfer mCashAdvanceStatusTransfer;

   @Inject
   public CashAdvanceTransfer(Context context, Backend backend, RealmManager realmManager, CashAdvanceReimbursementTransfer cashAdvanceReimbursementTransfer
      , CashAdvanceScheduleTransfer cashAdvanceScheduleTransfer, CashAdvanceStatusTransfer cashAdvanceStatusTransfer) {

      super(context, backend, realmManager);
      mCashAdvanceReimbursementTransfer = cashAdvanceReimbursementTransfer;
      mCashAdvanceScheduleTransfer = cashAdvanceScheduleTransfer;
      mCashAdvanceStatusTransfer = cashAdvanceStatusTransfer;
   }

   /**
    * Returns false without using entities or callback. This is the same meaning get gives its
    * result: no request was sent.
    */
   @Override
   protected boolean post(List<NotWriteable> entities, Callback<List<CashAdvanceResult>> callback) {
      return false;
   }

   @Override
   protected boolean patch(List<NotWriteable> entities, Callback<List<CashAdvanceResult>> callback) {
      return false;
   }

   @Override
   protected boolean get(final Callback<List<CashAdvanceResult>> callback) {
      boolean hasRequest = false;

      // When SERVICE_ID is 0, no call is made, the callback is never invoked, and false is
      // returned.
      if (CashAdvanceManager.SERVICE_ID != 0L) {
         // The request body is a fresh, empty ServiceOperationWriteable. The reply wraps the list
         // in a ServiceOperationReadable, so this adapter passes only its result field on to the
         // caller's callback.
         mBackend.api().getCashAdvanceRequests(mShopManager.getCurrentShopId(), CashAdvanceManager.SERVICE_ID, false, new ServiceOperationWriteable<>(), new Callback<ServiceOperationReadable<List<CashAdvanceResult>>>() {
            @Override
            public void success(ServiceOperationReadable<List<CashAdvanceResult>> listServiceOperationReadable, Response response) {
               callback.success(listServiceOperationReadable.result, response);
            }

            @Override
            public void failure(RetrofitError error) {
               // Errors are forwarded unchanged, so the caller receives the same RetrofitError.
               callback.failure(error);
            }
         });
         // Set right after the call is queued. Retrofit answers later through the callback, so
         // true means a request is under way, not that it succeeded.
         hasRequest = true;
      }

      return hasRequest;
   }

   @Override
   protected void copy(CashAdvance src, NotWriteable dest) {
   }

   /**
    * Plain fields are copied one for one. The three nested lists are rebuilt through the child
    * transfers, and the same TransferResult is passed on to them.
    */
   @Override
   protected void copy(CashAdvanceResult src, CashAdvance dest, @Nullable TransferResult result) {
      dest.setId(src.id);
      dest.setStatus(src.status);
      dest.setStatusText(src.statusText);
      dest.setAmountReimbursed(src.amountReimbursed);
      dest.setAdded(src.added);
      dest.setCommission(src.commission);
      dest.setReimbursementDays(src.reimbursementDays);
      dest.setTotalDue(src.totalDue);
      dest.setSupplier(src.supplier);
      dest.setAmount(src.amount);
      dest.setUsage(src.usage);
      // The existing reimbursement list on dest is cleared before the child transfer's new list
      // replaces it. Status changes follow the same clear-then-set order.
      clearList(dest.getReimbursements());
      dest.setReimbursements(mCashAdvanceReimbursementTransfer.transferToLocal(src.reimbursements, result));
      clearList(dest.getStatusChanges());
      dest.setStatusChanges(mCashAdvanceStatusTransfer.transferToLocal(src.statusChanges, result));
      // The schedule is replaced only when the backend sends at least one entry. With a null or
      // empty list, dest keeps the schedule it already had; for example, a stored three-entry
      // schedule stays as it is.
      if (src.reimbursemenetSchedule != null && !src.reimbursemenetSchedule.isEmpty()) {
         dest.setSchedule(mCashAdvanceScheduleTransfer.transferToLocal(src.reimbursemenetSchedule, result));
      }
   }

   /**
    * No outgoing object is ever built, in line with the NotWriteable type.
    */
   @Override
   protected NotWriteable newInstance() {
      return null;
   }

   @Override
   protected Class<CashAdvance> getLocalClass() {
      return CashAdvance.class;
   }

}
