// Part of the stand-in for Realm 0.80 (io.realm.internal.ImplicitTransaction): the view of a Realm
// file's tables that the generated proxies' initTable and validateTable work on.
package io.realm.internal;

public class ImplicitTransaction {
    private final Group group;

    public ImplicitTransaction(Group group) {
        this.group = group;
    }

    public boolean hasTable(String name) {
        return group.hasTable(name);
    }

    public Table getTable(String name) {
        return group.getTable(name);
    }

    public String getPath() {
        return group.getPath();
    }
}
