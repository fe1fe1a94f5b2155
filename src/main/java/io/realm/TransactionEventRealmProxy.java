/*
 * Backs the TransactionEvent model with one row of the "class_TransactionEvent" Realm table, where
 * each overridden getter and setter reads or writes a column of the bound row. The column
 * positions sit in static fields that only validateTable fills in, so validation has to run before
 * any accessor is used. initTable builds the table when it is absent, creating the linked Property
 * and CreditCard tables first, and makes "realmId" the primary key. Rows are filled from a
 * JSONObject, from a JsonReader stream, or from an unmanaged instance through copyOrUpdate, which
 * chooses between update and copy. Equality and hashing depend only on the Realm path, the table
 * name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CreditCard;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.models.TransactionEvent;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionEventRealmProxy extends com.draviria.merchant.app.models.TransactionEvent {

    /**
     * Column positions for each field, shared by every instance because they are static. They stay
     * 0 until validateTable finds the real positions by column name.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_PROPERTIES;
    private static long INDEX_SERVICENAME;
    private static long INDEX_EVENT;
    private static long INDEX_USEDCARD;
    private static long INDEX_ERRORSTATUS;
    private static long INDEX_ADDED;
    private static long INDEX_MODIFIED;

    /**
     * Lists the field names in the order initTable adds the columns. validateTable walks this list
     * to fill columnIndices, and wrapping it as unmodifiable stops callers of getFieldNames from
     * changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("properties");
        fieldNames.add("serviceName");
        fieldNames.add("event");
        fieldNames.add("usedCard");
        fieldNames.add("errorStatus");
        fieldNames.add("added");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Maps each field name to its column index. It is null until validateTable runs, and each
     * validation builds a new map.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Each scalar accessor asks the owning Realm to check itself before touching the row.
        realm.checkIfValid();
        return (long) row.getLong(INDEX_REALMID);
    }

    @Override
    public void setRealmId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_REALMID, (long) value);
    }

    @Override
    public long getId() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_ID);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, (long) value);
    }

    @Override
    public RealmList<Property> getProperties() {
        // Builds a new RealmList over the row's link list on each call, so changes made through
        // the returned list go straight into the stored links.
        return new RealmList<Property>(Property.class, row.getLinkList(INDEX_PROPERTIES), realm);
    }

    /**
     * A null value leaves the list untouched. Otherwise the links already present are replaced by
     * each element's row index, so elements must already be rows of this Realm.
     */
    @Override
    public void setProperties(RealmList<Property> value) {
        LinkView links = row.getLinkList(INDEX_PROPERTIES);
        if (value == null) {
            return;
        }
        // Clearing before adding makes the stored links match the given list in order. A duplicate
        // element in the list becomes a duplicate link.
        links.clear();
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            // The cast lets the loop read each element's row field, and only that row's index is
            // stored as the link.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public String getServiceName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_SERVICENAME);
    }

    @Override
    public void setServiceName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SERVICENAME, (String) value);
    }

    @Override
    public String getEvent() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_EVENT);
    }

    @Override
    public void setEvent(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EVENT, (String) value);
    }

    @Override
    public CreditCard getUsedCard() {
        // An empty link gives null. Otherwise realm.get builds a CreditCard bound to the linked
        // row index.
        if (row.isNullLink(INDEX_USEDCARD)) {
            return null;
        }
        return realm.get(CreditCard.class, row.getLink(INDEX_USEDCARD));
    }

    @Override
    public void setUsedCard(CreditCard value) {
        // Null removes the link. A non-null card must already have a row, because only its row
        // index is stored.
        if (value == null) {
            row.nullifyLink(INDEX_USEDCARD);
            return;
        }
        row.setLink(INDEX_USEDCARD, value.row.getIndex());
    }

    @Override
    public String getErrorStatus() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ERRORSTATUS);
    }

    @Override
    public void setErrorStatus(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ERRORSTATUS, (String) value);
    }

    @Override
    public java.util.Date getAdded() {
        realm.checkIfValid();
        // The column is DATE, so the row hands back a java.util.Date.
        return (java.util.Date) row.getDate(INDEX_ADDED);
    }

    @Override
    public void setAdded(java.util.Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_ADDED, (java.util.Date) value);
    }

    @Override
    public long getModified() {
        realm.checkIfValid();
        return (long) row.getLong(INDEX_MODIFIED);
    }

    @Override
    public void setModified(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_MODIFIED, (long) value);
    }

    /**
     * Returns the table unchanged when it already exists, without checking its columns, which is
     * left to validateTable. On a fresh table the columns follow the FIELD_NAMES order, so
     * "realmId" is column 0 and "modified" is column 8.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_TransactionEvent")) {
            Table table = transaction.getTable("class_TransactionEvent");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            // A link column needs its target table to exist, so the Property table is created
            // before the "properties" link list is added.
            if (!transaction.hasTable("class_Property")) {
                PropertyRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "properties", transaction.getTable("class_Property"));
            table.addColumn(ColumnType.STRING, "serviceName");
            table.addColumn(ColumnType.STRING, "event");
            // The CreditCard table is set up the same way before the single "usedCard" link column
            // is added.
            if (!transaction.hasTable("class_CreditCard")) {
                CreditCardRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "usedCard", transaction.getTable("class_CreditCard"));
            table.addColumn(ColumnType.STRING, "errorStatus");
            table.addColumn(ColumnType.DATE, "added");
            table.addColumn(ColumnType.INTEGER, "modified");
            // createOrUpdateUsingJsonObject and copyOrUpdate look rows up by this key through
            // findFirstLong.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_TransactionEvent");
    }

    /**
     * Throws RealmMigrationNeededException when the table is absent. It throws
     * IllegalStateException when the table has a column count other than 9, a missing or wrongly
     * typed column, no key on "realmId", or a missing link target table. The index fields are
     * written only after every check passes, so a failed call keeps the earlier values.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TransactionEvent")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"The TransactionEvent class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TransactionEvent");
        if (table.getColumnCount() != 9) {
            throw new IllegalStateException("Column count does not match");
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The bound of 9 matches the count checked above, so every column's name and type is
        // collected. If two columns shared a name, the later type would win.
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // getPrimaryKey gives the key's column index, which has to equal the index of "realmId".
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }
        if (!columnTypes.containsKey("properties")) {
            throw new IllegalStateException("Missing column 'properties'");
        }
        if (columnTypes.get("properties") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'Property' for column 'properties'");
        }
        // A LINK_LIST column is checked only for its type, so the target table is checked on its
        // own.
        if (!transaction.hasTable("class_Property")) {
            throw new IllegalStateException("Missing table 'class_Property' for column 'properties'");
        }
        if (!columnTypes.containsKey("serviceName")) {
            throw new IllegalStateException("Missing column 'serviceName'");
        }
        if (columnTypes.get("serviceName") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'serviceName'");
        }
        if (!columnTypes.containsKey("event")) {
            throw new IllegalStateException("Missing column 'event'");
        }
        if (columnTypes.get("event") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'event'");
        }
        if (!columnTypes.containsKey("usedCard")) {
            throw new IllegalStateException("Missing column 'usedCard'");
        }
        if (columnTypes.get("usedCard") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'CreditCard' for column 'usedCard'");
        }
        if (!transaction.hasTable("class_CreditCard")) {
            throw new IllegalStateException("Missing table 'class_CreditCard' for column 'usedCard'");
        }
        if (!columnTypes.containsKey("errorStatus")) {
            throw new IllegalStateException("Missing column 'errorStatus'");
        }
        if (columnTypes.get("errorStatus") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'errorStatus'");
        }
        if (!columnTypes.containsKey("added")) {
            throw new IllegalStateException("Missing column 'added'");
        }
        if (columnTypes.get("added") != ColumnType.DATE) {
            throw new IllegalStateException("Invalid type 'Date' for column 'added'");
        }
        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }
        columnIndices = new HashMap<String, Long>();
        // Looks up each field name again to fill columnIndices. An index of -1 means the column
        // was not found, and it raises a migration error that includes the Realm path.
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(),"Field '" + fieldName + "' not found for type TransactionEvent");
            }
            columnIndices.put(fieldName, index);
        }
        // Every accessor reads these fields, and they are written last, after the schema has
        // passed all checks.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_PROPERTIES = table.getColumnIndex("properties");
        INDEX_SERVICENAME = table.getColumnIndex("serviceName");
        INDEX_EVENT = table.getColumnIndex("event");
        INDEX_USEDCARD = table.getColumnIndex("usedCard");
        INDEX_ERRORSTATUS = table.getColumnIndex("errorStatus");
        INDEX_ADDED = table.getColumnIndex("added");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update set, an existing row with the same "realmId" is reused; otherwise a new row is
     * created. org.json's isNull is true for both missing and null keys, so such fields keep their
     * current value; a "added" given as null stores the epoch.
     */
    public static TransactionEvent createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // With update true and {"realmId":5}, findFirstLong searches the key column for 5. If row
        // 3 holds it, a new proxy is bound to row 3. If the search returns -1, obj stays null and
        // a new row is created below.
        TransactionEvent obj = null;
        if (update) {
            Table table = realm.getTable(TransactionEvent.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new TransactionEventRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The new row is created without a key value, and "realmId" is written into it by the
            // next step when the JSON has one.
            obj = realm.createObject(TransactionEvent.class);
        }
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        // Each array element goes through PropertyRealmProxy with the same update flag and is
        // added in array order. An empty array leaves the list empty, while a null or missing
        // array keeps the existing links.
        if (!json.isNull("properties")) {
            obj.getProperties().clear();
            JSONArray array = json.getJSONArray("properties");
            for (int i = 0; i < array.length(); i++) {
                Property item = PropertyRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getProperties().add(item);
            }
        }
        if (!json.isNull("serviceName")) {
            obj.setServiceName((String) json.getString("serviceName"));
        }
        if (!json.isNull("event")) {
            obj.setEvent((String) json.getString("event"));
        }
        // The nested card is created or updated first and then linked. A JSON null leaves the
        // current link in place.
        if (!json.isNull("usedCard")) {
            CreditCard usedCardObj = CreditCardRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("usedCard"), update);
            obj.setUsedCard(usedCardObj);
        }
        if (!json.isNull("errorStatus")) {
            obj.setErrorStatus((String) json.getString("errorStatus"));
        }
        // A string is parsed through JsonUtils, and a number is taken as milliseconds since the
        // epoch. An explicit null stores new Date(0); a missing key leaves the date as it is.
        if (!json.isNull("added")) {
            // json.get gives back either a String or a numeric object, and that decides which
            // conversion is used.
            Object timestamp = json.get("added");
            if (timestamp instanceof String) {
                obj.setAdded(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setAdded(new Date(json.getLong("added")));
            }
        } else if (json.has("added")) {
            obj.setAdded(new Date(0));
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Always creates a new row with no key lookup, then reads exactly one JSON object from the
     * reader. Unknown names and null values go to skipValue, so those fields keep the values the
     * new row started with.
     */
    public static TransactionEvent createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TransactionEvent obj = realm.createObject(TransactionEvent.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The null test is part of each condition, so a null value for a known field falls
            // through to skipValue.
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId((long) reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((long) reader.nextLong());
            } else if (name.equals("properties") && reader.peek() != JsonToken.NULL) {
                // Each call to PropertyRealmProxy reads one element object, and the loop stops at
                // the end of the array before endArray.
                reader.beginArray();
                while (reader.hasNext()) {
                    Property item = PropertyRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getProperties().add(item);
                }
                reader.endArray();
            } else if (name.equals("serviceName") && reader.peek() != JsonToken.NULL) {
                obj.setServiceName((String) reader.nextString());
            } else if (name.equals("event") && reader.peek() != JsonToken.NULL) {
                obj.setEvent((String) reader.nextString());
            } else if (name.equals("usedCard") && reader.peek() != JsonToken.NULL) {
                // The reader is at the start of the nested object, and CreditCardRealmProxy reads
                // it completely.
                CreditCard usedCardObj = CreditCardRealmProxy.createUsingJsonStream(realm, reader);
                obj.setUsedCard(usedCardObj);
            } else if (name.equals("errorStatus") && reader.peek() != JsonToken.NULL) {
                obj.setErrorStatus((String) reader.nextString());
            } else if (name.equals("added") && reader.peek() != JsonToken.NULL) {
                // A number is stored only when it is greater than -1. For example, 0 stores the
                // epoch, while -5 is read and then dropped, leaving the date unset. Anything that
                // is not a number is parsed as a string through JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setAdded(new Date(timestamp));
                    }
                } else {
                    obj.setAdded(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified((long) reader.nextLong());
            } else {
                // skipValue also reads past a whole nested object or array, so the loop stays in
                // step with the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it already belongs to a Realm with the same path. With
     * update set, a row with the same "realmId" goes to update and is entered in cache first. When
     * no row matches, canUpdate turns false and the object is copied into a new row, with the
     * original flag still passed to nested objects.
     */
    public static TransactionEvent copyOrUpdate(Realm realm, TransactionEvent object, boolean update, Map<RealmObject,RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        TransactionEvent realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TransactionEvent.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new TransactionEventRealmProxy();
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

    public static TransactionEvent copy(Realm realm, TransactionEvent newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // The row is created with newObject's "realmId" as its key value. It is put into cache
        // right away, so nested copies that meet the same source object reuse this row.
        TransactionEvent realmObject = realm.createObject(TransactionEvent.class, ((long) newObject.getRealmId()));
        cache.put(newObject, realmObject);
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        RealmList<Property> propertiesList = newObject.getProperties();
        if (propertiesList != null) {
            RealmList<Property> propertiesRealmList = realmObject.getProperties();
            for (int i = 0; i < propertiesList.size(); i++) {
                Property propertiesItem = propertiesList.get(i);
                // A Property already copied during this call is taken from cache, so a shared
                // element links to one row instead of getting a new copy each time.
                Property cacheproperties = (Property) cache.get(propertiesItem);
                if (cacheproperties != null) {
                    propertiesRealmList.add(cacheproperties);
                } else {
                    propertiesRealmList.add(PropertyRealmProxy.copyOrUpdate(realm, propertiesList.get(i), update, cache));
                }
            }
        }
        // Null strings are stored as "". A null "added" is stored as new Date(0), and a null card
        // leaves the new row without a link.
        realmObject.setServiceName(newObject.getServiceName() != null ? newObject.getServiceName() : "");
        realmObject.setEvent(newObject.getEvent() != null ? newObject.getEvent() : "");
        CreditCard usedCardObj = newObject.getUsedCard();
        if (usedCardObj != null) {
            CreditCard cacheusedCard = (CreditCard) cache.get(usedCardObj);
            if (cacheusedCard != null) {
                realmObject.setUsedCard(cacheusedCard);
            } else {
                realmObject.setUsedCard(CreditCardRealmProxy.copyOrUpdate(realm, usedCardObj, update, cache));
            }
        }
        realmObject.setErrorStatus(newObject.getErrorStatus() != null ? newObject.getErrorStatus() : "");
        realmObject.setAdded(newObject.getAdded() != null ? newObject.getAdded() : new Date(0));
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every column except "realmId", which already matches. Unlike copy, it clears the
     * property list first and removes the card link when the source has none. Nested objects go
     * through copyOrUpdate with update always true.
     */
    static TransactionEvent update(Realm realm, TransactionEvent realmObject, TransactionEvent newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        RealmList<Property> propertiesList = newObject.getProperties();
        RealmList<Property> propertiesRealmList = realmObject.getProperties();
        // Clearing here means a source with a null or empty list leaves the stored list empty.
        propertiesRealmList.clear();
        if (propertiesList != null) {
            for (int i = 0; i < propertiesList.size(); i++) {
                Property propertiesItem = propertiesList.get(i);
                Property cacheproperties = (Property) cache.get(propertiesItem);
                if (cacheproperties != null) {
                    propertiesRealmList.add(cacheproperties);
                } else {
                    propertiesRealmList.add(PropertyRealmProxy.copyOrUpdate(realm, propertiesList.get(i), true, cache));
                }
            }
        }
        realmObject.setServiceName(newObject.getServiceName() != null ? newObject.getServiceName() : "");
        realmObject.setEvent(newObject.getEvent() != null ? newObject.getEvent() : "");
        CreditCard usedCardObj = newObject.getUsedCard();
        if (usedCardObj != null) {
            CreditCard cacheusedCard = (CreditCard) cache.get(usedCardObj);
            if (cacheusedCard != null) {
                realmObject.setUsedCard(cacheusedCard);
            } else {
                realmObject.setUsedCard(CreditCardRealmProxy.copyOrUpdate(realm, usedCardObj, true, cache));
            }
        } else {
            realmObject.setUsedCard(null);
        }
        realmObject.setErrorStatus(newObject.getErrorStatus() != null ? newObject.getErrorStatus() : "");
        realmObject.setAdded(newObject.getAdded() != null ? newObject.getAdded() : new Date(0));
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gets fixed text and its row is never read. Linked values are
        // summarized rather than printed, for example "RealmList<Property>[2]" or "CreditCard".
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("TransactionEvent = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{properties:");
        stringBuilder.append("RealmList<Property>[").append(getProperties().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceName:");
        stringBuilder.append(getServiceName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event:");
        stringBuilder.append(getEvent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usedCard:");
        stringBuilder.append(getUsedCard() != null ? "CreditCard" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{errorStatus:");
        stringBuilder.append(getErrorStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{added:");
        stringBuilder.append(getAdded());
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
        // Builds the hash from the Realm path, the table name and the row index, the same three
        // values equals compares, so equal proxies always hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high and low halves. A row index of 5
        // adds just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another TransactionEventRealmProxy can be equal, never a plain TransactionEvent
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        TransactionEventRealmProxy aTransactionEvent = (TransactionEventRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTransactionEvent.realm.getPath();
        // Compares the paths in a way that allows null, and the table names are compared the same
        // way below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTransactionEvent.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies on the same path and table are equal exactly when they point at the same row
        // index.
        if (row.getIndex() != aTransactionEvent.row.getIndex()) return false;

        return true;
    }
}
