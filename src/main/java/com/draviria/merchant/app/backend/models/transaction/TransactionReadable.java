/*
 * Readable transaction that adds events, cart, states, cards, merchant and customer to the base
 * Transaction fields. During deserialisation, an ok key and any unknown keys are ignored.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.draviria.merchant.app.backend.models.Cart;
import com.draviria.merchant.app.backend.models.CreditCard;
import com.draviria.merchant.app.backend.models.Customer;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.transfer.TransferableReadable;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true, value = "ok")
public class TransactionReadable extends Transaction implements TransferableReadable {

    public List<TransactionEvent> events;

    public Cart cart;

    public List<TransactionState> states;

    public List<CreditCard> cards;

    /**
     * Boxed, so null means the JSON gave no value, which is distinct from false.
     */
    public Boolean isCancelable;

    public long added;

    public MerchantReadable merchant;

    public Customer customer;

}
