/*
 * Maps backend cash-advance schedule entries onto the local CashAdvanceSchedule model in one
 * direction only. The local-to-backend copy does nothing and newInstance builds no backend object,
 * with NotWriteable as the outgoing type. The class holds no state of its own and only supplies
 * the hooks BaseTransfer declares.
 */
package com.draviria.merchant.app.transfer.services;

import android.support.annotation.Nullable;

import com.draviria.merchant.app.models.CashAdvanceSchedule;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.NotWriteable;
import com.draviria.merchant.app.transfer.TransferResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CashAdvanceScheduleTransfer
   extends BaseTransfer<CashAdvanceSchedule, com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceSchedule, NotWriteable> {

   @Inject
   public CashAdvanceScheduleTransfer() {
   }

   @Override
   protected void copy(CashAdvanceSchedule src, NotWriteable dest) {
   }

   @Override
   protected void copy(com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceSchedule src, CashAdvanceSchedule dest, @Nullable TransferResult result) {
      // Only date and amount are carried over, and the TransferResult argument is not used.
      dest.setDate(src.date);
      dest.setAmount(Double.valueOf(src.amount));
   }

   /**
    * Returns null because the outgoing side is NotWriteable, so there is no backend object to
    * create.
    */
   @Override
   protected NotWriteable newInstance() {
      return null;
   }

   @Override
   protected Class<CashAdvanceSchedule> getLocalClass() {
      return CashAdvanceSchedule.class;
   }

}
