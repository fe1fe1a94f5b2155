/*
 * Synchronizes Transaction records between the local Realm database and the backend transactions
 * API by filling in the hooks that BaseTransferPaginated calls. getNewEntities and
 * getModifiedEntities select local rows. The first copy fills a TransactionWriteable from a row
 * for post or patch, and copyResult applies a write result back to that row. get fetches pages of
 * TransactionReadable, and the second copy merges each one into a row, handing nested customers,
 * merchants, cards, events and carts to the injected transfer services. Every request is scoped to
 * the shop id that mShopManager reports at call time.
 */
package com.draviria.merchant.app.transfer.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.transaction.TransactionMsiData;
import com.draviria.merchant.app.backend.models.transaction.TransactionReadable;
import com.draviria.merchant.app.backend.models.transaction.TransactionWriteable;
import com.draviria.merchant.app.backend.models.transaction.TransactionWriteableResult;
import com.draviria.merchant.app.backend.transport.PaginatedList;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.merchant.app.transactions.TransactionUtils;
import com.draviria.merchant.app.transfer.BaseTransferPaginated;
import com.draviria.merchant.app.transfer.TransferResult;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;

import timber.log.Timber;

@Singleton
public class TransactionTransfer extends BaseTransferPaginated<Transaction, TransactionReadable, TransactionWriteable, TransactionWriteableResult> {

    /**
     * Number of transactions asked for per page; getPageSize returns it to the base class.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Finds the last event of a transaction, both for a local row on upload and for a server
     * object on download.
     */
    private final TransactionUtils mTransactionUtils;
    /**
     * Convert the nested server objects into local ones on the read path, all sharing the caller's
     * TransferResult.
     */
    private final CustomerTransfer mCustomerTransfer;
    private final CartTransfer mCartTransfer;
    private final CreditCardTransfer mCreditCardTransfer;
    private final MerchantTransfer mMerchantTransfer;
    private final TransactionEventTransfer mTransactionEventTransfer;

    /**
     * mShopManager, which get, post and patch read, is not set here;
     * TransactionTransfer_MembersInjector assigns it after construction, so those calls need an
     * injected instance.
     */
    @Inject
    public TransactionTransfer(Context context, Backend backend, CustomerTransfer customerTransfer, CartTransfer cartTransfer, CreditCardTransfer creditCardTransfer, MerchantTransfer merchantTransfer, TransactionEventTransfer transactionEventTransfer, RealmManager realmManager, TransactionUtils transactionUtils) {
        super(context, backend, realmManager);
        mCustomerTransfer = customerTransfer;
        mCartTransfer = cartTransfer;
        mCreditCardTransfer = creditCardTransfer;
        mMerchantTransfer = merchantTransfer;
        mTransactionEventTransfer = transactionEventTransfer;
        mTransactionUtils = transactionUtils;
    }

    /**
     * not() negates only the greaterThan that follows it, so this selects rows that are not in
     * progress, not dirty and have an id of zero or below; a row with id 0 matches, one with id 17
     * does not.
     */
    @Override
    protected @NonNull
    RealmResults<Transaction> getNewEntities() {
        return realm()
                .where(Transaction.class)
                .equalTo("inProgress", false)
                .equalTo("dirty", false)
                .not()
                .greaterThan("id", 0)
                .findAll();
    }

    /**
     * Takes rows with a positive id, not in progress and not dirty, whose modified value is later
     * than lastTouched("upload"); because the id test is the exact opposite of getNewEntities, no
     * row is in both results.
     */
    @Override
    protected @NonNull
    RealmResults<Transaction> getModifiedEntities() {
        return realm()
                .where(Transaction.class)
                .equalTo("inProgress", false)
                .equalTo("dirty", false)
                .greaterThan("id", 0)
                .greaterThan("modified", lastTouched("upload"))
                .findAll();
    }

