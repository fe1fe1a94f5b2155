/*
 * Gives a Property a Realm row as its storage, reading and writing the "class_Property" table
 * through cached column indices. The static methods create or check that table, then create, copy
 * or update managed objects from JSON, from a JSON stream, or from plain Property instances.
 * validateTable must run before any accessor, because it is the only place that sets the INDEX_
 * fields and columnIndices. copyOrUpdate picks between update and copy by looking up the "id"
 * primary key in the target Realm.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.Property;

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

public class PropertyRealmProxy extends Property {

    /**
     * Column names in the order id, name, value; validateTable walks this list to fill
     * columnIndices, and the wrapper makes it read-only for callers of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("value");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Static and shared by all proxies; these hold the default 0 until validateTable assigns the
     * real column positions.
     */
    private static long INDEX_ID;
    private static long INDEX_NAME;
    private static long INDEX_VALUE;
    /**
     * Stays null until validateTable runs, and validateTable replaces it with a new map on each
     * call.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getId() {
        // Each accessor checks the owning Realm first and then reads or writes the row's string at
        // the column index cached by validateTable.
        realm.checkIfValid();
        return row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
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
    public String getValue() {
        realm.checkIfValid();
        return row.getString(INDEX_VALUE);
    }

    @Override
    public void setValue(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VALUE, value);
    }

    /**
     * Adds the three string columns and makes "id" the primary key only when the table does not
     * exist yet; an existing table is returned without any check of its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Property")) {
            Table table = transaction.getTable("class_Property");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "value");
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Property");
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent or a field name has no column,
     * and IllegalStateException when the column count, a column type or the primary key differs
     * from the expected schema.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Property")) {
            Table table = transaction.getTable("class_Property");
            // The count must be exactly 3, so both an extra column and a missing column fail here.
            if (table.getColumnCount() != 3) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Maps each column name to its type so that each expected name can be checked by
            // lookup rather than by position.
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
            // The primary key must be the position of the "id" column, not just any string column.
            if (table.getPrimaryKey() != table.getColumnIndex("id")) {
                throw new IllegalStateException("Primary key not defined for field 'id'");
            }
            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
            if (!columnTypes.containsKey("value")) {
                throw new IllegalStateException("Missing column 'value'");
            }
            if (columnTypes.get("value") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'value'");
            }

            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Property");
                }
                columnIndices.put(fieldName, index);
            }
            // These are assigned only after every check has passed, so a failed validation leaves
            // the earlier values in place.
            INDEX_ID = table.getColumnIndex("id");
            INDEX_NAME = table.getColumnIndex("name");
            INDEX_VALUE = table.getColumnIndex("value");
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Property class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update set and a non-null "id", the JSON id is looked up in the primary key column and
     * a match is wrapped in a new proxy; otherwise a new row is created. A key that is missing or
     * JSON null leaves that field unchanged, since isNull is true in both cases. For example,
     * {"id":"a","name":null} with update set and row "a" present rewrites only the id, with the
     * same value.
     */
    public static Property createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Property obj = null;
        if (update) {
            Table table = realm.getTable(Property.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                if (rowIndex != -1) {
                    obj = new PropertyRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Reached when update is off, the id is null or missing, or no row has that id.
            obj = realm.createObject(Property.class);
        }
        if (!json.isNull("id")) {
            obj.setId((String) json.getString("id"));
        }
        if (!json.isNull("name")) {
            obj.setName((String) json.getString("name"));
        }
        if (!json.isNull("value")) {
            obj.setValue((String) json.getString("value"));
        }
        return obj;
    }

    /**
     * Always creates a new row and never looks up an existing one. Keys other than id, name and
     * value are skipped, and so are JSON null values, so those fields keep whatever createObject
     * gave them.
     */
    public static Property createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Property obj = realm.createObject(Property.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setId((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setName((String) reader.nextString());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setValue((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Property copyOrUpdate(Realm realm, Property object, boolean update, Map<RealmObject, RealmObject> cache) {
        // An object that already belongs to a Realm with the same path is returned as it is, with
        // no copy and no cache entry.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Property realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Property.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null id counts as not found (-1), which switches canUpdate off and sends the
            // object to copy.
            long rowIndex = object.getId() == null ? -1 : table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1) {
                realmObject = new PropertyRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // Maps the source object to the managed row so that callers sharing the cache
                // reuse it.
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
     * Creates the row with its primary key set and turns each null field into "". For example, a
     * Property with id "p1" and a null name is stored as id "p1", name "".
     */
    public static Property copy(Realm realm, Property newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Property realmObject = realm.createObject(Property.class, newObject.getId() != null ? newObject.getId() : "");
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setValue(newObject.getValue() != null ? newObject.getValue() : "");
        return realmObject;
    }

    /**
     * Leaves the id alone, because the row was found by it, and overwrites name and value, with
     * nulls stored as "".
     */
    static Property update(Realm realm, Property realmObject, Property newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setValue(newObject.getValue() != null ? newObject.getValue() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text when the object is no longer valid, so the getters below are not
        // reached.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Property = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(getValue());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, the table name and the row index with the 17/31 scheme; the long
     * index is folded by XOR of its high and low halves, so index 5 contributes 5.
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
     * Two proxies are equal when they share a class, a Realm path, a table name and a row index,
     * so separate proxy instances for the same row compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PropertyRealmProxy aProperty = (PropertyRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aProperty.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProperty.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aProperty.row.getIndex()) return false;

        return true;
    }

}
