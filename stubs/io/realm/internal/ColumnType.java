// Stand-in for Realm 0.80's io.realm.internal.ColumnType: the column types the generated proxies
// declare in initTable and check in validateTable.
package io.realm.internal;

public enum ColumnType {
    BOOLEAN, INTEGER, DOUBLE, STRING, DATE, LINK, LINK_LIST
}
