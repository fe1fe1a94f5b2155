/*
 * Models one entry in a transaction's event history. The event string says what happened, and
 * properties holds free-form key/value details keyed by the PROPERTY_ constants. It implements
 * both the readable and writeable transfer interfaces, so one object is read and written back
 * through the id, realmId and modified accessors. During deserialisation, unknown JSON fields are
 * ignored and realmId is mapped to the ext_id key.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.draviria.merchant.app.transfer.TransferableReadable;
import com.draviria.merchant.app.transfer.TransferableWriteable;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionEvent implements TransferableReadable, TransferableWriteable {

    /**
     * Values for the event field. They are plain strings rather than an enum, so compare them with
     * equals.
     */
    public static final String EVENT_CREATED = "CREATED";
    public static final String EVENT_SERVICE_OPERATION = "SERVICE_OPERATION";
    public static final String EVENT_CANCELLED = "CANCELLED";
    public static final String EVENT_DEBTOR_NOTIFIED = "DEBTOR_NOTIFIED";
    public static final String EVENT_RECEIPT_SENT = "RECEIPT_SENT";
    public static final String EVENT_MERCHANT_RECEIPT_SENT = "MERCHANT_RECEIPT_SENT";
    public static final String EVENT_REFUND_STARTED = "REFUND_STARTED";
    public static final String EVENT_REFUND_COMPLETE = "REFUND_COMPLETE";
    public static final String EVENT_FUNDS_ADDED = "FUNDS_ADDED";
    public static final String EVENT_REVERSED = "REVERSED";

    /**
     * Further status strings. RECONCILED holds the text RECONCILIED, which equals the name of the
     * TransactionState.State constant RECONCILIED, so State.fromString maps it to that constant.
     */
    public static final String SETTLED = "SETTLED";
    public static final String RECONCILED = "RECONCILIED";
    public static final String UNRECONCILED = "UNRECONCILIED";

    public static final String CHARGE_BACK = "CHARGE_BACK";

    /**
     * Keys for the properties map. Lookups are exact HashMap gets, so a key must match these
     * strings character for character, including case and spaces.
     */
    public static final String PROPERTY_DATE = "date";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_TP_OPERATION = "tp_operation";
    public static final String PROPERTY_AUTH = "auth";
    public static final String PROPERTY_CC_NUMBER = "ccNumber";
    public static final String PROPERTY_CC_TYPE = "ccType";
    public static final String PROPERTY_EXP_MONTH = "expMonth";
    public static final String PROPERTY_EXP_YEAR = "expYear";
    public static final String PROPERTY_VOUCHER = "voucher";
    public static final String PROPERTY_MERCHANT = "merchant";
    public static final String PROPERTY_COMPANY = "company";
    public static final String PROPERTY_REFERENCE = "reference";
    public static final String PROPERTY_STREET = "street";
    public static final String PROPERTY_RESPONSE = "response";
    public static final String PROPERTY_APP_ID_LABEL = "appIDLabel";
    public static final String PROPERTY_CD_ERROR = "cd_Error";
    public static final String PROPERTY_CD_RESPONSE = "cd_response";
    public static final String PROPERTY_AMOUNT_CHARGE = "amount_change";

    //CPAGOS
    public static final String PROPERTY_FOLIO_CPAGOS = "Folio Centro de Pagos";

    /**
     * Keys for airtime details. PROPERTY_AIRTIME_DATE has the same value as PROPERTY_DATE, so both
     * constants read and write one map entry.
     */
    public static final String PROPERTY_AIRTIME_NUMBER_ACCOUNT = "number_account";
    public static final String PROPERTY_AIRTIME_TOP_UP_ID_VALUE = "top_up_id_value";
    public static final String PROPERTY_AIRTIME_ID_PROVIDER = "id_provider";
    public static final String PROPERTY_AIRTIME_ID_PRODUCT = "id_product";
    public static final String PROPERTY_AIRTIME_PROVIDER_PRODUCT = "provider_product";
    public static final String PROPERTY_AIRTIME_DESCRIPTION = "description";
    public static final String PROPERTY_AIRTIME_DATE = "date";
    public static final String PROPERTY_AIRTIME_AMOUNT = "amount";
    public static final String PROPERTY_AIRTIME_FOLIO = "folio";
    public static final String PROPERTY_AIRTIME_AUTCARRIER = "autcarrier";
    public static final String PROPERTY_AIRTIME_TICKET = "ticket";

    public String serviceName;

    /**
     * ID of this event.
     */
    public long id;

    /**
     * Remote id that is the same across multiple devices and is 0 for entities that are not stored
     * in the realm.
     */
    @JsonProperty("ext_id")
    public long realmId;

    public long added = 0;

    /**
     * Time at which last modification to this entity occurred.
     */
    public long modified;

    /**
     * Type of the transaction event
     */
    public String event;

    /**
     * Stays null when the JSON has no properties object, so check it before any lookup.
     */
    public HashMap<String,String> properties;

    /**
     * Flag card
     */
    public Integer usedCard;

    /**
     * Error status of the transaction
     */
    public String errorStatus;

    /**
     * Return the remote id of this entity.
     */
    @Override
    public long getId() {
        // id is a primitive, unlike the Long in Transaction, so an event that was never given an
        // id reports 0 without a null check.
        return id;
    }

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public long getModified() {
        return modified;
    }

    /**
     * These setters let transfer code store the id, realmId and modified values assigned after a
     * write, and each one just overwrites its field.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    @Override
    public void setModified(long modified) {
        this.modified = modified;
    }
}
