/*
 * Maps CashAdvanceSchedule objects onto rows of the "class_CashAdvanceSchedule" table in a Realm,
 * and every getter and setter goes through the inherited realm and row fields. initTable builds
 * the five-column table when it is missing. validateTable checks an existing table and fills the
 * static column indices that the accessors read, so it must run before any accessor is used. The
 * JSON, copy and update helpers find or create rows keyed by the realmId primary key, then write
 * each field through the proxy setters. Equality and hashing depend on where the row is stored,
 * not on its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CashAdvanceSchedule;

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

public class CashAdvanceScheduleRealmProxy extends CashAdvanceSchedule {

    /**
     * Column names in schema order. validateTable walks this list to build columnIndices, so it
     * must name the same columns that initTable creates.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("date");
        fieldNames.add("amount");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions shared by every instance. They stay zero until validateTable assigns them
     * from the actual table, and all accessors below read them.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_DATE;
    private static long INDEX_AMOUNT;
    private static long INDEX_MODIFIED;
    /**
     * Maps each field name to its column index. It is rebuilt on each successful validateTable
     * call and is null before the first one.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Each accessor checks the owning Realm first, then reads or writes the bound row at the
        // cached column index.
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
    public String getDate() {
        realm.checkIfValid();
        return row.getString(INDEX_DATE);
    }

    @Override
    public void setDate(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DATE, value);
    }

    @Override
    public double getAmount() {
        realm.checkIfValid();
        return row.getDouble(INDEX_AMOUNT);
    }

    @Override
    public void setAmount(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_AMOUNT, value);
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
        // Only a missing table is built here, with five columns in FIELD_NAMES order and realmId
        // as the primary key. An existing table is returned unchanged, and only validateTable
        // checks its shape.
        if (!transaction.hasTable("class_CashAdvanceSchedule")) {
            Table table = transaction.getTable("class_CashAdvanceSchedule");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "date");
            table.addColumn(ColumnType.DOUBLE, "amount");
            table.addColumn(ColumnType.INTEGER, "modified");
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_CashAdvanceSchedule");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CashAdvanceSchedule")) {
            Table table = transaction.getTable("class_CashAdvanceSchedule");
            // The count must be exactly five, so an extra column fails here even when all expected
            // columns exist.
            if (table.getColumnCount() != 5) {
                throw new IllegalStateException("Column count does not match");
            }
            // Maps the name of each of the five columns to its type, so the checks below find
            // columns by name wherever they sit.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 5; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // realmId must be present and must also be the table's primary key, because
            // createOrUpdateUsingJsonObject and copyOrUpdate search the primary key column.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("date")) {
                throw new IllegalStateException("Missing column 'date'");
            }
            if (columnTypes.get("date") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'date'");
            }
            if (!columnTypes.containsKey("amount")) {
                throw new IllegalStateException("Missing column 'amount'");
            }
            if (columnTypes.get("amount") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amount'");
            }
            if (!columnTypes.containsKey("modified")) {
                throw new IllegalStateException("Missing column 'modified'");
            }
            if (columnTypes.get("modified") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'modified'");
            }

            // Indices are read from the table rather than taken from FIELD_NAMES order, so a table
            // with its columns in another order still maps correctly.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CashAdvanceSchedule");
                }
                columnIndices.put(fieldName, index);
            }
            // The accessors use these statics, and they are written only after every check above
            // has passed.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_ID = table.getColumnIndex("id");
            INDEX_DATE = table.getColumnIndex("date");
            INDEX_AMOUNT = table.getColumnIndex("amount");
            INDEX_MODIFIED = table.getColumnIndex("modified");
        } else {
            // A missing table is reported as needing migration. A table of the wrong shape raises
            // IllegalStateException instead.
            throw new RealmMigrationNeededException(transaction.getPath(), "The CashAdvanceSchedule class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * When update is set and realmId is non-null, an existing row with that key is wrapped in a
     * new proxy; otherwise a new row is created. Fields that are absent or null in the JSON stay
     * untouched, since JSONObject.isNull is true for both. Example: with update true, json
     * {"realmId":5,"amount":2.5}, and row 5 present, only amount changes on row 5.
     */
    public static CashAdvanceSchedule createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CashAdvanceSchedule obj = null;
        if (update) {
            Table table = realm.getTable(CashAdvanceSchedule.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CashAdvanceScheduleRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The row is created without a key value, and realmId is written afterwards from the
            // JSON when present.
            obj = realm.createObject(CashAdvanceSchedule.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("date")) {
            obj.setDate((String) json.getString("date"));
        }
        if (!json.isNull("amount")) {
            obj.setAmount((double) json.getDouble("amount"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    public static CashAdvanceSchedule createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Always creates a new row; unlike the JSONObject path, there is no lookup by realmId.
        CashAdvanceSchedule obj = realm.createObject(CashAdvanceSchedule.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A null value must still be consumed with skipValue, or the next nextName call
                // would find the reader sitting on a value.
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
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setDate((String) reader.nextString());
                }
            } else if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setAmount((double) reader.nextDouble());
                }
            } else if (name.equals("modified")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setModified((long) reader.nextLong());
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON keys are
                // ignored.
                reader.skipValue();
            }
        }
        // Closes the object and leaves the reader just after it for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a Realm with the same path is returned as is. Otherwise, when
     * update is set, the row with the matching realmId is updated in place. If no row matches or
     * update is false, the object is copied into a new row. Example: with update true and realmId
     * 7 but no row 7, canUpdate becomes false and copy creates row 7.
     */
    public static CashAdvanceSchedule copyOrUpdate(Realm realm, CashAdvanceSchedule object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CashAdvanceSchedule realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CashAdvanceSchedule.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CashAdvanceScheduleRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // Records the pairing of source and managed object in the caller's cache before
                // any field is written.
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

    public static CashAdvanceSchedule copy(Realm realm, CashAdvanceSchedule newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // Creates the row with its primary key value at once, then still sets realmId and the
        // other fields from the source.
        CashAdvanceSchedule realmObject = realm.createObject(CashAdvanceSchedule.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        // A null date is stored as an empty string, so a copied object never returns null from
        // getDate.
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : "");
        realmObject.setAmount(newObject.getAmount());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * realmId is not written because the row was found by that value. The other four fields
     * overwrite what the row held, and a null date again becomes "".
     */
    static CashAdvanceSchedule update(Realm realm, CashAdvanceSchedule realmObject, CashAdvanceSchedule newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : "");
        realmObject.setAmount(newObject.getAmount());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed marker instead of reading columns.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as "CashAdvanceSchedule =
        // [{realmId:1},{id:2},{date:x},{amount:3.5},{modified:0}]"; a null date prints as null.
        StringBuilder stringBuilder = new StringBuilder("CashAdvanceSchedule = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(getDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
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
        // Combines the Realm path, table name and row index, the same three things equals
        // compares, so two proxies of one row hash alike whatever their field values.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for index 5 this
        // adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so a plain CashAdvanceSchedule never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        CashAdvanceScheduleRealmProxy aCashAdvanceSchedule = (CashAdvanceScheduleRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aCashAdvanceSchedule.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCashAdvanceSchedule.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The test passes only when path, table and row index all match, which means the same
        // stored row. Field values are never compared.
        if (row.getIndex() != aCashAdvanceSchedule.row.getIndex()) return false;

        return true;
    }

}