    /**
     * Customer and cart go out as ids only, and any field not written here keeps the value
     * newInstance gave dst.
     */
    @Override
    protected void copy(final Transaction src, final TransactionWriteable dst) {
        dst.result = src.getResult();
        dst.amount = src.getAmount();
        dst.amountOutstanding = src.getAmountOutstanding();
        dst.amountReversed = src.getAmountReversed();
        dst.type = src.getType();
        // Customer and cart are optional; when either is null its id is simply not written.
        if (src.getCustomer() != null) {
            dst.customer = src.getCustomer().getId();
        }
        if (src.getCart() != null) {
            dst.cart = src.getCart().getId();
        }
        dst.refunded = src.isRefunded();
        dst.timezone = src.getTimezone();
        dst.uuid = src.getUuid();
        dst.extTxId = src.getExtTxId();
        dst.cashReceived = src.getCashReceived();
        dst.currency = src.getCurrency();
        dst.cancelled = src.isCancelled();
        // A latitude of exactly 0 counts as no location, so longitude and accuracy are then left
        // unset as well.
        if (src.getLatitude() != 0) {
            dst.latitude = src.getLatitude();
            dst.longitude = src.getLongitude();
            dst.accuracy = src.getAccuracy();
        }
        // monthlyRepayments stays unset unless MSI is enabled on the row.
        if (src.isMsiEnabled()) {
            TransactionMsiData msi = new TransactionMsiData();
            msi.amount = src.getMsiAmount();
            // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and divides back to
            // 12.35.
            msi.commission = Math.round(src.getMsiCommission() * 100.0) / 100.0;
            msi.currency = src.getMsiCurrency();
            msi.description = src.getMsiDescription();
            msi.duration = src.getMsiDuration();
            msi.merchantId = src.getMsiMerchantId();
            dst.monthlyRepayments = msi;
        }
        // The last event supplies both the properties JSON and errorStatus.
        TransactionEvent event = mTransactionUtils.getLastTransactionEvent(src);
        if (event != null && event.getProperties() != null) {
            try {
                // Each property becomes one JSON key; a repeated name overwrites the earlier one,
                // so the last value wins. On a JSONException the error is logged, dst.properties
                // stays unset, and errorStatus below is still copied.
                JSONObject jsonProperties = new JSONObject();
                for (final Property property : event.getProperties()) {
                    jsonProperties.put(property.getName(), property.getValue());
                }
                dst.properties = jsonProperties.toString();
            } catch (JSONException e) {
                Timber.e(e, "Error serializing transaction event to JSON.");
            }
        } else {
            // Reached when there is no event or the event has no properties.
            Timber.w("No events in transaction in order to include properties.");
        }
        // Checked on its own so errorStatus is sent even when the event carries no properties.
        if (event != null) {
            dst.errorStatus = event.getErrorStatus();
        }
    }

