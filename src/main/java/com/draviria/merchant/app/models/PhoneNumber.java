/*
 * Stores one phone number as a Realm record: the number text plus two int codes for line type and
 * number type, along with a realmId. Unlike CashAdvance and Transaction it does not implement
 * Transferable, so it has no id or modified value.
 */
package com.draviria.merchant.app.models;

import io.realm.RealmObject;

public class PhoneNumber extends RealmObject {
    private long realmId;
    private String number;
    private int lineType;
    private int numberType;

    public long getRealmId() {
        return realmId;
    }

    public void setRealmId(long realmId) {
        this.realmId = realmId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }
}
