/*
 * Maps the Transaction model onto rows of the class_Transaction table: each overridden getter and
 * setter reads or writes one column of the bound row, finding it through a static column index.
 * initTable creates the table, plus any linked tables it needs, when it is absent. validateTable
 * checks an existing table's columns, types and primary key and then fills the static indices, so
 * the accessors reach the right columns only after it has run. Two JSON importers build rows: one
 * takes a JSONObject and can reuse a row whose realmId matches, the other takes a streaming
 * JsonReader and creates a new row on each call. copyOrUpdate, copy and update bring a standalone
 * Transaction into a Realm, sharing a cache map of source to stored objects with the linked
 * models' proxies, while toString, hashCode and equals work from the bound row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.Merchant;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Transaction bound to one stored row. The inherited realm and row fields must be set
 * before any accessor runs, as createOrUpdateUsingJsonObject and copyOrUpdate do when they wrap an
 * existing row. Each scalar accessor calls realm.checkIfValid() and then goes straight to the row,
 * so values live in the database rather than in Java fields, and two reads can differ if the row
 * changes in between.
 */
public class TransactionRealmProxy extends Transaction {

    /**
     * Reads the boolean column at INDEX_INPROGRESS. That index holds whatever validateTable stored
     * there, so before validation it is Java's default of 0 and the read lands on column 0.
     */
    @Override
    public boolean isInProgress() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_INPROGRESS);
    }

    /**
     * Writes go straight to the row, so the change is stored in the Realm file rather than in a
     * Java field; this method opens no write transaction of its own.
     */
    @Override
    public void setInProgress(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_INPROGRESS, value);
    }

    @Override
    public boolean isDirty() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_DIRTY);
    }

    /**
     * Both JSON importers call this only when the dirty key holds a non-null value, while copy and
     * update always write it from the source object.
     */
    @Override
    public void setDirty(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_DIRTY, value);
    }

    /**
     * Returns the stored string as is. Rows filled by copy or update hold "" rather than null when
     * the source had no authCode, because those paths replace null with the empty string.
     */
    @Override
    public String getAuthCode() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_AUTHCODE);
    }

    /**
     * Passes value through unchanged, null included; copy and update are the callers that
     * substitute "" for null before calling this.
     */
    @Override
    public void setAuthCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_AUTHCODE, (String) value);
    }

    @Override
    public String getPaymentFileNumber() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_PAYMENTFILENUMBER);
    }

    /**
     * The JSON importers pass the raw text from getString or nextString, while copy and update
     * pass the source value, or "" when it is null.
     */
    @Override
    public void setPaymentFileNumber(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PAYMENTFILENUMBER, (String) value);
    }

    /**
     * Reads the primary-key column. validateTable rejects a table whose primary key is another
     * column, and both the JSON upsert and copyOrUpdate look rows up by this value.
     */
    @Override
    public long getRealmId() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_REALMID);
    }

    /**
     * Overwrites the key of the bound row. update never calls this, since its row was found by
     * this very key, and copy writes the same value it already passed to createObject.
     */
    @Override
    public void setRealmId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_REALMID, value);
    }

    /**
     * A plain INTEGER column separate from realmId; no lookup in this class searches by it.
     */
    @Override
    public long getId() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_ID);
    }

    /**
     * Stored as a long with no range check; the JSON importers read it with getLong or nextLong.
     */
    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    /**
     * Amount columns are 64-bit integers, and the stored number is returned without any unit
     * conversion or scaling.
     */
    @Override
    public long getAmount() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_AMOUNT);
    }

    /**
     * Sets amount alone; nothing in this class keeps amount, amountOutstanding and amountReversed
     * consistent with each other.
     */
    @Override
    public void setAmount(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_AMOUNT, value);
    }

    /**
     * Read as stored; no code here derives it from amount or amountReversed.
     */
    @Override
    public long getAmountOutstanding() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_AMOUNTOUTSTANDING);
    }

    @Override
    public void setAmountOutstanding(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_AMOUNTOUTSTANDING, value);
    }

    @Override
    public long getAmountReversed() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_AMOUNTREVERSED);
    }

    @Override
    public void setAmountReversed(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_AMOUNTREVERSED, value);
    }

    /**
     * A free-form string. Because copy and update store "" for a null source value, an empty
     * result can mean the source had no currency.
     */
    @Override
    public String getCurrency() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_CURRENCY);
    }

    /**
     * Any string is accepted; nothing here checks it against msiCurrency.
     */
    @Override
    public void setCurrency(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CURRENCY, (String) value);
    }

    /**
     * Returns null when the link column is empty; otherwise realm.get builds a Customer for the
     * linked row index in the Customer table.
     */
    @Override
    public Customer getCustomer() {
        return row.isNullLink(INDEX_CUSTOMER) ? null
            : realm.get(Customer.class, row.getLink(INDEX_CUSTOMER));
    }

    /**
     * Null clears the link. Otherwise only value's row index is stored, so value must already be
     * bound to a row of this Realm's Customer table; a standalone Customer has to go through the
     * Customer proxy's copyOrUpdate first, which is what copy and update do before calling this.
     */
    @Override
    public void setCustomer(Customer value) {
        if (value == null) {
           row.nullifyLink(INDEX_CUSTOMER);
            return;
        }
        row.setLink(INDEX_CUSTOMER, value.row.getIndex());
    }

    /**
     * The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297,
     * that is 2^32 + 1, would come back as 1. Values written through setType start as int and so
     * always fit.
     */
    @Override
    public int getType() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TYPE);
    }

    /**
     * Widening int to long loses nothing, so each value written here reads back unchanged through
     * getType.
     */
    @Override
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TYPE, (long) value);
    }

    /**
     * Null for an empty link, else the Merchant at the linked row index; toString prints only
     * whether this is null.
     */
    @Override
    public Merchant getMerchant() {
        return row.isNullLink(INDEX_MERCHANT) ? null
            : realm.get(Merchant.class, row.getLink(INDEX_MERCHANT));
    }

    /**
     * Null clears the link, which is how update mirrors a source object with no merchant; copy, by
     * contrast, skips this call when the source has none.
     */
    @Override
    public void setMerchant(Merchant value) {
        if (value == null) {
           row.nullifyLink(INDEX_MERCHANT);
            return;
        }
        row.setLink(INDEX_MERCHANT, value.row.getIndex());
    }

    /**
     * DATE column. copy and update write Date(0) for a null source date, and the JSONObject
     * importer writes Date(0) for an explicit null, so a read of the epoch can come from a null
     * input.
     */
    @Override
    public Date getAdded() {
        realm.checkIfValid();
        return (java.util.Date) row.getDate(INDEX_ADDED);
    }

    /**
     * The stream importer calls this only for non-negative numeric timestamps or parsed strings;
     * the JSONObject importer also calls it, with Date(0), for an explicit null.
     */
    @Override
    public void setAdded(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_ADDED, (Date) value);
    }

    @Override
    public Cart getCart() {
        return row.isNullLink(INDEX_CART) ? null
            : realm.get(Cart.class, row.getLink(INDEX_CART));
    }

    /**
     * Same link rules as setCustomer: null clears the link, otherwise the Cart must already have a
     * row in this Realm.
     */
    @Override
    public void setCart(Cart value) {
        if (value == null) {
           row.nullifyLink(INDEX_CART);
            return;
        }
        row.setLink(INDEX_CART, value.row.getIndex());
    }

    /**
     * An independent flag; no code here ties it to amountReversed or cancelled.
     */
    @Override
    public boolean isRefunded() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_REFUNDED);
    }

    @Override
    public void setRefunded(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_REFUNDED, value);
    }

    /**
     * Stored as text; nothing in this class parses it or applies it to added.
     */
    @Override
    public String getTimezone() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TIMEZONE);
    }

    @Override
    public void setTimezone(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TIMEZONE, (String) value);
    }

    /**
     * An ordinary string column, not the primary key; this class neither checks it for duplicates
     * nor looks rows up by it.
     */
    @Override
    public String getUuid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_UUID);
    }

    @Override
    public void setUuid(String value) {
        realm.checkIfValid();
        row.setString(INDEX_UUID, (String) value);
    }

    @Override
    public String getExtTxId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_EXTTXID);
    }

    @Override
    public void setExtTxId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EXTTXID, (String) value);
    }

    /**
     * Wraps the row's stored link list in a new RealmList on each call, so adds and clears through
     * the result change the stored links. That is why createOrUpdateUsingJsonObject can call
     * getCards afresh for every card and still fill a single list.
     */
    @Override
    public RealmList<CreditCard> getCards() {
        return new RealmList<CreditCard>(CreditCard.class, row.getLinkList(INDEX_CARDS), realm);
    }

    @Override
    public void setCards(RealmList<CreditCard> value) {
        // Links replace whatever the list already holds, and null leaves the list as it is.
        // Each item must already have a row in the CreditCard table.
        LinkView links = row.getLinkList(INDEX_CARDS);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * A long column of its own; no code here compares it with amount.
     */
    @Override
    public long getCashReceived() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_CASHRECEIVED);
    }

    @Override
    public void setCashReceived(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_CASHRECEIVED, value);
    }

    /**
     * Live view of the events link list, built anew on each call like getCards; toString reports
     * only its size.
     */
    @Override
    public RealmList<TransactionEvent> getEvents() {
        return new RealmList<TransactionEvent>(TransactionEvent.class, row.getLinkList(INDEX_EVENTS), realm);
    }

    /**
     * Follows the same rules as setCards: the items' order in value becomes the stored order, and
     * the link list is fetched before value is tested for null.
     */
    @Override
    public void setEvents(RealmList<TransactionEvent> value) {
        LinkView links = row.getLinkList(INDEX_EVENTS);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public boolean isCancelled() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_CANCELLED);
    }

    @Override
    public void setCancelled(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_CANCELLED, value);
    }

    /**
     * An int rather than a boolean: stored in an INTEGER column and narrowed like getType, so any
     * int written by setIsCancelable reads back unchanged.
     */
    @Override
    public int getIsCancelable() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_ISCANCELABLE);
    }

    @Override
    public void setIsCancelable(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ISCANCELABLE, (long) value);
    }

    /**
     * Stored as a long and narrowed to int; no result codes are interpreted in this class.
     */
    @Override
    public int getResult() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_RESULT);
    }

    @Override
    public void setResult(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_RESULT, (long) value);
    }

    /**
     * A plain long, unlike added: both JSON importers read it with getLong or nextLong and apply
     * no date conversion.
     */
    @Override
    public long getModified() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_MODIFIED);
    }

    /**
     * Stores the number as given; it is not refreshed when other setters run.
     */
    @Override
    public void setModified(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_MODIFIED, value);
    }

    /**
     * DOUBLE column read as stored; no range check is applied here or in setLatitude.
     */
    @Override
    public double getLatitude() {
        realm.checkIfValid();
        return (double) row.getDouble(INDEX_LATITUDE);
    }

    /**
     * Stores the value unchanged; latitude, longitude and accuracy are each set on their own, with
     * nothing linking them.
     */
    @Override
    public void setLatitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_LATITUDE, (double) value);
    }

    @Override
    public double getLongitude() {
        realm.checkIfValid();
        return (double) row.getDouble(INDEX_LONGITUDE);
    }

    @Override
    public void setLongitude(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_LONGITUDE, (double) value);
    }

    @Override
    public double getAccuracy() {
        realm.checkIfValid();
        return (double) row.getDouble(INDEX_ACCURACY);
    }

    @Override
    public void setAccuracy(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_ACCURACY, (double) value);
    }

    /**
     * Stored independently of the other msi columns; nothing here clears them when the flag is
     * false.
     */
    @Override
    public boolean isMsiEnabled() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(INDEX_MSIENABLED);
    }

    @Override
    public void setMsiEnabled(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_MSIENABLED, value);
    }

    @Override
    public String getMsiMerchantId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_MSIMERCHANTID);
    }

    @Override
    public void setMsiMerchantId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MSIMERCHANTID, (String) value);
    }

    @Override
    public String getMsiDescription() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_MSIDESCRIPTION);
    }

    @Override
    public void setMsiDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MSIDESCRIPTION, (String) value);
    }

    /**
     * Separate from currency; copy and update store "" for a null value in both.
     */
    @Override
    public String getMsiCurrency() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_MSICURRENCY);
    }

    @Override
    public void setMsiCurrency(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MSICURRENCY, (String) value);
    }

    /**
     * The INTEGER column is narrowed to int here, while amount keeps the full long; a stored
     * 3000000000 would come back as -1294967296, since the cast subtracts 2^32.
     */
    @Override
    public int getMsiAmount() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_MSIAMOUNT);
    }

    @Override
    public void setMsiAmount(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_MSIAMOUNT, (long) value);
    }

    /**
     * Narrowed from the stored long in the same way as msiAmount.
     */
    @Override
    public int getMsiDuration() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_MSIDURATION);
    }

    @Override
    public void setMsiDuration(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_MSIDURATION, (long) value);
    }

    /**
     * DOUBLE column, so fractional values are kept, unlike the integer msiAmount.
     */
    @Override
    public double getMsiCommission() {
        realm.checkIfValid();
        return (double) row.getDouble(INDEX_MSICOMMISSION);
    }

    @Override
    public void setMsiCommission(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_MSICOMMISSION, (double) value);
    }

    /**
     * Returns the Transaction table, creating it with all 36 columns and realmId as primary key
     * when it does not exist yet.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Column creation happens only for a missing table; an existing table is returned at the
        // end untouched, and its layout is checked by validateTable instead.
        if (!transaction.hasTable("class_Transaction")) {
            // The table is new and empty at this point, and the calls below give it columns in the
            // same order as FIELD_NAMES.
            Table table = transaction.getTable("class_Transaction");
            table.addColumn(ColumnType.BOOLEAN, "inProgress");
            table.addColumn(ColumnType.BOOLEAN, "dirty");
            table.addColumn(ColumnType.STRING, "authCode");
            table.addColumn(ColumnType.STRING, "paymentFileNumber");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "amount");
            table.addColumn(ColumnType.INTEGER, "amountOutstanding");
            table.addColumn(ColumnType.INTEGER, "amountReversed");
            table.addColumn(ColumnType.STRING, "currency");
            // A link column needs its target Table object, so the Customer table is set up first
            // by its own proxy when it does not exist yet; the same step comes before the
            // merchant, cart, cards and events columns.
            if (!transaction.hasTable("class_Customer")) {
                CustomerRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "customer", transaction.getTable("class_Customer"));
            table.addColumn(ColumnType.INTEGER, "type");
            if (!transaction.hasTable("class_Merchant")) {
                MerchantRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "merchant", transaction.getTable("class_Merchant"));
            table.addColumn(ColumnType.DATE, "added");
            if (!transaction.hasTable("class_Cart")) {
                CartRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "cart", transaction.getTable("class_Cart"));
            table.addColumn(ColumnType.BOOLEAN, "refunded");
            table.addColumn(ColumnType.STRING, "timezone");
            table.addColumn(ColumnType.STRING, "uuid");
            table.addColumn(ColumnType.STRING, "extTxId");
            if (!transaction.hasTable("class_CreditCard")) {
                CreditCardRealmProxy.initTable(transaction);
            }
            // LINK_LIST makes cards a list of links to CreditCard rows, read through getLinkList,
            // whereas a LINK column such as customer holds a single row index.
            table.addColumnLink(ColumnType.LINK_LIST, "cards", transaction.getTable("class_CreditCard"));
            table.addColumn(ColumnType.INTEGER, "cashReceived");
            if (!transaction.hasTable("class_TransactionEvent")) {
                TransactionEventRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "events", transaction.getTable("class_TransactionEvent"));
            table.addColumn(ColumnType.BOOLEAN, "cancelled");
            table.addColumn(ColumnType.INTEGER, "isCancelable");
            table.addColumn(ColumnType.INTEGER, "result");
            table.addColumn(ColumnType.INTEGER, "modified");
            table.addColumn(ColumnType.DOUBLE, "latitude");
            table.addColumn(ColumnType.DOUBLE, "longitude");
            table.addColumn(ColumnType.DOUBLE, "accuracy");
            table.addColumn(ColumnType.BOOLEAN, "msiEnabled");
            table.addColumn(ColumnType.STRING, "msiMerchantId");
            table.addColumn(ColumnType.STRING, "msiDescription");
            table.addColumn(ColumnType.STRING, "msiCurrency");
            table.addColumn(ColumnType.INTEGER, "msiAmount");
            table.addColumn(ColumnType.INTEGER, "msiDuration");
            table.addColumn(ColumnType.DOUBLE, "msiCommission");
            // Marks realmId as the primary key; getPrimaryKey then returns its column index, which
            // the JSON upsert and copyOrUpdate pass to findFirstLong.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_Transaction");
    }

    /**
     * Checks that the stored table matches this model and then records where each column is. A
     * missing table raises RealmMigrationNeededException, and a wrong column count, name, type or
     * primary key raises IllegalStateException at the first problem met, in the order the checks
     * are written, before any INDEX_ field is changed.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Transaction")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Transaction class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Transaction");
        // The count must be exactly 36, the number of fields; a table with one extra column fails
        // here even when all 36 expected columns are present.
        if (table.getColumnCount() != 36) {
            throw new IllegalStateException("Column count does not match");
        }
        // Collects name to type for positions 0 to 35, so each field can then be checked by name
        // whatever its position in the table.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 36; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("inProgress")) {
            throw new IllegalStateException("Missing column 'inProgress'");
        }
        if (columnTypes.get("inProgress") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'inProgress'");
        }

        if (!columnTypes.containsKey("dirty")) {
            throw new IllegalStateException("Missing column 'dirty'");
        }
        if (columnTypes.get("dirty") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'dirty'");
        }

        if (!columnTypes.containsKey("authCode")) {
            throw new IllegalStateException("Missing column 'authCode'");
        }
        if (columnTypes.get("authCode") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'authCode'");
        }

        if (!columnTypes.containsKey("paymentFileNumber")) {
            throw new IllegalStateException("Missing column 'paymentFileNumber'");
        }
        if (columnTypes.get("paymentFileNumber") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'paymentFileNumber'");
        }

        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        // Messages name the Java field type while the test is on the storage kind: long and int
        // fields both need INTEGER, as type, result and msiAmount show further down.
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }

        // getPrimaryKey gives a column index, compared here with realmId's index; a table keyed on
        // any other column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }

        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }

        if (!columnTypes.containsKey("amount")) {
            throw new IllegalStateException("Missing column 'amount'");
        }
        if (columnTypes.get("amount") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'amount'");
        }

        if (!columnTypes.containsKey("amountOutstanding")) {
            throw new IllegalStateException("Missing column 'amountOutstanding'");
        }
        if (columnTypes.get("amountOutstanding") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'amountOutstanding'");
        }

        if (!columnTypes.containsKey("amountReversed")) {
            throw new IllegalStateException("Missing column 'amountReversed'");
        }
        if (columnTypes.get("amountReversed") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'amountReversed'");
        }

        if (!columnTypes.containsKey("currency")) {
            throw new IllegalStateException("Missing column 'currency'");
        }
        if (columnTypes.get("currency") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'currency'");
        }

        if (!columnTypes.containsKey("customer")) {
            throw new IllegalStateException("Missing column 'customer'");
        }
        if (columnTypes.get("customer") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'Customer' for column 'customer'");
        }
        // Link columns also need their target table to exist, since getCustomer and setCustomer
        // work with rows of it; the same follows for merchant, cart, cards and events.
        if (!transaction.hasTable("class_Customer")) {
            throw new IllegalStateException("Missing table 'class_Customer' for column 'customer'");
        }

        if (!columnTypes.containsKey("type")) {
            throw new IllegalStateException("Missing column 'type'");
        }
        if (columnTypes.get("type") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'type'");
        }

        if (!columnTypes.containsKey("merchant")) {
            throw new IllegalStateException("Missing column 'merchant'");
        }
        if (columnTypes.get("merchant") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'Merchant' for column 'merchant'");
        }
        if (!transaction.hasTable("class_Merchant")) {
            throw new IllegalStateException("Missing table 'class_Merchant' for column 'merchant'");
        }

        if (!columnTypes.containsKey("added")) {
            throw new IllegalStateException("Missing column 'added'");
        }
        if (columnTypes.get("added") != ColumnType.DATE) {
            throw new IllegalStateException("Invalid type 'Date' for column 'added'");
        }

        if (!columnTypes.containsKey("cart")) {
            throw new IllegalStateException("Missing column 'cart'");
        }
        if (columnTypes.get("cart") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'Cart' for column 'cart'");
        }
        if (!transaction.hasTable("class_Cart")) {
            throw new IllegalStateException("Missing table 'class_Cart' for column 'cart'");
        }

        if (!columnTypes.containsKey("refunded")) {
            throw new IllegalStateException("Missing column 'refunded'");
        }
        if (columnTypes.get("refunded") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'refunded'");
        }

        if (!columnTypes.containsKey("timezone")) {
            throw new IllegalStateException("Missing column 'timezone'");
        }
        if (columnTypes.get("timezone") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'timezone'");
        }

        if (!columnTypes.containsKey("uuid")) {
            throw new IllegalStateException("Missing column 'uuid'");
        }
        if (columnTypes.get("uuid") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'uuid'");
        }

        if (!columnTypes.containsKey("extTxId")) {
            throw new IllegalStateException("Missing column 'extTxId'");
        }
        if (columnTypes.get("extTxId") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'extTxId'");
        }

        if (!columnTypes.containsKey("cards")) {
            throw new IllegalStateException("Missing column 'cards'");
        }
        // cards must have the list kind, LINK_LIST, not the single-link kind LINK used by
        // customer, merchant and cart.
        if (columnTypes.get("cards") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'CreditCard' for column 'cards'");
        }
        if (!transaction.hasTable("class_CreditCard")) {
            throw new IllegalStateException("Missing table 'class_CreditCard' for column 'cards'");
        }

        if (!columnTypes.containsKey("cashReceived")) {
            throw new IllegalStateException("Missing column 'cashReceived'");
        }
        if (columnTypes.get("cashReceived") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'cashReceived'");
        }

        if (!columnTypes.containsKey("events")) {
            throw new IllegalStateException("Missing column 'events'");
        }
        if (columnTypes.get("events") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'TransactionEvent' for column 'events'");
        }
        if (!transaction.hasTable("class_TransactionEvent")) {
            throw new IllegalStateException("Missing table 'class_TransactionEvent' for column 'events'");
        }

        if (!columnTypes.containsKey("cancelled")) {
            throw new IllegalStateException("Missing column 'cancelled'");
        }
        if (columnTypes.get("cancelled") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'cancelled'");
        }

        if (!columnTypes.containsKey("isCancelable")) {
            throw new IllegalStateException("Missing column 'isCancelable'");
        }
        if (columnTypes.get("isCancelable") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'isCancelable'");
        }

        if (!columnTypes.containsKey("result")) {
            throw new IllegalStateException("Missing column 'result'");
        }
        if (columnTypes.get("result") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'result'");
        }

        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }

        if (!columnTypes.containsKey("latitude")) {
            throw new IllegalStateException("Missing column 'latitude'");
        }
        if (columnTypes.get("latitude") != ColumnType.DOUBLE) {
            throw new IllegalStateException("Invalid type 'double' for column 'latitude'");
        }

        if (!columnTypes.containsKey("longitude")) {
            throw new IllegalStateException("Missing column 'longitude'");
        }
        if (columnTypes.get("longitude") != ColumnType.DOUBLE) {
            throw new IllegalStateException("Invalid type 'double' for column 'longitude'");
        }

        if (!columnTypes.containsKey("accuracy")) {
            throw new IllegalStateException("Missing column 'accuracy'");
        }
        if (columnTypes.get("accuracy") != ColumnType.DOUBLE) {
            throw new IllegalStateException("Invalid type 'double' for column 'accuracy'");
        }

        if (!columnTypes.containsKey("msiEnabled")) {
            throw new IllegalStateException("Missing column 'msiEnabled'");
        }
        if (columnTypes.get("msiEnabled") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'msiEnabled'");
        }

        if (!columnTypes.containsKey("msiMerchantId")) {
            throw new IllegalStateException("Missing column 'msiMerchantId'");
        }
        if (columnTypes.get("msiMerchantId") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'msiMerchantId'");
        }

        if (!columnTypes.containsKey("msiDescription")) {
            throw new IllegalStateException("Missing column 'msiDescription'");
        }
        if (columnTypes.get("msiDescription") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'msiDescription'");
        }

        if (!columnTypes.containsKey("msiCurrency")) {
            throw new IllegalStateException("Missing column 'msiCurrency'");
        }
        if (columnTypes.get("msiCurrency") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'msiCurrency'");
        }

        if (!columnTypes.containsKey("msiAmount")) {
            throw new IllegalStateException("Missing column 'msiAmount'");
        }
        if (columnTypes.get("msiAmount") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'msiAmount'");
        }

        if (!columnTypes.containsKey("msiDuration")) {
            throw new IllegalStateException("Missing column 'msiDuration'");
        }
        if (columnTypes.get("msiDuration") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'msiDuration'");
        }

        if (!columnTypes.containsKey("msiCommission")) {
            throw new IllegalStateException("Missing column 'msiCommission'");
        }
        if (columnTypes.get("msiCommission") != ColumnType.DOUBLE) {
            throw new IllegalStateException("Invalid type 'double' for column 'msiCommission'");
        }

        // A new map is built on each validation and replaces the earlier one handed out by
        // getColumnIndices; it maps each name in FIELD_NAMES to its column position.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex reports -1 for an unknown name, and that case is raised as a
            // migration exception rather than an IllegalStateException.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Transaction");
            }
            columnIndices.put(fieldName, index);
        }

        // These static indices are shared by every TransactionRealmProxy instance and read by all
        // the accessors. This is the only place they are assigned, and each call overwrites them
        // with the positions found in the table just validated.
        INDEX_INPROGRESS = table.getColumnIndex("inProgress");
        INDEX_DIRTY = table.getColumnIndex("dirty");
        INDEX_AUTHCODE = table.getColumnIndex("authCode");
        INDEX_PAYMENTFILENUMBER = table.getColumnIndex("paymentFileNumber");
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_AMOUNT = table.getColumnIndex("amount");
        INDEX_AMOUNTOUTSTANDING = table.getColumnIndex("amountOutstanding");
        INDEX_AMOUNTREVERSED = table.getColumnIndex("amountReversed");
        INDEX_CURRENCY = table.getColumnIndex("currency");
        INDEX_CUSTOMER = table.getColumnIndex("customer");
        INDEX_TYPE = table.getColumnIndex("type");
        INDEX_MERCHANT = table.getColumnIndex("merchant");
        INDEX_ADDED = table.getColumnIndex("added");
        INDEX_CART = table.getColumnIndex("cart");
        INDEX_REFUNDED = table.getColumnIndex("refunded");
        INDEX_TIMEZONE = table.getColumnIndex("timezone");
        INDEX_UUID = table.getColumnIndex("uuid");
        INDEX_EXTTXID = table.getColumnIndex("extTxId");
        INDEX_CARDS = table.getColumnIndex("cards");
        INDEX_CASHRECEIVED = table.getColumnIndex("cashReceived");
        INDEX_EVENTS = table.getColumnIndex("events");
        INDEX_CANCELLED = table.getColumnIndex("cancelled");
        INDEX_ISCANCELABLE = table.getColumnIndex("isCancelable");
        INDEX_RESULT = table.getColumnIndex("result");
        INDEX_MODIFIED = table.getColumnIndex("modified");
        INDEX_LATITUDE = table.getColumnIndex("latitude");
        INDEX_LONGITUDE = table.getColumnIndex("longitude");
        INDEX_ACCURACY = table.getColumnIndex("accuracy");
        INDEX_MSIENABLED = table.getColumnIndex("msiEnabled");
        INDEX_MSIMERCHANTID = table.getColumnIndex("msiMerchantId");
        INDEX_MSIDESCRIPTION = table.getColumnIndex("msiDescription");
        INDEX_MSICURRENCY = table.getColumnIndex("msiCurrency");
        INDEX_MSIAMOUNT = table.getColumnIndex("msiAmount");
        INDEX_MSIDURATION = table.getColumnIndex("msiDuration");
        INDEX_MSICOMMISSION = table.getColumnIndex("msiCommission");
    }

    /**
     * The 36 persisted field names in table column order; validateTable iterates it to build
     * columnIndices.
     */
    private static final List<String> FIELD_NAMES;

    static {
        // Filled once when the class loads, then wrapped unmodifiable so callers of getFieldNames
        // cannot add or remove names.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("inProgress");
        fieldNames.add("dirty");
        fieldNames.add("authCode");
        fieldNames.add("paymentFileNumber");
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("amount");
        fieldNames.add("amountOutstanding");
        fieldNames.add("amountReversed");
        fieldNames.add("currency");
        fieldNames.add("customer");
        fieldNames.add("type");
        fieldNames.add("merchant");
        fieldNames.add("added");
        fieldNames.add("cart");
        fieldNames.add("refunded");
        fieldNames.add("timezone");
        fieldNames.add("uuid");
        fieldNames.add("extTxId");
        fieldNames.add("cards");
        fieldNames.add("cashReceived");
        fieldNames.add("events");
        fieldNames.add("cancelled");
        fieldNames.add("isCancelable");
        fieldNames.add("result");
        fieldNames.add("modified");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("accuracy");
        fieldNames.add("msiEnabled");
        fieldNames.add("msiMerchantId");
        fieldNames.add("msiDescription");
        fieldNames.add("msiCurrency");
        fieldNames.add("msiAmount");
        fieldNames.add("msiDuration");
        fieldNames.add("msiCommission");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Returns the shared unmodifiable list itself rather than a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map from the last validateTable call, or null if validation has never run, since
     * columnIndices has no other initializer.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Column positions used by the accessors, each set by validateTable; until then they hold
     * Java's default of 0, so an accessor would hit column 0 whatever its field.
     */
    private static long INDEX_INPROGRESS;
    private static long INDEX_DIRTY;
    private static long INDEX_AUTHCODE;
    private static long INDEX_PAYMENTFILENUMBER;
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_AMOUNT;
    private static long INDEX_AMOUNTOUTSTANDING;
    private static long INDEX_AMOUNTREVERSED;
    private static long INDEX_CURRENCY;
    private static long INDEX_CUSTOMER;
    private static long INDEX_TYPE;
    private static long INDEX_MERCHANT;
    private static long INDEX_ADDED;
    private static long INDEX_CART;
    private static long INDEX_REFUNDED;
    private static long INDEX_TIMEZONE;
    private static long INDEX_UUID;
    private static long INDEX_EXTTXID;
    private static long INDEX_CARDS;
    private static long INDEX_CASHRECEIVED;
    private static long INDEX_EVENTS;
    private static long INDEX_CANCELLED;
    private static long INDEX_ISCANCELABLE;
    private static long INDEX_RESULT;
    private static long INDEX_MODIFIED;
    private static long INDEX_LATITUDE;
    private static long INDEX_LONGITUDE;
    private static long INDEX_ACCURACY;
    private static long INDEX_MSIENABLED;
    private static long INDEX_MSIMERCHANTID;
    private static long INDEX_MSIDESCRIPTION;
    private static long INDEX_MSICURRENCY;
    private static long INDEX_MSIAMOUNT;
    private static long INDEX_MSIDURATION;
    private static long INDEX_MSICOMMISSION;
    /**
     * Field name to column position, replaced on each validateTable call.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Builds or updates a Transaction from a JSONObject. With update true, an existing row is
     * reused when realmId matches. Nested customer, merchant, cart, cards and events are handled
     * by their own proxies with the same flag. Keys that are missing or null leave a field
     * unchanged, except an added given as null.
     */
    public static Transaction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Transaction obj = null;
        // Row reuse is tried only with update set and a realmId that is present and non-null.
        // Example: update true and {"realmId":7,"amount":500}, with a row already keyed 7,
        // rewrites that row's amount to 500 and keeps its other columns; with update false the
        // same input creates a new row.
        if (update) {
            Table table = realm.getTable(Transaction.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                // findFirstLong searches the primary-key column and returns -1 when no row holds
                // the value, which leaves obj null.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    // Setting realm and row is all that ties the fresh proxy to the found row, the
                    // same two steps copyOrUpdate uses.
                    obj = new TransactionRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        // Reached with obj null when update is false, realmId is missing or null, or no row had
        // that key.
        if (obj == null) {
            // createObject gets no key value here; a JSON realmId is written later by setRealmId,
            // and without one the key stays as createObject set it.
            obj = realm.createObject(Transaction.class);
        }
        if (!json.isNull("inProgress")) {
            obj.setInProgress((boolean) json.getBoolean("inProgress"));
        }
        if (!json.isNull("dirty")) {
            obj.setDirty((boolean) json.getBoolean("dirty"));
        }
        if (!json.isNull("authCode")) {
            obj.setAuthCode((String) json.getString("authCode"));
        }
        if (!json.isNull("paymentFileNumber")) {
            obj.setPaymentFileNumber((String) json.getString("paymentFileNumber"));
        }
        // On a reused row this writes back the value the row was found by; on a new row it sets
        // the key.
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("amount")) {
            obj.setAmount((long) json.getLong("amount"));
        }
        if (!json.isNull("amountOutstanding")) {
            obj.setAmountOutstanding((long) json.getLong("amountOutstanding"));
        }
        if (!json.isNull("amountReversed")) {
            obj.setAmountReversed((long) json.getLong("amountReversed"));
        }
        if (!json.isNull("currency")) {
            obj.setCurrency((String) json.getString("currency"));
        }
        // The nested object is imported by the Customer proxy and the link is then pointed at
        // whatever row that proxy returns, replacing any earlier customer link.
        if (!json.isNull("customer")) {
            Customer customerObj = CustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customer"), update);
            obj.setCustomer(customerObj);
        }
        if (!json.isNull("type")) {
            obj.setType((int) json.getInt("type"));
        }
        if (!json.isNull("merchant")) {
            Merchant merchantObj = MerchantRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("merchant"), update);
            obj.setMerchant(merchantObj);
        }
        // isNull is true for a missing key as well as an explicit null. Only an explicit null
        // resets the column to the epoch, Date(0); a missing added is left unchanged, as every
        // other missing field is.
        if (json.isNull("added")) {
            if (json.has("added")) {
                obj.setAdded(new Date(0));
            }
        } else {
            // A string timestamp goes through JsonUtils.stringToDate; any other value is read as
            // epoch milliseconds, so 86400000 becomes Date(86400000), one day after the epoch.
            Object timestamp = json.get("added");
            if (timestamp instanceof String) {
                obj.setAdded(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setAdded(new Date(json.getLong("added")));
            }
        }
        if (!json.isNull("cart")) {
            Cart cartObj = CartRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cart"), update);
            obj.setCart(cartObj);
        }
        if (!json.isNull("refunded")) {
            obj.setRefunded((boolean) json.getBoolean("refunded"));
        }
        if (!json.isNull("timezone")) {
            obj.setTimezone((String) json.getString("timezone"));
        }
        if (!json.isNull("uuid")) {
            obj.setUuid((String) json.getString("uuid"));
        }
        if (!json.isNull("extTxId")) {
            obj.setExtTxId((String) json.getString("extTxId"));
        }
        // A present cards array replaces the links: the list is cleared, then each element is
        // imported by the CreditCard proxy and appended in array order, so an empty array leaves
        // no cards at all.
        if (!json.isNull("cards")) {
            obj.getCards().clear();
            JSONArray array = json.getJSONArray("cards");
            for (int i = 0; i < array.length(); i++) {
                CreditCard item = CreditCardRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getCards().add(item);
            }
        }
        if (!json.isNull("cashReceived")) {
            obj.setCashReceived((long) json.getLong("cashReceived"));
        }
        // Same replacement rule as cards, applied to the events list through the TransactionEvent
        // proxy.
        if (!json.isNull("events")) {
            obj.getEvents().clear();
            JSONArray array = json.getJSONArray("events");
            for (int i = 0; i < array.length(); i++) {
                TransactionEvent item = TransactionEventRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getEvents().add(item);
            }
        }
        if (!json.isNull("cancelled")) {
            obj.setCancelled((boolean) json.getBoolean("cancelled"));
        }
        if (!json.isNull("isCancelable")) {
            obj.setIsCancelable((int) json.getInt("isCancelable"));
        }
        if (!json.isNull("result")) {
            obj.setResult((int) json.getInt("result"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        if (!json.isNull("latitude")) {
            obj.setLatitude((double) json.getDouble("latitude"));
        }
        if (!json.isNull("longitude")) {
            obj.setLongitude((double) json.getDouble("longitude"));
        }
        if (!json.isNull("accuracy")) {
            obj.setAccuracy((double) json.getDouble("accuracy"));
        }
        if (!json.isNull("msiEnabled")) {
            obj.setMsiEnabled((boolean) json.getBoolean("msiEnabled"));
        }
        if (!json.isNull("msiMerchantId")) {
            obj.setMsiMerchantId((String) json.getString("msiMerchantId"));
        }
        if (!json.isNull("msiDescription")) {
            obj.setMsiDescription((String) json.getString("msiDescription"));
        }
        if (!json.isNull("msiCurrency")) {
            obj.setMsiCurrency((String) json.getString("msiCurrency"));
        }
        if (!json.isNull("msiAmount")) {
            obj.setMsiAmount((int) json.getInt("msiAmount"));
        }
        if (!json.isNull("msiDuration")) {
            obj.setMsiDuration((int) json.getInt("msiDuration"));
        }
        if (!json.isNull("msiCommission")) {
            obj.setMsiCommission((double) json.getDouble("msiCommission"));
        }
        return obj;
    }

    /**
     * Reads one JSON object from reader into a newly created row; there is no realmId lookup, so
     * each call adds a row, unlike the JSONObject import with update set. The reader must sit at
     * the object's opening brace and ends just past its closing one.
     */
    public static Transaction createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Transaction obj = realm.createObject(Transaction.class);
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys may come in any order. A known key whose value is JSON null fails its branch
            // test and drops to the final else, where skipValue consumes the null; otherwise the
            // reader would still be on the value when nextName runs next, which JsonReader
            // rejects.
            String name = reader.nextName();
            if (name.equals("inProgress") && reader.peek() != JsonToken.NULL) {
                obj.setInProgress((boolean) reader.nextBoolean());
            } else if (name.equals("dirty") && reader.peek() != JsonToken.NULL) {
                obj.setDirty((boolean) reader.nextBoolean());
            } else if (name.equals("authCode") && reader.peek() != JsonToken.NULL) {
                obj.setAuthCode((String) reader.nextString());
            } else if (name.equals("paymentFileNumber") && reader.peek() != JsonToken.NULL) {
                obj.setPaymentFileNumber((String) reader.nextString());
            } else if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId((long) reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((long) reader.nextLong());
            } else if (name.equals("amount") && reader.peek() != JsonToken.NULL) {
                obj.setAmount((long) reader.nextLong());
            } else if (name.equals("amountOutstanding") && reader.peek() != JsonToken.NULL) {
                obj.setAmountOutstanding((long) reader.nextLong());
            } else if (name.equals("amountReversed") && reader.peek() != JsonToken.NULL) {
                obj.setAmountReversed((long) reader.nextLong());
            } else if (name.equals("currency") && reader.peek() != JsonToken.NULL) {
                obj.setCurrency((String) reader.nextString());
            } else if (name.equals("customer") && reader.peek() != JsonToken.NULL) {
                // The nested proxy consumes the whole customer object from the same reader,
                // leaving it at this object's next key.
                Customer customerObj = CustomerRealmProxy.createUsingJsonStream(realm, reader);
                obj.setCustomer(customerObj);
            } else if (name.equals("type") && reader.peek() != JsonToken.NULL) {
                obj.setType((int) reader.nextInt());
            } else if (name.equals("merchant") && reader.peek() != JsonToken.NULL) {
                Merchant merchantObj = MerchantRealmProxy.createUsingJsonStream(realm, reader);
                obj.setMerchant(merchantObj);
            } else if (name.equals("added") && reader.peek() != JsonToken.NULL) {
                // A numeric added is epoch milliseconds, and only values above -1, that is 0 or
                // more, are stored; -5 is read and dropped, so the column keeps its earlier value.
                // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setAdded(new Date(timestamp));
                    }
                } else {
                    obj.setAdded(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("cart") && reader.peek() != JsonToken.NULL) {
                Cart cartObj = CartRealmProxy.createUsingJsonStream(realm, reader);
                obj.setCart(cartObj);
            } else if (name.equals("refunded") && reader.peek() != JsonToken.NULL) {
                obj.setRefunded((boolean) reader.nextBoolean());
            } else if (name.equals("timezone") && reader.peek() != JsonToken.NULL) {
                obj.setTimezone((String) reader.nextString());
            } else if (name.equals("uuid") && reader.peek() != JsonToken.NULL) {
                obj.setUuid((String) reader.nextString());
            } else if (name.equals("extTxId") && reader.peek() != JsonToken.NULL) {
                obj.setExtTxId((String) reader.nextString());
            } else if (name.equals("cards") && reader.peek() != JsonToken.NULL) {
                // Array items are imported one by one and appended in order; unlike the JSONObject
                // path, nothing is cleared first.
                reader.beginArray();
                while (reader.hasNext()) {
                    CreditCard item = CreditCardRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getCards().add(item);
                }
                reader.endArray();
            } else if (name.equals("cashReceived") && reader.peek() != JsonToken.NULL) {
                obj.setCashReceived((long) reader.nextLong());
            } else if (name.equals("events") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    TransactionEvent item = TransactionEventRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getEvents().add(item);
                }
                reader.endArray();
            } else if (name.equals("cancelled") && reader.peek() != JsonToken.NULL) {
                obj.setCancelled((boolean) reader.nextBoolean());
            } else if (name.equals("isCancelable") && reader.peek() != JsonToken.NULL) {
                obj.setIsCancelable((int) reader.nextInt());
            } else if (name.equals("result") && reader.peek() != JsonToken.NULL) {
                obj.setResult((int) reader.nextInt());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified((long) reader.nextLong());
            } else if (name.equals("latitude") && reader.peek() != JsonToken.NULL) {
                obj.setLatitude((double) reader.nextDouble());
            } else if (name.equals("longitude") && reader.peek() != JsonToken.NULL) {
                obj.setLongitude((double) reader.nextDouble());
            } else if (name.equals("accuracy") && reader.peek() != JsonToken.NULL) {
                obj.setAccuracy((double) reader.nextDouble());
            } else if (name.equals("msiEnabled") && reader.peek() != JsonToken.NULL) {
                obj.setMsiEnabled((boolean) reader.nextBoolean());
            } else if (name.equals("msiMerchantId") && reader.peek() != JsonToken.NULL) {
                obj.setMsiMerchantId((String) reader.nextString());
            } else if (name.equals("msiDescription") && reader.peek() != JsonToken.NULL) {
                obj.setMsiDescription((String) reader.nextString());
            } else if (name.equals("msiCurrency") && reader.peek() != JsonToken.NULL) {
                obj.setMsiCurrency((String) reader.nextString());
            } else if (name.equals("msiAmount") && reader.peek() != JsonToken.NULL) {
                obj.setMsiAmount((int) reader.nextInt());
            } else if (name.equals("msiDuration") && reader.peek() != JsonToken.NULL) {
                obj.setMsiDuration((int) reader.nextInt());
            } else if (name.equals("msiCommission") && reader.peek() != JsonToken.NULL) {
                obj.setMsiCommission((double) reader.nextDouble());
            } else {
                // Consumes the whole value, however deeply nested, for unknown keys and for nulls
                // under known keys.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so a caller, such as a parent proxy, can continue with its
        // own next key.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the Transaction held in realm for object, copying or updating as needed. The cache
     * maps each source object already handled to its stored counterpart and is passed on to the
     * linked models' proxies throughout one call tree.
     */
    public static Transaction copyOrUpdate(Realm realm, Transaction object, boolean update, Map<RealmObject, RealmObject> cache) {
        // An object already bound to a Realm with the same path is returned as is, with nothing
        // written; an object bound to a Realm at another path is treated like a standalone one.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Transaction realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Transaction.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the source's realmId in the primary-key column. Example: realmId 42 with a
            // stored row 42 leads to update on that row; with no such row, canUpdate becomes false
            // and copy creates row 42.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new TransactionRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The source is mapped to the found row before update runs, so cache lookups for
                // it during the linked objects' copying resolve to this row.
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // copy still receives the caller's update flag, so linked objects may be updated even
            // though this Transaction row is new.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by newObject's realmId and fills every column from newObject. Null
     * strings become "" and a null added becomes Date(0); null links and null lists are skipped,
     * leaving those columns as createObject left them.
     */
    public static Transaction copy(Realm realm, Transaction newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Transaction realmObject = realm.createObject(Transaction.class, newObject.getRealmId());
        // The source is cached as soon as its row exists and before any linked object is copied,
        // so a lookup of newObject during that copying finds this row.
        cache.put(newObject, realmObject);
        realmObject.setInProgress(newObject.isInProgress());
        realmObject.setDirty(newObject.isDirty());
        // Example: a null authCode is stored as "", while "A1" is stored as "A1".
        realmObject.setAuthCode(newObject.getAuthCode() != null ? newObject.getAuthCode() : "");
        realmObject.setPaymentFileNumber(newObject.getPaymentFileNumber() != null ? newObject.getPaymentFileNumber() : "");
        // Writes the key createObject was already given, so the stored value stays the same.
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setAmount(newObject.getAmount());
        realmObject.setAmountOutstanding(newObject.getAmountOutstanding());
        realmObject.setAmountReversed(newObject.getAmountReversed());
        realmObject.setCurrency(newObject.getCurrency() != null ? newObject.getCurrency() : "");

        // A linked Customer already in cache is reused; otherwise it goes through the Customer
        // proxy's copyOrUpdate with the same flag and cache.
        Customer customerObj = newObject.getCustomer();
        if (customerObj != null) {
            Customer cachecustomer = (Customer) cache.get(customerObj);
            if (cachecustomer != null) {
                realmObject.setCustomer(cachecustomer);
            } else {
                realmObject.setCustomer(CustomerRealmProxy.copyOrUpdate(realm, customerObj, update, cache));
            }
        }

        realmObject.setType(newObject.getType());

        Merchant merchantObj = newObject.getMerchant();
        if (merchantObj != null) {
            Merchant cachemerchant = (Merchant) cache.get(merchantObj);
            if (cachemerchant != null) {
                realmObject.setMerchant(cachemerchant);
            } else {
                realmObject.setMerchant(MerchantRealmProxy.copyOrUpdate(realm, merchantObj, update, cache));
            }
        }
        realmObject.setAdded(newObject.getAdded() != null ? newObject.getAdded() : new Date(0));

        Cart cartObj = newObject.getCart();
        if (cartObj != null) {
            Cart cachecart = (Cart) cache.get(cartObj);
            if (cachecart != null) {
                realmObject.setCart(cachecart);
            } else {
                realmObject.setCart(CartRealmProxy.copyOrUpdate(realm, cartObj, update, cache));
            }
        }
        realmObject.setRefunded(newObject.isRefunded());
        realmObject.setTimezone(newObject.getTimezone() != null ? newObject.getTimezone() : "");
        realmObject.setUuid(newObject.getUuid() != null ? newObject.getUuid() : "");
        realmObject.setExtTxId(newObject.getExtTxId() != null ? newObject.getExtTxId() : "");
        // Items are appended in source order; each is taken from cache when an earlier step
        // already mapped it, else copied or updated by the CreditCard proxy.
        RealmList<CreditCard> cardsList = newObject.getCards();
        if (cardsList != null) {
            RealmList<CreditCard> cardsRealmList = realmObject.getCards();
            for (int i = 0; i < cardsList.size(); i++) {
                CreditCard cardsItem = cardsList.get(i);
                CreditCard cachecards = (CreditCard) cache.get(cardsItem);
                if (cachecards != null) {
                    cardsRealmList.add(cachecards);
                } else {
                    cardsRealmList.add(CreditCardRealmProxy.copyOrUpdate(realm, cardsList.get(i), update, cache));
                }
            }
        }
        realmObject.setCashReceived(newObject.getCashReceived());
        RealmList<TransactionEvent> eventsList = newObject.getEvents();
        if (eventsList != null) {
            RealmList<TransactionEvent> eventsRealmList = realmObject.getEvents();
            for (int i = 0; i < eventsList.size(); i++) {
                TransactionEvent eventsItem = eventsList.get(i);
                TransactionEvent cacheevents = (TransactionEvent) cache.get(eventsItem);
                if (cacheevents != null) {
                    eventsRealmList.add(cacheevents);
                } else {
                    eventsRealmList.add(TransactionEventRealmProxy.copyOrUpdate(realm, eventsList.get(i), update, cache));
                }
            }
        }
        realmObject.setCancelled(newObject.isCancelled());
        realmObject.setIsCancelable(newObject.getIsCancelable());
        realmObject.setResult(newObject.getResult());
        realmObject.setModified(newObject.getModified());
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setAccuracy(newObject.getAccuracy());
        realmObject.setMsiEnabled(newObject.isMsiEnabled());
        realmObject.setMsiMerchantId(newObject.getMsiMerchantId() != null ? newObject.getMsiMerchantId() : "");
        realmObject.setMsiDescription(newObject.getMsiDescription() != null ? newObject.getMsiDescription() : "");
        realmObject.setMsiCurrency(newObject.getMsiCurrency() != null ? newObject.getMsiCurrency() : "");
        realmObject.setMsiAmount(newObject.getMsiAmount());
        realmObject.setMsiDuration(newObject.getMsiDuration());
        realmObject.setMsiCommission(newObject.getMsiCommission());
        return realmObject;
    }

    /**
     * Overwrites every column of realmObject, an existing row found by realmId, from newObject. It
     * differs from copy in three ways: a null link clears the stored link, both lists are cleared
     * before refilling, and linked objects are passed on with true instead of a caller's flag,
     * since this method takes none.
     */
    static Transaction update(Realm realm, Transaction realmObject, Transaction newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setInProgress(newObject.isInProgress());
        realmObject.setDirty(newObject.isDirty());
        realmObject.setAuthCode(newObject.getAuthCode() != null ? newObject.getAuthCode() : "");
        realmObject.setPaymentFileNumber(newObject.getPaymentFileNumber() != null ? newObject.getPaymentFileNumber() : "");
        // setRealmId is not among these calls: the row was found by that key, so it already
        // matches.
        realmObject.setId(newObject.getId());
        realmObject.setAmount(newObject.getAmount());
        realmObject.setAmountOutstanding(newObject.getAmountOutstanding());
        realmObject.setAmountReversed(newObject.getAmountReversed());
        realmObject.setCurrency(newObject.getCurrency() != null ? newObject.getCurrency() : "");

        Customer customerObj = newObject.getCustomer();
        if (customerObj != null) {
            Customer cachecustomer = (Customer) cache.get(customerObj);
            if (cachecustomer != null) {
                realmObject.setCustomer(cachecustomer);
            } else {
                realmObject.setCustomer(CustomerRealmProxy.copyOrUpdate(realm, customerObj, true, cache));
            }
        } else {
            // A source with no customer removes the stored link, so the row ends up matching the
            // source.
            realmObject.setCustomer(null);
        }
        realmObject.setType(newObject.getType());

        Merchant merchantObj = newObject.getMerchant();
        if (merchantObj != null) {
            Merchant cachemerchant = (Merchant) cache.get(merchantObj);
            if (cachemerchant != null) {
                realmObject.setMerchant(cachemerchant);
            } else {
                realmObject.setMerchant(MerchantRealmProxy.copyOrUpdate(realm, merchantObj, true, cache));
            }
        } else {
            realmObject.setMerchant(null);
        }
        // As in copy, a null added is written as the epoch, overwriting any date the row held.
        realmObject.setAdded(newObject.getAdded() != null ? newObject.getAdded() : new Date(0));

        Cart cartObj = newObject.getCart();
        if (cartObj != null) {
            Cart cachecart = (Cart) cache.get(cartObj);
            if (cachecart != null) {
                realmObject.setCart(cachecart);
            } else {
                realmObject.setCart(CartRealmProxy.copyOrUpdate(realm, cartObj, true, cache));
            }
        } else {
            realmObject.setCart(null);
        }
        realmObject.setRefunded(newObject.isRefunded());
        realmObject.setTimezone(newObject.getTimezone() != null ? newObject.getTimezone() : "");
        realmObject.setUuid(newObject.getUuid() != null ? newObject.getUuid() : "");
        realmObject.setExtTxId(newObject.getExtTxId() != null ? newObject.getExtTxId() : "");
        RealmList<CreditCard> cardsList = newObject.getCards();
        RealmList<CreditCard> cardsRealmList = realmObject.getCards();
        // Clearing first makes the stored list equal the source list: a row holding three cards,
        // updated from a source with two, ends with exactly those two. A null source list leaves
        // the stored list empty.
        cardsRealmList.clear();
        if (cardsList != null) {
            for (int i = 0; i < cardsList.size(); i++) {
                CreditCard cardsItem = cardsList.get(i);
                CreditCard cachecards = (CreditCard) cache.get(cardsItem);
                if (cachecards != null) {
                    cardsRealmList.add(cachecards);
                } else {
                    cardsRealmList.add(CreditCardRealmProxy.copyOrUpdate(realm, cardsList.get(i), true, cache));
                }
            }
        }
        realmObject.setCashReceived(newObject.getCashReceived());
        RealmList<TransactionEvent> eventsList = newObject.getEvents();
        RealmList<TransactionEvent> eventsRealmList = realmObject.getEvents();
        // Same clear-then-refill rule as cards.
        eventsRealmList.clear();
        if (eventsList != null) {
            for (int i = 0; i < eventsList.size(); i++) {
                TransactionEvent eventsItem = eventsList.get(i);
                TransactionEvent cacheevents = (TransactionEvent) cache.get(eventsItem);
                if (cacheevents != null) {
                    eventsRealmList.add(cacheevents);
                } else {
                    eventsRealmList.add(TransactionEventRealmProxy.copyOrUpdate(realm, eventsList.get(i), true, cache));
                }
            }
        }
        realmObject.setCancelled(newObject.isCancelled());
        realmObject.setIsCancelable(newObject.getIsCancelable());
        realmObject.setResult(newObject.getResult());
        realmObject.setModified(newObject.getModified());
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setAccuracy(newObject.getAccuracy());
        realmObject.setMsiEnabled(newObject.isMsiEnabled());
        realmObject.setMsiMerchantId(newObject.getMsiMerchantId() != null ? newObject.getMsiMerchantId() : "");
        realmObject.setMsiDescription(newObject.getMsiDescription() != null ? newObject.getMsiDescription() : "");
        realmObject.setMsiCurrency(newObject.getMsiCurrency() != null ? newObject.getMsiCurrency() : "");
        realmObject.setMsiAmount(newObject.getMsiAmount());
        realmObject.setMsiDuration(newObject.getMsiDuration());
        realmObject.setMsiCommission(newObject.getMsiCommission());
        return realmObject;
    }

    /**
     * Builds a one-line summary such as Transaction = [{inProgress:false},{dirty:true},...],
     * reading each field from the row as it goes.
     */
    @Override
    public String toString() {
        // When isValid is false a fixed text is returned and no getter is called.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Transaction = [");
        stringBuilder.append("{inProgress:");
        stringBuilder.append(isInProgress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dirty:");
        stringBuilder.append(isDirty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authCode:");
        stringBuilder.append(getAuthCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentFileNumber:");
        stringBuilder.append(getPaymentFileNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountOutstanding:");
        stringBuilder.append(getAmountOutstanding());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountReversed:");
        stringBuilder.append(getAmountReversed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(getCurrency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customer:");
        // Linked objects show only their type name or null, so a Transaction's text never includes
        // its Customer's fields.
        stringBuilder.append(getCustomer() != null ? "Customer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{merchant:");
        stringBuilder.append(getMerchant() != null ? "Merchant" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{added:");
        stringBuilder.append(getAdded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cart:");
        stringBuilder.append(getCart() != null ? "Cart" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{refunded:");
        stringBuilder.append(isRefunded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timezone:");
        stringBuilder.append(getTimezone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uuid:");
        stringBuilder.append(getUuid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extTxId:");
        stringBuilder.append(getExtTxId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cards:");
        // Lists print their size only, e.g. RealmList<CreditCard>[2] for two cards.
        stringBuilder.append("RealmList<CreditCard>[").append(getCards().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cashReceived:");
        stringBuilder.append(getCashReceived());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{events:");
        stringBuilder.append("RealmList<TransactionEvent>[").append(getEvents().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cancelled:");
        stringBuilder.append(isCancelled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCancelable:");
        stringBuilder.append(getIsCancelable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{result:");
        stringBuilder.append(getResult());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified:");
        stringBuilder.append(getModified());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(getLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(getLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accuracy:");
        stringBuilder.append(getAccuracy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiEnabled:");
        stringBuilder.append(isMsiEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiMerchantId:");
        stringBuilder.append(getMsiMerchantId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiDescription:");
        stringBuilder.append(getMsiDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiCurrency:");
        stringBuilder.append(getMsiCurrency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiAmount:");
        stringBuilder.append(getMsiAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiDuration:");
        stringBuilder.append(getMsiDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msiCommission:");
        stringBuilder.append(getMsiCommission());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is the Realm path, table name and row index, not the field values: editing a field
     * leaves the hash unchanged, and two proxies bound to the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starting at 17 and multiplying by 31 before each term makes the result depend on the
        // order of the three parts.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by xor-ing its high and low halves; index 5
        // contributes 5, and index 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another TransactionRealmProxy can be equal, because getClass must match exactly; a
        // plain Transaction with the same values is not.
        if (o == null || getClass() != o.getClass()) return false;

        TransactionRealmProxy aTransaction = (TransactionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTransaction.realm.getPath();
        // Two null paths count as equal; otherwise the paths must match as strings.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTransaction.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table equal, the row index decides; these are the same three parts
        // hashCode uses, so equal objects hash alike.
        if (row.getIndex() != aTransaction.row.getIndex()) return false;

        return true;
    }

}
