/*
 * Maps the Shop model onto a Realm table named class_Shop, with getters and setters that read and
 * write a table row instead of Java fields. initTable creates the table and links its address
 * column to class_Address. validateTable checks an existing table and fills the static column
 * indexes every accessor depends on, so it must run before any proxy is used. Objects enter the
 * realm from JSON, or from plain Shop instances through copyOrUpdate, which looks up the primary
 * key realmId to choose between copy and update; nested Address values go to AddressRealmProxy the
 * same way.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.Shop;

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

public class ShopRealmProxy extends Shop {

    /**
     * Persisted field names in table column order. validateTable walks this list to fill
     * columnIndices, so a name added here must also exist as a column.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("address");
        fieldNames.add("industry");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions set by validateTable. Being static longs, they stay 0 until then, so an
     * accessor called earlier would read column 0 for every field.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_NAME;
    private static long INDEX_ADDRESS;
    private static long INDEX_INDUSTRY;
    private static long INDEX_MODIFIED;

    /**
     * Maps field name to column index; it is null until validateTable has run.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Each scalar accessor first checks that the owning realm is still usable, then reads or
     * writes the bound row at the cached column index.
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

    /**
     * A null link yields null. Otherwise the linked row index is resolved through realm.get into
     * an Address.
     */
    @Override
    public Address getAddress() {
        if (row.isNullLink(INDEX_ADDRESS))
            return null;
        return realm.get(Address.class, row.getLink(INDEX_ADDRESS));
    }

    @Override
    public void setAddress(Address value) {
        // Passing null clears the link. A non-null value must already be backed by a row, because
        // only its row index is stored, so a standalone Address has to be copied into the realm
        // first.
        if (value == null) {
            row.nullifyLink(INDEX_ADDRESS);
        }
        else {
            row.setLink(INDEX_ADDRESS, value.row.getIndex());
        }
    }

    @Override
    public String getIndustry() {
        realm.checkIfValid();
        return row.getString(INDEX_INDUSTRY);
    }

    @Override
    public void setIndustry(String value) {
        realm.checkIfValid();
        row.setString(INDEX_INDUSTRY, value);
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
     * Creates class_Shop with six columns in the same order as FIELD_NAMES and makes realmId the
     * primary key. An existing table is returned untouched, without checking its columns; that is
     * left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Shop")) {
            Table table = transaction.getTable("class_Shop");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "name");
            // The link column needs its target table, so class_Address is created first when it is
            // missing.
            if (!transaction.hasTable("class_Address")) {
                AddressRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "address", transaction.getTable("class_Address"));
            table.addColumn(ColumnType.STRING, "industry");
            table.addColumn(ColumnType.INTEGER, "modified");
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_Shop");
    }

    /**
     * Checks that the stored schema matches Shop before use: the table is present, it has exactly
     * six columns, each expected name has the expected type, and realmId is the primary key. Any
     * mismatch throws, and the column indexes are updated only after every check passes.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Shop")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Shop class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Shop");
        final long expectedColumnCount = 6;
        // Compares the exact count, so a table holding all six expected columns plus one more is
        // still rejected.
        if (table.getColumnCount() != expectedColumnCount) {
            throw new IllegalStateException("Column count does not match");
        }

        // Builds a name-to-type map over the six columns; the checks below look columns up by
        // name, so the columns may sit in any order.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // The primary key must be the very column realmId occupies; a primary key on id, or no
        // primary key at all, fails here.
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

        if (!columnTypes.containsKey("address")) {
            throw new IllegalStateException("Missing column 'address'");
        }
        if (columnTypes.get("address") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'Address' for column 'address'");
        }
        // A link column needs its target table, so this checks that class_Address exists but not
        // what columns it has.
        if (!transaction.hasTable("class_Address")) {
            throw new IllegalStateException("Missing table 'class_Address' for column 'address'");
        }

        if (!columnTypes.containsKey("industry")) {
            throw new IllegalStateException("Missing column 'industry'");
        }
        if (columnTypes.get("industry") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'industry'");
        }

        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Shop");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_NAME = table.getColumnIndex("name");
        INDEX_ADDRESS = table.getColumnIndex("address");
        INDEX_INDUSTRY = table.getColumnIndex("industry");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update set, the realmId value selects an existing row to overwrite. If realmId is
     * missing, null, or matches no row, a new row is created instead. JSONObject.isNull is true
     * both for absent keys and for JSON null, so only keys present with a value change the row.
     * For example, if a row has realmId 5, the input {"realmId":5,"name":"A"} with update set
     * changes only name and keeps id, industry and modified.
     */
    public static Shop createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Shop obj = null;
        if (update) {
            Table table = realm.getTable(Shop.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            if (!json.isNull("realmId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
            }
            if (rowIndex != -1) {
                obj = new ShopRealmProxy();
                obj.realm = realm;
                obj.row = table.getRow(rowIndex);
            }
        }
        if (obj == null) {
            obj = realm.createObject(Shop.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId(json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        if (!json.isNull("name")) {
            obj.setName(json.getString("name"));
        }
        // The nested object goes to AddressRealmProxy with the same update flag and the result is
        // linked; a JSON null leaves any existing link as it is.
        if (!json.isNull("address")) {
            Address addressObj = AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("address"), update);
            obj.setAddress(addressObj);
        }
        if (!json.isNull("industry")) {
            obj.setIndustry(json.getString("industry"));
        }
        if (!json.isNull("modified")) {
            obj.setModified(json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Always creates a new row first, with no primary key lookup, then fills it field by field
     * while reading one JSON object. Unknown names, and known names whose value is null, go to
     * skipValue, which keeps the reader aligned on the next name.
     */
    public static Shop createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Shop obj = realm.createObject(Shop.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId((long) reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((long) reader.nextLong());
            } else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName((String) reader.nextString());
            } else if (name.equals("address") && reader.peek() != JsonToken.NULL) {
                // The nested address object is read from the same reader, so AddressRealmProxy
                // must consume it completely before the loop resumes.
                Address addressObj = AddressRealmProxy.createUsingJsonStream(realm, reader);
                obj.setAddress(addressObj);
            } else if (name.equals("industry") && reader.peek() != JsonToken.NULL) {
                obj.setIndustry((String) reader.nextString());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified((long) reader.nextLong());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already owned by a realm at the same path is returned as is. Otherwise, with
     * update set, realmId is looked up. A hit is recorded in the cache and overwritten by update;
     * a miss falls back to copy. The cache maps source objects to their realm counterparts, so a
     * shared or cyclic reference is copied only once.
     */
    public static Shop copyOrUpdate(Realm realm, Shop object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Shop realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Shop.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new ShopRealmProxy();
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
     * Creates the row with its primary key value and registers it in the cache before following
     * the address. A reference back to this Shop from inside that address therefore finds the row
     * already made. Null strings are stored as "", and a null address sets no link.
     */
    public static Shop copy(Realm realm, Shop newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Shop realmObject = realm.createObject(Shop.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        Address addressObj = newObject.getAddress();
        if (addressObj != null) {
            Address cacheaddress = (Address) cache.get(addressObj);
            if (cacheaddress != null) {
                realmObject.setAddress(cacheaddress);
            } else {
                realmObject.setAddress(AddressRealmProxy.copyOrUpdate(realm, addressObj, update, cache));
            }
        }
        realmObject.setIndustry(newObject.getIndustry() != null ? newObject.getIndustry() : "");
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every field except realmId, which is the field that matched the row. Unlike copy,
     * a null address here clears an existing link, and nested addresses are always passed on with
     * update set.
     */
    static Shop update(Realm realm, Shop realmObject, Shop newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        Address addressObj = newObject.getAddress();
        if (addressObj != null) {
            Address cacheaddress = (Address) cache.get(addressObj);
            if (cacheaddress != null) {
                realmObject.setAddress(cacheaddress);
            } else {
                realmObject.setAddress(AddressRealmProxy.copyOrUpdate(realm, addressObj, true, cache));
            }
        } else {
            realmObject.setAddress(null);
        }
        realmObject.setIndustry(newObject.getIndustry() != null ? newObject.getIndustry() : "");
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Prints each field in column order, for example Shop =
     * [{realmId:5},{id:7},{name:A},{address:Address},{industry:B},{modified:0}]. The address
     * appears only as Address or null, so the linked object is not printed.
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Shop = [");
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
        stringBuilder.append("{address:");
        stringBuilder.append(getAddress() != null ? "Address" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{industry:");
        stringBuilder.append(getIndustry());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified:");
        stringBuilder.append(getModified());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm path, table name and row index, the same three values equals compares, so
     * two proxies bound to the same row hash alike. The row index is folded to an int by XOR of
     * its high and low halves.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have the same class and point at the same row index of
     * the same table, in a realm with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShopRealmProxy aShop = (ShopRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aShop.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShop.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aShop.row.getIndex()) return false;

        return true;
    }

}
