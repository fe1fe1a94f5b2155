// Stand-in for Realm 0.80's io.realm.RealmQuery: the conditions and sorts the app calls, evaluated
// over a table (or over earlier results). Conditions are joined by AND unless or() stands between
// them (AND binds tighter), not() negates the next condition or group, beginGroup()/endGroup()
// bracket. A field path may follow links and link lists ("customer.contacts.email"); a condition on
// a path holds when any reached value matches, and never on a null link.
package io.realm;

import io.realm.internal.ColumnType;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmObject> {
    private static final Object OR = "OR";
    private static final Object NOT = "NOT";
    private static final Object BEGIN = "BEGIN";
    private static final Object END = "END";

    private interface Predicate {
        boolean test(Object value);
    }

    private static final class Condition {
        final long[] path;
        final Predicate predicate;

        Condition(long[] path, Predicate predicate) {
            this.path = path;
            this.predicate = predicate;
        }

        boolean matches(Row row) {
            return matches(row, 0);
        }

        private boolean matches(Row row, int step) {
            Object value = row.getCellValue(path[step]);
            if (step == path.length - 1) {
                return predicate.test(value);
            }
            if (value instanceof Row) {
                return matches((Row) value, step + 1);
            }
            if (value instanceof List) {
                for (Object link : (List<?>) value) {
                    if (matches((Row) link, step + 1)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Row> source;
    private final List<Object> tokens = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    /** A query over the given rows only (results.where()); null means the whole table. */
    RealmQuery(Realm realm, Class<E> clazz, List<Row> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.source = source;
    }

    // Resolves "a.b.c" to column indices; every step but the last must be a link or link list, and
    // the last must be of one of the given types.
    private RealmQuery<E> add(String fieldName, Predicate predicate, ColumnType... types) {
        String[] names = fieldName.split("\\.");
        long[] path = new long[names.length];
        Table current = table;
        for (int i = 0; i < names.length; i++) {
            long index = current.getColumnIndex(names[i]);
            if (index == -1) {
                throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + current.getName());
            }
            ColumnType type = current.getColumnType(index);
            path[i] = index;
            if (i < names.length - 1) {
                if (type != ColumnType.LINK && type != ColumnType.LINK_LIST) {
                    throw new IllegalArgumentException("Field '" + names[i] + "' of '" + fieldName + "' is no link");
                }
                current = current.getLinkTarget(index);
            } else {
                boolean ok = false;
                for (ColumnType t : types) {
                    ok |= t == type;
                }
                if (!ok) {
                    throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, it is " + type);
                }
            }
        }
        tokens.add(new Condition(path, predicate));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, boolean caseSensitive) {
        // Folds every letter with Locale.ROOT lower-casing, whereas Realm's case-insensitive match
        // covers only Latin letters up to Latin Extended B, so other scripts can match here but
        // not in Realm.
        final String wanted = caseSensitive || value == null ? value : fold(value);
        final boolean sensitive = caseSensitive;
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return wanted != null && wanted.equals(sensitive ? v : fold((String) v));
            }
        }, ColumnType.STRING);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return equalTo(fieldName, (long) value);
    }

    public RealmQuery<E> equalTo(String fieldName, final long value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return ((Long) v) == value;
            }
        }, ColumnType.INTEGER);
    }

    public RealmQuery<E> equalTo(String fieldName, final double value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return ((Double) v) == value;
            }
        }, ColumnType.DOUBLE);
    }

    public RealmQuery<E> equalTo(String fieldName, final boolean value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return ((Boolean) v) == value;
            }
        }, ColumnType.BOOLEAN);
    }

    public RealmQuery<E> equalTo(String fieldName, final Date value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return value != null && ((Date) v).getTime() == value.getTime();
            }
        }, ColumnType.DATE);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return greaterThan(fieldName, (long) value);
    }

    public RealmQuery<E> greaterThan(String fieldName, final long value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return ((Long) v) > value;
            }
        }, ColumnType.INTEGER);
    }

    public RealmQuery<E> greaterThan(String fieldName, final double value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return ((Double) v) > value;
            }
        }, ColumnType.DOUBLE);
    }

    public RealmQuery<E> greaterThan(String fieldName, final Date value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return ((Date) v).getTime() > value.getTime();
            }
        }, ColumnType.DATE);
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, final Date from, final Date to) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                long t = ((Date) v).getTime();
                return t >= from.getTime() && t <= to.getTime();
            }
        }, ColumnType.DATE);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, true);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final boolean caseSensitive) {
        if (value == null) {
            throw new IllegalArgumentException("contains() needs a non-null value for '" + fieldName + "'");
        }
        final String wanted = caseSensitive ? value : fold(value);
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return (caseSensitive ? (String) v : fold((String) v)).contains(wanted);
            }
        }, ColumnType.STRING);
    }

    private static String fold(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> not() {
        tokens.add(NOT);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END);
        return this;
    }

    // expression := term (OR term)* ; term := factor+ ; factor := NOT factor | BEGIN expression END | condition
    private final class Parser {
        int pos;

        boolean expression(Row row, boolean evaluate) {
            boolean result = term(row, evaluate);
            while (pos < tokens.size() && tokens.get(pos) == OR) {
                pos++;
                if (pos >= tokens.size() || tokens.get(pos) == OR || tokens.get(pos) == END) {
                    throw new UnsupportedOperationException("Missing right-hand side of OR");
                }
                boolean right = term(row, evaluate && !result);
                result = result || right;
            }
            return result;
        }

        boolean term(Row row, boolean evaluate) {
            boolean result = true;
            boolean any = false;
            while (pos < tokens.size() && tokens.get(pos) != OR && tokens.get(pos) != END) {
                boolean f = factor(row, evaluate && result);
                result = result && f;
                any = true;
            }
            if (!any) {
                throw new UnsupportedOperationException(pos == 0 ? "Missing left-hand side of OR" : "Empty condition");
            }
            return result;
        }

        boolean factor(Row row, boolean evaluate) {
            Object token = tokens.get(pos++);
            if (token == NOT) {
                if (pos >= tokens.size() || tokens.get(pos) == OR || tokens.get(pos) == END) {
                    throw new UnsupportedOperationException("not() must be followed by a condition or group");
                }
                return !factor(row, evaluate);
            }
            if (token == BEGIN) {
                if (pos < tokens.size() && tokens.get(pos) == END) {
                    throw new UnsupportedOperationException("Empty group");
                }
                boolean result = expression(row, evaluate);
                if (pos >= tokens.size() || tokens.get(pos) != END) {
                    throw new UnsupportedOperationException("Missing endGroup()");
                }
                pos++;
                return result;
            }
            return evaluate && ((Condition) token).matches(row);
        }

        boolean run(Row row, boolean evaluate) {
            pos = 0;
            boolean result = expression(row, evaluate);
            if (pos < tokens.size()) {
                throw new UnsupportedOperationException("endGroup() without beginGroup()");
            }
            return result;
        }
    }

    List<Row> evaluate() {
        realm.checkIfValid();
        List<Row> rows = new ArrayList<Row>();
        List<Row> candidates = source != null ? source : table.getRows();
        Parser parser = new Parser();
        if (!tokens.isEmpty()) {
            // Checks the syntax even when there is no row.
            parser.run(null, false);
        }
        for (Row row : candidates) {
            if (row.isAttached() && (tokens.isEmpty() || parser.run(row, true))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** All matches, in table order. */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, this, null, null);
    }

    /** The first match in table order, or null. */
    public E findFirst() {
        List<Row> rows = evaluate();
        return rows.isEmpty() ? null : realm.bind(clazz, rows.get(0));
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, true);
    }

    public RealmResults<E> findAllSorted(String fieldName, boolean sortAscending) {
        return findAllSorted(new String[]{fieldName}, new boolean[]{sortAscending});
    }

    /**
     * Sorted by the first field, ties by the next, and so on; equal rows keep table order. Strings
     * compare by code point, false before true.
     */
    public RealmResults<E> findAllSorted(String[] fieldNames, boolean[] sortAscending) {
        if (fieldNames == null || sortAscending == null || fieldNames.length == 0 || fieldNames.length != sortAscending.length) {
            throw new IllegalArgumentException("Field names and sort orders must be non-empty and of the same length");
        }
        long[] columns = new long[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            long index = table.getColumnIndex(fieldNames[i]);
            if (index == -1) {
                throw new IllegalArgumentException("Field '" + fieldNames[i] + "' does not exist in " + table.getName());
            }
            ColumnType type = table.getColumnType(index);
            if (type == ColumnType.LINK || type == ColumnType.LINK_LIST) {
                throw new IllegalArgumentException("Cannot sort on link field '" + fieldNames[i] + "'");
            }
            columns[i] = index;
        }
        return new RealmResults<E>(realm, clazz, this, columns, sortAscending.clone());
    }

    static Comparator<Row> comparator(final long[] columns, final boolean[] ascending) {
        return new Comparator<Row>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Row a, Row b) {
                for (int i = 0; i < columns.length; i++) {
                    int c = ((Comparable) a.getCellValue(columns[i])).compareTo(b.getCellValue(columns[i]));
                    if (c != 0) {
                        return ascending[i] ? c : -c;
                    }
                }
                return 0;
            }
        };
    }

    static List<Row> sort(List<Row> rows, long[] columns, boolean[] ascending) {
        if (columns != null) {
            Collections.sort(rows, comparator(columns, ascending));
        }
        return rows;
    }
}
