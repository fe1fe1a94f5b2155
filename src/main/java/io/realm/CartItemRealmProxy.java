/*
 * Maps a CartItem onto the "class_CartItem" table: each getter and setter reads or writes one
 * column of the row bound to the proxy, using column indices held in static fields. initTable
 * builds the table, creating the Product table first if needed, and makes realmId the primary key.
 * validateTable checks an existing table's columns and types and fills the index fields, so it
 * must run before any accessor is used. The JSON importers and copy, copyOrUpdate and update bring
 * outside data into the Realm, sharing a cache map so each source object is stored once. equals
 * and hashCode identify an object by its Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CartItem;
import com.draviria.merchant.app.models.Product;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartItemRealmProxy extends CartItem {

    /**
     * Field names in the same order initTable adds the columns. validateTable walks this list to
     * build columnIndices. The list is wrapped unmodifiable, so callers of getFieldNames cannot
     * change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("product");
        fieldNames.add("quantity");
        fieldNames.add("price");
        fieldNames.add("description");
        fieldNames.add("barcode");
        fieldNames.add("itemType");
        fieldNames.add("source");
        fieldNames.add("createdAt");
        fieldNames.add("deleted");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices are static and shared by every proxy instance. They keep Java's default of 0
     * until validateTable assigns them from the table, which is why validation has to happen
     * before any getter or setter runs.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_PRODUCT;
    private static long INDEX_QUANTITY;
    private static long INDEX_PRICE;
    private static long INDEX_DESCRIPTION;
    private static long INDEX_BARCODE;
    private static long INDEX_ITEMTYPE;
    private static long INDEX_SOURCE;
    private static long INDEX_CREATEDAT;
    private static long INDEX_DELETED;
    private static long INDEX_MODIFIED;
    /**
     * Name-to-index map built by validateTable and returned by getColumnIndices. It is null until
     * validation has run once.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Each scalar accessor asks the owning Realm to check its validity before touching the
        // row, so a failing check throws before any column is read or written.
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
    public Product getProduct() {
        // A null link maps to a null Product. Otherwise the link yields the target row index in
        // the Product table, and realm.get wraps that row as a Product object.
        if (row.isNullLink(INDEX_PRODUCT)) {
            return null;
        }
        return realm.get(Product.class, row.getLink(INDEX_PRODUCT));
    }

    @Override
    public void setProduct(Product value) {
        // Null clears the link. Otherwise the link stores the row index of the given Product's own
        // row, so value must already be backed by a row in this Realm; an object whose row is null
        // fails at value.row.
        if (value == null) {
            row.nullifyLink(INDEX_PRODUCT);
        } else {
            row.setLink(INDEX_PRODUCT, value.row.getIndex());
        }
    }

    @Override
    public long getQuantity() {
        realm.checkIfValid();
        return row.getLong(INDEX_QUANTITY);
    }

    @Override
    public void setQuantity(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_QUANTITY, value);
    }

    @Override
    public long getPrice() {
        realm.checkIfValid();
        return row.getLong(INDEX_PRICE);
    }

    @Override
    public void setPrice(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_PRICE, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return row.getString(INDEX_DESCRIPTION);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESCRIPTION, value);
    }

    @Override
    public long getBarcode() {
        realm.checkIfValid();
        return row.getLong(INDEX_BARCODE);
    }

    @Override
    public void setBarcode(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_BARCODE, value);
    }

    @Override
    public int getItemType() {
        realm.checkIfValid();
        // itemType lives in a 64-bit INTEGER column and is narrowed to int on read. setItemType
        // only ever writes widened int values, so a value written here reads back unchanged, e.g.
        // 3 is stored as 3L and returned as 3.
        return (int) row.getLong(INDEX_ITEMTYPE);
    }

    @Override
    public void setItemType(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_ITEMTYPE, (long) value);
    }

    @Override
    public int getSource() {
        realm.checkIfValid();
        // source is stored the same way as itemType: widened to long on write and narrowed back to
        // int on read.
        return (int) row.getLong(INDEX_SOURCE);
    }

    @Override
    public void setSource(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_SOURCE, (long) value);
    }

    @Override
    public Date getCreatedAt() {
        realm.checkIfValid();
        return row.getDate(INDEX_CREATEDAT);
    }

    @Override
    public void setCreatedAt(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_CREATEDAT, value);
    }

    @Override
    public boolean isDeleted() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_DELETED);
    }

    @Override
    public void setDeleted(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_DELETED, value);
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
     * Creates columns in FIELD_NAMES order only when the table is absent. An existing table is
     * returned as it is, with no check of its columns; that check is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CartItem")) {
            Table table = transaction.getTable("class_CartItem");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            // addColumnLink needs the target table to exist, so the Product table is created first
            // when it is missing.
            if (!transaction.hasTable("class_Product")) {
                ProductRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "product", transaction.getTable("class_Product"));
            table.addColumn(ColumnType.INTEGER, "quantity");
            table.addColumn(ColumnType.INTEGER, "price");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.INTEGER, "barcode");
            table.addColumn(ColumnType.INTEGER, "itemType");
            table.addColumn(ColumnType.INTEGER, "source");
            table.addColumn(ColumnType.DATE, "createdAt");
            table.addColumn(ColumnType.BOOLEAN, "deleted");
            table.addColumn(ColumnType.INTEGER, "modified");
            // realmId becomes the primary key. createOrUpdateUsingJsonObject and copyOrUpdate find
            // existing rows through this key with findFirstLong.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_CartItem");
    }

    /**
     * Throws IllegalStateException on a wrong column count, a missing column, a wrong type, a
     * wrong primary key or a missing Product table. Throws RealmMigrationNeededException when the
     * table itself or a field is absent. It sets the static indices only after every check has
     * passed.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CartItem")) {
            Table table = transaction.getTable("class_CartItem");
            // Exactly 12 columns are required, matching the 12 entries of FIELD_NAMES. An extra or
            // a dropped column fails here before any name is looked at.
            if (table.getColumnCount() != 12) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Collects the name and type of each of the 12 columns into a map, so each field below
            // can be checked by name whatever its position.
            for (long i = 0; i < 12; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // The table's primary key column index must equal the index of realmId. Otherwise
            // lookups by key would search a different column.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("product")) {
                throw new IllegalStateException("Missing column 'product'");
            }
            if (columnTypes.get("product") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Product' for column 'product'");
            }
            // A product link column needs the Product table to be present. The link's target table
            // itself is not compared here.
            if (!transaction.hasTable("class_Product")) {
                throw new IllegalStateException("Missing table 'class_Product' for column 'product'");
            }
            if (!columnTypes.containsKey("quantity")) {
                throw new IllegalStateException("Missing column 'quantity'");
            }
            if (columnTypes.get("quantity") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'quantity'");
            }
            if (!columnTypes.containsKey("price")) {
                throw new IllegalStateException("Missing column 'price'");
            }
            if (columnTypes.get("price") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'price'");
            }
            if (!columnTypes.containsKey("description")) {
                throw new IllegalStateException("Missing column 'description'");
            }
            if (columnTypes.get("description") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'description'");
            }
            if (!columnTypes.containsKey("barcode")) {
                throw new IllegalStateException("Missing column 'barcode'");
            }
            if (columnTypes.get("barcode") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'barcode'");
            }
            if (!columnTypes.containsKey("itemType")) {
                throw new IllegalStateException("Missing column 'itemType'");
            }
            if (columnTypes.get("itemType") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'itemType'");
            }
            if (!columnTypes.containsKey("source")) {
                throw new IllegalStateException("Missing column 'source'");
            }
            if (columnTypes.get("source") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'source'");
            }
            if (!columnTypes.containsKey("createdAt")) {
                throw new IllegalStateException("Missing column 'createdAt'");
            }
            if (columnTypes.get("createdAt") != ColumnType.DATE) {
                throw new IllegalStateException("Invalid type 'Date' for column 'createdAt'");
            }
            if (!columnTypes.containsKey("deleted")) {
                throw new IllegalStateException("Missing column 'deleted'");
            }
            if (columnTypes.get("deleted") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'deleted'");
            }
            if (!columnTypes.containsKey("modified")) {
                throw new IllegalStateException("Missing column 'modified'");
            }
            if (columnTypes.get("modified") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'modified'");
            }

            // A fresh map is built on every validation. getColumnIndex returns -1 for a name it
            // cannot find, and that case raises a migration exception naming the field.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CartItem");
                }
                columnIndices.put(fieldName, index);
            }
            // Static indices are resolved by name, so the accessors still work if the columns sit
            // in a different order in the file.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_ID = table.getColumnIndex("id");
            INDEX_PRODUCT = table.getColumnIndex("product");
            INDEX_QUANTITY = table.getColumnIndex("quantity");
            INDEX_PRICE = table.getColumnIndex("price");
            INDEX_DESCRIPTION = table.getColumnIndex("description");
            INDEX_BARCODE = table.getColumnIndex("barcode");
            INDEX_ITEMTYPE = table.getColumnIndex("itemType");
            INDEX_SOURCE = table.getColumnIndex("source");
            INDEX_CREATEDAT = table.getColumnIndex("createdAt");
            INDEX_DELETED = table.getColumnIndex("deleted");
            INDEX_MODIFIED = table.getColumnIndex("modified");
        } else {
            // A Realm file without this table cannot be used with the CartItem model until it is
            // migrated.
            throw new RealmMigrationNeededException(transaction.getPath(), "The CartItem class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * When update is true and realmId is present, the existing row with that primary key is
     * wrapped in a new proxy. Otherwise a new object is created. After that, only keys that are
     * present and non-null are written. For example, {"realmId":5,"quantity":2} with update true
     * and row 5 present changes only realmId and quantity and leaves the other columns as they
     * were.
     */
    public static CartItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CartItem obj = null;
        if (update) {
            Table table = realm.getTable(CartItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is also true for a missing key, so the primary key lookup only
            // happens when realmId is actually supplied.
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CartItemRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Reached when update is false, when realmId is absent, or when no row has that key.
            obj = realm.createObject(CartItem.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("product")) {
            // The nested product object is imported recursively with the same update flag, and the
            // returned object is linked.
            Product productObj = ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("product"), update);
            obj.setProduct(productObj);
        }
        if (!json.isNull("quantity")) {
            obj.setQuantity((long) json.getLong("quantity"));
        }
        if (!json.isNull("price")) {
            obj.setPrice((long) json.getLong("price"));
        }
        if (!json.isNull("description")) {
            obj.setDescription((String) json.getString("description"));
        }
        if (!json.isNull("barcode")) {
            obj.setBarcode((long) json.getLong("barcode"));
        }
        if (!json.isNull("itemType")) {
            obj.setItemType((int) json.getInt("itemType"));
        }
        if (!json.isNull("source")) {
            obj.setSource((int) json.getInt("source"));
        }
        if (!json.isNull("createdAt")) {
            // createdAt accepts either a string, parsed by JsonUtils.stringToDate, or a number
            // read as milliseconds since the epoch. For example, 1000 becomes a Date one second
            // after the epoch.
            Object timestamp = json.get("createdAt");
            if (timestamp instanceof String) {
                obj.setCreatedAt(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setCreatedAt(new Date(json.getLong("createdAt")));
            }
        }
        if (!json.isNull("deleted")) {
            obj.setDeleted((boolean) json.getBoolean("deleted"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Always creates a new object, with no primary key lookup, and then reads the fields in
     * whatever order the stream supplies them. A JSON null leaves the matching column untouched.
     */
    public static CartItem createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        CartItem obj = realm.createObject(CartItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A null token must still be consumed with skipValue, or the reader would stay on
                // it and the next nextName call would fail.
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
            } else if (name.equals("product")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // The reader sits at the start of the nested object, and ProductRealmProxy
                    // consumes the whole object before control returns to this loop.
                    Product productObj = ProductRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setProduct(productObj);
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setQuantity((long) reader.nextLong());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setPrice((long) reader.nextLong());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setDescription((String) reader.nextString());
                }
            } else if (name.equals("barcode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setBarcode((long) reader.nextLong());
                }
            } else if (name.equals("itemType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setItemType((int) reader.nextInt());
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setSource((int) reader.nextInt());
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.NUMBER) {
                    obj.setCreatedAt(new Date(reader.nextLong()));
                } else {
                    obj.setCreatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setDeleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("modified")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setModified((long) reader.nextLong());
                }
            } else {
                // Keys this model does not know are skipped with their whole value, so extra JSON
                // fields do not break the import.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is left just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * An object that already belongs to a Realm with the same path is returned as it is. With
     * update, the target row is looked up by realmId: if it is found, the fields are overwritten
     * through update and the source is mapped to that row in cache; if it is not found, canUpdate
     * drops to false and copy creates a new row.
     */
    public static CartItem copyOrUpdate(Realm realm, CartItem object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CartItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CartItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CartItemRealmProxy();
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

    /**
     * Creates the row with its primary key value and registers it in cache before following the
     * product link, so any later lookup of newObject in the same cache returns this row instead of
     * a new copy.
     */
    public static CartItem copy(Realm realm, CartItem newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        CartItem realmObject = realm.createObject(CartItem.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        Product productObj = newObject.getProduct();
        if (productObj != null) {
            // A Product already copied in this operation is reused from cache, so a Product shared
            // by several cart items is stored once.
            Product cacheproduct = (Product) cache.get(productObj);
            if (cacheproduct != null) {
                realmObject.setProduct(cacheproduct);
            } else {
                realmObject.setProduct(ProductRealmProxy.copyOrUpdate(realm, productObj, update, cache));
            }
        }
        realmObject.setQuantity(newObject.getQuantity());
        realmObject.setPrice(newObject.getPrice());
        // A null description is stored as an empty string, and a null createdAt as new Date(0),
        // the epoch.
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setBarcode(newObject.getBarcode());
        realmObject.setItemType(newObject.getItemType());
        realmObject.setSource(newObject.getSource());
        realmObject.setCreatedAt(newObject.getCreatedAt() != null ? newObject.getCreatedAt() : new Date(0));
        realmObject.setDeleted(newObject.isDeleted());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every column except realmId, which already matched during the primary key lookup.
     * Unlike copy, a null product clears the link. A linked product is always copied with update
     * set to true.
     */
    static CartItem update(Realm realm, CartItem realmObject, CartItem newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        Product productObj = newObject.getProduct();
        if (productObj != null) {
            Product cacheproduct = (Product) cache.get(productObj);
            if (cacheproduct != null) {
                realmObject.setProduct(cacheproduct);
            } else {
                realmObject.setProduct(ProductRealmProxy.copyOrUpdate(realm, productObj, true, cache));
            }
        } else {
            realmObject.setProduct(null);
        }
        realmObject.setQuantity(newObject.getQuantity());
        realmObject.setPrice(newObject.getPrice());
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setBarcode(newObject.getBarcode());
        realmObject.setItemType(newObject.getItemType());
        realmObject.setSource(newObject.getSource());
        realmObject.setCreatedAt(newObject.getCreatedAt() != null ? newObject.getCreatedAt() : new Date(0));
        realmObject.setDeleted(newObject.isDeleted());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed text and never reaches the getters below.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CartItem = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        // The product shows only as "Product" or "null", so the nested object's fields are not
        // printed.
        stringBuilder.append(getProduct() != null ? "Product" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(getQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(getPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{barcode:");
        stringBuilder.append(getBarcode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemType:");
        stringBuilder.append(getItemType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(getSource());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(getCreatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(isDeleted());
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
        // The hash combines the Realm path, the table name and the row index using the 17/31
        // scheme. The long row index is folded into an int by XOR-ing its high and low 32 bits;
        // for rowIndex 5 that contributes 5.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they have the same class, Realm path, table name and row
        // index. So two distinct proxy instances for the same row of the same Realm file are
        // equal, matching hashCode.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CartItemRealmProxy aCartItem = (CartItemRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aCartItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCartItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCartItem.row.getIndex()) return false;

        return true;
    }

}
