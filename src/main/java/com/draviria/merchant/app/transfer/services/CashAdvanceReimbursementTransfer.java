/*
 * One-way mapping of cash advance reimbursements from the backend model into the local Realm
 * model. The remote-write type is NotWriteable: the outbound copy is empty and newInstance returns
 * null. Only the inbound copy carries data.
 */
package com.draviria.merchant.app.transfer.services;

import android.support.annotation.Nullable;

import com.draviria.merchant.app.backend.models.cashadvance.Reimbursement;
import com.draviria.merchant.app.models.CashAdvanceReimbursement;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.NotWriteable;
import com.draviria.merchant.app.transfer.TransferResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CashAdvanceReimbursementTransfer
        extends BaseTransfer<CashAdvanceReimbursement, Reimbursement, NotWriteable> {

    @Inject
    public CashAdvanceReimbursementTransfer() { }

    @Override
    protected void copy(CashAdvanceReimbursement src, NotWriteable dest) {
    }

    /**
     * Every field is copied as received, nulls included; result may be null and is not read here.
     */
    @Override
    protected void copy(final Reimbursement src,
                        final CashAdvanceReimbursement dest,
                        @Nullable
                        final TransferResult result) {

        dest.setScheduledDate(src.scheduledDate);
        dest.setStatus(src.status);
        dest.setAmount(src.amount);
        dest.setTotal(src.total);
        dest.setLatePenalty(src.latePenalty);
    }

    @Override
    protected NotWriteable newInstance() {
        // Returns null, so there is no remote object to fill for this type.
        return null;
    }

    @Override
    protected Class<CashAdvanceReimbursement> getLocalClass() {
        return CashAdvanceReimbursement.class;
    }
}
