/*
 * Maps AirtimeProduct onto the Realm table class_AirtimeProduct, which has seven columns with
 * realmId as the primary key. initTable creates the table. validateTable checks its columns and
 * fills the static column indices that every getter and setter uses, so it must run before any
 * proxy reads or writes. The factory methods build managed objects from a JSONObject, a JsonReader
 * stream or an unmanaged AirtimeProduct, and the update paths reuse the row whose realmId matches.
 * Equality and hash follow the stored row, not the field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.AirtimeProduct;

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

public class AirtimeProductRealmProxy extends AirtimeProduct {

    /**
     * Field names in column order. getFieldNames hands out this unmodifiable list, and
     * validateTable looks up each name to build columnIndices.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("idProduct");
        fieldNames.add("idProvider");
        fieldNames.add("amount");
        fieldNames.add("description");
        fieldNames.add("providerProduct");
        fieldNames.add("type");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions shared by every proxy. They stay 0 until validateTable assigns them from
     * the table actually opened.
     */
    private static long INDEX_REALMID;
    private static long INDEX_IDPRODUCT;
    private static long INDEX_IDPROVIDER;
    private static long INDEX_AMOUNT;
    private static long INDEX_DESCRIPTION;
    private static long INDEX_PROVIDERPRODUCT;
    private static long INDEX_TYPE;
    /**
     * Name-to-column map. It is null until validateTable builds it, and getColumnIndices returns
     * it as is.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Every accessor checks the inherited realm before touching the inherited row.
        realm.checkIfValid();
        return row.getLong(INDEX_REALMID);
    }

    @Override
    public void setRealmId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_REALMID, value);
    }

    @Override
    public int getIdProduct() {
        realm.checkIfValid();
        // The int fields live in 64-bit INTEGER columns: setters widen the value and getters cast
        // it back. Only int values are written through these setters, so the cast loses nothing
        // for them.
        return (int) row.getLong(INDEX_IDPRODUCT);
    }

    @Override
    public void setIdProduct(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_IDPRODUCT, (long) value);
    }

    @Override
    public int getIdProvider() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_IDPROVIDER);
    }

    @Override
    public void setIdProvider(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_IDPROVIDER, (long) value);
    }

    @Override
    public int getAmount() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_AMOUNT);
    }

    @Override
    public void setAmount(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_AMOUNT, (long) value);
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
    public String getProviderProduct() {
        realm.checkIfValid();
        return row.getString(INDEX_PROVIDERPRODUCT);
    }

    @Override
    public void setProviderProduct(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PROVIDERPRODUCT, value);
    }

    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(INDEX_TYPE);
    }

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TYPE, value);
    }

    /**
     * Creates the table only when it is absent, adding columns in FIELD_NAMES order with realmId
     * as primary key. An existing table is returned untouched; checking it is validateTable's
     * work.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AirtimeProduct")) {
            Table table = transaction.getTable("class_AirtimeProduct");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "idProduct");
            table.addColumn(ColumnType.INTEGER, "idProvider");
            table.addColumn(ColumnType.INTEGER, "amount");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.STRING, "providerProduct");
            table.addColumn(ColumnType.STRING, "type");
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_AirtimeProduct");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_AirtimeProduct")) {
            Table table = transaction.getTable("class_AirtimeProduct");
            // Exactly seven columns are required, so a table with an extra or a missing column
            // fails here before any name is checked.
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Builds a name-to-type map over columns 0 to 6, used by the per-field checks below.
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // Besides existing as an integer column, realmId must be the table's primary key.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("idProduct")) {
                throw new IllegalStateException("Missing column 'idProduct'");
            }
            if (columnTypes.get("idProduct") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'idProduct'");
            }
            if (!columnTypes.containsKey("idProvider")) {
                throw new IllegalStateException("Missing column 'idProvider'");
            }
            if (columnTypes.get("idProvider") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'idProvider'");
            }
            if (!columnTypes.containsKey("amount")) {
                throw new IllegalStateException("Missing column 'amount'");
            }
            if (columnTypes.get("amount") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'amount'");
            }
            if (!columnTypes.containsKey("description")) {
                throw new IllegalStateException("Missing column 'description'");
            }
            if (columnTypes.get("description") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'description'");
            }
            if (!columnTypes.containsKey("providerProduct")) {
                throw new IllegalStateException("Missing column 'providerProduct'");
            }
            if (columnTypes.get("providerProduct") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'providerProduct'");
            }
            if (!columnTypes.containsKey("type")) {
                throw new IllegalStateException("Missing column 'type'");
            }
            if (columnTypes.get("type") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'type'");
            }

            // Rebuilt on each validation. An index of -1 means the name has no column and raises a
            // migration error.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type AirtimeProduct");
                }
                columnIndices.put(fieldName, index);
            }
            // The statics are set only after every check has passed, so a failed validation leaves
            // the accessors' previous indices in place.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_IDPRODUCT = table.getColumnIndex("idProduct");
            INDEX_IDPROVIDER = table.getColumnIndex("idProvider");
            INDEX_AMOUNT = table.getColumnIndex("amount");
            INDEX_DESCRIPTION = table.getColumnIndex("description");
            INDEX_PROVIDERPRODUCT = table.getColumnIndex("providerProduct");
            INDEX_TYPE = table.getColumnIndex("type");
        } else {
            // A realm without the table is reported as needing migration; validateTable never
            // creates it.
            throw new RealmMigrationNeededException(transaction.getPath(), "The AirtimeProduct class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update set and a realmId in the JSON, the row with that key is wrapped in a fresh
     * proxy. Otherwise, including when no row matches, a new object is created.
     */
    public static AirtimeProduct createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        AirtimeProduct obj = null;
        if (update) {
            Table table = realm.getTable(AirtimeProduct.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true for a missing key as well as for an explicit null, so an
            // absent or null realmId skips the lookup.
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new AirtimeProductRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(AirtimeProduct.class);
        }
        // Each field is set only when present and non-null. In update mode, omitted fields keep
        // their stored values; on a new object, they keep the defaults createObject gave. Example:
        // {"realmId":7,"amount":50} on the existing row 7 rewrites realmId with the same 7 and
        // changes only amount.
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("idProduct")) {
            obj.setIdProduct((int) json.getInt("idProduct"));
        }
        if (!json.isNull("idProvider")) {
            obj.setIdProvider((int) json.getInt("idProvider"));
        }
        if (!json.isNull("amount")) {
            obj.setAmount((int) json.getInt("amount"));
        }
        if (!json.isNull("description")) {
            obj.setDescription((String) json.getString("description"));
        }
        if (!json.isNull("providerProduct")) {
            obj.setProviderProduct((String) json.getString("providerProduct"));
        }
        if (!json.isNull("type")) {
            obj.setType((String) json.getString("type"));
        }
        return obj;
    }

    /**
     * Always creates a new object, unlike the JSONObject path. Keys may come in any order, unknown
     * keys are skipped whole, and a JSON null leaves the field at its default.
     */
    public static AirtimeProduct createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        AirtimeProduct obj = realm.createObject(AirtimeProduct.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setRealmId((long) reader.nextLong());
                }
            } else if (name.equals("idProduct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setIdProduct((int) reader.nextInt());
                }
            } else if (name.equals("idProvider")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setIdProvider((int) reader.nextInt());
                }
            } else if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setAmount((int) reader.nextInt());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setDescription((String) reader.nextString());
                }
            } else if (name.equals("providerProduct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setProviderProduct((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setType((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // endObject needs the reader at the closing brace, which the loop reaches by consuming
        // every name and its value.
        reader.endObject();
        return obj;
    }

    public static AirtimeProduct copyOrUpdate(Realm realm, AirtimeProduct object, boolean update, Map<RealmObject, RealmObject> cache) {
        // An object already managed by a realm with the same path is returned as is, with nothing
        // copied or cached.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        AirtimeProduct realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AirtimeProduct.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the row by the unmanaged object's realmId; a miss turns the call into a
            // plain copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new AirtimeProductRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The cache records the unmanaged object against the managed row it now maps to.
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

    public static AirtimeProduct copy(Realm realm, AirtimeProduct newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // The row is created with its primary key value up front and is cached before the fields
        // are set.
        AirtimeProduct realmObject = realm.createObject(AirtimeProduct.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setIdProduct(newObject.getIdProduct());
        realmObject.setIdProvider(newObject.getIdProvider());
        realmObject.setAmount(newObject.getAmount());
        // Null strings are stored as empty text, so a copy made here holds "" wherever the source
        // had null.
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setProviderProduct(newObject.getProviderProduct() != null ? newObject.getProviderProduct() : "");
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        return realmObject;
    }

    /**
     * Leaves realmId alone, because the row was found by that key. The other six fields are
     * overwritten, with null strings again becoming empty.
     */
    static AirtimeProduct update(Realm realm, AirtimeProduct realmObject, AirtimeProduct newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setIdProduct(newObject.getIdProduct());
        realmObject.setIdProvider(newObject.getIdProvider());
        realmObject.setAmount(newObject.getAmount());
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setProviderProduct(newObject.getProviderProduct() != null ? newObject.getProviderProduct() : "");
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // A removed or closed object prints a fixed text instead of reading its row. A valid one
        // prints like AirtimeProduct = [{realmId:7},{idProduct:3},...,{type:X}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AirtimeProduct = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idProduct:");
        stringBuilder.append(getIdProduct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idProvider:");
        stringBuilder.append(getIdProvider());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{providerProduct:");
        stringBuilder.append(getProviderProduct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash follows the stored row's identity (realm path, table name and row index),
        // matching equals, so two proxies on one row hash alike and field values are never read.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its halves. For index 5 the term is 5; for
        // 2^32 it is 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; a plain unmanaged AirtimeProduct
        // with the same values is not.
        if (o == null || getClass() != o.getClass()) return false;
        AirtimeProductRealmProxy aAirtimeProduct = (AirtimeProductRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aAirtimeProduct.realm.getPath();
        // Null-tolerant comparison of realm paths; proxies on different realm files are never
        // equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAirtimeProduct.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table the same, the row index decides, so equality means the same stored
        // row, not equal field values.
        if (row.getIndex() != aAirtimeProduct.row.getIndex()) return false;

        return true;
    }

}
