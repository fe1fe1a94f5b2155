/*
 * Maps the CashAdvance model onto one row of the Realm table "class_CashAdvance", so every
 * property read or write goes to a column of that row instead of a Java field. initTable creates
 * the table when it is absent, first creating the three tables that its link-list columns point
 * at. validateTable checks a stored table against the expected names and types and then fills the
 * static column indices that every accessor reads. Until validateTable runs, each INDEX_ field
 * holds 0, so accessors would all address column 0. The JSON-object, JSON-stream and copy paths
 * each obtain a managed row, either found by the realmId primary key or newly created, and then
 * push values through the setters, recursing into the linked proxies for the three list fields.
 * equals and hashCode identify an instance by Realm path, table name and row index, never by
 * property values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.models.CashAdvanceReimbursement;
import com.draviria.merchant.app.models.CashAdvanceSchedule;
import com.draviria.merchant.app.models.CashAdvanceStatusChange;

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
 * Extends CashAdvance so a managed row can be handed out as the model type; every accessor below
 * goes through the inherited realm and row fields, and nothing is cached in the instance.
 */
public class CashAdvanceRealmProxy extends CashAdvance {

    /**
     * Column positions of each field in class_CashAdvance, read by validateTable from the table
     * actually stored, not assumed from declaration order. Being static, one set is shared by all
     * instances and all open Realms.
     */
    private static long INDEX_REALMID;
    private static long INDEX_ID;
    private static long INDEX_STATUS;
    private static long INDEX_STATUSTEXT;
    private static long INDEX_AMOUNTREIMBURSED;
    private static long INDEX_COMMISSION;
    private static long INDEX_REIMBURSEMENTDAYS;
    private static long INDEX_TOTALDUE;
    private static long INDEX_SUPPLIER;
    private static long INDEX_AMOUNT;
    private static long INDEX_USAGE;
    private static long INDEX_REIMBURSEMENTS;
    private static long INDEX_STATUSCHANGES;
    private static long INDEX_SCHEDULE;
    private static long INDEX_ADDED;
    private static long INDEX_MODIFIED;
    /**
     * Field name to column index, holding the same values as the INDEX_ fields; it is null until
     * validateTable has run.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Names in the same order in which initTable adds the columns; validateTable walks this list
     * to look up every column index.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmId");
        fieldNames.add("id");
        fieldNames.add("status");
        fieldNames.add("statusText");
        fieldNames.add("amountReimbursed");
        fieldNames.add("commission");
        fieldNames.add("reimbursementDays");
        fieldNames.add("totalDue");
        fieldNames.add("supplier");
        fieldNames.add("amount");
        fieldNames.add("usage");
        fieldNames.add("reimbursements");
        fieldNames.add("statusChanges");
        fieldNames.add("schedule");
        fieldNames.add("added");
        fieldNames.add("modified");
        // Wrapped so callers of getFieldNames cannot add, remove or reorder names in the shared
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Each accessor first calls realm.checkIfValid so an unusable Realm is reported before the row
     * is touched, then reads or writes the row directly.
     */
    public long getRealmId() {
        realm.checkIfValid();
        return row.getLong(INDEX_REALMID);
    }

