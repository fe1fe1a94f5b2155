// Stand-in for Realm 0.80's io.realm.exceptions.RealmMigrationNeededException: thrown when a
// Realm file's stored schema does not match the model classes (RealmManager then deletes the file).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
