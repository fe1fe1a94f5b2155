/*
 * Cash advance as returned by the backend, with its reimbursements, schedule and status history.
 * createInRealm copies it into Realm-managed objects, turning each reimbursement and status change
 * into its own managed record linked from the advance. The backend id doubles as the Realm id,
 * here and in getRealmId.
 */
package com.draviria.merchant.app.backend.models.cashadvance;

import android.support.annotation.WorkerThread;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.models.CashAdvanceReimbursement;
import com.draviria.merchant.app.models.CashAdvanceStatusChange;
import com.draviria.merchant.app.transfer.TransferableReadable;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CashAdvanceResult implements TransferableReadable {

	public long id;
	public int status;
	public String statusText;
	/**
	 * Money values arrive as strings and are passed to Realm unchanged.
	 */
	public String amount;
	public String amountReimbursed;
	public long added;
	public long modified;
	public String commission;
	public int reimbursementDays;
	public String totalDue;
	public int supplier;
	public int usage;

	public List<Reimbursement> reimbursements;
	public List<CashAdvanceSchedule> reimbursemenetSchedule;
	public List<StatusChange> statusChanges;

	@WorkerThread
	public CashAdvance createInRealm(Realm realm) {
		CashAdvance cashAdvance = realm.createObject(CashAdvance.class);
		// Realm id and backend id are both set from id, so the same backend advance always maps to
		// the same local key.
		cashAdvance.setRealmId(id);
		cashAdvance.setId(id);
		cashAdvance.setStatus(status);
		cashAdvance.setStatusText(statusText);
		cashAdvance.setAmountReimbursed(amountReimbursed);
		cashAdvance.setAdded(added);
		cashAdvance.setCommission(commission);
		cashAdvance.setReimbursementDays(reimbursementDays);
		cashAdvance.setTotalDue(totalDue);
		cashAdvance.setSupplier(supplier);
		cashAdvance.setAmount(amount);
		cashAdvance.setUsage(usage);

		RealmList<CashAdvanceReimbursement> reimbursements = new RealmList<>();
		// Iterates the deserialized list directly, so reimbursements and statusChanges must be
		// non-null; an empty list yields an empty RealmList.
		for (Reimbursement reimbursement : this.reimbursements) {
			CashAdvanceReimbursement realmReimbursement = realm.createObject(CashAdvanceReimbursement.class);
			// Children get the upper 64 bits of a random UUID as Realm id, because their backend
			// ids are not copied.
			realmReimbursement.setRealmId(UUID.randomUUID().getMostSignificantBits());
			realmReimbursement.setScheduledDate(reimbursement.scheduledDate);
			realmReimbursement.setStatus(reimbursement.status);
			realmReimbursement.setAmount(reimbursement.amount);
			realmReimbursement.setTotal(reimbursement.total);
			realmReimbursement.setLatePenalty(reimbursement.latePenalty);
			reimbursements.add(realmReimbursement);
		}

		cashAdvance.setReimbursements(reimbursements);

		RealmList<CashAdvanceStatusChange> statusChanges = new RealmList<>();
		// Same pattern as the reimbursements; RealmList.add keeps the backend order.
		for (StatusChange statusChange : this.statusChanges) {
			CashAdvanceStatusChange realmStatusChange = realm.createObject(CashAdvanceStatusChange.class);
			realmStatusChange.setRealmId(UUID.randomUUID().getMostSignificantBits());
			realmStatusChange.setOldStatus(statusChange.oldStatus);
			realmStatusChange.setAdded(statusChange.added);
			realmStatusChange.setNewStatus(statusChange.newStatus);
			realmStatusChange.setEventData(statusChange.eventData);
			statusChanges.add(realmStatusChange);
		}

		cashAdvance.setStatusChanges(statusChanges);

		return cashAdvance;
	}

	@Override
	public long getId() {
		return id;
	}

	/**
	 * Returns id, matching the Realm id set in createInRealm.
	 */
	@Override
	public long getRealmId() {
		return id;
	}

	@Override
	public long getModified() {
		return modified;
	}
}