    /**
     * Optional strings overwrite local values only when the server sends them, so omitted fields
     * keep what the row already had.
     */
    @Override
    protected void copy(final TransactionReadable src, final Transaction dst, final TransferResult result) {
        dst.setAmount(src.amount);
        dst.setAmountOutstanding(src.amountOutstanding);
        dst.setAmountReversed(src.amountReversed);
        dst.setType(src.type);
        // added arrives in seconds; 1500000000 becomes 1500000000000 ms, and the 1000L literal
        // keeps the product in long arithmetic.
        dst.setAdded(new Date(src.added * 1000L));
        dst.setCashReceived(src.cashReceived);
        dst.setRefunded(src.refunded);
        dst.setCancelled(src.cancelled);
        if (src.customer != null) {
            dst.setCustomer(mCustomerTransfer.transferToLocal(src.customer, result));
        }
        if (src.merchant != null) {
            dst.setMerchant(mMerchantTransfer.transferToLocal(src.merchant, result));
        }
        // The old cards are passed to clearList before being replaced; when the response has no
        // cards, the local list is left untouched.
        if (src.cards != null) {
            clearList(dst.getCards());
            dst.setCards(mCreditCardTransfer.transferToLocal(src.cards, result));
        }
        // Events are handled the same way; the result logic below reads the server's event list in
        // src, not the replaced dst list.
        if (src.events != null) {
            clearList(dst.getEvents());
            dst.setEvents(mTransactionEventTransfer.transferToLocal(src.events, result));
        }
        // The server's last event fills in the payment file number, the auth code and the result;
        // any missing key leaves the stored value as it was.
        com.draviria.merchant.app.backend.models.transaction.TransactionEvent event = mTransactionUtils.getLastTransactionEvent(src);
        if (event != null && event.properties != null) {
            if (event.properties.containsKey("folio_centro_pagos")) {
                dst.setPaymentFileNumber(event.properties.get("folio_centro_pagos"));
            }
            if (event.properties.containsKey("auth")) {
                dst.setAuthCode(event.properties.get("auth"));
            }
            if (event.properties.containsKey("response")) {
                // Result codes: 0 approved, 1 denied, 2 any other response.
                final String resultName = event.properties.get("response");
                // Matching ignores case, so "APPROVED" and "Approved" both count as approved,
                // while any other text such as "timeout" gives the error result.
                if (resultName.equalsIgnoreCase("approved")) {
                    dst.setResult(TransactionReadable.OPERATION_APPROVED);
                } else if (resultName.equalsIgnoreCase("denied")) {
                    dst.setResult(TransactionReadable.OPERATION_DECLINED);
                } else {
                    dst.setResult(TransactionReadable.OPERATION_ERROR);
                }
            }
        }
        // Transactions of type 0 are always treated as approved.
        if (src.type == TransactionReadable.TYPE_CASH) {
            // This runs after the response mapping, so a cash transaction is approved even if its
            // event said denied.
            dst.setResult(TransactionReadable.OPERATION_APPROVED);
        }
        if (src.cart != null) {
            dst.setCart(mCartTransfer.transferToLocal(src.cart, result));
        }
        // These null checks keep the local timezone, uuid and extTxId when the server omits them.
        if (src.timezone != null) {
            dst.setTimezone(src.timezone);
        }
        if (src.uuid != null) {
            dst.setUuid(src.uuid);
        }
        if (src.extTxId != null) {
            dst.setExtTxId(src.extTxId);
        }
        // Only sets the MSI flag to true; an absent block leaves the existing flag and MSI fields
        // as they are.
        if (src.monthlyRepayments != null) {
            dst.setMsiEnabled(true);
            dst.setMsiAmount(src.monthlyRepayments.amount);
            dst.setMsiCommission(src.monthlyRepayments.commission);
            dst.setMsiCurrency(src.monthlyRepayments.currency);
            dst.setMsiDescription(src.monthlyRepayments.description);
            dst.setMsiDuration(src.monthlyRepayments.duration);
            dst.setMsiMerchantId(src.monthlyRepayments.merchantId);
        }
    }

    /**
     * Applies the reply to an upload: events are replaced when returned, while timezone and uuid
     * change only when non-null, and every other local field keeps its uploaded value.
     */
    @Override
    protected void copyResult(TransactionWriteableResult src, Transaction dst, TransferResult transferResult) {
        if (src.events != null) {
            dst.setEvents(mTransactionEventTransfer.transferToLocal(src.events, transferResult));
        }
        if (src.timezone != null) {
            dst.setTimezone(src.timezone);
        }
        if (src.uuid != null) {
            dst.setUuid(src.uuid);
        }
    }

    /**
     * Requests one page for the current shop, passing lastTouched through to the API; the
     * PaginatedList arrives in callback.
     */
    @Override
    protected void get(int page, int pageSize, long lastTouched, Callback<PaginatedList<TransactionReadable>> callback) {
        mBackend.api().getTransactions(mShopManager.getCurrentShopId(), page, pageSize, lastTouched, callback);
    }

    /**
     * Sends all new transactions in one request for the current shop; true is returned once the
     * asynchronous call is issued, and the reply reaches callback.
     */
    @Override
    protected boolean post(List<TransactionWriteable> list, Callback<List<TransactionWriteableResult>> callback) {
        mBackend.api().createTransactions(mShopManager.getCurrentShopId(), list, callback);
        return true;
    }

    /**
     * Same as post, but goes through updateTransactions.
     */
    @Override
    protected boolean patch(List<TransactionWriteable> list, Callback<List<TransactionWriteableResult>> callback) {
        mBackend.api().updateTransactions(mShopManager.getCurrentShopId(), list, callback);
        return true;
    }

    @Override
    protected TransactionWriteable newInstance() {
        return new TransactionWriteable();
    }

    @Override
    protected Class<Transaction> getLocalClass() {
        return Transaction.class;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

}
