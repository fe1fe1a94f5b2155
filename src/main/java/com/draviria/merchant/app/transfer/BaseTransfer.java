/*
 * Maps between a Realm-stored local model and its remote readable and writeable forms, with
 * subclasses supplying the local class, a fresh remote instance and the per-field copy methods.
 * Incoming remote models are matched to local rows by the remote "id" field and are then created,
 * updated or skipped based on the modified timestamp, with each outcome counted in an optional
 * TransferResult. Outgoing conversion builds a remote instance from a local row and carries its
 * realmId and modified values along. Realm requires createObject and setters on managed objects to
 * run inside a write transaction, so the inbound methods are meant to be called from within one.
 */
package com.draviria.merchant.app.transfer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.models.Property;
import com.draviria.merchant.app.transfer.exceptions.ReferenceNotFoundException;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Common base class for all model transfers.
 */
public abstract class BaseTransfer<LOCAL extends RealmObject & Transferable,
        REMOTE_READABLE extends TransferableReadable,
        REMOTE_WRITEABLE extends TransferableWriteable>
        extends BaseManager {

    protected BaseTransfer() {
    }

    /**
     * Callback that chains one step of a multi-step transfer to the next, handing along the same
     * running result.
     */
    public interface OnNextListener {
        void onNext(TransferResult result);
    }

    /**
     * Final callback of a whole transfer, which receives the accumulated result.
     */
    public interface OnTransferCompleteListener {
        void onResult(@NonNull TransferResult result);
    }

    /**
     * Get the Java class for the local (Realm) representation.
     *
     * @return the local class.
     */
    protected abstract Class<LOCAL> getLocalClass();

    /**
     * Get a new instance of the remote (outgoing transfer) version.
     * @return the new remote instance, or null.
     */
    @Nullable
    protected abstract REMOTE_WRITEABLE newInstance();

    /**
     * Looks up the local row whose remote id equals the given id. On a miss it records a
     * ReferenceNotFoundException against the local class and returns null. result is only touched
     * on a miss, but in that case it must be non-null.
     */
    public @Nullable LOCAL find(long id, TransferResult result) {
        LOCAL local = realm().where(getLocalClass()).equalTo("id", id).findFirst();
        if (local == null) {
            result.error(getLocalClass(),
                    new ReferenceNotFoundException("Could not find " + getLocalClass().getSimpleName() + " for ID " + id + "."));
        }
        return local;
    }

    /**
     * Transfer a remote model to its local representation, creating or updating it as needed.
     *
     * @param src the remote model.
     * @return the local model.
     */
    public @Nullable LOCAL transferToLocal(@Nullable REMOTE_READABLE src, @Nullable TransferResult result) {
        // A null source gives null, so the list overload can drop it.
        if (src == null) {
            return null;
        }

        // try to find existing
        LOCAL obj = realm().where(getLocalClass()).equalTo("id", src.getId()).findFirst();
        // Matching is by remote id only. A remote id with no local row creates a fresh row, and
        // added is counted before create runs.
        if (obj == null) {
            // create it
            if (result != null) {
                result.added(getLocalClass());
            }
            return create(src, result);
        } else {
            // A remote modified of 0 always overwrites; otherwise only a strictly newer remote
            // wins. For example, against a local value of 100, a remote value of 150 updates the
            // row, while a remote value of 100 or 90 is skipped and the local row is returned
            // unchanged.
            if (src.getModified() == 0 || obj.getModified() < src.getModified()) {
                // modify it
                update(src, obj, result);
                if (result != null) {
                    result.updated(getLocalClass());
                }
            } else {
                // remote is same as or older than local
                if (result != null) {
                    result.skipped(getLocalClass());
                }
            }
            // return it
            return obj;
        }
    }

    /**
     * Converts each remote item in order and drops null items or null results. A null list yields
     * an empty, unmanaged RealmList, never null.
     */
    public @NonNull RealmList<LOCAL> transferToLocal(@Nullable List<REMOTE_READABLE> src, @Nullable TransferResult result) {
        RealmList<LOCAL> list = new RealmList<LOCAL>();
        if (src != null) {
            for (REMOTE_READABLE item : src) {
                LOCAL newItem = transferToLocal(item, result);
                if (newItem != null) {
                    list.add(newItem);
                }
            }
        }

        return list;
    }

    /**
     * A null local gives null; otherwise it delegates to the private create.
     */
    public @Nullable REMOTE_WRITEABLE transferToRemote(@Nullable LOCAL src) {
        return (src == null) ? null : create(src);
    }

    /**
     * Unlike the single-item overload, src must not be null. Items for which newInstance returns
     * null are left out, so the output can be shorter than the input.
     */
    public @NonNull List<REMOTE_WRITEABLE> transferToRemote(@NonNull List<LOCAL> src) {
        List<REMOTE_WRITEABLE> list = new ArrayList<>();
        for (LOCAL item : src) {
            REMOTE_WRITEABLE newItem = create(item);
            if (newItem != null) {
                list.add(newItem);
            }
        }

        return list;
    }

    /**
     * Create a new local model representation of a remote model.
     *
     * @param src the remote model.
     * @return the new local model.
     */
    protected LOCAL create(REMOTE_READABLE src, @Nullable TransferResult result) {
        // createObject gives a fresh managed row. realmId is a new local key from generateId,
        // while id and modified are taken from the remote side before the subclass copy fills the
        // remaining fields.
        LOCAL dest = realm().createObject(getLocalClass());
        dest.setRealmId(generateId());
        dest.setId(src.getId());
        dest.setModified(src.getModified());
        copy(src, dest, result);
        return dest;
    }

    /**
     * Builds the outgoing form of a local row. It returns null when the subclass offers no remote
     * instance.
     */
    private @Nullable REMOTE_WRITEABLE create(@NonNull LOCAL src) {
        REMOTE_WRITEABLE model = newInstance();
        if (model == null) {
            return null;
        }
        // Ids of 0 or below mark rows that the backend does not know yet, so no id is sent for
        // them.
        if (src.getId() > 0) {
            model.setId(src.getId());
        }
        // The realmId goes out so that a post reply can be matched back to this local row by
        // realmId, as postCallback in BaseTransferNetworked does.
        model.setRealmId(src.getRealmId());
        model.setModified(src.getModified());
        copy(src, model);
        return model;
    }

    /**
     * Copy local instance information into remote instance information on a per-field basis.
     *
     * @param src the local instance.
     * @param dest the remote instance.
     */
    protected abstract void copy(LOCAL src, REMOTE_WRITEABLE dest);

    /**
     * Public entry for updating an existing row without counting into any result.
     */
    public void update(REMOTE_READABLE src, LOCAL dest) {
        update(src, dest, null);
    }

    /**
     * Unlike create, this leaves realmId untouched so the local key survives; id and modified are
     * overwritten from the remote.
     */
    private void update(REMOTE_READABLE src, LOCAL dest, @Nullable TransferResult result) {
        dest.setModified(src.getModified());
        dest.setId(src.getId());
        copy(src, dest, result);
    }

    protected abstract void copy(REMOTE_READABLE src, LOCAL dest, @Nullable TransferResult result);

    /**
     * Turns a name-to-value map into Property rows. Existing rows get only their value refreshed,
     * and missing ones are created with id, name and value. A null map gives an empty list.
     */
    protected @NonNull RealmList<Property> transferProperties(HashMap<String, String> moreProperties, TransferableReadable parent) {
        RealmList<Property> properties = new RealmList<>();
        if (moreProperties != null) {
            for (String name : moreProperties.keySet()) {
                // The key has the form "<parent class simple name>:<parent id>:<name>"; for
                // example, parent class Item with id 42 and name color gives Item:42:color.
                // Locale.US keeps the %d digits in ASCII under any device locale.
                String id = String.format(Locale.US, "%s:%d:%s", parent.getClass().getSimpleName(), parent.getId(), name);
                Property property = realm().where(Property.class).equalTo("id", id).findFirst();
                if (property != null) {
                    property.setValue(moreProperties.get(name));
                    properties.add(property);
                } else {
                    property = realm().createObject(Property.class);
                    property.setId(id);
                    property.setName(name);
                    property.setValue(moreProperties.get(name));
                    properties.add(property);
                }
            }
        }

        return properties;
    }

    /**
     * Deletes from the end toward the start. If the list is a live Realm result that shrinks as
     * rows go, the indexes still to visit stay valid.
     */
    public void remove(@Nullable List<LOCAL> list) {
        if (list != null) {
            for (int x = list.size() - 1; x >= 0; x--) {
                list.get(x).removeFromRealm();
            }
        }
    }

    /**
     * Database change notifications cause no work here.
     */
    @Override
    public void onDatabaseChanged() {

    }
}
