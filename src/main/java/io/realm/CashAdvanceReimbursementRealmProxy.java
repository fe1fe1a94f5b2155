/*
 * Backs every field accessor of CashAdvanceReimbursement with a row in the native
 * "class_CashAdvanceReimbursement" table instead of Java fields. initTable creates that table with
 * eight columns keyed on realmId, and validateTable checks an existing table and fills the static
 * column indices. Every getter and setter reads those indices, so validateTable must have run
 * before any proxy is touched. Data enters through the two JSON importers and through
 * copyOrUpdate, which picks copy or update depending on whether a row with the same realmId
 * already exists. equals and hashCode identify a proxy by Realm path, table name and row index,
 * not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CashAdvanceReimbursement;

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

/**
 * Each instance wraps one table row through the inherited realm and row fields, which the factory
 * methods below assign before returning the proxy.
 */
public class CashAdvanceReimbursementRealmProxy extends CashAdvanceReimbursement {

    private static final List<String> FIELD_NAMES;
    static {
        // The order here matches the column order in initTable, and getFieldNames hands out this
        // list, so the wrapper stops callers from changing it.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("scheduledDate");
        fieldNames.add("status");
        fieldNames.add("amount");
        fieldNames.add("total");
        fieldNames.add("latePenalty");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    @Override
    public long getRealmId() {
        // Every accessor calls checkIfValid on the Realm before touching the row, then addresses
        // the column through the static index resolved in validateTable.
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
    public String getScheduledDate() {
        realm.checkIfValid();
        return row.getString(INDEX_SCHEDULEDDATE);
    }

    @Override
    public void setScheduledDate(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SCHEDULEDDATE, value);
    }

    @Override
    public int getStatus() {
        realm.checkIfValid();
        // status lives in a 64-bit INTEGER column; the narrowing cast keeps only the low 32 bits,
        // while setStatus widens the int back to long.
        return (int) row.getLong(INDEX_STATUS);
    }

    @Override
    public void setStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_STATUS, value);
    }

    @Override
    public String getAmount() {
        realm.checkIfValid();
        return row.getString(INDEX_AMOUNT);
    }

    @Override
    public void setAmount(String value) {
        realm.checkIfValid();
        row.setString(INDEX_AMOUNT, value);
    }

    @Override
    public String getTotal() {
        realm.checkIfValid();
        return row.getString(INDEX_TOTAL);
    }

    @Override
    public void setTotal(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TOTAL, value);
    }

    @Override
    public String getLatePenalty() {
        realm.checkIfValid();
        return row.getString(INDEX_LATEPENALTY);
    }

    @Override
    public void setLatePenalty(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LATEPENALTY, value);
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
        // An existing table is returned as is, without checking its columns; validateTable
        // performs that check.
        if(!transaction.hasTable("class_CashAdvanceReimbursement")) {
            Table table = transaction.getTable("class_CashAdvanceReimbursement");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "scheduledDate");
            table.addColumn(ColumnType.INTEGER, "status");
            table.addColumn(ColumnType.STRING, "amount");
            table.addColumn(ColumnType.STRING, "total");
            table.addColumn(ColumnType.STRING, "latePenalty");
            table.addColumn(ColumnType.INTEGER, "modified");
            // realmId becomes the primary key, which is the column that findFirstLong searches in
            // createOrUpdateUsingJsonObject and copyOrUpdate.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_CashAdvanceReimbursement");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_CashAdvanceReimbursement")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CashAdvanceReimbursement class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CashAdvanceReimbursement");
        // The count must be exactly 8, so an extra column fails here even when all expected
        // columns are present.
        if (table.getColumnCount() != 8) {
            throw new IllegalStateException("Column count does not match");
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a name-to-type map so each expected column can be checked regardless of its
        // position in the table.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // The realmId column must also be the table's primary key, because the update paths look
        // rows up by it.
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }
        if (!columnTypes.containsKey("scheduledDate")) {
            throw new IllegalStateException("Missing column 'scheduledDate'");
        }
        if (columnTypes.get("scheduledDate") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'scheduledDate'");
        }
        if (!columnTypes.containsKey("status")) {
            throw new IllegalStateException("Missing column 'status'");
        }
        if (columnTypes.get("status") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'status'");
        }
        if (!columnTypes.containsKey("amount")) {
            throw new IllegalStateException("Missing column 'amount'");
        }
        if (columnTypes.get("amount") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'amount'");
        }
        if (!columnTypes.containsKey("total")) {
            throw new IllegalStateException("Missing column 'total'");
        }
        if (columnTypes.get("total") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'total'");
        }
        if (!columnTypes.containsKey("latePenalty")) {
            throw new IllegalStateException("Missing column 'latePenalty'");
        }
        if (columnTypes.get("latePenalty") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'latePenalty'");
        }
        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }

        // The map is rebuilt on every call and shared statically by all proxies; getColumnIndices
        // returns null until validateTable has run once.
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for an unknown name, which becomes a migration error
            // rather than a stored bad index.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CashAdvanceReimbursement");
            }
            columnIndices.put(fieldName, index);
        }
        // Caches each column position in its own field so accessors avoid a map lookup on every
        // read or write.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_SCHEDULEDDATE = table.getColumnIndex("scheduledDate");
        INDEX_STATUS = table.getColumnIndex("status");
        INDEX_AMOUNT = table.getColumnIndex("amount");
        INDEX_TOTAL = table.getColumnIndex("total");
        INDEX_LATEPENALTY = table.getColumnIndex("latePenalty");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    /**
     * These static indices stay 0 until validateTable assigns them, and the most recent
     * validateTable call sets them for every proxy.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_SCHEDULEDDATE;
    private static long INDEX_STATUS;
    private static long INDEX_AMOUNT;
    private static long INDEX_TOTAL;
    private static long INDEX_LATEPENALTY;
    private static long INDEX_MODIFIED;
    private static Map<String, Long> columnIndices;

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a realmId present, an existing row with that key is wrapped in a fresh
     * proxy; otherwise a new object is created. For example, {"realmId":5,"amount":"10"} against
     * an existing row 5 changes only amount, and realmId is rewritten with the same value.
     */
    public static CashAdvanceReimbursement createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CashAdvanceReimbursement obj = null;
        if (update) {
            Table table = realm.getTable(CashAdvanceReimbursement.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true both for an absent key and for JSON null, so input without
            // realmId always creates a new object, even when update is true.
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CashAdvanceReimbursementRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(CashAdvanceReimbursement.class);
        }
        // Missing and null values leave the field unchanged
        if (!json.isNull("realmId")) {
            obj.setRealmId(json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        if (!json.isNull("scheduledDate")) {
            obj.setScheduledDate(json.getString("scheduledDate"));
        }
        if (!json.isNull("status")) {
            obj.setStatus(json.getInt("status"));
        }
        if (!json.isNull("amount")) {
            obj.setAmount(json.getString("amount"));
        }
        if (!json.isNull("total")) {
            obj.setTotal(json.getString("total"));
        }
        if (!json.isNull("latePenalty")) {
            obj.setLatePenalty(json.getString("latePenalty"));
        }
        if (!json.isNull("modified")) {
            obj.setModified(json.getLong("modified"));
        }
        return obj;
    }

    public static CashAdvanceReimbursement createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before parsing starts, so it already exists in the Realm if an
        // IOException is thrown partway through. This path never looks up an existing row by
        // realmId.
        CashAdvanceReimbursement obj = realm.createObject(CashAdvanceReimbursement.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The peek check sends a null value to the final else, where skipValue consumes it and
            // leaves the field at its prior value.
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId(reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("scheduledDate") && reader.peek() != JsonToken.NULL) {
                obj.setScheduledDate(reader.nextString());
            } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                obj.setStatus(reader.nextInt());
            } else if (name.equals("amount") && reader.peek() != JsonToken.NULL) {
                obj.setAmount(reader.nextString());
            } else if (name.equals("total") && reader.peek() != JsonToken.NULL) {
                obj.setTotal(reader.nextString());
            } else if (name.equals("latePenalty") && reader.peek() != JsonToken.NULL) {
                obj.setLatePenalty(reader.nextString());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified(reader.nextLong());
            } else {
                // Unknown names and null values are skipped
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * A managed object from the same Realm path is returned unchanged. An unmanaged object has a
     * null realm and falls through. With update true, a row whose realmId matches is overwritten
     * through update; otherwise a new row is made through copy.
     */
    public static CashAdvanceReimbursement copyOrUpdate(Realm realm, CashAdvanceReimbursement object, boolean update, Map<RealmObject,RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CashAdvanceReimbursement realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CashAdvanceReimbursement.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CashAdvanceReimbursementRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The cache records which managed object stands for each source object, mapping
                // the input to the proxy that is returned.
                cache.put(object, (RealmObject) realmObject);
            } else {
                // No row has this key, so the object is inserted through copy instead of updated.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static CashAdvanceReimbursement copy(Realm realm, CashAdvanceReimbursement newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // The object is created with its primary key value up front; the setRealmId call that
        // follows writes the same value again.
        CashAdvanceReimbursement realmObject = realm.createObject(CashAdvanceReimbursement.class, newObject.getRealmId());
        cache.put(newObject, (RealmObject) realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        // A null string in the source is stored as "" because each string column is filled through
        // the null check. The same rule holds in update.
        realmObject.setScheduledDate(newObject.getScheduledDate() != null ? newObject.getScheduledDate() : "");
        realmObject.setStatus(newObject.getStatus());
        realmObject.setAmount(newObject.getAmount() != null ? newObject.getAmount() : "");
        realmObject.setTotal(newObject.getTotal() != null ? newObject.getTotal() : "");
        realmObject.setLatePenalty(newObject.getLatePenalty() != null ? newObject.getLatePenalty() : "");
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * realmId is not written here because the row was located by that same value. The realm and
     * cache arguments are not read.
     */
    static CashAdvanceReimbursement update(Realm realm, CashAdvanceReimbursement realmObject, CashAdvanceReimbursement newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setScheduledDate(newObject.getScheduledDate() != null ? newObject.getScheduledDate() : "");
        realmObject.setStatus(newObject.getStatus());
        realmObject.setAmount(newObject.getAmount() != null ? newObject.getAmount() : "");
        realmObject.setTotal(newObject.getTotal() != null ? newObject.getTotal() : "");
        realmObject.setLatePenalty(newObject.getLatePenalty() != null ? newObject.getLatePenalty() : "");
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // This guard returns early for an invalid object, so the getters below, which call
        // checkIfValid, are never reached for it.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces a string such as "CashAdvanceReimbursement = [{realmId:5},{id:12},...]". A null
        // string field is appended by StringBuilder as the text "null".
        StringBuilder stringBuilder = new StringBuilder("CashAdvanceReimbursement = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheduledDate:");
        stringBuilder.append(getScheduledDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total:");
        stringBuilder.append(getTotal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latePenalty:");
        stringBuilder.append(getLatePenalty());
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
        // Hashes the same three values that equals compares, so proxies that are equal also hash
        // alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; row
        // index 3 contributes 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass must match exactly, a plain CashAdvanceReimbursement never equals a
        // proxy, even when its field values are the same.
        if (o == null || getClass() != o.getClass()) return false;

        CashAdvanceReimbursementRealmProxy aCashAdvanceReimbursement = (CashAdvanceReimbursementRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCashAdvanceReimbursement.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCashAdvanceReimbursement.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two different proxy instances for the same row, for example one from
        // createOrUpdateUsingJsonObject and one from copyOrUpdate, compare equal here.
        if (row.getIndex() != aCashAdvanceReimbursement.row.getIndex()) return false;

        return true;
    }

}
