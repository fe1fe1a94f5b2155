/*
 * Maps the CashAdvanceStatusChange model onto the Realm table "class_CashAdvanceStatusChange", so
 * each getter and setter reads or writes one column of the backing row. initTable creates that
 * table with seven columns and realmId as primary key. validateTable checks an existing table and
 * fills the static column indexes, so it has to run before any accessor, JSON import or copy
 * touches a row. JSON input from a JSONObject or a streaming JsonReader, and plain objects passed
 * to copyOrUpdate, copy or update, all end up as managed rows. The index fields and columnIndices
 * are static, so every proxy instance shares them.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CashAdvanceStatusChange;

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

public class CashAdvanceStatusChangeRealmProxy extends CashAdvanceStatusChange {

    /**
     * Column position of each field, assigned only in validateTable. Until then each is 0, so
     * accessors would all address the first column.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_OLDSTATUS;
    private static long INDEX_ADDED;
    private static long INDEX_NEWSTATUS;
    private static long INDEX_EVENTDATA;
    private static long INDEX_MODIFIED;

    /**
     * validateTable walks this order when it fills columnIndices. It is also the order in which
     * initTable adds the columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("oldStatus");
        fieldNames.add("added");
        fieldNames.add("newStatus");
        fieldNames.add("eventData");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field-name-to-column map built by validateTable. It stays null until that runs, and
     * getColumnIndices returns it as is.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Every accessor calls realm.checkIfValid before using row, so use of an unusable Realm fails
     * at that check rather than in the row call.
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
    public int getOldStatus() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so a stored value
        // outside int range comes back wrapped.
        return (int) row.getLong(INDEX_OLDSTATUS);
    }

    @Override
    public void setOldStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_OLDSTATUS, value);
    }

    @Override
    public String getAdded() {
        realm.checkIfValid();
        return row.getString(INDEX_ADDED);
    }

    @Override
    public void setAdded(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ADDED, value);
    }

    @Override
    public int getNewStatus() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_NEWSTATUS);
    }

    @Override
    public void setNewStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_NEWSTATUS, value);
    }

    @Override
    public String getEventData() {
        realm.checkIfValid();
        return row.getString(INDEX_EVENTDATA);
    }

    @Override
    public void setEventData(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EVENTDATA, value);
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
     * When the table is absent, getTable yields a new empty table that the column adds fill. An
     * existing table is returned unchanged with no schema check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CashAdvanceStatusChange")) {
            Table table = transaction.getTable("class_CashAdvanceStatusChange");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "oldStatus");
            table.addColumn(ColumnType.STRING, "added");
            table.addColumn(ColumnType.INTEGER, "newStatus");
            table.addColumn(ColumnType.STRING, "eventData");
            table.addColumn(ColumnType.INTEGER, "modified");
            // Making realmId the primary key is what lets the upsert paths find an existing row
            // with findFirstLong on the primary-key column.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_CashAdvanceStatusChange");
    }

    /**
     * Checks run in this order: a missing table raises RealmMigrationNeededException, a wrong
     * column count raises IllegalStateException, and then each column is checked for presence,
     * type and, for realmId, primary-key status.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CashAdvanceStatusChange")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CashAdvanceStatusChange class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CashAdvanceStatusChange");
        // The count must match exactly, so a table with an extra eighth column also fails, even if
        // all seven expected columns are present.
        final long columnCount = 7;
        if (table.getColumnCount() != columnCount) {
            throw new IllegalStateException("Column count does not match");
        }
        // Keying by column name lets the checks below pass whatever order the columns have in the
        // stored table.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // This compares the table's primary-key column index with the index of realmId. A table
        // keyed on any other column, or on none, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }
        if (!columnTypes.containsKey("oldStatus")) {
            throw new IllegalStateException("Missing column 'oldStatus'");
        }
        if (columnTypes.get("oldStatus") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'oldStatus'");
        }
        if (!columnTypes.containsKey("added")) {
            throw new IllegalStateException("Missing column 'added'");
        }
        if (columnTypes.get("added") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'added'");
        }
        if (!columnTypes.containsKey("newStatus")) {
            throw new IllegalStateException("Missing column 'newStatus'");
        }
        if (columnTypes.get("newStatus") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'newStatus'");
        }
        if (!columnTypes.containsKey("eventData")) {
            throw new IllegalStateException("Missing column 'eventData'");
        }
        if (columnTypes.get("eventData") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'eventData'");
        }
        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }
        // A new map is built on each call, and each name is resolved with getColumnIndex.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CashAdvanceStatusChange");
            }
            columnIndices.put(fieldName, index);
        }

        // These static assignments apply to every proxy. Running validateTable again replaces the
        // indexes that all instances use.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_OLDSTATUS = table.getColumnIndex("oldStatus");
        INDEX_ADDED = table.getColumnIndex("added");
        INDEX_NEWSTATUS = table.getColumnIndex("newStatus");
        INDEX_EVENTDATA = table.getColumnIndex("eventData");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * When update is true and the JSON holds a non-null realmId that matches a row, that row is
     * wrapped and overwritten. Otherwise a new row is created. JSONObject.isNull is true both for
     * null and for absent keys, so such keys leave the column as it was. Example:
     * {"realmId":5,"id":null} with update true and an existing row 5 keeps that row's id.
     */
    public static CashAdvanceStatusChange createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        CashAdvanceStatusChange obj = null;
        if (update) {
            Table table = realm.getTable(CashAdvanceStatusChange.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CashAdvanceStatusChangeRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The row is created without a key value, and it gets its realmId from the setRealmId
            // call just below when the JSON carries one.
            obj = realm.createObject(CashAdvanceStatusChange.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("oldStatus")) {
            // getInt and getLong convert numeric strings and throw JSONException for values they
            // cannot convert. Fields set before the failing one stay written on the row.
            obj.setOldStatus((int) json.getInt("oldStatus"));
        }
        if (!json.isNull("added")) {
            obj.setAdded((String) json.getString("added"));
        }
        if (!json.isNull("newStatus")) {
            obj.setNewStatus((int) json.getInt("newStatus"));
        }
        if (!json.isNull("eventData")) {
            obj.setEventData((String) json.getString("eventData"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Always creates a new row, with no lookup by realmId. Fields are applied in the order they
     * appear in the stream.
     */
    public static CashAdvanceStatusChange createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        CashAdvanceStatusChange obj = realm.createObject(CashAdvanceStatusChange.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A known name whose value is null fails its branch and falls through to skipValue.
            // Unknown names take the same path, so both leave the column untouched.
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId((long) reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((long) reader.nextLong());
            } else if (name.equals("oldStatus") && reader.peek() != JsonToken.NULL) {
                obj.setOldStatus((int) reader.nextInt());
            } else if (name.equals("added") && reader.peek() != JsonToken.NULL) {
                obj.setAdded((String) reader.nextString());
            } else if (name.equals("newStatus") && reader.peek() != JsonToken.NULL) {
                obj.setNewStatus((int) reader.nextInt());
            } else if (name.equals("eventData") && reader.peek() != JsonToken.NULL) {
                obj.setEventData((String) reader.nextString());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified((long) reader.nextLong());
            } else {
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, which leaves the reader just past this object for
        // the caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a Realm with the same path is returned as is, without copying.
     * Otherwise, when update is true, a row with the same realmId is looked up. If found it is
     * updated, and if not found a new row is copied. The original update flag is still passed to
     * copy.
     */
    public static CashAdvanceStatusChange copyOrUpdate(Realm realm, CashAdvanceStatusChange object, boolean update,
            Map<RealmObject,RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        boolean canUpdate = update;
        CashAdvanceStatusChange realmObject = null;
        if (canUpdate) {
            Table table = realm.getTable(CashAdvanceStatusChange.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CashAdvanceStatusChangeRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The input is mapped to the existing-row proxy in cache before update runs.
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        }
        else {
            return copy(realm, object, update, cache);
        }
    }

    public static CashAdvanceStatusChange copy(Realm realm, CashAdvanceStatusChange newObject, boolean update,
        Map<RealmObject,RealmObject> cache) {
        // The row is created with its primary-key value up front. It is put in cache before the
        // field writes.
        CashAdvanceStatusChange realmObject = realm.createObject(CashAdvanceStatusChange.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setOldStatus(newObject.getOldStatus());
        // A null string on the source object is stored as an empty string. For example, getAdded
        // returning null leaves "" in the added column.
        realmObject.setAdded(newObject.getAdded() != null ? newObject.getAdded() : "");
        realmObject.setNewStatus(newObject.getNewStatus());
        realmObject.setEventData(newObject.getEventData() != null ? newObject.getEventData() : "");
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Writes every field except realmId, since the row was found by that value and already holds
     * it. Null strings become "" here just as in copy.
     */
    static CashAdvanceStatusChange update(Realm realm, CashAdvanceStatusChange realmObject, CashAdvanceStatusChange newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setOldStatus(newObject.getOldStatus());
        realmObject.setAdded(newObject.getAdded() != null ? newObject.getAdded() : "");
        realmObject.setNewStatus(newObject.getNewStatus());
        realmObject.setEventData(newObject.getEventData() != null ? newObject.getEventData() : "");
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * An invalid object prints "Invalid object" without reading the row. Otherwise fields appear
     * in declared order, for example "CashAdvanceStatusChange = [{realmId:5},{id:7},...]".
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("CashAdvanceStatusChange = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oldStatus:");
        stringBuilder.append(getOldStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{added:");
        stringBuilder.append(getAdded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newStatus:");
        stringBuilder.append(getNewStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventData:");
        stringBuilder.append(getEventData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified:");
        stringBuilder.append(getModified());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from the Realm path, the table name and the row index, not from field values,
     * so two proxies on the same row hash alike, consistent with equals. The last step folds the
     * 64-bit index into an int: index 3 adds 3.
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
     * Two proxies are equal only if they have the same class, the same Realm path, the same table
     * name and the same row index. Field contents are never compared. The exact-class check means
     * a plain CashAdvanceStatusChange never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CashAdvanceStatusChangeRealmProxy aCashAdvanceStatusChange = (CashAdvanceStatusChangeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCashAdvanceStatusChange.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCashAdvanceStatusChange.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCashAdvanceStatusChange.row.getIndex()) return false;

        return true;
    }

}
