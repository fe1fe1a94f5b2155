/*
 * Turns JSON into rows of a Realm by finding, for a requested model class, the matching proxy
 * class and calling its static factory. Both methods test the class against the same ordered list
 * of model types. They pass on the realm and either a parsed JSONObject or a streaming JsonReader,
 * and the proxy writes the row and returns the managed object. A class not in the list ends in a
 * RealmException, so each new model type needs a branch in both methods.
 */
package io.realm;

import android.util.JsonReader;

import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.models.CashAdvanceReimbursement;
import com.draviria.merchant.app.models.CashAdvanceSchedule;
import com.draviria.merchant.app.models.CashAdvanceStatusChange;
import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;
import com.draviria.merchant.app.models.Merchant;
import com.draviria.merchant.app.models.PhoneNumber;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.models.Shop;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** @internal */
class RealmJsonImpl implements RealmJson {

    /**
     * Builds or updates one object from an already parsed JSONObject. The update flag is passed
     * through unchanged, so the proxy decides whether an existing row is looked up by primary key,
     * as ShopRealmProxy shows for Shop.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Holds the result of whichever branch matches; every path either assigns it or throws, so
        // it is never read unassigned.
        RealmObject obj;
        // Matching uses Class.equals, so only the exact model class hits a branch; a subclass of
        // Shop, for example, falls through to the RealmException at the end.
        if (clazz.equals(CustomerContact.class)) {
            obj = CustomerContactRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Merchant.class)) {
            obj = MerchantRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(CartItem.class)) {
            obj = CartItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Property.class)) {
            obj = PropertyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(PhoneNumber.class)) {
            obj = PhoneNumberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Shop.class)) {
            obj = ShopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(CashAdvanceStatusChange.class)) {
            obj = CashAdvanceStatusChangeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(CashAdvanceSchedule.class)) {
            obj = CashAdvanceScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(AirtimeProduct.class)) {
            obj = AirtimeProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(CashAdvance.class)) {
            obj = CashAdvanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(TransactionEvent.class)) {
            obj = TransactionEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Customer.class)) {
            obj = CustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Product.class)) {
            obj = ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Address.class)) {
            obj = AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Transaction.class)) {
            obj = TransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(Cart.class)) {
            obj = CartRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(CreditCard.class)) {
            obj = CreditCardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(CashAdvanceReimbursement.class)) {
            obj = CashAdvanceReimbursementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else {
            // Reached for any class with no branch here, including RealmObject itself; nothing is
            // written to the realm before the throw.
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
        // The cast to E is unchecked because of erasure, so a branch that returned the wrong model
        // type would only fail with a ClassCastException where the caller stores the result.
        return (E) obj;
    }

    /**
     * Streaming counterpart of the method above. The reader must sit at the start of one JSON
     * object, which the chosen proxy consumes up to its end. There is no update flag, so every
     * call creates a new row instead of looking one up.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        RealmObject obj;
        // Same classes in the same order as the JSONObject dispatch; the two lists are kept in
        // step so that a type readable one way is also readable the other way.
        if (clazz.equals(CustomerContact.class)) {
            obj = CustomerContactRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Merchant.class)) {
            obj = MerchantRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(CartItem.class)) {
            obj = CartItemRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Property.class)) {
            obj = PropertyRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(PhoneNumber.class)) {
            obj = PhoneNumberRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Shop.class)) {
            obj = ShopRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(CashAdvanceStatusChange.class)) {
            obj = CashAdvanceStatusChangeRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(CashAdvanceSchedule.class)) {
            obj = CashAdvanceScheduleRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(AirtimeProduct.class)) {
            obj = AirtimeProductRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(CashAdvance.class)) {
            obj = CashAdvanceRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(TransactionEvent.class)) {
            obj = TransactionEventRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Customer.class)) {
            obj = CustomerRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Product.class)) {
            obj = ProductRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Address.class)) {
            obj = AddressRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Transaction.class)) {
            obj = TransactionRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(Cart.class)) {
            obj = CartRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(CreditCard.class)) {
            obj = CreditCardRealmProxy.createUsingJsonStream(realm, reader);
        } else if (clazz.equals(CashAdvanceReimbursement.class)) {
            obj = CashAdvanceReimbursementRealmProxy.createUsingJsonStream(realm, reader);
        } else {
            // As in the JSONObject variant, an unknown class fails before the reader is advanced,
            // so the stream stays where the caller left it.
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
        // Same unchecked cast as above; the caller's type parameter is trusted to match the branch
        // taken.
        return (E) obj;
    }

}