    public void setRealmId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_REALMID, value);
    }

    public long getId() {
        realm.checkIfValid();
        return row.getLong(INDEX_ID);
    }

    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    /**
     * The column is INTEGER, stored as a long; the cast keeps only the low 32 bits, so a stored
     * 4294967297 would read back as 1.
     */
    public int getStatus() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_STATUS);
    }

    /**
     * The int widens to long with no loss, so any int round-trips unchanged through this column.
     */
    public void setStatus(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_STATUS, value);
    }

    public String getStatusText() {
        realm.checkIfValid();
        return row.getString(INDEX_STATUSTEXT);
    }

    public void setStatusText(String value) {
        realm.checkIfValid();
        row.setString(INDEX_STATUSTEXT, value);
    }

    /**
     * Amounts are held as text rather than numbers, so no parsing, arithmetic or rounding happens
     * here; the string is stored exactly as given.
     */
    public String getAmountReimbursed() {
        realm.checkIfValid();
        return row.getString(INDEX_AMOUNTREIMBURSED);
    }

    public void setAmountReimbursed(String value) {
        realm.checkIfValid();
        row.setString(INDEX_AMOUNTREIMBURSED, value);
    }

    public String getCommission() {
        realm.checkIfValid();
        return row.getString(INDEX_COMMISSION);
    }

    public void setCommission(String value) {
        realm.checkIfValid();
        row.setString(INDEX_COMMISSION, value);
    }

    /**
     * Same int-in-long storage as status: written widened, read back cast to int.
     */
    public int getReimbursementDays() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_REIMBURSEMENTDAYS);
    }

    public void setReimbursementDays(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_REIMBURSEMENTDAYS, value);
    }

    public String getTotalDue() {
        realm.checkIfValid();
        return row.getString(INDEX_TOTALDUE);
    }

    public void setTotalDue(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TOTALDUE, value);
    }

    public int getSupplier() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_SUPPLIER);
    }

    public void setSupplier(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_SUPPLIER, value);
    }

    public String getAmount() {
        realm.checkIfValid();
        return row.getString(INDEX_AMOUNT);
    }

    public void setAmount(String value) {
        realm.checkIfValid();
        row.setString(INDEX_AMOUNT, value);
    }

    public int getUsage() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_USAGE);
    }

    public void setUsage(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_USAGE, value);
    }

    /**
     * Each call wraps the live link list in a new RealmList, so adding or removing through the
     * returned list writes straight to the link column of this row.
     */
    public RealmList<CashAdvanceReimbursement> getReimbursements() {
        return new RealmList<>(CashAdvanceReimbursement.class, row.getLinkList(INDEX_REIMBURSEMENTS), realm);
    }

    /**
     * Only each element's row index is used, so the elements must already be rows of this Realm's
     * target table. Links already present are replaced by the new ones. A null list returns
     * without changing anything.
     */
    public void setReimbursements(RealmList<CashAdvanceReimbursement> value) {
        LinkView links = row.getLinkList(INDEX_REIMBURSEMENTS);
        if (value == null) {
            return;
        }
        // Removes only the links held by this row; the linked rows stay in their own table.
        links.clear();
        for (RealmObject linkedObject : value) {
            // Links are appended in the order of value, and the same element listed twice is
            // linked twice.
            links.add(linkedObject.row.getIndex());
        }
    }

    public RealmList<CashAdvanceStatusChange> getStatusChanges() {
        return new RealmList<>(CashAdvanceStatusChange.class, row.getLinkList(INDEX_STATUSCHANGES), realm);
    }

    /**
     * Same steps as setReimbursements for the status-change links: a null list leaves the links as
     * they were; otherwise they are replaced, keeping order.
     */
    public void setStatusChanges(RealmList<CashAdvanceStatusChange> value) {
        LinkView links = row.getLinkList(INDEX_STATUSCHANGES);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    public RealmList<CashAdvanceSchedule> getSchedule() {
        return new RealmList<>(CashAdvanceSchedule.class, row.getLinkList(INDEX_SCHEDULE), realm);
    }

    /**
     * Same steps as setReimbursements for the schedule links.
     */
    public void setSchedule(RealmList<CashAdvanceSchedule> value) {
        LinkView links = row.getLinkList(INDEX_SCHEDULE);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Stored as a plain long; no unit or conversion is applied here.
     */
    public long getAdded() {
        realm.checkIfValid();
        return row.getLong(INDEX_ADDED);
    }

    public void setAdded(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ADDED, value);
    }

    public long getModified() {
        realm.checkIfValid();
        return row.getLong(INDEX_MODIFIED);
    }

    public void setModified(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_MODIFIED, value);
    }

    /**
     * Creates the table and its columns only when no table of this name exists yet; an existing
     * table is returned as it is, with no check of its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_CashAdvance")) {
            table = transaction.getTable("class_CashAdvance");
            table.addColumn(ColumnType.INTEGER, "realmId");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "status");
            table.addColumn(ColumnType.STRING, "statusText");
            table.addColumn(ColumnType.STRING, "amountReimbursed");
            table.addColumn(ColumnType.STRING, "commission");
            table.addColumn(ColumnType.INTEGER, "reimbursementDays");
            table.addColumn(ColumnType.STRING, "totalDue");
            table.addColumn(ColumnType.INTEGER, "supplier");
            table.addColumn(ColumnType.STRING, "amount");
            table.addColumn(ColumnType.INTEGER, "usage");
            // A LINK_LIST column needs its target table to exist, so each linked table is created
            // first through its own proxy. Checking hasTable before that keeps a table that is
            // already present from being set up a second time.
            if (!transaction.hasTable("class_CashAdvanceReimbursement")) {
                CashAdvanceReimbursementRealmProxy.initTable(transaction);
            }
            // Placing the three link columns between usage and added keeps the column order
            // identical to FIELD_NAMES.
            table.addColumnLink(ColumnType.LINK_LIST, "reimbursements", transaction.getTable("class_CashAdvanceReimbursement"));
            if (!transaction.hasTable("class_CashAdvanceStatusChange")) {
                CashAdvanceStatusChangeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "statusChanges", transaction.getTable("class_CashAdvanceStatusChange"));
            if (!transaction.hasTable("class_CashAdvanceSchedule")) {
                CashAdvanceScheduleRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "schedule", transaction.getTable("class_CashAdvanceSchedule"));
            table.addColumn(ColumnType.INTEGER, "added");
            table.addColumn(ColumnType.INTEGER, "modified");
            // realmId becomes the primary key; createOrUpdateUsingJsonObject and copyOrUpdate look
            // it up through getPrimaryKey and findFirstLong.
            table.setPrimaryKey("realmId");
            return table;
        }
        // The table is already present, so it is handed back unchanged.
        table = transaction.getTable("class_CashAdvance");
        return table;
    }

    /**
     * A missing table throws RealmMigrationNeededException with the Realm path, while any wrong
     * column count, missing name, wrong type, missing primary key or missing link target table
     * throws IllegalStateException. Only after every check passes are the static indices filled.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CashAdvance")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CashAdvance class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CashAdvance");
        // Requires exactly 16 columns, one per entry of FIELD_NAMES, so an extra or a missing
        // column fails here before any name is checked.
        if (table.getColumnCount() != 16) {
            throw new IllegalStateException("Column count does not match");
        }
        // Collects name-to-type pairs for all 16 columns, so each check below is a map lookup that
        // does not depend on column position.
        Map<String, ColumnType> columnTypes = new HashMap<>();
        for (long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        if (!columnTypes.containsKey("realmId")) {
            throw new IllegalStateException("Missing column 'realmId'");
        }
        if (columnTypes.get("realmId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'realmId'");
        }
        // The realmId column must be the table's primary key, matching what initTable sets.
        if (table.getPrimaryKey() != table.getColumnIndex("realmId")) {
            throw new IllegalStateException("Primary key not defined for field 'realmId'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }
        if (!columnTypes.containsKey("status")) {
            throw new IllegalStateException("Missing column 'status'");
        }
        if (columnTypes.get("status") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'status'");
        }
        if (!columnTypes.containsKey("statusText")) {
            throw new IllegalStateException("Missing column 'statusText'");
        }
        if (columnTypes.get("statusText") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'statusText'");
        }
        if (!columnTypes.containsKey("amountReimbursed")) {
            throw new IllegalStateException("Missing column 'amountReimbursed'");
        }
        if (columnTypes.get("amountReimbursed") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'amountReimbursed'");
        }
        if (!columnTypes.containsKey("commission")) {
            throw new IllegalStateException("Missing column 'commission'");
        }
        if (columnTypes.get("commission") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'commission'");
        }
        if (!columnTypes.containsKey("reimbursementDays")) {
            throw new IllegalStateException("Missing column 'reimbursementDays'");
        }
        if (columnTypes.get("reimbursementDays") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'reimbursementDays'");
        }
        if (!columnTypes.containsKey("totalDue")) {
            throw new IllegalStateException("Missing column 'totalDue'");
        }
        if (columnTypes.get("totalDue") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'totalDue'");
        }
        if (!columnTypes.containsKey("supplier")) {
            throw new IllegalStateException("Missing column 'supplier'");
        }
        if (columnTypes.get("supplier") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'supplier'");
        }
        if (!columnTypes.containsKey("amount")) {
            throw new IllegalStateException("Missing column 'amount'");
        }
        if (columnTypes.get("amount") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'amount'");
        }
        if (!columnTypes.containsKey("usage")) {
            throw new IllegalStateException("Missing column 'usage'");
        }
        if (columnTypes.get("usage") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'usage'");
        }
        if (!columnTypes.containsKey("reimbursements")) {
            throw new IllegalStateException("Missing column 'reimbursements'");
        }
        if (columnTypes.get("reimbursements") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'CashAdvanceReimbursement' for column 'reimbursements'");
        }
        // For each link column, the table it targets must also exist in this Realm.
        if (!transaction.hasTable("class_CashAdvanceReimbursement")) {
            throw new IllegalStateException("Missing table 'class_CashAdvanceReimbursement' for column 'reimbursements'");
        }
        if (!columnTypes.containsKey("statusChanges")) {
            throw new IllegalStateException("Missing column 'statusChanges'");
        }
        if (columnTypes.get("statusChanges") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'CashAdvanceStatusChange' for column 'statusChanges'");
        }
        if (!transaction.hasTable("class_CashAdvanceStatusChange")) {
            throw new IllegalStateException("Missing table 'class_CashAdvanceStatusChange' for column 'statusChanges'");
        }
        if (!columnTypes.containsKey("schedule")) {
            throw new IllegalStateException("Missing column 'schedule'");
        }
        if (columnTypes.get("schedule") != ColumnType.LINK_LIST) {
            throw new IllegalStateException("Invalid type 'CashAdvanceSchedule' for column 'schedule'");
        }
        if (!transaction.hasTable("class_CashAdvanceSchedule")) {
            throw new IllegalStateException("Missing table 'class_CashAdvanceSchedule' for column 'schedule'");
        }
        if (!columnTypes.containsKey("added")) {
            throw new IllegalStateException("Missing column 'added'");
        }
        if (columnTypes.get("added") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'added'");
        }
        if (!columnTypes.containsKey("modified")) {
            throw new IllegalStateException("Missing column 'modified'");
        }
        if (columnTypes.get("modified") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'modified'");
        }
        // Builds a new map, replacing any earlier one; the indices are static, so a later call
        // changes them for every instance.
        columnIndices = new HashMap<>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex gives -1 for a name the table lacks, and that is reported as a
            // migration need naming the field.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type CashAdvance");
            }
            columnIndices.put(fieldName, index);
        }
        // The static fields take the same indices as columnIndices; from this point the accessors
        // address the correct columns.
        INDEX_REALMID = table.getColumnIndex("realmId");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_STATUS = table.getColumnIndex("status");
        INDEX_STATUSTEXT = table.getColumnIndex("statusText");
        INDEX_AMOUNTREIMBURSED = table.getColumnIndex("amountReimbursed");
        INDEX_COMMISSION = table.getColumnIndex("commission");
        INDEX_REIMBURSEMENTDAYS = table.getColumnIndex("reimbursementDays");
        INDEX_TOTALDUE = table.getColumnIndex("totalDue");
        INDEX_SUPPLIER = table.getColumnIndex("supplier");
        INDEX_AMOUNT = table.getColumnIndex("amount");
        INDEX_USAGE = table.getColumnIndex("usage");
        INDEX_REIMBURSEMENTS = table.getColumnIndex("reimbursements");
        INDEX_STATUSCHANGES = table.getColumnIndex("statusChanges");
        INDEX_SCHEDULE = table.getColumnIndex("schedule");
        INDEX_ADDED = table.getColumnIndex("added");
        INDEX_MODIFIED = table.getColumnIndex("modified");
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns null until validateTable has run at least once.
     */
    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a non-null realmId that matches a row, that row is wrapped and
     * overwritten; otherwise a new row is created. Only keys that are present with a non-null
     * value are written, so for json {"realmId":5,"status":2} with row 5 present, row 5 gets
     * status 2 and every other column keeps its value.
     */
    public static CashAdvance createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        CashAdvance obj = null;
        if (update) {
            Table table = realm.getTable(CashAdvance.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("realmId")) {
                // findFirstLong returns -1 when no row holds this key, which leaves obj null and
                // falls through to creating a row.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("realmId"));
                if (rowIndex != -1) {
                    // Wraps the found row directly in a proxy; going through createObject here
                    // would add a new row instead.
                    obj = new CashAdvanceRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The new row is created without a key; realmId is written from the JSON just below.
            obj = realm.createObject(CashAdvance.class);
        }
        if (!json.isNull("realmId")) {
            // On the update path this rewrites realmId with the same value it was found by.
            // getLong and getInt throw JSONException when a value cannot be read as a number, and
            // the values already set before that key stay in the row.
            obj.setRealmId(json.getLong("realmId"));
        }
        if (!json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        if (!json.isNull("status")) {
            obj.setStatus(json.getInt("status"));
        }
        if (!json.isNull("statusText")) {
            obj.setStatusText(json.getString("statusText"));
        }
        if (!json.isNull("amountReimbursed")) {
            obj.setAmountReimbursed(json.getString("amountReimbursed"));
        }
        if (!json.isNull("commission")) {
            obj.setCommission(json.getString("commission"));
        }
        if (!json.isNull("reimbursementDays")) {
            obj.setReimbursementDays(json.getInt("reimbursementDays"));
        }
        if (!json.isNull("totalDue")) {
            obj.setTotalDue(json.getString("totalDue"));
        }
        if (!json.isNull("supplier")) {
            obj.setSupplier(json.getInt("supplier"));
        }
        if (!json.isNull("amount")) {
            obj.setAmount(json.getString("amount"));
        }
        if (!json.isNull("usage")) {
            obj.setUsage(json.getInt("usage"));
        }
        if (!json.isNull("reimbursements")) {
            // A present array replaces the whole list. Old links are cleared, then each element is
            // created or updated by its own proxy with the same update flag and appended in array
            // order. An empty array leaves the list empty, while a missing or null key leaves it
            // untouched.
            obj.getReimbursements().clear();
            JSONArray array = json.getJSONArray("reimbursements");
            for (int i = 0; i < array.length(); i++) {
                CashAdvanceReimbursement item = CashAdvanceReimbursementRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getReimbursements().add(item);
            }
        }
        // Same replace-then-append steps as reimbursements, for the status changes.
        if (!json.isNull("statusChanges")) {
            obj.getStatusChanges().clear();
            JSONArray array = json.getJSONArray("statusChanges");
            for (int i = 0; i < array.length(); i++) {
                CashAdvanceStatusChange item = CashAdvanceStatusChangeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getStatusChanges().add(item);
            }
        }
        // Same replace-then-append steps as reimbursements, for the schedule entries.
        if (!json.isNull("schedule")) {
            obj.getSchedule().clear();
            JSONArray array = json.getJSONArray("schedule");
            for (int i = 0; i < array.length(); i++) {
                CashAdvanceSchedule item = CashAdvanceScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getSchedule().add(item);
            }
        }
        if (!json.isNull("added")) {
            obj.setAdded(json.getLong("added"));
        }
        if (!json.isNull("modified")) {
            obj.setModified(json.getLong("modified"));
        }
        return obj;
    }

    /**
     * Always creates a new row, with no primary-key lookup, then reads the object's keys one at a
     * time in whatever order the stream gives them.
     */
    public static CashAdvance createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        CashAdvance obj = realm.createObject(CashAdvance.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A key matches only when its value is not JSON null. A null value, or any unknown
            // key, falls through to the last branch and is skipped, so that column keeps the value
            // the new row started with.
            if (name.equals("realmId") && reader.peek() != JsonToken.NULL) {
                obj.setRealmId(reader.nextLong());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("status") && reader.peek() != JsonToken.NULL) {
                obj.setStatus(reader.nextInt());
            } else if (name.equals("statusText") && reader.peek() != JsonToken.NULL) {
                obj.setStatusText(reader.nextString());
            } else if (name.equals("amountReimbursed") && reader.peek() != JsonToken.NULL) {
                obj.setAmountReimbursed(reader.nextString());
            } else if (name.equals("commission") && reader.peek() != JsonToken.NULL) {
                obj.setCommission(reader.nextString());
            } else if (name.equals("reimbursementDays") && reader.peek() != JsonToken.NULL) {
                obj.setReimbursementDays(reader.nextInt());
            } else if (name.equals("totalDue") && reader.peek() != JsonToken.NULL) {
                obj.setTotalDue(reader.nextString());
            } else if (name.equals("supplier") && reader.peek() != JsonToken.NULL) {
                obj.setSupplier(reader.nextInt());
            } else if (name.equals("amount") && reader.peek() != JsonToken.NULL) {
                obj.setAmount(reader.nextString());
            } else if (name.equals("usage") && reader.peek() != JsonToken.NULL) {
                obj.setUsage(reader.nextInt());
            } else if (name.equals("reimbursements") && reader.peek() != JsonToken.NULL) {
                // Each call to the linked proxy consumes one whole array element and returns a new
                // row, which is appended to this row's list. If the key appears twice, items from
                // both arrays are appended.
                reader.beginArray();
                while (reader.hasNext()) {
                    CashAdvanceReimbursement item = CashAdvanceReimbursementRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getReimbursements().add(item);
                }
                reader.endArray();
            } else if (name.equals("statusChanges") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    CashAdvanceStatusChange item = CashAdvanceStatusChangeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getStatusChanges().add(item);
                }
                reader.endArray();
            } else if (name.equals("schedule") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    CashAdvanceSchedule item = CashAdvanceScheduleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getSchedule().add(item);
                }
                reader.endArray();
            } else if (name.equals("added") && reader.peek() != JsonToken.NULL) {
                obj.setAdded(reader.nextLong());
            } else if (name.equals("modified") && reader.peek() != JsonToken.NULL) {
                obj.setModified(reader.nextLong());
            } else {
                // Skips the entire value, nested or not, so the reader is left positioned on the
                // next key.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object, as it
        // must when this method reads one element of an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. An object already managed by a Realm with the same path is
     * returned unchanged. With update true, an existing row with the same realmId is overwritten
     * through update; otherwise copy makes a new row.
     */
    public static CashAdvance copyOrUpdate(Realm realm, CashAdvance object, boolean update, Map<RealmObject, RealmObject> cache) {
        // Compares paths, not instances, so an object managed by another open instance of the same
        // file also counts as already present.
        if ((object.realm != null) && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }

        CashAdvance realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CashAdvance.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getRealmId());
            if (rowIndex != -1) {
                realmObject = new CashAdvanceRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // Recorded in cache before update runs, so a link back to this same source object
                // met during the recursion reuses this row instead of copying it again.
                cache.put(object, realmObject);
            } else {
                // No row has this key, so the method falls back to copy even though an update was
                // requested; for example, realmId 7 with no row 7 makes copy create row 7.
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
     * Creates a row keyed by the source's realmId and fills every column. Null text fields become
     * the empty string, so a null statusText is stored as "".
     */
    public static CashAdvance copy(Realm realm, CashAdvance newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        CashAdvance realmObject = realm.createObject(CashAdvance.class, Long.valueOf(newObject.getRealmId()));
        // Cached right after the row is created and before the lists are walked, so a cyclic link
        // back to newObject resolves to this new row.
        cache.put(newObject, realmObject);
        // Writes again the key already passed to createObject.
        realmObject.setRealmId(newObject.getRealmId());
        realmObject.setId(newObject.getId());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setStatusText(newObject.getStatusText() != null ? newObject.getStatusText() : "");
        realmObject.setAmountReimbursed(newObject.getAmountReimbursed() != null ? newObject.getAmountReimbursed() : "");
        realmObject.setCommission(newObject.getCommission() != null ? newObject.getCommission() : "");
        realmObject.setReimbursementDays(newObject.getReimbursementDays());
        realmObject.setTotalDue(newObject.getTotalDue() != null ? newObject.getTotalDue() : "");
        realmObject.setSupplier(newObject.getSupplier());
        realmObject.setAmount(newObject.getAmount() != null ? newObject.getAmount() : "");
        realmObject.setUsage(newObject.getUsage());
        RealmList<CashAdvanceReimbursement> reimbursementsList = newObject.getReimbursements();
        // A null source list adds no links. Each element is taken from cache if it was already
        // brought over in this pass; otherwise it goes through its own proxy's copyOrUpdate with
        // the same update flag. Elements are appended in source order.
        if (reimbursementsList != null) {
            RealmList<CashAdvanceReimbursement> reimbursementsRealmList = realmObject.getReimbursements();
            for (int i = 0; i < reimbursementsList.size(); i++) {
                CashAdvanceReimbursement reimbursementsItem = reimbursementsList.get(i);
                CashAdvanceReimbursement cachereimbursements = (CashAdvanceReimbursement) cache.get(reimbursementsItem);
                if (cachereimbursements != null) {
                    reimbursementsRealmList.add(cachereimbursements);
                } else {
                    reimbursementsRealmList.add(CashAdvanceReimbursementRealmProxy.copyOrUpdate(realm, reimbursementsList.get(i), update, cache));
                }
            }
        }
        // Same per-element steps as the reimbursements list, for the status changes.
        RealmList<CashAdvanceStatusChange> statusChangesList = newObject.getStatusChanges();
        if (statusChangesList != null) {
            RealmList<CashAdvanceStatusChange> statusChangesRealmList = realmObject.getStatusChanges();
            for (int i = 0; i < statusChangesList.size(); i++) {
                CashAdvanceStatusChange statusChangesItem = statusChangesList.get(i);
                CashAdvanceStatusChange cachestatusChanges = (CashAdvanceStatusChange) cache.get(statusChangesItem);
                if (cachestatusChanges != null) {
                    statusChangesRealmList.add(cachestatusChanges);
                } else {
                    statusChangesRealmList.add(CashAdvanceStatusChangeRealmProxy.copyOrUpdate(realm, statusChangesList.get(i), update, cache));
                }
            }
        }
        // Same per-element steps as the reimbursements list, for the schedule entries.
        RealmList<CashAdvanceSchedule> scheduleList = newObject.getSchedule();
        if (scheduleList != null) {
            RealmList<CashAdvanceSchedule> scheduleRealmList = realmObject.getSchedule();
            for (int i = 0; i < scheduleList.size(); i++) {
                CashAdvanceSchedule scheduleItem = scheduleList.get(i);
                CashAdvanceSchedule cacheschedule = (CashAdvanceSchedule) cache.get(scheduleItem);
                if (cacheschedule != null) {
                    scheduleRealmList.add(cacheschedule);
                } else {
                    scheduleRealmList.add(CashAdvanceScheduleRealmProxy.copyOrUpdate(realm, scheduleList.get(i), update, cache));
                }
            }
        }
        realmObject.setAdded(newObject.getAdded());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * Overwrites every column of an existing row except realmId, which already matches, and turns
     * null text into "" as copy does. Unlike copy, each list is cleared first and rebuilt from the
     * source, so a null source list leaves the row with no links.
     */
    static CashAdvance update(Realm realm, CashAdvance realmObject, CashAdvance newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setStatusText(newObject.getStatusText() != null ? newObject.getStatusText() : "");
        realmObject.setAmountReimbursed(newObject.getAmountReimbursed() != null ? newObject.getAmountReimbursed() : "");
        realmObject.setCommission(newObject.getCommission() != null ? newObject.getCommission() : "");
        realmObject.setReimbursementDays(newObject.getReimbursementDays());
        realmObject.setTotalDue(newObject.getTotalDue() != null ? newObject.getTotalDue() : "");
        realmObject.setSupplier(newObject.getSupplier());
        realmObject.setAmount(newObject.getAmount() != null ? newObject.getAmount() : "");
        realmObject.setUsage(newObject.getUsage());
        RealmList<CashAdvanceReimbursement> reimbursementsList = newObject.getReimbursements();
        RealmList<CashAdvanceReimbursement> reimbursementsRealmList = realmObject.getReimbursements();
        reimbursementsRealmList.clear();
        if (reimbursementsList != null) {
            for (int i = 0; i < reimbursementsList.size(); i++) {
                CashAdvanceReimbursement reimbursementsItem = reimbursementsList.get(i);
                CashAdvanceReimbursement cachereimbursements = (CashAdvanceReimbursement) cache.get(reimbursementsItem);
                if (cachereimbursements != null) {
                    reimbursementsRealmList.add(cachereimbursements);
                } else {
                    // Elements go through copyOrUpdate with update fixed at true, so linked rows
                    // with matching keys are overwritten as well.
                    reimbursementsRealmList.add(CashAdvanceReimbursementRealmProxy.copyOrUpdate(realm, reimbursementsList.get(i), true, cache));
                }
            }
        }
        RealmList<CashAdvanceStatusChange> statusChangesList = newObject.getStatusChanges();
        RealmList<CashAdvanceStatusChange> statusChangesRealmList = realmObject.getStatusChanges();
        statusChangesRealmList.clear();
        if (statusChangesList != null) {
            for (int i = 0; i < statusChangesList.size(); i++) {
                CashAdvanceStatusChange statusChangesItem = statusChangesList.get(i);
                CashAdvanceStatusChange cachestatusChanges = (CashAdvanceStatusChange) cache.get(statusChangesItem);
                if (cachestatusChanges != null) {
                    statusChangesRealmList.add(cachestatusChanges);
                } else {
                    // Same cache-or-copyOrUpdate step as for the reimbursements, for status
                    // changes.
                    statusChangesRealmList.add(CashAdvanceStatusChangeRealmProxy.copyOrUpdate(realm, statusChangesList.get(i), true, cache));
                }
            }
        }
        RealmList<CashAdvanceSchedule> scheduleList = newObject.getSchedule();
        RealmList<CashAdvanceSchedule> scheduleRealmList = realmObject.getSchedule();
        scheduleRealmList.clear();
        if (scheduleList != null) {
            for (int i = 0; i < scheduleList.size(); i++) {
                CashAdvanceSchedule scheduleItem = scheduleList.get(i);
                CashAdvanceSchedule cacheschedule = (CashAdvanceSchedule) cache.get(scheduleItem);
                if (cacheschedule != null) {
                    scheduleRealmList.add(cacheschedule);
                } else {
                    // Same cache-or-copyOrUpdate step as for the reimbursements, for schedule
                    // entries.
                    scheduleRealmList.add(CashAdvanceScheduleRealmProxy.copyOrUpdate(realm, scheduleList.get(i), true, cache));
                }
            }
        }
        realmObject.setAdded(newObject.getAdded());
        realmObject.setModified(newObject.getModified());
        return realmObject;
    }

    /**
     * An object whose row is no longer usable yields only "Invalid object"; otherwise every column
     * is printed as {name:value} in field order, joined by commas.
     */
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }

        StringBuilder stringBuilder = new StringBuilder("CashAdvance = [");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusText:");
        // A null string prints as "null" through StringBuilder.append.
        stringBuilder.append(getStatusText());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountReimbursed:");
        stringBuilder.append(getAmountReimbursed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commission:");
        stringBuilder.append(getCommission());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reimbursementDays:");
        stringBuilder.append(getReimbursementDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalDue:");
        stringBuilder.append(getTotalDue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supplier:");
        stringBuilder.append(getSupplier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usage:");
        stringBuilder.append(getUsage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reimbursements:");
        // List fields show only their size, never their elements; three links print as
        // RealmList<CashAdvanceReimbursement>[3].
        stringBuilder.append("RealmList<CashAdvanceReimbursement>[").append(getReimbursements().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusChanges:");
        stringBuilder.append("RealmList<CashAdvanceStatusChange>[").append(getStatusChanges().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{schedule:");
        stringBuilder.append("RealmList<CashAdvanceSchedule>[").append(getSchedule().size()).append("]");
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

    /**
     * Combines the Realm path, table name and row index, the same three things equals compares, so
     * equal proxies always hash equally; property values play no part.
     */
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves, so a small index
        // such as 5 contributes just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm
     * with the same path, whatever their values. An object of any other class, including a plain
     * CashAdvance, is never equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CashAdvanceRealmProxy aCashAdvance = (CashAdvanceRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCashAdvance.realm.getPath();
        // Null-tolerant comparison, under which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCashAdvance.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Row indices are compared as longs, so the check needs no cast of the index to int.
        if (row.getIndex() != aCashAdvance.row.getIndex()) return false;

        return true;
    }

}
