/*
 * Holds a shop's postal address as a Realm object: plain text parts, a list of linked PhoneNumber
 * objects, and the realmId, id and modified values that the Transferable interface reads and
 * writes. The accessors only read and set fields, with no validation, so null strings and an unset
 * phone list are stored as they come.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored postal address of a shop, with its telephone numbers.
 */
public class Address extends RealmObject implements Transferable {
    /**
     * Kept apart from id; both are longs that default to 0 until set.
     */
    private long realmId;
    private long id;
    private String street;
    private String streetNo;
    /**
     * Text rather than a number, so a code such as "01234" keeps its leading zero.
     */
    private String zipCode;
    private String locality;
    private String province;
    private String country;
    /**
     * Null on an object made with new until setTelephones is called; Realm stores it as links to
     * PhoneNumber rows.
     */
    private RealmList<PhoneNumber> telephones;
    private long modified;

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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public RealmList<PhoneNumber> getTelephones() {
        return telephones;
    }

    public void setTelephones(RealmList<PhoneNumber> telephones) {
        this.telephones = telephones;
    }

    @Override
    public long getModified() {
        return modified;
    }

    @Override
    public void setModified(long modified) {
        this.modified = modified;
    }
}
