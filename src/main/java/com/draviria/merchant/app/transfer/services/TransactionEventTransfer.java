/*
 * Turns backend transaction events into local Realm TransactionEvent rows. Only the download copy
 * has a body, and get, post and patch return false without sending a request. Each download
 * replaces the property list, converts the timestamp from seconds, and links the used credit card
 * only when a CreditCard with that id is already stored locally. Empty or missing remote strings
 * leave the local values untouched.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.merchant.app.transfer.BaseTransferUnpaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;

@Singleton
public class TransactionEventTransfer
        extends BaseTransferUnpaginated<TransactionEvent,
        com.draviria.merchant.app.backend.models.transaction.TransactionEvent,
        com.draviria.merchant.app.backend.models.transaction.TransactionEvent,
        com.draviria.merchant.app.backend.models.transaction.TransactionEvent> {

    @Inject
    public TransactionEventTransfer(Context context, Backend backend, RealmManager realmManager) {
        super(context, backend, realmManager);
    }

    @Override
    protected void copy(TransactionEvent entity, com.draviria.merchant.app.backend.models.transaction.TransactionEvent remote) {

    }

    /**
     * Download direction. Properties are always replaced, and the other fields only when the
     * remote sends a usable value.
     */
    @Override
    protected void copy(com.draviria.merchant.app.backend.models.transaction.TransactionEvent remote,
                        TransactionEvent local, TransferResult result) {
        // The old list must be fetched and passed to clearList before setProperties swaps in the
        // new one, because afterwards getProperties would return the new list.
        clearList(local.getProperties());
        local.setProperties(transferProperties(remote.properties, remote));
        if (remote.event != null && !remote.event.isEmpty())
            local.setEvent(remote.event);
        // For example, added = 90 seconds becomes 90,000 ms. The long literal makes the product
        // long, so it cannot wrap if added is an int. A value of 0 leaves the date unchanged.
        if (remote.added != 0) // remote timestamp is in seconds
            local.setAdded(new Date(remote.added * 1000l));
        // usedCard is a boxed number, so null and 0 both mean no card, and intValue narrows it for
        // the query. If no local card matches, the current link is kept and no placeholder is
        // created, unlike the shop address case.
        if (remote.usedCard != null && remote.usedCard != 0) {
            CreditCard creditCard = realm()
                    .where(CreditCard.class)
                    .equalTo("id", remote.usedCard.intValue())
                    .findFirst();
            if (creditCard != null) {
                local.setUsedCard(creditCard);
            }
        }
        // errorStatus ignores empty strings, but serviceName ignores only null, so an empty
        // serviceName does overwrite the local value.
        if (remote.errorStatus != null && !remote.errorStatus.isEmpty())
            local.setErrorStatus(remote.errorStatus);
        if (remote.serviceName != null)
            local.setServiceName(remote.serviceName);
    }

    /**
     * Sends no request and returns false. post and patch below do the same.
     */
    @Override
    protected boolean get(Callback<List<com.draviria.merchant.app.backend.models.transaction.TransactionEvent>> callback) {
        return false;
    }

    @Override
    protected boolean post(List<com.draviria.merchant.app.backend.models.transaction.TransactionEvent> entities,
                           Callback<List<com.draviria.merchant.app.backend.models.transaction.TransactionEvent>> callback) {
        return false;
    }

    @Override
    protected boolean patch(List<com.draviria.merchant.app.backend.models.transaction.TransactionEvent> entities,
                            Callback<List<com.draviria.merchant.app.backend.models.transaction.TransactionEvent>> callback) {
        return false;
    }

    @Override
    protected com.draviria.merchant.app.backend.models.transaction.TransactionEvent newInstance() {
        return new com.draviria.merchant.app.backend.models.transaction.TransactionEvent();
    }

    @Override
    protected Class<TransactionEvent> getLocalClass() {
        return TransactionEvent.class;
    }
}
