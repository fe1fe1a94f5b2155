/*
 * Connects Product objects to rows of the "class_Product" table, which holds twelve columns. The
 * integer columns are realmId (the primary key), id, price, scannableProduct and modified; the
 * string columns are shortDescription, currency and inventoryColor; the boolean columns are
 * favoritedInInventory, showInInventory, inStock and deleted. Each getter or setter works on the
 * wrapped row through a static column index that validateTable sets, so validation against the
 * opened store must come before any access. initTable creates the table when it is absent. JSON
 * import and copyOrUpdate, with its copy and update helpers, populate rows; equals and hashCode
 * key on store path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.Product;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductRealmProxy extends Product {

    /**
     * Names listed in the same order that initTable adds the columns. The list is read-only and
     * drives the index lookup loop in validateTable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("shortDescription");
        fieldNames.add("price");
        fieldNames.add("currency");
        fieldNames.add("inventoryColor");
        fieldNames.add("favoritedInInventory");
        fieldNames.add("scannableProduct");
        fieldNames.add("showInInventory");
        fieldNames.add("inStock");
        fieldNames.add("deleted");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * One position per column, shared by all instances and written only by validateTable; until
     * then each holds 0.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_SHORTDESCRIPTION;
    private static long INDEX_PRICE;
    private static long INDEX_CURRENCY;
    private static long INDEX_INVENTORYCOLOR;
    private static long INDEX_FAVORITEDININVENTORY;
    private static long INDEX_SCANNABLEPRODUCT;
    private static long INDEX_SHOWININVENTORY;
    private static long INDEX_INSTOCK;
    private static long INDEX_DELETED;
    private static long INDEX_MODIFIED;
    /**
     * Name-to-position map for all twelve fields, null until validateTable has run.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Every accessor calls realm.checkIfValid() before using row, and maps one property to one
     * column at its cached index.
     */
    @Override
    public long getRealmId() {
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

    /**
     * Returns the string stored in the row. Rows filled by copy or update never hold null here,
     * because those methods write "" instead.
     */
    @Override
    public String getShortDescription() {
        realm.checkIfValid();
        return row.getString(INDEX_SHORTDESCRIPTION);
    }

    @Override
    public void setShortDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SHORTDESCRIPTION, value);
    }

    /**
     * price is kept in a 64-bit integer column and returned as stored, with no conversion here.
     */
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
    public String getCurrency() {
        realm.checkIfValid();
        return row.getString(INDEX_CURRENCY);
    }

    @Override
    public void setCurrency(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CURRENCY, value);
    }

    @Override
    public String getInventoryColor() {
        realm.checkIfValid();
        return row.getString(INDEX_INVENTORYCOLOR);
    }

    @Override
    public void setInventoryColor(String value) {
        realm.checkIfValid();
        row.setString(INDEX_INVENTORYCOLOR, value);
    }

    /**
     * Boolean properties use BOOLEAN columns through getBoolean and setBoolean, not the integer
     * accessors.
     */
    @Override
    public boolean isFavoritedInInventory() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_FAVORITEDININVENTORY);
    }

    @Override
    public void setFavoritedInInventory(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_FAVORITEDININVENTORY, value);
    }

    /**
     * scannableProduct is stored in an INTEGER column and exchanged as a long.
     */
    @Override
    public long getScannableProduct() {
        realm.checkIfValid();
        return row.getLong(INDEX_SCANNABLEPRODUCT);
    }

    @Override
    public void setScannableProduct(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_SCANNABLEPRODUCT, value);
    }

    @Override
    public boolean isShowInInventory() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_SHOWININVENTORY);
    }

    @Override
    public void setShowInInventory(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_SHOWININVENTORY, value);
    }

    @Override
    public boolean isInStock() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_INSTOCK);
    }

    @Override
    public void setInStock(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_INSTOCK, value);
    }

    /**
     * deleted is a stored boolean column only; setDeleted changes that column and does not remove
     * the row.
     */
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

    /**
     * modified is an INTEGER column read and written as a long, like price and id.
     */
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
     * When the table is absent, adds all twelve columns in FIELD_NAMES order and makes realmId the
     * primary key. When it is present, returns it as it stands, without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Product")) {
            Table table = transaction.getTable("class_Product");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "shortDescription");
            table.addColumn(ColumnType.INTEGER, "price");
            table.addColumn(ColumnType.STRING, "currency");
            table.addColumn(ColumnType.STRING, "inventoryColor");
            table.addColumn(ColumnType.BOOLEAN, "favoritedInInventory");
            table.addColumn(ColumnType.INTEGER, "scannableProduct");
            table.addColumn(ColumnType.BOOLEAN, "showInInventory");
            table.addColumn(ColumnType.BOOLEAN, "inStock");
            table.addColumn(ColumnType.BOOLEAN, "deleted");
            table.addColumn(ColumnType.INTEGER, "modified");
            // The primary key on realmId is what copyOrUpdate and createOrUpdateUsingJsonObject
            // search with findFirstLong.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_Product");
    }

    /**
     * Verifies that the stored table matches this class exactly, then caches the column positions.
     * A mismatch raises IllegalStateException; an absent table raises
     * RealmMigrationNeededException.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Product")) {
            Table table = transaction.getTable("class_Product");
            // Requires exactly 12 columns, so both extra and missing columns fail here before any
            // name is inspected.
            if (table.getColumnCount() != 12) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Reads the name and type of columns 0 to 11, the range that the count check
            // guarantees.
            for (long i = 0; i < 12; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // Rejects a table whose primary key is another column or is not set.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("shortDescription")) {
                throw new IllegalStateException("Missing column 'shortDescription'");
            }
            if (columnTypes.get("shortDescription") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'shortDescription'");
            }
            if (!columnTypes.containsKey("price")) {
                throw new IllegalStateException("Missing column 'price'");
            }
            if (columnTypes.get("price") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'price'");
            }
            if (!columnTypes.containsKey("currency")) {
                throw new IllegalStateException("Missing column 'currency'");
            }
            if (columnTypes.get("currency") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'currency'");
            }
            if (!columnTypes.containsKey("inventoryColor")) {
                throw new IllegalStateException("Missing column 'inventoryColor'");
            }
            if (columnTypes.get("inventoryColor") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'inventoryColor'");
            }
            if (!columnTypes.containsKey("favoritedInInventory")) {
                throw new IllegalStateException("Missing column 'favoritedInInventory'");
            }
            // Boolean fields must be BOOLEAN columns; a table storing them as integers fails here.
            if (columnTypes.get("favoritedInInventory") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'favoritedInInventory'");
            }
            if (!columnTypes.containsKey("scannableProduct")) {
                throw new IllegalStateException("Missing column 'scannableProduct'");
            }
            if (columnTypes.get("scannableProduct") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'scannableProduct'");
            }
            if (!columnTypes.containsKey("showInInventory")) {
                throw new IllegalStateException("Missing column 'showInInventory'");
            }
            if (columnTypes.get("showInInventory") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'showInInventory'");
            }
            if (!columnTypes.containsKey("inStock")) {
                throw new IllegalStateException("Missing column 'inStock'");
            }
            if (columnTypes.get("inStock") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'inStock'");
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

            // A new map is built on each call, filled in FIELD_NAMES order.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Product");
                }
                columnIndices.put(fieldName, index);
            }
            // Looked up by name, so the accessors stay correct even when the stored columns are in
            // a different order from initTable's.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_ID = table.getColumnIndex("id");
            INDEX_SHORTDESCRIPTION = table.getColumnIndex("shortDescription");
            INDEX_PRICE = table.getColumnIndex("price");
            INDEX_CURRENCY = table.getColumnIndex("currency");
            INDEX_INVENTORYCOLOR = table.getColumnIndex("inventoryColor");
            INDEX_FAVORITEDININVENTORY = table.getColumnIndex("favoritedInInventory");
            INDEX_SCANNABLEPRODUCT = table.getColumnIndex("scannableProduct");
            INDEX_SHOWININVENTORY = table.getColumnIndex("showInInventory");
            INDEX_INSTOCK = table.getColumnIndex("inStock");
            INDEX_DELETED = table.getColumnIndex("deleted");
            INDEX_MODIFIED = table.getColumnIndex("modified");
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Product class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns the same shared read-only list each time.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the map from the latest validateTable call, or null if it has not run.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Writes a JSONObject into a managed Product. With update true and a non-null realmId that
     * matches an existing row, that row is edited. In every other case, including update true with
     * realmId missing or null, createObject adds a new row. Each field is written only when its
     * key exists with a non-null value.
     */
    public static Product createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Product obj = null;
        if (update) {
            Table table = realm.getTable(Product.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                // -1 means no row holds this key, so obj stays null and a new row is created
                // below.
                if (rowIndex != -1) {
                    obj = new ProductRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Product.class);
        }
        // When an existing row was matched, this writes back the same key value it was found by.
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("shortDescription")) {
            obj.setShortDescription((String) json.getString("shortDescription"));
        }
        if (!json.isNull("price")) {
            obj.setPrice((long) json.getLong("price"));
        }
        if (!json.isNull("currency")) {
            obj.setCurrency((String) json.getString("currency"));
        }
        if (!json.isNull("inventoryColor")) {
            obj.setInventoryColor((String) json.getString("inventoryColor"));
        }
        if (!json.isNull("favoritedInInventory")) {
            // getBoolean accepts true or false and the strings "true" or "false" in any case.
            // Anything else throws JSONException, and the fields above it have already been
            // written.
            obj.setFavoritedInInventory((boolean) json.getBoolean("favoritedInInventory"));
        }
        if (!json.isNull("scannableProduct")) {
            obj.setScannableProduct((long) json.getLong("scannableProduct"));
        }
        if (!json.isNull("showInInventory")) {
            obj.setShowInInventory((boolean) json.getBoolean("showInInventory"));
        }
        if (!json.isNull("inStock")) {
            obj.setInStock((boolean) json.getBoolean("inStock"));
        }
        // Example: {"realmId":9,"deleted":true,"price":null} with update true and row 9 present
        // sets realmId to 9 and deleted to true, leaving price and every other column as stored.
        if (!json.isNull("deleted")) {
            obj.setDeleted((boolean) json.getBoolean("deleted"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Reads one object from the stream into a new row every time; there is no lookup of an
     * existing row by realmId.
     */
    public static Product createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Product obj = realm.createObject(Product.class);
        // The reader must be at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A JSON null leaves the column at its initial value, and skipValue consumes it so
                // that the next nextName lines up.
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
            } else if (name.equals("shortDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setShortDescription((String) reader.nextString());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setPrice((long) reader.nextLong());
                }
            } else if (name.equals("currency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setCurrency((String) reader.nextString());
                }
            } else if (name.equals("inventoryColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setInventoryColor((String) reader.nextString());
                }
            } else if (name.equals("favoritedInInventory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // nextBoolean expects a JSON boolean token here, not a quoted string.
                    obj.setFavoritedInInventory((boolean) reader.nextBoolean());
                }
            } else if (name.equals("scannableProduct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setScannableProduct((long) reader.nextLong());
                }
            } else if (name.equals("showInInventory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setShowInInventory((boolean) reader.nextBoolean());
                }
            } else if (name.equals("inStock")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setInStock((boolean) reader.nextBoolean());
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
                // Values of unknown names are skipped entirely, nested structures included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so that the reader is left after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Produces the managed version of object. An object already owned by a Realm with the same
     * path is returned untouched. With update true, a row keyed by object.getRealmId() is looked
     * up: if found, it is wrapped, cached and overwritten by update; otherwise copy inserts a row.
     * With update false, copy always inserts.
     */
    public static Product copyOrUpdate(Realm realm, Product object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Product realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Product.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new ProductRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // cache links the source to its managed counterpart on this path, as copy does on
                // the other.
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
     * Inserts a row with newObject's realmId as its key, notes it in cache, then copies all twelve
     * properties. A null shortDescription, currency or inventoryColor is stored as "".
     */
    public static Product copy(Realm realm, Product newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Product realmObject = realm.createObject(Product.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        // Writes the key again, after createObject has already given the row this value.
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setShortDescription(newObject.getShortDescription() != null ? newObject.getShortDescription() : "");
        realmObject.setPrice(newObject.getPrice());
        realmObject.setCurrency(newObject.getCurrency() != null ? newObject.getCurrency() : "");
        realmObject.setInventoryColor(newObject.getInventoryColor() != null ? newObject.getInventoryColor() : "");
        realmObject.setFavoritedInInventory(newObject.isFavoritedInInventory());
        realmObject.setScannableProduct(newObject.getScannableProduct());
        realmObject.setShowInInventory(newObject.isShowInInventory());
        realmObject.setInStock(newObject.isInStock());
        realmObject.setDeleted(newObject.isDeleted());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites eleven columns from newObject, all but realmId, which the row was matched on;
     * null strings again become "". Booleans and integers are copied as they are, so a false or 0
     * on newObject replaces the stored value.
     */
    static Product update(Realm realm, Product realmObject, Product newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setShortDescription(newObject.getShortDescription() != null ? newObject.getShortDescription() : "");
        realmObject.setPrice(newObject.getPrice());
        realmObject.setCurrency(newObject.getCurrency() != null ? newObject.getCurrency() : "");
        realmObject.setInventoryColor(newObject.getInventoryColor() != null ? newObject.getInventoryColor() : "");
        realmObject.setFavoritedInInventory(newObject.isFavoritedInInventory());
        realmObject.setScannableProduct(newObject.getScannableProduct());
        realmObject.setShowInInventory(newObject.isShowInInventory());
        realmObject.setInStock(newObject.isInStock());
        realmObject.setDeleted(newObject.isDeleted());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Returns "Invalid object" for an invalid proxy. Otherwise it lists all twelve columns in
     * FIELD_NAMES order, e.g. "Product = [{realmId:9},{id:3}, … ,{deleted:false},{modified:0}]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Product = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortDescription:");
        stringBuilder.append(getShortDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(getPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(getCurrency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inventoryColor:");
        stringBuilder.append(getInventoryColor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favoritedInInventory:");
        stringBuilder.append(isFavoritedInInventory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scannableProduct:");
        stringBuilder.append(getScannableProduct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showInInventory:");
        stringBuilder.append(isShowInInventory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inStock:");
        stringBuilder.append(isInStock());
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

    /**
     * Hashes the store path, table name and row index, the same values that equals tests, so equal
     * proxies share a hash; stored field values are ignored.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XORs the upper 32 bits of the index into the lower ones before the int cast: index 7
        // gives 7, and index 4294967303 gives 6.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another ProductRealmProxy at the same row index, in a table of the same name,
     * in a store with the same path. Two proxies holding identical values in different rows are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductRealmProxy aProduct = (ProductRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aProduct.realm.getPath();
        // Two null paths count as equal; a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProduct.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aProduct.row.getIndex()) return false;

        return true;
    }

}
