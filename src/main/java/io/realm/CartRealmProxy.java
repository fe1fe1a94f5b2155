/*
 * Maps the Cart model onto the Realm table "class_Cart": each overridden accessor reads or writes
 * one column of the backing row, using column positions held in static fields. initTable creates
 * the table's columns, and validateTable checks them and fills those positions. validateTable must
 * run before any accessor is used; until then every INDEX_ field is 0, so all accessors would
 * address the first column. The JSON and copy paths find rows by the realmId primary key or create
 * new ones, and hand each CartItem entry to CartItemRealmProxy. equals and hashCode identify an
 * object by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.CartItem;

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

public class CartRealmProxy extends Cart {

    /**
     * Column positions inside class_Cart; they are static and so shared by every proxy instance,
     * and only validateTable assigns them.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_DISCOUNTPERCENT;
    private static long INDEX_DISCOUNTAMOUNT;
    private static long INDEX_ITEMS;
    private static long INDEX_ISACTIVE;
    private static long INDEX_MODIFIED;

    private static final List<String> FIELD_NAMES;
    static {
        // The order matches the order in which initTable adds the columns; validateTable walks
        // this list to build columnIndices.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("discountPercent");
        fieldNames.add("discountAmount");
        fieldNames.add("items");
        fieldNames.add("isActive");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Stays null until validateTable has run, and is replaced with a new map on each validation.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Every scalar accessor checks the owning Realm before touching the row; the items getter
        // and setter below skip this check.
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
    public double getDiscountPercent() {
        realm.checkIfValid();
        return row.getDouble(INDEX_DISCOUNTPERCENT);
    }

    @Override
    public void setDiscountPercent(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_DISCOUNTPERCENT, value);
    }

    @Override
    public long getDiscountAmount() {
        realm.checkIfValid();
        return row.getLong(INDEX_DISCOUNTAMOUNT);
    }

    @Override
    public void setDiscountAmount(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_DISCOUNTAMOUNT, value);
    }

    @Override
    public RealmList<CartItem> getItems() {
        // A new RealmList wrapper around the row's link list is built on every call, so two calls
        // return distinct wrapper objects over the same links.
        return new RealmList<CartItem>(CartItem.class, row.getLinkList(INDEX_ITEMS), realm);
    }

    @Override
    public void setItems(RealmList<CartItem> value) {
        // Existing links are removed, then the given objects' row indices are appended. Each
        // element needs a non-null row.
        LinkView links = row.getLinkList(INDEX_ITEMS);
        // A null argument leaves the existing links untouched rather than clearing them; an empty
        // list clears them.
        if (value != null) {
            links.clear();
            for (RealmObject linkedObject : value) {
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    @Override
    public boolean isActive() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_ISACTIVE);
    }

    @Override
    public void setIsActive(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_ISACTIVE, value);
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

    public static Table initTable(ImplicitTransaction transaction) {
        // The columns are created only when the table is absent; an existing table is returned as
        // is, without checking its columns.
        if (!transaction.hasTable("class_Cart")) {
            Table table = transaction.getTable("class_Cart");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.DOUBLE, "discountPercent");
            table.addColumn(ColumnType.INTEGER, "discountAmount");
            // The link column needs its target table, so the CartItem table is created first when
            // it does not exist yet.
            if (!transaction.hasTable("class_CartItem")) {
                CartItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "items", transaction.getTable("class_CartItem"));
            table.addColumn(ColumnType.BOOLEAN, "isActive");
            table.addColumn(ColumnType.INTEGER, "modified");
            // realmId is the key that findFirstLong searches in createOrUpdateUsingJsonObject and
            // copyOrUpdate.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_Cart");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Cart")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Cart class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Cart");
        // Exactly seven columns are required, so an extra column fails validation just as a
        // missing one does.
        if (table.getColumnCount() != 7) {
            throw new IllegalStateException("Column count does not match");
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Iterating to 7 is bounded by the count check above; every column's name is mapped to its
        // type.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // The table's primary key is stored as a column index, so it is compared with realmId's
        // position rather than with a name.
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }
        if (!columnTypes.containsKey("discountPercent")) {
            throw new IllegalStateException("Missing column 'discountPercent'");
        }
        if (columnTypes.get("discountPercent") != ColumnType.DOUBLE) {
            throw new IllegalStateException("Invalid type 'double' for column 'discountPercent'");
        }
        if (!columnTypes.containsKey("discountAmount")) {
            throw new IllegalStateException("Missing column 'discountAmount'");
        }
        if (columnTypes.get("discountAmount") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'discountAmount'");
        }
        if (!columnTypes.containsKey("items")) {
            throw new IllegalStateException("Missing column 'items'");
        }
        if (columnTypes.get("items") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'CartItem' for column 'items'");
        }
        // A LINK_LIST column of the right type is not enough; the linked CartItem table must also
        // exist.
        if (!transaction.hasTable("class_CartItem")) {
            throw new IllegalStateException("Missing table 'class_CartItem' for column 'items'");
        }
        if (!columnTypes.containsKey("isActive")) {
            throw new IllegalStateException("Missing column 'isActive'");
        }
        if (columnTypes.get("isActive") != ColumnType.BOOLEAN) {
            throw new IllegalStateException("Invalid type 'boolean' for column 'isActive'");
        }
        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for a name that is not present.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Cart");
            }
            columnIndices.put(fieldName, index);
        }

        // These positions are read after all checks pass, so a failed validation leaves the
        // previous indices in place.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_DISCOUNTPERCENT = table.getColumnIndex("discountPercent");
        INDEX_DISCOUNTAMOUNT = table.getColumnIndex("discountAmount");
        INDEX_ITEMS = table.getColumnIndex("items");
        INDEX_ISACTIVE = table.getColumnIndex("isActive");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    /**
     * Returns all field names of Cart.
     *
     * @return a list of field names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a realmId that matches an existing row, that row is reused; in every
     * other case a new object is created. For example, {"realmId":5,"id":9} with update true and a
     * stored row whose realmId is 5 sets that row's id to 9 and keeps its other columns. A key
     * that is missing or JSON null is skipped, because org.json's isNull reports true for both.
     */
    public static Cart createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Cart obj = null;
        if (update) {
            Table table = realm.getTable(Cart.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CartRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // This object is created without a primary-key value; realmId is filled from the JSON
            // just below when present.
            obj = realm.createObject(Cart.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId(json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        if (!json.isNull("discountPercent")) {
            obj.setDiscountPercent(json.getDouble("discountPercent"));
        }
        if (!json.isNull("discountAmount")) {
            obj.setDiscountAmount(json.getLong("discountAmount"));
        }
        if (!json.isNull("items")) {
            // The existing links are cleared first, so the JSON array replaces the list instead of
            // appending to it. Each element goes through CartItemRealmProxy with the same update
            // flag.
            obj.getItems().clear();
            JSONArray array = json.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                CartItem item = CartItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getItems().add(item);
            }
        }
        if (!json.isNull("isActive")) {
            obj.setIsActive(json.getBoolean("isActive"));
        }
        if (!json.isNull("modified")) {
            obj.setModified(json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Every call creates a new row; no primary-key lookup is made, even when realmId is present.
     */
    public static Cart createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Cart obj = realm.createObject(Cart.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The NULL peek routes a JSON null for a known key to skipValue below, so that field
            // keeps its default.
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId(reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("discountPercent") && reader.peek() != JsonToken.NULL) {
                obj.setDiscountPercent(reader.nextDouble());
            } else if (name.equals("discountAmount") && reader.peek() != JsonToken.NULL) {
                obj.setDiscountAmount(reader.nextLong());
            } else if (name.equals("items") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    CartItem item = CartItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getItems().add(item);
                }
                reader.endArray();
            } else if (name.equals("isActive") && reader.peek() != JsonToken.NULL) {
                obj.setIsActive(reader.nextBoolean());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified(reader.nextLong());
            } else {
                // Unknown keys and null values are consumed here so the reader stays positioned on
                // the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already tied to a Realm with the same path is returned unchanged. Otherwise, when
     * update is true, a row whose realmId matches is updated in place; a miss, or update false,
     * leads to a new copy.
     */
    public static Cart copyOrUpdate(Realm realm, Cart object, boolean update, Map<RealmObject,
        RealmObject> cache) {
        if (object.realm != null &&
            object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Cart realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Cart.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CartRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The source is cached before update runs, so nested references back to this Cart
                // resolve to the same row.
                cache.put(object, realmObject);
            } else {
                // No row has this key, so a new row is created even though update was requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Cart copy(Realm realm, Cart newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // The row is created with its primary-key value, which copy passes along with the object.
        Cart realmObject = realm.createObject(Cart.class, Long.valueOf(newObject.getRealmId()));
        // The source is cached before the items are copied, so an item that leads back to this
        // Cart finds the new row instead of copying it again.
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setDiscountPercent(newObject.getDiscountPercent());
        realmObject.setDiscountAmount(newObject.getDiscountAmount());
        RealmList<CartItem> itemsList = newObject.getItems();
        if (itemsList != null) {
            RealmList<CartItem> itemsRealmList = realmObject.getItems();
            for (int i = 0; i < itemsList.size(); i++) {
                CartItem itemsItem = itemsList.get(i);
                // Objects already copied in this pass are reused from the cache, so a CartItem
                // listed twice yields one row linked twice.
                CartItem cacheitems = (CartItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    // The caller's update flag is passed on, so nested items are also matched by
                    // key when update is true.
                    itemsRealmList.add(CartItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), update, cache));
                }
            }
        }
        realmObject.setIsActive(newObject.isActive());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * realmId is not written because the row was found by that value. The link list is cleared
     * even when the source list is null, which leaves the stored Cart with no items.
     */
    static Cart update(Realm realm, Cart realmObject, Cart newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setDiscountPercent(newObject.getDiscountPercent());
        realmObject.setDiscountAmount(newObject.getDiscountAmount());
        RealmList<CartItem> itemsList = newObject.getItems();
        RealmList<CartItem> itemsRealmList = realmObject.getItems();
        itemsRealmList.clear();
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); i++) {
                CartItem itemsItem = itemsList.get(i);
                CartItem cacheitems = (CartItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    // Nested items always go through copyOrUpdate with update true, whatever the
                    // flag given to the outer call.
                    itemsRealmList.add(CartItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), true, cache));
                }
            }
        }
        realmObject.setIsActive(newObject.isActive());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // A detached or deleted object yields a fixed string instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Cart = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountPercent:");
        stringBuilder.append(getDiscountPercent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountAmount:");
        stringBuilder.append(getDiscountAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        // Only the item count is shown, not the items themselves, e.g.
        // "{items:RealmList<CartItem>[3]}".
        stringBuilder.append("RealmList<CartItem>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isActive:");
        stringBuilder.append(isActive());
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
        // The hash combines the same three values that equals compares, so equal proxies get equal
        // hashes.
        int result = 17;
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high half into its low half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain Cart that is not a proxy is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CartRealmProxy aCart = (CartRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCart.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCart.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies over the same row of the same table in the same Realm file are equal, even
        // when they are different instances.
        if (row.getIndex() != aCart.row.getIndex()) return false;

        return true;
    }

}
