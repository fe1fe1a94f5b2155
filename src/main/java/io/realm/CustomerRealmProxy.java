/*
 * Maps the Customer model onto rows of the class_Customer table. The overridden getters and
 * setters read and write the bound row through static column indices. The static methods build or
 * check the table schema and create, copy or update rows from JSON or from other Customer objects.
 * validateTable must run before any accessor, because it is the only code that fills the INDEX_
 * fields and columnIndices, which hold 0 or null until then. The inherited realm and row fields
 * tie each instance to one row and are set by whoever creates the proxy. Contacts and cards are
 * link lists whose elements the copy and JSON paths hand on recursively to
 * CustomerContactRealmProxy and CreditCardRealmProxy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.CustomerContact;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRealmProxy extends Customer {

    /**
     * Field names in column order. validateTable looks each one up to fill columnIndices, and
     * getFieldNames returns this same unmodifiable list, so callers cannot add to it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("color");
        fieldNames.add("contacts");
        fieldNames.add("cards");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions in class_Customer, shared by every instance and written only by
     * validateTable; they stay 0 until that call has succeeded once.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_NAME;
    private static long INDEX_COLOR;
    private static long INDEX_CONTACTS;
    private static long INDEX_CARDS;
    private static long INDEX_MODIFIED;
    /**
     * Maps each field name to its column index; it is built by validateTable and is null before
     * that, and getColumnIndices hands out this same mutable map.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Throws if the owning Realm can no longer be used, before the row is touched; every
        // scalar getter and setter starts with this check.
        realm.checkIfValid();
        return row.getLong(INDEX_REALMID);
    }

    @Override
    public void setRealmId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_REALMID, value);
    }

    @Override
    public long getId() {
        realm.checkIfValid();
        return row.getLong(INDEX_ID);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public String getColor() {
        realm.checkIfValid();
        return row.getString(INDEX_COLOR);
    }

    @Override
    public void setColor(String value) {
        realm.checkIfValid();
        row.setString(INDEX_COLOR, value);
    }

    @Override
    public RealmList<CustomerContact> getContacts() {
        // Builds a new wrapper around the row's link list on each call, so changes made through
        // the returned list go to the stored links.
        return new RealmList<CustomerContact>(CustomerContact.class, row.getLinkList(INDEX_CONTACTS), realm);
    }

    @Override
    public void setContacts(RealmList<CustomerContact> value) {
        LinkView links = row.getLinkList(INDEX_CONTACTS);
        // A null argument leaves the existing links as they are, while an empty list clears them.
        if (value == null) {
            return;
        }
        // Replaces all links: clears first, then appends each element's row index in list order,
        // so repeated elements give repeated links.
        links.clear();
        for (int i = 0; i < value.size(); i++) {
            // Only the element's row index is stored, read from its inherited row field.
            RealmObject linkedObject = (RealmObject) value.get(i);
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<CreditCard> getCards() {
        return new RealmList<CreditCard>(CreditCard.class, row.getLinkList(INDEX_CARDS), realm);
    }

    @Override
    public void setCards(RealmList<CreditCard> value) {
        // Same rule as setContacts: null keeps the current card links, otherwise they are replaced
        // in list order.
        LinkView links = row.getLinkList(INDEX_CARDS);
        if (value == null) {
            return;
        }
        links.clear();
        for (int i = 0; i < value.size(); i++) {
            RealmObject linkedObject = (RealmObject) value.get(i);
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public long getModified() {
        realm.checkIfValid();
        return row.getLong(INDEX_MODIFIED);
    }

    @Override
    public void setModified(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_MODIFIED, value);
    }

    /**
     * Creates class_Customer with seven columns when the transaction lacks it and returns the
     * table either way; an existing table is returned without checking its columns, which is left
     * to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Customer")) {
            Table table = transaction.getTable("class_Customer");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "color");
            // A link-list column needs its target table, so the contact table is created on demand
            // before the contacts column is added; the cards column follows the same order.
            if (!transaction.hasTable("class_CustomerContact")) {
                CustomerContactRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "contacts", transaction.getTable("class_CustomerContact"));
            if (!transaction.hasTable("class_CreditCard")) {
                CreditCardRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "cards", transaction.getTable("class_CreditCard"));
            table.addColumn(ColumnType.INTEGER, "modified");
            // realmId becomes the primary key, which the update paths search with findFirstLong
            // and copy passes to createObject.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_Customer");
    }

    /**
     * Checks that an existing class_Customer matches this model, then caches its column positions.
     * Throws IllegalStateException on a column count other than 7, a missing column, a wrong type
     * or a wrong primary key, and RealmMigrationNeededException when the table is absent.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Customer")) {
            Table table = transaction.getTable("class_Customer");
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The count check above guarantees that indices 0 to 6 exist. A duplicate column name
            // would overwrite a map entry, leaving one expected name missing and failing below.
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // The primary key has to be exactly the realmId column; comparing indices rejects a
            // table keyed on any other column.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
            if (!columnTypes.containsKey("color")) {
                throw new IllegalStateException("Missing column 'color'");
            }
            if (columnTypes.get("color") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'color'");
            }
            if (!columnTypes.containsKey("contacts")) {
                throw new IllegalStateException("Missing column 'contacts'");
            }
            if (columnTypes.get("contacts") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'CustomerContact' for column 'contacts'");
            }
            // A link column also requires its target table to exist in the same transaction.
            if (!transaction.hasTable("class_CustomerContact")) {
                throw new IllegalStateException("Missing table 'class_CustomerContact' for column 'contacts'");
            }
            if (!columnTypes.containsKey("cards")) {
                throw new IllegalStateException("Missing column 'cards'");
            }
            if (columnTypes.get("cards") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'CreditCard' for column 'cards'");
            }
            if (!transaction.hasTable("class_CreditCard")) {
                throw new IllegalStateException("Missing table 'class_CreditCard' for column 'cards'");
            }
            if (!columnTypes.containsKey("modified")) {
                throw new IllegalStateException("Missing column 'modified'");
            }
            if (columnTypes.get("modified") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'modified'");
            }

            // Built afresh on each call, so a second validation replaces the map instead of
            // merging into it.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Customer");
                }
                columnIndices.put(fieldName, index);
            }
            // The static indices are written last, after every check has passed, so a failed
            // validation leaves the earlier values in place.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_ID = table.getColumnIndex("id");
            INDEX_NAME = table.getColumnIndex("name");
            INDEX_COLOR = table.getColumnIndex("color");
            INDEX_CONTACTS = table.getColumnIndex("contacts");
            INDEX_CARDS = table.getColumnIndex("cards");
            INDEX_MODIFIED = table.getColumnIndex("modified");
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Customer class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Builds or updates a Customer from a JSON object. With update true and a non-null realmId,
     * the row holding that key is reused; otherwise a new row is created. Only keys present with a
     * non-null value are written, so other columns keep their current values. Example:
     * {"realmId":4,"name":null} with update true and row 4 present changes nothing except setting
     * realmId to 4 again.
     */
    public static Customer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Customer obj = null;
        if (update) {
            Table table = realm.getTable(Customer.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CustomerRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched; the new row is filled by the steps
            // below, realmId included.
            obj = realm.createObject(Customer.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("name")) {
            obj.setName((String) json.getString("name"));
        }
        if (!json.isNull("color")) {
            obj.setColor((String) json.getString("color"));
        }
        if (!json.isNull("contacts")) {
            // A present contacts array replaces the whole list. Each element is built by the
            // contact proxy with the same update flag and appended in array order.
            obj.getContacts().clear();
            JSONArray array = json.getJSONArray("contacts");
            for (int i = 0; i < array.length(); i++) {
                CustomerContact item = CustomerContactRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getContacts().add(item);
            }
        }
        if (!json.isNull("cards")) {
            obj.getCards().clear();
            JSONArray array = json.getJSONArray("cards");
            for (int i = 0; i < array.length(); i++) {
                CreditCard item = CreditCardRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getCards().add(item);
            }
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new row, which is always created first. Keys are matched by
     * exact name, null values are consumed and skipped, and nested arrays are read by calling the
     * linked proxies on the same reader. There is no update mode here, and list items are appended
     * to what the new row holds.
     */
    public static Customer createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Customer obj = realm.createObject(Customer.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A JSON null must still be consumed so the reader moves on to the next name; the
                // field keeps its default.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setRealmId((long) reader.nextLong());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setId((long) reader.nextLong());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setName((String) reader.nextString());
                }
            } else if (name.equals("color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setColor((String) reader.nextString());
                }
            } else if (name.equals("contacts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomerContact item = CustomerContactRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getContacts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("cards")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CreditCard item = CreditCardRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getCards().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("modified")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setModified((long) reader.nextLong());
                }
            } else {
                // Unknown keys are skipped together with their value, so extra JSON fields do not
                // break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns object itself when it already belongs to a Realm with the same path. Otherwise, with
     * update true, it looks up realmId: a hit reuses that row and records it in cache, and a miss
     * falls back to copy. Example: update true and realmId 9 absent, so canUpdate turns false and
     * copy creates row 9, still passing update true to the linked objects.
     */
    public static Customer copyOrUpdate(Realm realm, Customer object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Customer realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Customer.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CustomerRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Customer copy(Realm realm, Customer newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // The row is created with its key up front, and the source is recorded in cache before the
        // lists are walked, so a later cache lookup of newObject during the list copying finds
        // this row.
        Customer realmObject = realm.createObject(Customer.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        // Null strings are stored as empty strings, both here and in update.
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setColor(newObject.getColor() != null ? newObject.getColor() : "");
        RealmList<CustomerContact> contactsList = newObject.getContacts();
        RealmList<CustomerContact> contactsRealmList = realmObject.getContacts();
        if (contactsList != null) {
            for (int i = 0; i < contactsList.size(); i++) {
                CustomerContact contactsItem = contactsList.get(i);
                // The cache keeps one target per source object, so an item already copied in this
                // call is linked again instead of being copied a second time.
                CustomerContact cachecontacts = (CustomerContact) cache.get(contactsItem);
                if (cachecontacts != null) {
                    contactsRealmList.add(cachecontacts);
                } else {
                    contactsRealmList.add(CustomerContactRealmProxy.copyOrUpdate(realm, contactsItem, update, cache));
                }
            }
        }
        RealmList<CreditCard> cardsList = newObject.getCards();
        RealmList<CreditCard> cardsRealmList = realmObject.getCards();
        if (cardsList != null) {
            for (int i = 0; i < cardsList.size(); i++) {
                CreditCard cardsItem = cardsList.get(i);
                CreditCard cachecards = (CreditCard) cache.get(cardsItem);
                if (cachecards != null) {
                    cardsRealmList.add(cachecards);
                } else {
                    cardsRealmList.add(CreditCardRealmProxy.copyOrUpdate(realm, cardsItem, update, cache));
                }
            }
        }
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every field except realmId on an existing row. Both link lists are cleared and
     * rebuilt, so a null list in newObject leaves the stored list empty; linked items are always
     * passed on with update true.
     */
    static Customer update(Realm realm, Customer realmObject, Customer newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setColor(newObject.getColor() != null ? newObject.getColor() : "");
        RealmList<CustomerContact> contactsList = newObject.getContacts();
        RealmList<CustomerContact> contactsRealmList = realmObject.getContacts();
        contactsRealmList.clear();
        if (contactsList != null) {
            for (int i = 0; i < contactsList.size(); i++) {
                CustomerContact contactsItem = contactsList.get(i);
                CustomerContact cachecontacts = (CustomerContact) cache.get(contactsItem);
                if (cachecontacts != null) {
                    contactsRealmList.add(cachecontacts);
                } else {
                    contactsRealmList.add(CustomerContactRealmProxy.copyOrUpdate(realm, contactsItem, true, cache));
                }
            }
        }
        RealmList<CreditCard> cardsList = newObject.getCards();
        RealmList<CreditCard> cardsRealmList = realmObject.getCards();
        cardsRealmList.clear();
        if (cardsList != null) {
            for (int i = 0; i < cardsList.size(); i++) {
                CreditCard cardsItem = cardsList.get(i);
                CreditCard cachecards = (CreditCard) cache.get(cardsItem);
                if (cachecards != null) {
                    cardsRealmList.add(cachecards);
                } else {
                    cardsRealmList.add(CreditCardRealmProxy.copyOrUpdate(realm, cardsItem, true, cache));
                }
            }
        }
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // When isValid is false, a fixed text is returned without reading the row. Example output:
        // Customer =
        // [{realmId:3},{id:7},{name:A},{color:red},{contacts:RealmList<CustomerContact>[2]},{cards:RealmList<CreditCard>[0]},{modified:0}],
        // where lists show only their size.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Customer = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{color:");
        stringBuilder.append(getColor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contacts:");
        stringBuilder.append("RealmList<CustomerContact>[").append(getContacts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cards:");
        stringBuilder.append("RealmList<CreditCard>[").append(getCards().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified:");
        stringBuilder.append(getModified());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity is the Realm path, the table name and the row index, as in equals, so two
        // proxies of the same row hash alike and field values play no part.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int: index 5 gives 5, while 4294967297 gives 4294967297 ^
        // 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another CustomerRealmProxy can be equal; a plain Customer object with the same
        // values never is.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerRealmProxy aCustomer = (CustomerRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aCustomer.realm.getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCustomer.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCustomer.row.getIndex()) return false;

        return true;
    }

}
