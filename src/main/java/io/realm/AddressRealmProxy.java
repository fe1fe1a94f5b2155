/*
 * Maps the Address model onto rows of the "class_Address" table in a Realm: every overridden
 * getter and setter reads or writes one column of the backing row, using static column indices.
 * initTable creates the table and the PhoneNumber table it links to. validateTable checks an
 * existing table's columns and fills the indices, so it has to run before any accessor is used;
 * until then every index is 0. The JSON importers and copy, copyOrUpdate and update bring data in
 * from JSON or from unmanaged Address objects, and hand each telephone entry to
 * PhoneNumberRealmProxy. Two proxies are equal when they share Realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.Address;
import com.draviria.merchant.app.models.PhoneNumber;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass whose accessors use the inherited realm and row fields instead of Address's own fields.
 * The static factories below set those two fields on each new proxy before it is used.
 */
public class AddressRealmProxy extends Address {

    /**
     * The names are in the same order as the columns that initTable adds. validateTable walks this
     * list to build columnIndices. The list is unmodifiable, so callers of getFieldNames cannot
     * change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("street");
        fieldNames.add("streetNo");
        fieldNames.add("zipCode");
        fieldNames.add("locality");
        fieldNames.add("province");
        fieldNames.add("country");
        fieldNames.add("telephones");
        fieldNames.add("modified");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column positions shared by all instances. Only validateTable assigns them; before that they
     * keep the default 0, so every accessor would address the first column.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_STREET;
    private static long INDEX_STREETNO;
    private static long INDEX_ZIPCODE;
    private static long INDEX_LOCALITY;
    private static long INDEX_PROVINCE;
    private static long INDEX_COUNTRY;
    private static long INDEX_TELEPHONES;
    private static long INDEX_MODIFIED;
    /**
     * Null until validateTable runs, and getColumnIndices returns whatever is here at the time.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public long getRealmId() {
        // Each scalar accessor checks that the Realm is still usable before it touches the row, so
        // a closed or wrong-thread Realm fails here instead of inside the row call.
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
    public String getStreet() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_STREET);
    }

    @Override
    public void setStreet(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STREET, (String) value);
    }

    @Override
    public String getStreetNo() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_STREETNO);
    }

    @Override
    public void setStreetNo(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STREETNO, (String) value);
    }

    @Override
    public String getZipCode() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ZIPCODE);
    }

    @Override
    public void setZipCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ZIPCODE, (String) value);
    }

    @Override
    public String getLocality() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_LOCALITY);
    }

    @Override
    public void setLocality(String value) {
        realm.checkIfValid();
        row.setString(INDEX_LOCALITY, (String) value);
    }

    @Override
    public String getProvince() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_PROVINCE);
    }

    @Override
    public void setProvince(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PROVINCE, (String) value);
    }

    @Override
    public String getCountry() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_COUNTRY);
    }

    @Override
    public void setCountry(String value) {
        realm.checkIfValid();
        row.setString(INDEX_COUNTRY, (String) value);
    }

    @Override
    public RealmList<com.draviria.merchant.app.models.PhoneNumber> getTelephones() {
        // A new RealmList wrapper is built over the stored link list on every call, so adds and
        // clears made through the returned list change the stored links directly.
        return new RealmList<com.draviria.merchant.app.models.PhoneNumber>(com.draviria.merchant.app.models.PhoneNumber.class, row.getLinkList(INDEX_TELEPHONES), realm);
    }

    @Override
    public void setTelephones(RealmList<com.draviria.merchant.app.models.PhoneNumber> value) {
        // A null value leaves the stored links as they are. Otherwise the stored links are cleared
        // and each item is added, using its own row index. That means every item must already
        // be a managed object with a row.
        LinkView links = row.getLinkList(INDEX_TELEPHONES);
        if (value == null) {
            return;
        }
        // Clearing first means the result holds exactly the given items in the given order; an
        // empty list leaves no links.
        links.clear();

        for (int i = 0; i < value.size(); i++) {
            RealmObject linkedObject = (RealmObject) value.get(i);
            // The value stored is the item's row index in the linked table, not a copy of its
            // data.
            links.add((long) linkedObject.row.getIndex());
        }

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
     * Builds the table only when it is absent, and returns an existing table without inspecting
     * its columns; validateTable does that checking. The column order here matches FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Address")) {
            Table table = transaction.getTable("class_Address");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "street");
            table.addColumn(ColumnType.STRING, "streetNo");
            table.addColumn(ColumnType.STRING, "zipCode");
            table.addColumn(ColumnType.STRING, "locality");
            table.addColumn(ColumnType.STRING, "province");
            table.addColumn(ColumnType.STRING, "country");
            // The link column needs its target table to exist, so the PhoneNumber table is created
            // first when missing.
            if (!transaction.hasTable("class_PhoneNumber")) {
                PhoneNumberRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "telephones", transaction.getTable("class_PhoneNumber"));
            table.addColumn(ColumnType.INTEGER, "modified");
            // realmId becomes the primary key; the findFirstLong lookups in
            // createOrUpdateUsingJsonObject and copyOrUpdate search the column that getPrimaryKey
            // returns.
            table.setPrimaryKey("realmId");
            return table;
        }
        return transaction.getTable("class_Address");
    }

    /**
     * Throws RealmMigrationNeededException if the table is missing and IllegalStateException at
     * the first column that is wrong. Only when every check passes does it fill the static indices
     * and columnIndices.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        Table table;
        if (transaction.hasTable("class_Address")) {
            table = transaction.getTable("class_Address");
            // The count must be exactly 10, so an extra or missing column fails here before any
            // name is checked. The loop below then reads exactly columns 0 to 9.
            if (table.getColumnCount() != 10) {
                throw new IllegalStateException("Column count does not match");
            }
            // Keyed by name, so the checks that follow do not depend on where each column sits in
            // the table.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 10; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("realmId")) {
                throw new IllegalStateException("Missing column 'realmId'");
            }
            if (columnTypes.get("realmId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
            }
            // Compares the table's primary key column index with the index of the realmId column,
            // so a key set on any other column fails.
            if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
                throw new IllegalStateException("Primary key not defined for field 'realmId'");
            }
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("street")) {
                throw new IllegalStateException("Missing column 'street'");
            }
            if (columnTypes.get("street") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'street'");
            }
            if (!columnTypes.containsKey("streetNo")) {
                throw new IllegalStateException("Missing column 'streetNo'");
            }
            if (columnTypes.get("streetNo") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'streetNo'");
            }
            if (!columnTypes.containsKey("zipCode")) {
                throw new IllegalStateException("Missing column 'zipCode'");
            }
            if (columnTypes.get("zipCode") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'zipCode'");
            }
            if (!columnTypes.containsKey("locality")) {
                throw new IllegalStateException("Missing column 'locality'");
            }
            if (columnTypes.get("locality") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'locality'");
            }
            if (!columnTypes.containsKey("province")) {
                throw new IllegalStateException("Missing column 'province'");
            }
            if (columnTypes.get("province") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'province'");
            }
            if (!columnTypes.containsKey("country")) {
                throw new IllegalStateException("Missing column 'country'");
            }
            if (columnTypes.get("country") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'country'");
            }
            if (!columnTypes.containsKey("telephones")) {
                throw new IllegalStateException("Missing column 'telephones'");
            }
            if (columnTypes.get("telephones") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'PhoneNumber' for column 'telephones'");
            }
            // Besides the LINK_LIST type, the linked PhoneNumber table must also be present.
            if (!transaction.hasTable("class_PhoneNumber")) {
                throw new IllegalStateException("Missing table 'class_PhoneNumber' for column 'telephones'");
            }
            if (!columnTypes.containsKey("modified")) {
                throw new IllegalStateException("Missing column 'modified'");
            }
            if (columnTypes.get("modified") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'modified'");
            }
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Address class is missing from the schema for this Realm.");
        }
        // The map is rebuilt on each call from the actual column positions, so it stays correct
        // even if the table's order differs from FIELD_NAMES.
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for an unknown name. The checks above already require every
            // name, so this only trips if those checks and FIELD_NAMES ever disagree.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Address");
            }
            columnIndices.put(fieldName, index);
        }
        // These statics are shared by every proxy instance, so validating against a Realm whose
        // columns sit in other positions changes the indices used by all proxies.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_STREET = table.getColumnIndex("street");
        INDEX_STREETNO = table.getColumnIndex("streetNo");
        INDEX_ZIPCODE = table.getColumnIndex("zipCode");
        INDEX_LOCALITY = table.getColumnIndex("locality");
        INDEX_PROVINCE = table.getColumnIndex("province");
        INDEX_COUNTRY = table.getColumnIndex("country");
        INDEX_TELEPHONES = table.getColumnIndex("telephones");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    @SuppressWarnings("cast")
    public static Address createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Address obj = null;
        if (update) {
            Table table = realm.getTable(Address.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is also true when the key is absent, so a JSON object without realmId always
            // goes down the create path.
            if (!json.isNull("realmId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    obj = new AddressRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The row is created without a key value here; realmId is set just below, and only if
            // the JSON holds it.
            obj = realm.createObject(Address.class);
        }
        // On the update path this writes the same value the row was found by. Absent or null keys
        // leave the existing value in place.
        if (!json.isNull("realmId")) {
            obj.setRealmId((long) json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId((long) json.getLong("id"));
        }
        if (!json.isNull("street")) {
            obj.setStreet((String) json.getString("street"));
        }
        if (!json.isNull("streetNo")) {
            obj.setStreetNo((String) json.getString("streetNo"));
        }
        if (!json.isNull("zipCode")) {
            obj.setZipCode((String) json.getString("zipCode"));
        }
        if (!json.isNull("locality")) {
            obj.setLocality((String) json.getString("locality"));
        }
        if (!json.isNull("province")) {
            obj.setProvince((String) json.getString("province"));
        }
        if (!json.isNull("country")) {
            obj.setCountry((String) json.getString("country"));
        }
        // The link list is replaced as a whole. For example, a row with 3 phones given an array of
        // 1 ends up with 1 link. Each element is created or updated through PhoneNumberRealmProxy
        // with the same update flag.
        if (!json.isNull("telephones")) {
            obj.getTelephones().clear();
            JSONArray array = json.getJSONArray("telephones");
            for (int i = 0; i < array.length(); i++) {
                com.draviria.merchant.app.models.PhoneNumber item = com.draviria.merchant.app.models.PhoneNumber.class.cast(PhoneNumberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update));
                obj.getTelephones().add(item);
            }
        }
        if (!json.isNull("modified")) {
            obj.setModified((long) json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Always creates a new object; there is no primary key lookup on this path. The reader must be
     * positioned at the start of an object and is left just past its closing brace.
     */
    public static Address createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Address obj = realm.createObject(Address.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("realmId")) {
                // A JSON null is consumed with skipValue so the reader moves on to the next name
                // and the field keeps its value.
                if (reader.peek() != JsonToken.NULL) {
                    obj.setRealmId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("street")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setStreet((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("streetNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setStreetNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("zipCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setZipCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("locality")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setLocality((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("province")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setProvince((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("country")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setCountry((String) reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("telephones")) {
                if (reader.peek() != JsonToken.NULL) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The nested call reads a whole element object from beginObject to
                        // endObject, which keeps the reader aligned for the next array element or
                        // endArray.
                        com.draviria.merchant.app.models.PhoneNumber item = com.draviria.merchant.app.models.PhoneNumber.class.cast(PhoneNumberRealmProxy.createUsingJsonStream(realm, reader));
                        obj.getTelephones().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("modified")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setModified((long) reader.nextLong());
                } else {
                    reader.skipValue();
                }
            } else {
                // Unknown names are skipped along with their whole value, including nested objects
                // or arrays, so extra JSON keys do nothing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    @SuppressWarnings("cast")
    public static Address copyOrUpdate(Realm realm, Address newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // Objects already managed by this Realm are returned unchanged
        if (newObject.realm != null && newObject.realm.getPath().equals(realm.getPath())) {
            return newObject;
        }
        Address realmObject = null;
        boolean canUpdate = update;
        // With update set, a row whose primary key equals the source's realmId is reused; if none
        // is found, the method falls back to copy.
        if (canUpdate) {
            Table table = realm.getTable(Address.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, (long) newObject.getRealmId());
            if (rowIndex != -1) {
                realmObject = new AddressRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The source is registered before update runs, so any later reference to the same
                // source object inside this graph resolves to this row.
                cache.put(newObject, (RealmObject) realmObject);
            } else {
                canUpdate = false;
            }
        }

        return (canUpdate) ? update(realm, realmObject, newObject, cache) : copy(realm, newObject, update, cache);
    }

    /**
     * Creates the row with the source's realmId as its primary key value. Null strings are stored
     * as "", so the copy holds no nulls in those columns.
     */
    public static Address copy(Realm realm, Address newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Address realmObject = realm.createObject(Address.class, (long) newObject.getRealmId());
        // Caching before the children are copied lets a nested reference back to this source find
        // the new row rather than start a second copy.
        cache.put(newObject, (RealmObject) realmObject);
        realmObject.setRealmId((long) newObject.getRealmId());
        realmObject.setId((long) newObject.getId());
        // For example, a source whose street is null gets "" stored; a source with "Main" stores
        // "Main".
        realmObject.setStreet((String) ((newObject.getStreet() != null) ? newObject.getStreet() : ""));
        realmObject.setStreetNo((String) ((newObject.getStreetNo() != null) ? newObject.getStreetNo() : ""));
        realmObject.setZipCode((String) ((newObject.getZipCode() != null) ? newObject.getZipCode() : ""));
        realmObject.setLocality((String) ((newObject.getLocality() != null) ? newObject.getLocality() : ""));
        realmObject.setProvince((String) ((newObject.getProvince() != null) ? newObject.getProvince() : ""));
        realmObject.setCountry((String) ((newObject.getCountry() != null) ? newObject.getCountry() : ""));

        RealmList<com.draviria.merchant.app.models.PhoneNumber> telephonesList = newObject.getTelephones();
        if (telephonesList != null) {
            RealmList<com.draviria.merchant.app.models.PhoneNumber> telephonesRealmList = realmObject.getTelephones();
            for (int i = 0; i < telephonesList.size(); i++) {
                com.draviria.merchant.app.models.PhoneNumber telephonesItem =  telephonesList.get(i);
                // An item already copied earlier in this graph is linked by its cached managed
                // object instead of being copied again.
                com.draviria.merchant.app.models.PhoneNumber cachetelephones = (com.draviria.merchant.app.models.PhoneNumber) cache.get(telephonesItem);
                if (cachetelephones != null) {
                    telephonesRealmList.add(cachetelephones);
                } else {
                    // The caller's update flag is passed on, so nested phones follow the same
                    // create-or-update choice as the address.
                    telephonesRealmList.add(com.draviria.merchant.app.models.PhoneNumber.class.cast(PhoneNumberRealmProxy.copyOrUpdate(realm, (PhoneNumber) telephonesList.get(i), update, cache)));
                }
            }
        }

        realmObject.setModified((long) newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every column except realmId, which already matched when the row was found.
     * Strings map null to "" just as copy does.
     */
    static Address update(Realm realm, Address realmObject, Address newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId((long) newObject.getId());
        realmObject.setStreet((String) ((newObject.getStreet() != null) ? newObject.getStreet() : ""));
        realmObject.setStreetNo((String) ((newObject.getStreetNo() != null) ? newObject.getStreetNo() : ""));
        realmObject.setZipCode((String) ((newObject.getZipCode() != null) ? newObject.getZipCode() : ""));
        realmObject.setLocality((String) ((newObject.getLocality() != null) ? newObject.getLocality() : ""));
        realmObject.setProvince((String) ((newObject.getProvince() != null) ? newObject.getProvince() : ""));
        realmObject.setCountry((String) ((newObject.getCountry() != null) ? newObject.getCountry() : ""));
        RealmList<com.draviria.merchant.app.models.PhoneNumber> telephonesList = newObject.getTelephones();
        RealmList<com.draviria.merchant.app.models.PhoneNumber> telephonesRealmList = realmObject.getTelephones();
        // The stored list is cleared before the null check, so a source whose telephones list is
        // null leaves the row with no links.
        telephonesRealmList.clear();
        if (telephonesList != null) {
            for (int i = 0; i < telephonesList.size(); i++) {
                com.draviria.merchant.app.models.PhoneNumber telephonesItem =  telephonesList.get(i);
                com.draviria.merchant.app.models.PhoneNumber cachetelephones = (com.draviria.merchant.app.models.PhoneNumber) cache.get(telephonesItem);
                if (cachetelephones != null) {
                    telephonesRealmList.add(cachetelephones);
                } else {
                    // This always passes true, so a nested phone may be matched to an existing row
                    // rather than always being created.
                    telephonesRealmList.add(com.draviria.merchant.app.models.PhoneNumber.class.cast(PhoneNumberRealmProxy.copyOrUpdate(realm, (PhoneNumber) telephonesList.get(i), true, cache)));
                }
            }
        }

        realmObject.setModified((long) newObject.getModified());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Address = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{street:");
        stringBuilder.append(getStreet());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streetNo:");
        stringBuilder.append(getStreetNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipCode:");
        stringBuilder.append(getZipCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locality:");
        stringBuilder.append(getLocality());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{province:");
        stringBuilder.append(getProvince());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(getCountry());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{telephones:");
        stringBuilder.append("RealmList<PhoneNumber>[").append(getTelephones().size()).append("]");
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
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressRealmProxy aAddress = (AddressRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAddress.realm.getPath();
        // Null-safe comparison: two null paths count as equal, and a null on only one side makes
        // the objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAddress.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path and table still differ if the row positions differ.
        if (row.getIndex() != aAddress.row.getIndex()) return false;

        return true;
    }

}
