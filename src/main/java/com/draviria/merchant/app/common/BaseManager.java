/*
 * Base for data managers. Its fields are filled from the app's component during construction, and
 * its helpers give subclasses the Realm from RealmManager, random ids, remote-time timestamps and
 * null-tolerant list clearing.
 */
package com.draviria.merchant.app.common;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.backend.transport.TimeInterceptor;
import com.draviria.merchant.app.shop.ShopManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.UUID;

import javax.inject.Inject;

public abstract class BaseManager {

    @Inject
    public RealmManager mRealmManager;

    @Inject
    public ShopManager mShopManager;

    protected BaseManager() {
        // Dependency injection
        App.component().inject(this);
    }

    protected Realm realm() {
        return mRealmManager.realm();
    }

    protected long generateId() {
        // Keeps only the high 64 bits of a random UUID, so an id can be negative.
        return UUID.randomUUID().getMostSignificantBits();
    }

    protected long modifiedNow() {
        return TimeInterceptor.remoteTime();
    }

    protected void clearList(RealmList list) {
        if (list != null) list.clear();
    }

    public abstract void onDatabaseChanged();

}
