/*
 * Copies backend StatusChange records into the local CashAdvanceStatusChange model. It works only
 * in the backend-to-local direction: the reverse copy is empty and newInstance returns no backend
 * object, because the outgoing type is NotWriteable. The class keeps no state and supplies only
 * the hooks BaseTransfer declares.
 */
package com.draviria.merchant.app.transfer.services;

import android.support.annotation.Nullable;

import com.draviria.merchant.app.backend.models.cashadvance.StatusChange;
import com.draviria.merchant.app.models.CashAdvanceStatusChange;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.NotWriteable;
import com.draviria.merchant.app.transfer.TransferResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CashAdvanceStatusTransfer
   extends BaseTransfer<CashAdvanceStatusChange, StatusChange, NotWriteable> {

   @Inject
   public CashAdvanceStatusTransfer() {
   }

   @Override
   protected void copy(CashAdvanceStatusChange src, NotWriteable dest) {
   }

   @Override
   protected void copy(StatusChange src, CashAdvanceStatusChange dest, @Nullable TransferResult result) {
      // The four fields are copied one for one without null checks, so a null in src becomes null
      // on dest. The TransferResult is not used.
      dest.setOldStatus(src.oldStatus);
      dest.setAdded(src.added);
      dest.setNewStatus(src.newStatus);
      dest.setEventData(src.eventData);
   }

   /**
    * No outgoing object exists for this NotWriteable transfer, so null is returned.
    */
   @Override
   protected NotWriteable newInstance() {
      return null;
   }

   @Override
   protected Class<CashAdvanceStatusChange> getLocalClass() {
      return CashAdvanceStatusChange.class;
   }

}
