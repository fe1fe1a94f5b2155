/*
 * Maps CustomerContact objects onto rows of the "class_CustomerContact" table, with every accessor
 * reading or writing the inherited row at a column index held in a static field. initTable creates
 * the six-column table keyed by realmId when it is absent. validateTable must succeed before any
 * accessor runs, because it checks the stored schema and assigns those indices. JSON input,
 * copying and updating all funnel through the proxy setters, and they find existing rows by
 * realmId. toString, hashCode and equals work on the row's storage location.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CustomerContact;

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

public class CustomerContactRealmProxy extends CustomerContact {

    /**
     * Field names in the order initTable adds the columns. validateTable resolves each one to an
     * index and fails if any is absent.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("email");
        fieldNames.add("mobilePhone");
        fieldNames.add("usageCount");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * These six indices are static, so every proxy of this class shares them. Only validateTable
     * sets them, and they remain zero before it runs.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_EMAIL;
    private static long INDEX_MOBILEPHONE;
    private static long INDEX_USAGECOUNT;
    private static long INDEX_MODIFIED;
    /**
     * Lookup from field name to column index that validateTable fills and getColumnIndices
     * exposes; it is null until validation.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Every getter and setter checks the Realm before touching the row, then uses the index
        // cached for its column.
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
    public String getEmail() {
        realm.checkIfValid();
        return row.getString(INDEX_EMAIL);
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EMAIL, value);
    }

    @Override
    public String getMobilePhone() {
        realm.checkIfValid();
        return row.getString(INDEX_MOBILEPHONE);
    }

    @Override
    public void setMobilePhone(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MOBILEPHONE, value);
    }

    @Override
    public int getUsageCount() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
        // reads back as 1.
        return (int) row.getLong(INDEX_USAGECOUNT);
    }

    @Override
    public void setUsageCount(int value) {
        realm.checkIfValid();
        // The value is widened to long for storage, so any int written here reads back unchanged
        // through getUsageCount.
        row.setLong(INDEX_USAGECOUNT, (long) value);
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
        // A table is built only when absent: six columns in FIELD_NAMES order, then realmId made
        // the primary key. An existing table is returned unchanged and is checked only by
        // validateTable.
        if (!transaction.hasTable("class_CustomerContact")) {
            Table table = transaction.getTable("class_CustomerContact");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "email");
            table.addColumn(ColumnType.STRING, "mobilePhone");
            table.addColumn(ColumnType.INTEGER, "usageCount");
            table.addColumn(ColumnType.INTEGER, "modified");
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_CustomerContact");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_CustomerContact")) {
            Table table = transaction.getTable("class_CustomerContact");
            // Requires exactly six columns, so an added or dropped column fails before any name is
            // checked.
            if (table.getColumnCount() != 6) {
                throw new IllegalStateException("Column count does not match");
            }
            // Collects the name and type of each of the six columns, so the checks below do not
            // depend on column order.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // realmId must also be the primary key, because both lookup paths below search the
            // primary key column for a realmId value.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("email")) {
                throw new IllegalStateException("Missing column 'email'");
            }
            if (columnTypes.get("email") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'email'");
            }
            if (!columnTypes.containsKey("mobilePhone")) {
                throw new IllegalStateException("Missing column 'mobilePhone'");
            }
            if (columnTypes.get("mobilePhone") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'mobilePhone'");
            }
            if (!columnTypes.containsKey("usageCount")) {
                throw new IllegalStateException("Missing column 'usageCount'");
            }
            if (columnTypes.get("usageCount") != ColumnType.INTEGER) {
                // usageCount is stored in an INTEGER column even though the field is an int, which
                // is why the accessors cast between int and long.
                throw new IllegalStateException("Invalid type 'int' for column 'usageCount'");
            }
            if (!columnTypes.containsKey("modified")) {
                throw new IllegalStateException("Missing column 'modified'");
            }
            if (columnTypes.get("modified") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'modified'");
            }

            // Indices come from the table itself, so columns stored in a different order still map
            // to the right fields.
            columnIndices = new HashMap<String, Long>();
            for (String fieldName : getFieldNames()) {
                long index = table.getColumnIndex(fieldName);
                if (index == -1) {
                    throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CustomerContact");
                }
                columnIndices.put(fieldName, index);
            }
            // Assigned only after all type and key checks pass, so a failed validation leaves the
            // previous indices in place.
            INDEX_REALMID = table.getColumnIndex("realmId");
            INDEX_ID = table.getColumnIndex("id");
            INDEX_EMAIL = table.getColumnIndex("email");
            INDEX_MOBILEPHONE = table.getColumnIndex("mobilePhone");
            INDEX_USAGECOUNT = table.getColumnIndex("usageCount");
            INDEX_MODIFIED = table.getColumnIndex("modified");
        } else {
            // A missing table means the schema needs migration, unlike a malformed table, which
            // raises IllegalStateException.
            throw new RealmMigrationNeededException(transaction.getPath(), "The CustomerContact class is missing from the schema for this Realm.");
        }
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update set and a non-null realmId, the row holding that key is reused through a fresh
     * proxy; otherwise a new row is created. Each field is written only when its JSON value is
     * present and non-null, because isNull is true for missing keys as well. Example: with update
     * false, {"realmId":3,"email":"a"} creates a new row and sets only realmId and email.
     */
    public static CustomerContact createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CustomerContact obj = null;
        if (update) {
            Table table = realm.getTable(CustomerContact.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new CustomerContactRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The new row gets no key at creation; realmId is set from the JSON just below when
            // present.
            obj = realm.createObject(CustomerContact.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("email")) {
            obj.setEmail((String) json.getString("email"));
        }
        if (!json.isNull("mobilePhone")) {
            obj.setMobilePhone((String) json.getString("mobilePhone"));
        }
        if (!json.isNull("usageCount")) {
            // usageCount is read with getInt, so it arrives as an int, unlike the long fields.
            obj.setUsageCount((int) json.getInt("usageCount"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    public static CustomerContact createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Creates a fresh row every time, with no search for an existing realmId.
        CustomerContact obj = realm.createObject(CustomerContact.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A null value is still consumed with skipValue so the reader moves on to the next
                // name.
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
            } else if (name.equals("email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEmail((String) reader.nextString());
                }
            } else if (name.equals("mobilePhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setMobilePhone((String) reader.nextString());
                }
            } else if (name.equals("usageCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // nextInt is used for usageCount, so the reader fails on a value that does not
                    // fit in an int.
                    obj.setUsageCount((int) reader.nextInt());
                }
            } else if (name.equals("modified")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setModified((long) reader.nextLong());
                }
            } else {
                // Any unknown name is skipped together with its value.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits just past this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm with the same path. With
     * update set, a row matching its realmId gets the new field values; with no match, or when
     * update is false, a new row is copied. Example: with update true and realmId 9 already
     * stored, the fields of row 9 are overwritten.
     */
    public static CustomerContact copyOrUpdate(Realm realm, CustomerContact object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CustomerContact realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CustomerContact.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CustomerContactRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The managed proxy is cached against its source before update writes any field.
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

    public static CustomerContact copy(Realm realm, CustomerContact newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // The row is created with its primary key value, and then every field, realmId included,
        // is copied from the source.
        CustomerContact realmObject = realm.createObject(CustomerContact.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        // Null email and mobilePhone become empty strings, so the stored row never holds null for
        // them through this path.
        realmObject.setEmail(newObject.getEmail() != null ? newObject.getEmail() : "");
        realmObject.setMobilePhone(newObject.getMobilePhone() != null ? newObject.getMobilePhone() : "");
        realmObject.setUsageCount(newObject.getUsageCount());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * realmId is left alone because it is the key the row was found by. The other five fields are
     * overwritten, with null strings stored as "".
     */
    static CustomerContact update(Realm realm, CustomerContact realmObject, CustomerContact newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setEmail(newObject.getEmail() != null ? newObject.getEmail() : "");
        realmObject.setMobilePhone(newObject.getMobilePhone() != null ? newObject.getMobilePhone() : "");
        realmObject.setUsageCount(newObject.getUsageCount());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid row yields a fixed marker rather than reading any column.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as "CustomerContact =
        // [{realmId:1},{id:2},{email:a},{mobilePhone:b},{usageCount:3},{modified:0}]"; null
        // strings print as null.
        StringBuilder stringBuilder = new StringBuilder("CustomerContact = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobilePhone:");
        stringBuilder.append(getMobilePhone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usageCount:");
        stringBuilder.append(getUsageCount());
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
        // The hash uses the Realm path, table name and row index, the same values equals compares,
        // so equal proxies always share a hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the index's upper and lower 32 bits reduces it to an int; for index 5 this adds
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly this proxy class, so a plain CustomerContact is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerContactRealmProxy aCustomerContact = (CustomerContactRealmProxy) o;

        String path = realm.getPath();
        String otherPath = aCustomerContact.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCustomerContact.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // A matching path, table and row index mean both proxies point at the same stored row;
        // field values play no part.
        if (row.getIndex() != aCustomerContact.row.getIndex()) return false;

        return true;
    }

}
