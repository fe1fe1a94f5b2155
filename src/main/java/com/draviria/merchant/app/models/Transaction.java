/*
 * Holds one payment transaction as a Realm-persisted record, with getters and setters only.
 * Besides the realmId, id and modified accessors that override Transferable methods, it carries
 * amounts, links to a customer, merchant and cart, attached cards and events, location readings
 * and a group of msi fields. The flags inProgress and dirty and the strings authCode and
 * paymentFileNumber are declared ahead of the other fields; Java does not depend on this order, so
 * new fields may go anywhere.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class Transaction extends RealmObject implements Transferable {
    /**
     * Both flags start false on an instance made with new, and this class never sets them itself;
     * they change only through their setters.
     */
    private boolean inProgress;
    private boolean dirty;
    /**
     * authCode and paymentFileNumber start as the empty string rather than null, so a getter call
     * on a fresh instance returns "". A setter can still store null, because neither setter checks
     * its argument.
     */
    private String authCode = "";
    private String paymentFileNumber = "";

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPaymentFileNumber() {
        return paymentFileNumber;
    }

    public void setPaymentFileNumber(String paymentFileNumber) {
        this.paymentFileNumber = paymentFileNumber;
    }
    private long realmId;
    private long id;
    /**
     * amount, amountOutstanding, amountReversed and cashReceived are whole-number longs. This
     * class does no arithmetic on them, so callers must keep any relation between them.
     */
    private long amount;
    private long amountOutstanding;
    private long amountReversed;
    private String currency;
    /**
     * Customer, Merchant and Cart are links to other Realm objects, and each is null on an
     * instance made with new until its setter is called.
     */
    private Customer customer;
    private int type;
    private Merchant merchant;
    /**
     * This is a java.util.Date, while CashAdvance keeps its added time as a long and this class
     * keeps modified as a long. Code that compares them must convert.
     */
    private Date added;
    private Cart cart;
    private boolean refunded;
    private String timezone;
    private String uuid;
    private String extTxId;
    /**
     * No initializer creates cards or events, so on a new instance both getters return null until
     * setCards or setEvents is called.
     */
    private RealmList<CreditCard> cards;
    private long cashReceived;
    private RealmList<TransactionEvent> events;
    private boolean cancelled;
    /**
     * This is an int rather than a boolean and is read back through getIsCancelable. It is stored
     * separately from the cancelled flag above, and this class does not keep the two in step.
     */
    private int isCancelable;
    private int result;
    private long modified;
    /**
     * latitude, longitude and accuracy are doubles that read 0.0 until set. By value alone, an
     * unset location cannot be told apart from a reading of exactly 0.0.
     */
    private double latitude;
    private double longitude;
    private double accuracy;
    private boolean msiEnabled;
    private String msiMerchantId;
    private String msiDescription;
    /**
     * msiAmount is an int while the main amount is a long, and msiCommission is a double, so
     * values copied between them must be converted.
     */
    private int msiAmount;
    private int msiDuration;
    private double msiCommission;
    private String msiCurrency;

    @Override
    public long getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getAmountOutstanding() {
        return amountOutstanding;
    }

    public void setAmountOutstanding(long amountOutstanding) {
        this.amountOutstanding = amountOutstanding;
    }

    public long getAmountReversed() {
        return amountReversed;
    }

    public void setAmountReversed(long amountReversed) {
        this.amountReversed = amountReversed;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public Date getAdded() {
        return added;
    }

    public void setAdded(Date added) {
        this.added = added;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getExtTxId() {
        return extTxId;
    }

    public void setExtTxId(String extTxId) {
        this.extTxId = extTxId;
    }

    public RealmList<CreditCard> getCards() {
        return cards;
    }

    public void setCards(RealmList<CreditCard> cards) {
        this.cards = cards;
    }

    public long getCashReceived() {
        return cashReceived;
    }

    public void setCashReceived(long cashReceived) {
        this.cashReceived = cashReceived;
    }

    public RealmList<TransactionEvent> getEvents() {
        return events;
    }

    public void setEvents(RealmList<TransactionEvent> events) {
        this.events = events;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getIsCancelable() {
        return isCancelable;
    }

    public void setIsCancelable(int isCancelable) {
        this.isCancelable = isCancelable;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public long getModified() {
        return modified;
    }

    @Override
    public void setModified(long modified) {
        this.modified = modified;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isMsiEnabled() {
        return msiEnabled;
    }

    public void setMsiEnabled(boolean msiEnabled) {
        this.msiEnabled = msiEnabled;
    }

    public String getMsiMerchantId() {
        return msiMerchantId;
    }

    public void setMsiMerchantId(String msiMerchantId) {
        this.msiMerchantId = msiMerchantId;
    }

    public String getMsiDescription() {
        return msiDescription;
    }

    public void setMsiDescription(String msiDescription) {
        this.msiDescription = msiDescription;
    }

    public int getMsiAmount() {
        return msiAmount;
    }

    public void setMsiAmount(int msiAmount) {
        this.msiAmount = msiAmount;
    }

    public int getMsiDuration() {
        return msiDuration;
    }

    public void setMsiDuration(int msiDuration) {
        this.msiDuration = msiDuration;
    }

    public double getMsiCommission() {
        return msiCommission;
    }

    public void setMsiCommission(double msiCommission) {
        this.msiCommission = msiCommission;
    }

    public String getMsiCurrency() {
        return msiCurrency;
    }

    public void setMsiCurrency(String msiCurrency) {
        this.msiCurrency = msiCurrency;
    }
}
