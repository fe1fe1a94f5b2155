// Stand-in for the link between Realm and the project's generated proxies: the project's
// io.realm.DefaultRealmModuleMediator implements it and names every model class with its proxy.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;
import java.util.Map;

public interface RealmProxyMediator {
    /** The model classes of the schema, each stored in table "class_" + simple name. */
    List<Class<? extends RealmObject>> getModelClasses();

    Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction);

    void validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction);

    /** A new, not yet bound proxy of the model class. */
    <E extends RealmObject> E newInstance(Class<E> clazz);

    <E extends RealmObject> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmObject, RealmObject> cache);
}
