/*
 * Dispatches Realm's per-class work to the generated proxy of each of the 18 model classes in
 * MODEL_CLASSES: creating a table, validating it, making an empty proxy and copying or updating an
 * object. Each method compares the given class with every model class in turn by exact Class
 * equality and throws RealmException when none matches. The list and the four if-chains therefore
 * have to name the same classes. Proxies from newInstance depend on validation having run first,
 * since validateTable is what sets a proxy's column indices, as CustomerRealmProxy shows.
 */
package io.realm;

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
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Joins Realm to the generated proxies of the default module: every model class of
 * com.draviria.merchant.app.models with its table and proxy. Realm loads it by name.
 */
class DefaultRealmModuleMediator implements RealmProxyMediator {

    /**
     * The model classes of the module, sorted by simple name. A new model has to be added here and
     * to each if-chain below, or the chains throw for it.
     */
    private static final List<Class<? extends RealmObject>> MODEL_CLASSES;
    static {
        List<Class<? extends RealmObject>> modelClasses = new ArrayList<Class<? extends RealmObject>>();
        modelClasses.add(Address.class);
        modelClasses.add(AirtimeProduct.class);
        modelClasses.add(Cart.class);
        modelClasses.add(CartItem.class);
        modelClasses.add(CashAdvance.class);
        modelClasses.add(CashAdvanceReimbursement.class);
        modelClasses.add(CashAdvanceSchedule.class);
        modelClasses.add(CashAdvanceStatusChange.class);
        modelClasses.add(CreditCard.class);
        modelClasses.add(Customer.class);
        modelClasses.add(CustomerContact.class);
        modelClasses.add(Merchant.class);
        modelClasses.add(PhoneNumber.class);
        modelClasses.add(Product.class);
        modelClasses.add(Property.class);
        modelClasses.add(Shop.class);
        modelClasses.add(Transaction.class);
        modelClasses.add(TransactionEvent.class);
        MODEL_CLASSES = Collections.unmodifiableList(modelClasses);
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change the set of models.
     */
    @Override
    public List<Class<? extends RealmObject>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Delegates to the proxy's initTable, which creates the table only when it is absent and, as
     * the Customer proxy does, may first create the tables its links point to.
     */
    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // Class.equals holds only for the same Class object, so a subclass of a model, a proxy
        // class included, matches no branch in this chain.
        if (clazz.equals(Address.class)) {
            return AddressRealmProxy.initTable(transaction);
        } else if (clazz.equals(AirtimeProduct.class)) {
            return AirtimeProductRealmProxy.initTable(transaction);
        } else if (clazz.equals(Cart.class)) {
            return CartRealmProxy.initTable(transaction);
        } else if (clazz.equals(CartItem.class)) {
            return CartItemRealmProxy.initTable(transaction);
        } else if (clazz.equals(CashAdvance.class)) {
            return CashAdvanceRealmProxy.initTable(transaction);
        } else if (clazz.equals(CashAdvanceReimbursement.class)) {
            return CashAdvanceReimbursementRealmProxy.initTable(transaction);
        } else if (clazz.equals(CashAdvanceSchedule.class)) {
            return CashAdvanceScheduleRealmProxy.initTable(transaction);
        } else if (clazz.equals(CashAdvanceStatusChange.class)) {
            return CashAdvanceStatusChangeRealmProxy.initTable(transaction);
        } else if (clazz.equals(CreditCard.class)) {
            return CreditCardRealmProxy.initTable(transaction);
        } else if (clazz.equals(Customer.class)) {
            return CustomerRealmProxy.initTable(transaction);
        } else if (clazz.equals(CustomerContact.class)) {
            return CustomerContactRealmProxy.initTable(transaction);
        } else if (clazz.equals(Merchant.class)) {
            return MerchantRealmProxy.initTable(transaction);
        } else if (clazz.equals(PhoneNumber.class)) {
            return PhoneNumberRealmProxy.initTable(transaction);
        } else if (clazz.equals(Product.class)) {
            return ProductRealmProxy.initTable(transaction);
        } else if (clazz.equals(Property.class)) {
            return PropertyRealmProxy.initTable(transaction);
        } else if (clazz.equals(Shop.class)) {
            return ShopRealmProxy.initTable(transaction);
        } else if (clazz.equals(Transaction.class)) {
            return TransactionRealmProxy.initTable(transaction);
        } else if (clazz.equals(TransactionEvent.class)) {
            return TransactionEventRealmProxy.initTable(transaction);
        } else {
            // Reached for any class outside the module, including a proxy class passed in
            // directly.
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
    }

    /**
     * Delegates to the proxy's validateTable, whose exceptions pass straight through, so a schema
     * mismatch surfaces here instead of at the first field access.
     */
    @Override
    public void validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        if (clazz.equals(Address.class)) {
            AddressRealmProxy.validateTable(transaction);
        } else if (clazz.equals(AirtimeProduct.class)) {
            AirtimeProductRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Cart.class)) {
            CartRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CartItem.class)) {
            CartItemRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CashAdvance.class)) {
            CashAdvanceRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CashAdvanceReimbursement.class)) {
            CashAdvanceReimbursementRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CashAdvanceSchedule.class)) {
            CashAdvanceScheduleRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CashAdvanceStatusChange.class)) {
            CashAdvanceStatusChangeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CreditCard.class)) {
            CreditCardRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Customer.class)) {
            CustomerRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CustomerContact.class)) {
            CustomerContactRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Merchant.class)) {
            MerchantRealmProxy.validateTable(transaction);
        } else if (clazz.equals(PhoneNumber.class)) {
            PhoneNumberRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Product.class)) {
            ProductRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Property.class)) {
            PropertyRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Shop.class)) {
            ShopRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Transaction.class)) {
            TransactionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(TransactionEvent.class)) {
            TransactionEventRealmProxy.validateTable(transaction);
        } else {
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
    }

    /**
     * Returns an unbound proxy whose realm and row are not set here; the caller has to attach both
     * before any accessor runs, as CustomerRealmProxy itself does after new.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E newInstance(Class<E> clazz) {
        // Each branch creates the proxy subclass of the model, cast back to E; any other class
        // reaches the exception at the end.
        if (clazz.equals(Address.class)) {
            return (E) new AddressRealmProxy();
        } else if (clazz.equals(AirtimeProduct.class)) {
            return (E) new AirtimeProductRealmProxy();
        } else if (clazz.equals(Cart.class)) {
            return (E) new CartRealmProxy();
        } else if (clazz.equals(CartItem.class)) {
            return (E) new CartItemRealmProxy();
        } else if (clazz.equals(CashAdvance.class)) {
            return (E) new CashAdvanceRealmProxy();
        } else if (clazz.equals(CashAdvanceReimbursement.class)) {
            return (E) new CashAdvanceReimbursementRealmProxy();
        } else if (clazz.equals(CashAdvanceSchedule.class)) {
            return (E) new CashAdvanceScheduleRealmProxy();
        } else if (clazz.equals(CashAdvanceStatusChange.class)) {
            return (E) new CashAdvanceStatusChangeRealmProxy();
        } else if (clazz.equals(CreditCard.class)) {
            return (E) new CreditCardRealmProxy();
        } else if (clazz.equals(Customer.class)) {
            return (E) new CustomerRealmProxy();
        } else if (clazz.equals(CustomerContact.class)) {
            return (E) new CustomerContactRealmProxy();
        } else if (clazz.equals(Merchant.class)) {
            return (E) new MerchantRealmProxy();
        } else if (clazz.equals(PhoneNumber.class)) {
            return (E) new PhoneNumberRealmProxy();
        } else if (clazz.equals(Product.class)) {
            return (E) new ProductRealmProxy();
        } else if (clazz.equals(Property.class)) {
            return (E) new PropertyRealmProxy();
        } else if (clazz.equals(Shop.class)) {
            return (E) new ShopRealmProxy();
        } else if (clazz.equals(Transaction.class)) {
            return (E) new TransactionRealmProxy();
        } else if (clazz.equals(TransactionEvent.class)) {
            return (E) new TransactionEventRealmProxy();
        } else {
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
    }

    /**
     * cache is passed through unchanged, so objects already copied anywhere in the graph are
     * shared across the recursive proxy calls. The suffix test relies on the naming seen here,
     * Customer and CustomerRealmProxy, and a plain model object keeps its own class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject, RealmObject> cache) {
        // A managed object may come as its proxy class, so the model class is its superclass.
        Class<E> clazz = (Class<E>) ((obj.getClass().getSimpleName().endsWith("RealmProxy")) ? obj.getClass().getSuperclass() : obj.getClass());
        // Example: a CustomerRealmProxy resolves to Customer and reaches
        // CustomerRealmProxy.copyOrUpdate, which returns it unchanged only when its Realm path
        // equals realm's.
        if (clazz.equals(Address.class)) {
            return (E) AddressRealmProxy.copyOrUpdate(realm, (Address) obj, update, cache);
        } else if (clazz.equals(AirtimeProduct.class)) {
            return (E) AirtimeProductRealmProxy.copyOrUpdate(realm, (AirtimeProduct) obj, update, cache);
        } else if (clazz.equals(Cart.class)) {
            return (E) CartRealmProxy.copyOrUpdate(realm, (Cart) obj, update, cache);
        } else if (clazz.equals(CartItem.class)) {
            return (E) CartItemRealmProxy.copyOrUpdate(realm, (CartItem) obj, update, cache);
        } else if (clazz.equals(CashAdvance.class)) {
            return (E) CashAdvanceRealmProxy.copyOrUpdate(realm, (CashAdvance) obj, update, cache);
        } else if (clazz.equals(CashAdvanceReimbursement.class)) {
            return (E) CashAdvanceReimbursementRealmProxy.copyOrUpdate(realm, (CashAdvanceReimbursement) obj, update, cache);
        } else if (clazz.equals(CashAdvanceSchedule.class)) {
            return (E) CashAdvanceScheduleRealmProxy.copyOrUpdate(realm, (CashAdvanceSchedule) obj, update, cache);
        } else if (clazz.equals(CashAdvanceStatusChange.class)) {
            return (E) CashAdvanceStatusChangeRealmProxy.copyOrUpdate(realm, (CashAdvanceStatusChange) obj, update, cache);
        } else if (clazz.equals(CreditCard.class)) {
            return (E) CreditCardRealmProxy.copyOrUpdate(realm, (CreditCard) obj, update, cache);
        } else if (clazz.equals(Customer.class)) {
            return (E) CustomerRealmProxy.copyOrUpdate(realm, (Customer) obj, update, cache);
        } else if (clazz.equals(CustomerContact.class)) {
            return (E) CustomerContactRealmProxy.copyOrUpdate(realm, (CustomerContact) obj, update, cache);
        } else if (clazz.equals(Merchant.class)) {
            return (E) MerchantRealmProxy.copyOrUpdate(realm, (Merchant) obj, update, cache);
        } else if (clazz.equals(PhoneNumber.class)) {
            return (E) PhoneNumberRealmProxy.copyOrUpdate(realm, (PhoneNumber) obj, update, cache);
        } else if (clazz.equals(Product.class)) {
            return (E) ProductRealmProxy.copyOrUpdate(realm, (Product) obj, update, cache);
        } else if (clazz.equals(Property.class)) {
            return (E) PropertyRealmProxy.copyOrUpdate(realm, (Property) obj, update, cache);
        } else if (clazz.equals(Shop.class)) {
            return (E) ShopRealmProxy.copyOrUpdate(realm, (Shop) obj, update, cache);
        } else if (clazz.equals(Transaction.class)) {
            return (E) TransactionRealmProxy.copyOrUpdate(realm, (Transaction) obj, update, cache);
        } else if (clazz.equals(TransactionEvent.class)) {
            return (E) TransactionEventRealmProxy.copyOrUpdate(realm, (TransactionEvent) obj, update, cache);
        } else {
            // Also thrown for a subclass of a model whose simple name does not end in RealmProxy.
            throw new RealmException("Could not find the generated proxy class for " + clazz);
        }
    }

}
