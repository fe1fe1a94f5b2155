/*
 * Maps a CreditCard model onto a Realm table named "class_CreditCard" with nine columns, so that
 * each getter and setter reads or writes one cell of the row the object is bound to. initTable
 * creates that table on first use. validateTable must run before any accessor, because it checks
 * the stored schema and fills the static column indexes that the accessors read. Objects enter the
 * table from a JSONObject, a streaming JsonReader or an unmanaged CreditCard passed to
 * copyOrUpdate, which chooses between update and copy by looking up realmId, the primary key.
 * equals and hashCode identify an object by realm path, table name and row index, not by field
 * values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CreditCard;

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
 * Proxy subclass whose inherited realm and row fields bind it to one stored row; the overridden
 * accessors replace the model's plain field storage with reads and writes on that row.
 */
public class CreditCardRealmProxy extends com.draviria.merchant.app.models.CreditCard {

    /**
     * Column index of realmId. All INDEX_ fields are static, so every proxy shares them; they hold
     * what the last validateTable call resolved and stay 0 until it runs.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_TYPE;
    private static long INDEX_ISSUER;
    private static long INDEX_MASKEDPAN;
    private static long INDEX_NAMEONCARD;
    private static long INDEX_EXPIRY;
    private static long INDEX_USAGECOUNT;
    private static long INDEX_MODIFIED;
    /**
     * Maps each field name to its column index; it is null until validateTable builds it, and
     * getColumnIndices hands out this same map.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Field names in the same order initTable adds the columns; validateTable walks this list to
     * resolve each name to its index.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("type");
        fieldNames.add("issuer");
        fieldNames.add("maskedPan");
        fieldNames.add("nameOnCard");
        fieldNames.add("expiry");
        fieldNames.add("usageCount");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    @Override
    @SuppressWarnings("cast")
    public long getRealmId() {
        // Every accessor runs the realm's validity check before touching the row.
        realm.checkIfValid();
        return (long) row.getLong(INDEX_REALMID);
    }

    @Override
    public void setRealmId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_REALMID, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long getId() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_ID);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_TYPE);
    }

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TYPE, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getIssuer() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ISSUER);
    }

    @Override
    public void setIssuer(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ISSUER, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getMaskedPan() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_MASKEDPAN);
    }

    @Override
    public void setMaskedPan(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MASKEDPAN, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getNameOnCard() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_NAMEONCARD);
    }

    @Override
    public void setNameOnCard(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAMEONCARD, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getExpiry() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_EXPIRY);
    }

    @Override
    public void setExpiry(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EXPIRY, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getUsageCount() {
        realm.checkIfValid();
        // The column holds a 64-bit integer and the cast keeps only the low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) row.getLong(INDEX_USAGECOUNT);
    }

    @Override
    public void setUsageCount(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so any int written here reads back unchanged
        // through getUsageCount.
        row.setLong(INDEX_USAGECOUNT, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long getModified() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_MODIFIED);
    }

    @Override
    public void setModified(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_MODIFIED, value);
    }

    /**
     * Adds all nine columns and sets realmId as primary key only when the table is absent; an
     * existing table is returned as is, with its columns left for validateTable to check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_CreditCard")) {
            // hasTable has just reported the table absent, so the getTable call here yields a new
            // empty table for the columns below.
            Table table = transaction.getTable("class_CreditCard");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "type");
            table.addColumn(ColumnType.STRING, "issuer");
            table.addColumn(ColumnType.STRING, "maskedPan");
            table.addColumn(ColumnType.STRING, "nameOnCard");
            table.addColumn(ColumnType.STRING, "expiry");
            table.addColumn(ColumnType.INTEGER, "usageCount");
            table.addColumn(ColumnType.INTEGER, "modified");
            // Making realmId the primary key lets createOrUpdateUsingJsonObject and copyOrUpdate
            // find rows with findFirstLong on table.getPrimaryKey().
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_CreditCard");
    }

    /**
     * A missing table raises RealmMigrationNeededException, while a wrong column count, a missing
     * column, a wrong column type or a primary key on another column raises IllegalStateException,
     * so the first mismatch stops validation.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_CreditCard")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CreditCard class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CreditCard");
        // Exactly nine columns are required, so a table with one extra column fails here even if
        // all expected columns exist.
        if (table.getColumnCount() != 9) {
            throw new IllegalStateException("Column count does not match");
        }
        final Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The map is keyed by column name, so the checks below do not depend on the order in which
        // columns are stored.
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // The primary key is compared as a column index, so it must sit on the same column
        // getColumnIndex reports for realmId.
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }

        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }

        if (!columnTypes.containsKey("type")) {
            throw new IllegalStateException("Missing column 'type'");
        }
        if (columnTypes.get("type") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'type'");
        }

        if (!columnTypes.containsKey("issuer")) {
            throw new IllegalStateException("Missing column 'issuer'");
        }
        if (columnTypes.get("issuer") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'issuer'");
        }

        if (!columnTypes.containsKey("maskedPan")) {
            throw new IllegalStateException("Missing column 'maskedPan'");
        }
        if (columnTypes.get("maskedPan") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'maskedPan'");
        }

        if (!columnTypes.containsKey("nameOnCard")) {
            throw new IllegalStateException("Missing column 'nameOnCard'");
        }
        if (columnTypes.get("nameOnCard") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'nameOnCard'");
        }

        if (!columnTypes.containsKey("expiry")) {
            throw new IllegalStateException("Missing column 'expiry'");
        }
        if (columnTypes.get("expiry") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'expiry'");
        }

        if (!columnTypes.containsKey("usageCount")) {
            throw new IllegalStateException("Missing column 'usageCount'");
        }
        if (columnTypes.get("usageCount") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'usageCount'");
        }
        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }

        // A new map is built on each call and replaces the previous one, together with the static
        // indexes below.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // A result of -1 means the name was not found; the name checks above are expected to
            // have caught this already, so this is a second guard.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CreditCard");
            }
            columnIndices.put(fieldName, index);
        }
        // Caching the indexes in static fields spares each getter and setter a map lookup; they
        // must be set before any proxy reads or writes a row.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_TYPE = table.getColumnIndex("type");
        INDEX_ISSUER = table.getColumnIndex("issuer");
        INDEX_MASKEDPAN = table.getColumnIndex("maskedPan");
        INDEX_NAMEONCARD = table.getColumnIndex("nameOnCard");
        INDEX_EXPIRY = table.getColumnIndex("expiry");
        INDEX_USAGECOUNT = table.getColumnIndex("usageCount");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a non-null realmId that matches a row, that row is wrapped in a new
     * proxy and written in place; otherwise createObject adds a row. Then every non-null JSON
     * field is set on it. For example, {"realmId":5,"issuer":null} with update true and row 5
     * present rewrites realmId as 5 and leaves the stored issuer as it was.
     */
    public static CreditCard createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.draviria.merchant.app.models.CreditCard obj = null;
        if (update) {
            Table table = realm.getTable(com.draviria.merchant.app.models.CreditCard.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null or missing realmId skips the lookup, so the method falls through to
            // createObject even when update is true.
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    // Setting realm and row by hand makes the new proxy refer to the found row
                    // without adding a row.
                    obj = new io.realm.CreditCardRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The row is created without a key value, and realmId is then written from the JSON
            // below when present.
            obj = realm.createObject(com.draviria.merchant.app.models.CreditCard.class);
        }
        // Missing and null values are both left untouched
        if (!json.isNull("realmId")) {
            // getLong throws JSONException for a value that cannot be read as a number; the row
            // has already been created or found by then.
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("type")) {
            obj.setType((String) json.getString("type"));
        }
        if (!json.isNull("issuer")) {
            obj.setIssuer((String) json.getString("issuer"));
        }
        if (!json.isNull("maskedPan")) {
            obj.setMaskedPan((String) json.getString("maskedPan"));
        }
        if (!json.isNull("nameOnCard")) {
            obj.setNameOnCard((String) json.getString("nameOnCard"));
        }
        if (!json.isNull("expiry")) {
            obj.setExpiry((String) json.getString("expiry"));
        }
        if (!json.isNull("usageCount")) {
            obj.setUsageCount((int) json.getInt("usageCount"));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Each call adds a new row through createObject and does no primary key lookup, so a stream
     * never updates an existing object.
     */
    public static com.draviria.merchant.app.models.CreditCard createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.draviria.merchant.app.models.CreditCard obj = realm.createObject(com.draviria.merchant.app.models.CreditCard.class);
        // The reader must be positioned at the start of an object; the loop reads name and value
        // pairs until that object ends.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Unknown fields and null values are skipped
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId((long) reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((long) reader.nextLong());
            } else if (name.equals("type") && reader.peek() != JsonToken.NULL) {
                obj.setType((String) reader.nextString());
            } else if (name.equals("issuer") && reader.peek() != JsonToken.NULL) {
                obj.setIssuer((String) reader.nextString());
            } else if (name.equals("maskedPan") && reader.peek() != JsonToken.NULL) {
                obj.setMaskedPan((String) reader.nextString());
            } else if (name.equals("nameOnCard") && reader.peek() != JsonToken.NULL) {
                obj.setNameOnCard((String) reader.nextString());
            } else if (name.equals("expiry") && reader.peek() != JsonToken.NULL) {
                obj.setExpiry((String) reader.nextString());
            } else if (name.equals("usageCount") && reader.peek() != JsonToken.NULL) {
                obj.setUsageCount((int) reader.nextInt());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified((long) reader.nextLong());
            } else {
                // Skipping also consumes the null value of a known field, so the reader stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        // Consuming the closing brace leaves the caller's reader just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns an object already bound to a realm with the same path as is. Otherwise, when update
     * is true, the realmId lookup decides between update for an existing row and copy for a new
     * one, and cache records each source object against its managed counterpart.
     */
    public static com.draviria.merchant.app.models.CreditCard copyOrUpdate(Realm realm, com.draviria.merchant.app.models.CreditCard object, boolean update, Map<RealmObject,RealmObject> cache) {
        // An unmanaged object has a null realm and goes on to copy or update; an object from a
        // realm with another path is treated the same way.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.draviria.merchant.app.models.CreditCard realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.draviria.merchant.app.models.CreditCard.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new io.realm.CreditCardRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The source is cached before update runs, as copy caches right after it creates
                // the row.
                cache.put(object, realmObject);
            } else {
                // No row has this realmId, so the call falls through to copy while still passing
                // the caller's update flag.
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
     * Passes realmId to createObject so the primary key is set when the row is created, then
     * copies each field. Null strings become empty strings, so a null issuer is stored as "",
     * while the numeric fields are copied directly.
     */
    public static com.draviria.merchant.app.models.CreditCard copy(Realm realm, com.draviria.merchant.app.models.CreditCard newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        com.draviria.merchant.app.models.CreditCard realmObject = realm.createObject(com.draviria.merchant.app.models.CreditCard.class, newObject.getRealmId());
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setType(newObject.getType() != null ?newObject.getType()  : "");
        realmObject.setIssuer(newObject.getIssuer() != null ?newObject.getIssuer()  : "");
        realmObject.setMaskedPan(newObject.getMaskedPan() != null ?newObject.getMaskedPan()  : "");
        realmObject.setNameOnCard(newObject.getNameOnCard() != null ?newObject.getNameOnCard()  : "");
        realmObject.setExpiry(newObject.getExpiry() != null ?newObject.getExpiry()  : "");
        realmObject.setUsageCount(newObject.getUsageCount());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every field except realmId, which already matches because the row was found by
     * it; null strings become "" as in copy.
     */
    static com.draviria.merchant.app.models.CreditCard update(Realm realm, com.draviria.merchant.app.models.CreditCard realmObject, com.draviria.merchant.app.models.CreditCard newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setType(newObject.getType() != null ?newObject.getType()  : "");
        realmObject.setIssuer(newObject.getIssuer() != null ?newObject.getIssuer()  : "");
        realmObject.setMaskedPan(newObject.getMaskedPan() != null ?newObject.getMaskedPan()  : "");
        realmObject.setNameOnCard(newObject.getNameOnCard() != null ?newObject.getNameOnCard()  : "");
        realmObject.setExpiry(newObject.getExpiry() != null ?newObject.getExpiry()  : "");
        realmObject.setUsageCount(newObject.getUsageCount());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text before any getter runs, since each getter begins
        // with the realm validity check.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds output such as CreditCard = [{realmId:5},{id:7},...,{modified:0}]; a null string
        // field appears as null because StringBuilder.append prints null references that way.
        StringBuilder stringBuilder = new StringBuilder("CreditCard = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issuer:");
        stringBuilder.append(getIssuer());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maskedPan:");
        stringBuilder.append(getMaskedPan());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameOnCard:");
        stringBuilder.append(getNameOnCard());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiry:");
        stringBuilder.append(getExpiry());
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
        // Hashes identity rather than content, so two proxies for the same row hash alike even
        // after their fields change.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starting from 17 and multiplying by 31 before each term makes the result depend on the
        // order of path, table name and row index.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper half folds the high 32 bits of the long row index into the int, so
        // index 3 contributes 3 and indexes above 2^32 still change the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a plain CreditCard never equals a proxy, even with identical
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        CreditCardRealmProxy aCreditCard = (CreditCardRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCreditCard.realm.getPath();
        // Two null paths count as equal; a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCreditCard.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After matching realm path and table name, equality comes down to the two proxies
        // pointing at the same row index.
        if (row.getIndex() != aCreditCard.row.getIndex()) return false;

        return true;
    }

}
