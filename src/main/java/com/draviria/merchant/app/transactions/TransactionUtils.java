/*
 * Converts transaction data from the payment SDK and from airtime push messages into Realm
 * Property rows, and answers questions about stored transactions. The two property builders create
 * each Property in the current Realm, key it by the owning event's id, and skip null values. The
 * last-event lookup feeds getLastProperties and getError, while isCancelable and the type checks
 * read transaction fields directly. generateEmailBody renders a plain-text receipt through
 * CurrencyManager and string resources. The createFake methods return populated response objects
 * without any network call.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.transaction.TransactionReadable;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.gcm.models.GcmAirtimeFinalizeMessage;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.network.to.response.TransactionResponseTO;
import com.draviria.mit.sdk.network.to.response.TransactionsResponseTO;

import io.realm.RealmList;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionUtils extends BaseManager {

    /**
     * This formatter is shared by every receipt and pairs a full date with a medium time. It uses
     * the locale that was the default when the class loaded, so later locale changes do not reach
     * receipts.
     */
    private static final DateFormat DATE_FORMATTER = DateFormat.getDateTimeInstance(DateFormat.FULL,
            DateFormat.MEDIUM, Locale.getDefault());

    /**
     * In the methods here, this is used only to load string resources for generateEmailBody.
     */
    private final Context mContext;
    private final CurrencyManager mCurrencyManager;

    @Inject
    public TransactionUtils(Context context, CurrencyManager currencyManager) {
        mContext = context;
        mCurrencyManager = currencyManager;
    }

    /**
     * Builds the property list for a card payment event. It must run inside a Realm write
     * transaction, because each property is made with realm().createObject. creditCard, status and
     * operationType are dereferenced, so they must not be null; other null fields are simply
     * skipped.
     */
    RealmList<Property> createProperties(long transactionEventRealmId, Transaction transactionResult) {
        RealmList<Property> props = new RealmList<>();
        addProperty(props, transactionEventRealmId, "appIDLabel", transactionResult.appIdLabel);
        addProperty(props, transactionEventRealmId, "auth", transactionResult.auth);
        // "%02d" pads to two digits: a month of 7 is stored as "07".
        addProperty(props, transactionEventRealmId, "expMonth",
                String.format("%02d", transactionResult.creditCard.expirationMonth));
        addProperty(props, transactionEventRealmId, "expYear",
                String.format("%02d", transactionResult.creditCard.expirationYear));
        addProperty(props, transactionEventRealmId, "name", transactionResult.creditCard.name);
        addProperty(props, transactionEventRealmId, "ccNumber", transactionResult.creditCard.number);
        addProperty(props, transactionEventRealmId, "ccType", transactionResult.creditCard.type);
        addProperty(props, transactionEventRealmId, "cd_Error", transactionResult.cdError);
        addProperty(props, transactionEventRealmId, "cd_response", transactionResult.cdResponse);
        addProperty(props, transactionEventRealmId, "date", transactionResult.timestamp);
        addProperty(props, transactionEventRealmId, "Folio Centro de Pagos", transactionResult.paymentFileNumber);
        addProperty(props, transactionEventRealmId, "company", transactionResult.company);
        addProperty(props, transactionEventRealmId, "merchant", transactionResult.merchant);
        addProperty(props, transactionEventRealmId, "street", transactionResult.street);
        addProperty(props, transactionEventRealmId, "reference", transactionResult.reference);
        // name() stores the enum constant's identifier, not a display text.
        addProperty(props, transactionEventRealmId, "response", transactionResult.status.name());
        addProperty(props, transactionEventRealmId, "tp_operation", transactionResult.operationType.name());
        addProperty(props, transactionEventRealmId, "voucher", transactionResult.voucherMerchant);
        return props;
    }

    /**
     * Same pattern for an airtime top-up message. Amount goes through String.valueOf, which never
     * returns null, so it is never skipped by the null check.
     */
    public RealmList<Property> createAirtimeProperties(long transactionEventRealmId,
                                                       GcmAirtimeFinalizeMessage msg) {
        RealmList<Property> props = new RealmList<>();
        addProperty(props, transactionEventRealmId, "folio", msg.folio);
        addProperty(props, transactionEventRealmId, "description", msg.description);
        addProperty(props, transactionEventRealmId, "id_provider", msg.idProvider);
        addProperty(props, transactionEventRealmId, "top_up_id_value", msg.topupIdValue);
        addProperty(props, transactionEventRealmId, "provider_product", msg.providerProduct);
        addProperty(props, transactionEventRealmId, "amount", String.valueOf(msg.amount));
        addProperty(props, transactionEventRealmId, "id_product", msg.idProduct);
        addProperty(props, transactionEventRealmId, "date", msg.date);
        addProperty(props, transactionEventRealmId, "number_account", msg.numberAccount);
        addProperty(props, transactionEventRealmId, "ticket", msg.ticket);
        addProperty(props, transactionEventRealmId, "autcarrier", msg.autcarrier);
        return props;
    }

    /**
     * Creates one managed Property and appends it to the list. For event id 42 and name "auth" the
     * id is "TransactionEvent:42:auth", so two properties with the same name on one event get
     * identical ids.
     */
    private void addProperty(
            RealmList<Property> props, long transactionEventRealmId, String name, String value) {
        if (name == null || value == null) {
            return;
        }

        Property prop = realm().createObject(Property.class);
        prop.setId(String.format("%s:%d:%s", TransactionEvent.class.getSimpleName(), transactionEventRealmId, name));
        prop.setName(name);
        prop.setValue(value);
        props.add(prop);
    }

    /**
     * Dates are stored through Date.toString(), the default JVM text with zone, not through
     * DATE_FORMATTER.
     */
    private void addProperty(
            RealmList<Property> props, long transactionEventRealmId, String name, Date value) {
        if (name == null || value == null) {
            return;
        }

        addProperty(props, transactionEventRealmId, name, value.toString());
    }

    /**
     * Returns null when there are no events. The first event in list order is taken as a fallback.
     * A later CREATED or CANCELLED event replaces it if the kept one is neither, or if it is newer.
     */
    @Nullable
    public TransactionEvent getLastTransactionEvent(com.draviria.merchant.app.models.Transaction transaction) {
        TransactionEvent event = null;
        List<String> validEvents = new ArrayList<>();
        validEvents.add("CREATED");
        validEvents.add("CANCELLED");
        if (transaction.getEvents() != null && !transaction.getEvents().isEmpty()) {
            for (TransactionEvent e : transaction.getEvents()) {
                // The first event is always taken. After that, only CREATED or CANCELLED can
                // replace it. Trace for [UPDATED mod 5, CREATED mod 3, CANCELLED mod 9]: UPDATED
                // is taken, CREATED replaces it because the kept event is not valid, then
                // CANCELLED wins because 3 < 9.
                if (event == null || (validEvents.contains(e.getEvent())
                        && (!validEvents.contains(event.getEvent()) || event.getModified() < e.getModified()))) {
                    event = e;
                }
            }
        }

        return event;
    }

    @Nullable
    public com.draviria.merchant.app.backend.models.transaction.TransactionEvent getLastTransactionEvent(TransactionReadable transaction) {
        com.draviria.merchant.app.backend.models.transaction.TransactionEvent event = null;
        List<String> validEvents = new ArrayList<>();
        validEvents.add("CREATED");
        validEvents.add("CANCELLED");
        if (transaction.events != null && !transaction.events.isEmpty()) {
            for (com.draviria.merchant.app.backend.models.transaction.TransactionEvent e : transaction.events) {
                if (validEvents.contains(e.event) && (event == null || event.getModified() < e.getModified())) {
                    event = e;
                }
            }
        }

        return event;
    }

    /**
     * Returns an empty map, never null, when there is no last event or it has no properties.
     * Duplicate names keep the value that comes later in the list.
     */
    public Map<String, String> getLastProperties(com.draviria.merchant.app.models.Transaction transaction) {
        Map<String, String> map = new HashMap<>();
        TransactionEvent event = getLastTransactionEvent(transaction);
        if (event != null && event.getProperties() != null && !event.getProperties().isEmpty()) {
            for (Property p : event.getProperties()) {
                map.put(p.getName(), p.getValue());
            }
        }
        return map;
    }

    @Nullable
    public String getProperty(TransactionEvent event, String propertyName) {
        for (Property p : event.getProperties()) {
            if (p.getName().equals(propertyName)) {
                return p.getValue();
            }
        }
        return null;
    }

    /**
     * Non-card transactions are always cancelable. Card ones are cancelable only if they are not
     * cancelled, not an operation error, and were added on the current calendar day in Mexico City
     * time. For example, a sale added at 23:50 and checked at 00:05 the next day gives false.
     */
    public boolean isCancelable(com.draviria.merchant.app.models.Transaction transaction) {
        if (!isCreditCardTransaction(transaction)) {
            return true;
        }

        if (transaction.isCancelled() || transaction.getResult() == TransactionReadable.OPERATION_ERROR) {
            return false;
        }

        // Both calendars use the same zone, so the device's own zone cannot shift the day
        // comparison.
        TimeZone tz = TimeZone.getTimeZone("America/Mexico_City");
        Calendar cancelTime = Calendar.getInstance(tz);
        Calendar transactionTime = Calendar.getInstance(tz);
        transactionTime.setTimeInMillis(transaction.getAdded().getTime());

        // Check if the current date equals the transaction date.
        return cancelTime.get(Calendar.YEAR) == transactionTime.get(Calendar.YEAR)
                && cancelTime.get(Calendar.DAY_OF_YEAR) == transactionTime.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isCreditCardTransaction(@Nullable com.draviria.merchant.app.models.Transaction transaction) {
        // Chip and swipe count as card transactions; a null transaction gives false.
        return transaction != null && (transaction.getType() == TransactionReadable.TYPE_CHIP || transaction.getType() == TransactionReadable.TYPE_SWIPE);
    }

    public boolean isCreditTransaction(com.draviria.merchant.app.models.Transaction transaction) {
        return transaction.getType() == TransactionReadable.TYPE_CREDIT;
    }

    public boolean isClosedCreditTransaction(com.draviria.merchant.app.models.Transaction transaction) {
        // Closed means a credit transaction whose outstanding amount equals zero exactly.
        return isCreditTransaction(transaction) && transaction.getAmountOutstanding() == 0;
    }

    @Nullable
    public com.draviria.mit.sdk.processor.Error getError(com.draviria.merchant.app.models.Transaction transaction) {
        com.draviria.mit.sdk.processor.Error error = null;
        TransactionEvent lastEvent = getLastTransactionEvent(transaction);
        if (lastEvent != null && lastEvent.getErrorStatus() != null && !lastEvent.getErrorStatus().isEmpty()) {
            try {
                error = com.draviria.mit.sdk.processor.Error.valueOf(lastEvent.getErrorStatus().toUpperCase());
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
        return error;
    }

    String generateTransactionId() {
        // The canonical UUID text has five hyphen-separated hex groups, which getSmallId splits
        // on.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the part of the external id before its first hyphen, which for a UUID is its first
     * 8-character group. Ids with no hyphen, with one at index 0, or null are returned unchanged.
     */
    public String getSmallId(com.draviria.merchant.app.models.Transaction trx) {
        return (trx.getExtTxId() != null && trx.getExtTxId().indexOf('-') > 0)
                ? trx.getExtTxId().substring(0,  trx.getExtTxId().indexOf('-'))
                : trx.getExtTxId();
    }

    /**
     * The receipt lists an optional shop header, the total, cash received only when positive, the
     * short id, the date, and one line per cart item as quantity, price and optional description.
     * When a shop is passed its address must be non-null, and the cart must always be non-null.
     */
    public String generateEmailBody(com.draviria.merchant.app.models.Transaction transaction, @Nullable Shop shop) {
        StringBuilder builder = new StringBuilder();
        if (shop != null) {
            builder.append(shop.getName()).append("\n");
            builder.append(shop.getAddress().getStreet()).append(" ").append(shop.getAddress().getStreetNo()).append(", ");
            builder.append(shop.getAddress().getZipCode()).append(" ");
            builder.append(shop.getAddress().getLocality()).append("\n");
            builder.append("---------------\n");
        }
        builder.append(mContext.getString(R.string.receipt_total)).append(" ");
        builder.append(mCurrencyManager.formatAmount(transaction.getAmount())).append("\n");
        if (transaction.getCashReceived() > 0) {
            builder.append(mContext.getString(R.string.receipt_cash_received)).append(" ");
            builder.append(mCurrencyManager.formatAmount(transaction.getCashReceived())).append("\n");
        }
        builder.append(mContext.getString(R.string.receipt_transaction_id)).append(" ");
        builder.append(getSmallId(transaction)).append("\n");
        builder.append("---------------\n");
        builder.append(mContext.getString(R.string.receipt_transaction_details)).append("\n");
        builder.append(DATE_FORMATTER.format(transaction.getAdded())).append("\n");
        for (CartItem cartItem : transaction.getCart().getItems()) {
            builder.append(cartItem.getQuantity()).append("x ");
            builder.append(mCurrencyManager.formatAmount(cartItem.getPrice()));
            if (cartItem.getDescription() != null && !cartItem.getDescription().isEmpty()) {
                builder.append(" (").append(cartItem.getDescription()).append(")");
            }
            builder.append("\n");
        }

        return builder.toString();
    }

    @Override
    public void onDatabaseChanged() {
        // Nothing to do here.
    }

    /**
     * Builds an approved sale response from the current device time, carrying extTxId as the
     * reference; every other identifying field is a fixed literal.
     */
    public TransactionResponseTO createFakePaymentResponse(double totalAmount, String extTxId) {
        Calendar now = Calendar.getInstance();
        TransactionResponseTO response = new TransactionResponseTO();
        response.reference = extTxId;
        response.response = Transaction.Status.APPROVED.name().toLowerCase();
        response.paymentFileNumber = "012345678";
        response.auth = "0987654";
        // Calendar.MONTH is zero-based, hence the +1: the fifth day of the third month becomes
        // "05/03/" followed by the four-digit year. The time uses the 24-hour clock.
        response.date = String.format("%02d/%02d/%d", now.get(Calendar.DATE), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR));
        response.time = String.format("%02d:%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND));
        response.nbCompany = "FAKE COMPANY";
        response.nbMerchant = "FAKE MERCHANT";
        response.nbStreet = "FAKE STREET";
        response.creditCardType = "DEBITO/BANCO AZTECA/Visa";
        response.operationType = Transaction.OperationType.SALE.code;
        response.creditCardName = "FAKE NAME";
        response.creditCardNumber = "4242";
        // The expiry is the current month of next year. "%02d" keeps all four digits of the year,
        // unlike the two-digit month.
        response.creditCardExpirationMonth = String.format("%02d", now.get(Calendar.MONTH) + 1);
        response.creditCardExpirationYear = String.format("%02d", now.get(Calendar.YEAR) + 1);
        // "%.2f" follows the default locale: 12.5 becomes "12.50", and some locales use a comma
        // instead of the dot.
        response.amount = String.format("%.2f", totalAmount);
        return response;
    }

    /**
     * Identical to createFakePaymentResponse except that response holds the lowercase ERROR name.
     */
    public TransactionResponseTO createFakePaymentErrorResponse(double totalAmount, String extTxId) {
        Calendar now = Calendar.getInstance();
        TransactionResponseTO response = new TransactionResponseTO();
        response.reference = extTxId;
        response.response = Transaction.Status.ERROR.name().toLowerCase();
        response.paymentFileNumber = "012345678";
        response.auth = "0987654";
        response.date = String.format("%02d/%02d/%d", now.get(Calendar.DATE), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR));
        response.time = String.format("%02d:%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND));
        response.nbCompany = "FAKE COMPANY";
        response.nbMerchant = "FAKE MERCHANT";
        response.nbStreet = "FAKE STREET";
        response.creditCardType = "DEBITO/BANCO AZTECA/Visa";
        response.operationType = Transaction.OperationType.SALE.code;
        response.creditCardName = "FAKE NAME";
        response.creditCardNumber = "4242";
        response.creditCardExpirationMonth = String.format("%02d", now.get(Calendar.MONTH) + 1);
        response.creditCardExpirationYear = String.format("%02d", now.get(Calendar.YEAR) + 1);
        response.amount = String.format("%.2f", totalAmount);
        return response;
    }

    /**
     * Every wrapper level is filled and the list is empty, so callers can walk
     * response.wrap.wrap.transactions without null checks.
     */
    public TransactionsResponseTO createFakeTransactionsResponse() {
        TransactionsResponseTO response = new TransactionsResponseTO();
        response.wrap = new TransactionsResponseTO.WrapperTO();
        response.wrap.wrap = new TransactionsResponseTO.TransactionsTO();
        response.wrap.wrap.transactions = new ArrayList<>();
        return response;
    }

    public BaseResponseTO createFakeResponse() {
        BaseResponseTO response = new BaseResponseTO();
        // Only the status is set, as the lowercase APPROVED name; all other fields keep their
        // defaults.
        response.response = Transaction.Status.APPROVED.name().toLowerCase();
        return response;
    }
}
