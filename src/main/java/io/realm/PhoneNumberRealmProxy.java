/*
 * Binds PhoneNumber objects to rows of the "class_PhoneNumber" table, one column per property:
 * realmId as the integer primary key, number as a string, and lineType and numberType as integer
 * columns holding Java ints. initTable creates the table. validateTable checks the schema and is
 * the only place that fills the static column indices every accessor reads, so it has to run
 * before objects are read or written. Rows are filled from JSON, through a JSONObject or a
 * streaming reader, or copied from unmanaged objects through copyOrUpdate, which chooses between
 * copy and update. Equality and hashing depend only on store path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.PhoneNumber;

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

public class PhoneNumberRealmProxy extends PhoneNumber {

    /**
     * Field names in table column order; validateTable walks this list to fill columnIndices.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("number");
        fieldNames.add("lineType");
        fieldNames.add("numberType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Static column positions shared by all instances. They are assigned only in validateTable and
     * hold Java's default 0 before it runs.
     */
    private static long INDEX_REALMID;
    private static long INDEX_NUMBER;
    private static long INDEX_LINETYPE;
    private static long INDEX_NUMBERTYPE;
    /**
     * Name-to-position map for the four fields, null until validateTable has run.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Each accessor calls realm.checkIfValid() before touching row, then reads or writes one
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
    public String getNumber() {
        realm.checkIfValid();
        return row.getString(INDEX_NUMBER);
    }

    @Override
    public void setNumber(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NUMBER, value);
    }

    /**
     * The column is 64-bit, and the cast keeps only its low 32 bits, so a stored 4294967297 reads
     * as 1.
     */
    @Override
    public int getLineType() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_LINETYPE);
    }

    /**
     * Widens the int to long for the integer column; every int fits, so getLineType returns the
     * same value.
     */
    @Override
    public void setLineType(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_LINETYPE, (long) value);
    }

    @Override
    public int getNumberType() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_NUMBERTYPE);
    }

    @Override
    public void setNumberType(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_NUMBERTYPE, (long) value);
    }

    /**
     * Adds the four columns, with realmId as primary key, only when the transaction lacks the
     * table; an existing table is returned without inspection.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhoneNumber")) {
            Table table = transaction.getTable("class_PhoneNumber");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.STRING, "number");
            table.addColumn(ColumnType.INTEGER, "lineType");
            table.addColumn(ColumnType.INTEGER, "numberType");
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_PhoneNumber");
    }

    /**
     * Rejects with IllegalStateException a table whose column count is not 4, that lacks an
     * expected name or has a wrong type, or whose primary key is not realmId. A missing table
     * raises RealmMigrationNeededException. On success it stores the name-to-index map and the
     * INDEX_ fields.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_PhoneNumber")) {
            Table table = transaction.getTable("class_PhoneNumber");
            if (table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Builds the name-to-type map for exactly the four columns that the count check has
            // just guaranteed.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("number")) {
                throw new IllegalStateException("Missing column 'number'");
            }
            if (columnTypes.get("number") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'number'");
            }
            if (!columnTypes.containsKey("lineType")) {
                throw new IllegalStateException("Missing column 'lineType'");
            }
            // Int properties are checked against the INTEGER type, the same as the long realmId.
            if (columnTypes.get("lineType") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'lineType'");
            }
            if (!columnTypes.containsKey("numberType")) {
                throw new IllegalStateException("Missing column 'numberType'");
            }
            if (columnTypes.get("numberType") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'numberType'");
            }

            // Recreated on every call so it holds only this table's positions.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type PhoneNumber");
                }
                columnIndices.put(fieldName, index);
            }
            // Looked up by name, so columns in any order map correctly.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_NUMBER = table.getColumnIndex("number");
            INDEX_LINETYPE = table.getColumnIndex("lineType");
            INDEX_NUMBERTYPE = table.getColumnIndex("numberType");
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PhoneNumber class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns the same shared read-only list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Fills a managed PhoneNumber from a JSONObject. With update true and a non-null realmId that
     * matches a row, that row is edited in place; otherwise a new row is created. A key that is
     * missing or null leaves its column untouched, since isNull covers both cases. Example:
     * {"realmId":4,"number":"x"} with update false creates a new row and sets only realmId and
     * number, leaving lineType and numberType as createObject stored them.
     */
    public static PhoneNumber createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        PhoneNumber obj = null;
        if (update) {
            Table table = realm.getTable(PhoneNumber.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new PhoneNumberRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(PhoneNumber.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("number")) {
            obj.setNumber((String) json.getString("number"));
        }
        if (!json.isNull("lineType")) {
            // getInt accepts a JSON number or a numeric string and throws JSONException otherwise.
            // The exception reaches the caller after the earlier fields have already been written.
            obj.setLineType((int) json.getInt("lineType"));
        }
        if (!json.isNull("numberType")) {
            obj.setNumberType((int) json.getInt("numberType"));
        }
        return obj;
    }

    /**
     * Streams one JSON object into a freshly created row and never reuses an existing one. Unknown
     * names and null values are skipped, so their columns keep their initial values.
     */
    public static PhoneNumber createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        PhoneNumber obj = realm.createObject(PhoneNumber.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setRealmId((long) reader.nextLong());
                }
            } else if (name.equals("number")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setNumber((String) reader.nextString());
                }
            } else if (name.equals("lineType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setLineType((int) reader.nextInt());
                }
            } else if (name.equals("numberType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setNumberType((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so the loop
                // stays aligned on names.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns object itself if it already lives in a Realm at the same path. With update true it
     * searches by realmId: a hit wraps that row, records it in cache and overwrites it through
     * update. A miss, or update false, inserts a new row through copy.
     */
    public static PhoneNumber copyOrUpdate(Realm realm, PhoneNumber object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PhoneNumber realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PhoneNumber.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new PhoneNumberRealmProxy();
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
     * Creates a row keyed by newObject's realmId, records it in cache and copies each property; a
     * null number is stored as "".
     */
    public static PhoneNumber copy(Realm realm, PhoneNumber newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        PhoneNumber realmObject = realm.createObject(PhoneNumber.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setNumber(newObject.getNumber() != null ? newObject.getNumber() : "");
        realmObject.setLineType(newObject.getLineType());
        realmObject.setNumberType(newObject.getNumberType());
        return realmObject;
    }

    /**
     * realmId is left alone because the row was located by that value; the other three columns are
     * overwritten, with a null number stored as "".
     */
    static PhoneNumber update(Realm realm, PhoneNumber realmObject, PhoneNumber newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setNumber(newObject.getNumber() != null ? newObject.getNumber() : "");
        realmObject.setLineType(newObject.getLineType());
        realmObject.setNumberType(newObject.getNumberType());
        return realmObject;
    }

    /**
     * Returns "Invalid object" for an invalid proxy. Otherwise it gives a string such as
     * "PhoneNumber = [{realmId:4},{number:x},{lineType:1},{numberType:2}]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PhoneNumber = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(getNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lineType:");
        stringBuilder.append(getLineType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberType:");
        stringBuilder.append(getNumberType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines path, table name and row index with the 17/31 scheme; the index term XORs the upper
     * 32 bits into the lower ones before truncating to int. This matches equals, which compares
     * the same three values.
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
     * True for the same instance, or for another PhoneNumberRealmProxy whose store path, table
     * name and row index all match. A null path or name is equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhoneNumberRealmProxy aPhoneNumber = (PhoneNumberRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aPhoneNumber.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPhoneNumber.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPhoneNumber.row.getIndex()) return false;

        return true;
    }

}
