/*
 * Stores a customer as a Realm object with a name, a color string and two linked lists, contacts
 * and cards, plus the Transferable values. The setters replace whole lists rather than merging
 * them, and both lists are null on a new unmanaged customer until set.
 */
package com.draviria.merchant.app.models;

import com.draviria.merchant.app.transfer.Transferable;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored customer with contacts and known cards.
 */
public class Customer extends RealmObject implements Transferable {
    private long realmId;
    private long id;
    private String name;
    /**
     * Kept as a string; no format is parsed or checked here.
     */
    private String color;
    private RealmList<CustomerContact> contacts;
    /**
     * Holds links to CreditCard objects, so the same card object can also be reached elsewhere.
     */
    private RealmList<CreditCard> cards;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RealmList<CustomerContact> getContacts() {
        return contacts;
    }

    public void setContacts(RealmList<CustomerContact> contacts) {
        this.contacts = contacts;
    }

    public RealmList<CreditCard> getCards() {
        return cards;
    }

    public void setCards(RealmList<CreditCard> cards) {
        this.cards = cards;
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
