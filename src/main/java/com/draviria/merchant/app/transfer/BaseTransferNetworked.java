/*
 * Adds network sync on top of the mapping base. The upstream run sends locally changed rows with a
 * patch request and rows without a remote id with a post request, one after the other, then stores
 * a per-shop timestamp mark in SharedPreferences. The two steps are chained through OnNextListener
 * callbacks that share one TransferResult. Realm updates from the replies run in RealmManager
 * transactions, whose onCompleted moves on to the next step. A flag guarded by this object's
 * monitor keeps a second upstream run from starting while one is in flight. Subclasses supply
 * patch, post and the downstream flow.
 */
package com.draviria.merchant.app.transfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.transport.TimeInterceptor;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.transfer.exceptions.EntityNotInResponseException;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Common base class for all networked model transfers.
 */
public abstract class BaseTransferNetworked<LOCAL extends RealmObject & Transferable,
        REMOTE_READABLE extends TransferableReadable,
        REMOTE_WRITEABLE extends TransferableWriteable,
        REMOTE_WRITEABLE_RESULT extends TransferableReadable>
        extends BaseTransfer<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE> {

    /**
     * Direction names used in the timestamp keys, one mark per direction.
     */
    protected static final String DOWNLOAD = "download";
    protected static final String UPLOAD = "upload";

    protected final Context mContext;
    protected final Backend mBackend;
    protected final RealmManager mRealmManager;

    /**
     * SharedPreferences file that holds every timestamp mark.
     */
    public static final String PREFS_NAME = "transfer-timestamps";
    /**
     * Set while an upstream run is in flight and cleared only once the post step has finished.
     */
    private boolean mTransferringUp = false;
    /**
     * Reset at the start of each upstream run and set by a failed patch request; it decides
     * whether the upload mark is stamped.
     */
    private boolean mPatchFailed = false;

    protected BaseTransferNetworked(Context context, Backend backend, RealmManager realmManager) {
        mContext = context;
        mBackend = backend;
        mRealmManager = realmManager;
    }

    /**
     * Starts an upstream run whose outcome is ignored.
     */
    public void transferUpstream() {
        transferUpstream(new OnTransferCompleteListener() {
            @Override
            public void onResult(@NonNull TransferResult result) {
            }
        });
    }

    /**
     * Upload modified and new local models to the backend.
     *
     * @param done to call when done.
     */
    public void transferUpstream(final BaseTransfer.OnTransferCompleteListener done) {
        // The check and the set happen under one lock, so two callers cannot both start. The
        // caller that loses logs a warning with a stack trace and returns without ever calling
        // done.
        synchronized (this) {
            if (mTransferringUp) {
                Timber.w(new Throwable(), "Ignoring upstream transfer of %s because another transfer is already in progress.", getLocalClass().getSimpleName());
                return;
            } else {
                mTransferringUp = true;
                mPatchFailed = false;
            }
        }

        // One result object is threaded through both steps so that counts and errors accumulate.
        final TransferResult result = new TransferResult();

        // Patch runs first and post starts only in its onNext, so the two requests never overlap.
        patchExistingEntities(result, new OnNextListener() {
            @Override
            public void onNext(TransferResult result) {
                postNewEntities(result, new OnNextListener() {
                    @Override
                    public void onNext(TransferResult result) {
                        synchronized (BaseTransferNetworked.this) {
                            mTransferringUp = false;
                        }
                        // The mark is stamped with the backend's clock (remoteTime), unless the
                        // patch request failed. The next getModifiedEntities compares
                        // record modified values against this mark.
                        if (!mPatchFailed) {
                            touch(UPLOAD);
                        }
                        result.done();
                        done.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Each subclass decides how to pull remote changes; BaseTransferPaginated does it page by
     * page.
     */
    public abstract void transferDownstream(@NonNull OnTransferCompleteListener callback);

    /**
     * Handles the patch reply. The server's modified value for each returned id is written onto
     * the matching local row, and ids with no local row are recorded as errors without stopping
     * the loop. next runs from onCompleted, after the transaction has ended.
     */
    private Callback<List<REMOTE_WRITEABLE_RESULT>> patchCallback(final TransferResult result, final BaseTransfer.OnNextListener next) {
        return new Callback<List<REMOTE_WRITEABLE_RESULT>>() {
            @Override
            public void success(final List<REMOTE_WRITEABLE_RESULT> updatedEntities, Response response) {
                result.networkDone(getLocalClass());
                result.updated(getLocalClass(), updatedEntities.size());
                result.processingStarted(getLocalClass());

                mRealmManager.transaction(new RealmManager.RealmTransaction() {
                    @Override
                    @WorkerThread
                    public void run(Realm realm) {
                        for (REMOTE_WRITEABLE_RESULT incomingEntity : updatedEntities) {
                            LOCAL matchingEntity = realm.where(getLocalClass()).equalTo("id", incomingEntity.getId()).findFirst();
                            if (matchingEntity != null) {
                                matchingEntity.setModified(incomingEntity.getModified());
                            } else {
                                result.error(getLocalClass(), new EntityNotInResponseException("id", incomingEntity.getId()));
                            }
                        }
                    }

                    @Override
                    @MainThread
                    public void onCompleted(Realm realm) {
                        result.processingDone(getLocalClass());
                        next.onNext(result);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                result.networkDone(getLocalClass());
                result.error(getLocalClass(), error);
                // Keeps the upload mark from moving forward, so the same rows still pass the
                // modified filter on the next run.
                mPatchFailed = true;
                Timber.e(new Throwable(String.format("Error while patching %ss to backend.", getLocalClass().getSimpleName()), error), "Error while patching %ss to backend.", getLocalClass().getSimpleName());
                // next still runs, so the post step goes ahead even after a failed patch.
                next.onNext(result);
            }
        };
    }

    /**
     * Handles the post reply. Rows are matched by the realmId that the outgoing model carried,
     * then take the new remote id and modified value, and copyResult lets a subclass pull in more
     * fields. Once its id is above 0, a row leaves getNewEntities and becomes a candidate for
     * getModifiedEntities.
     */
    private Callback<List<REMOTE_WRITEABLE_RESULT>> postCallback(final TransferResult result, final BaseTransfer.OnNextListener next) {
        return new Callback<List<REMOTE_WRITEABLE_RESULT>>() {
            @Override
            public void success(final List<REMOTE_WRITEABLE_RESULT> addedEntities, Response response) {
                result.networkDone(getLocalClass());
                result.added(getLocalClass(), addedEntities.size());
                result.processingStarted(getLocalClass());

                mRealmManager.transaction(new RealmManager.RealmTransaction() {
                    @Override
                    @WorkerThread
                    public void run(Realm realm) {
                        for (REMOTE_WRITEABLE_RESULT entity : addedEntities) {
                            LOCAL original = realm.where(getLocalClass()).equalTo("realmId", entity.getRealmId()).findFirst();
                            if (original != null) {
                                original.setId(entity.getId());
                                original.setModified(entity.getModified());
                                copyResult(entity, original, result);
                            } else {
                                result.error(getLocalClass(), new EntityNotInResponseException("ext_id", entity.getRealmId()));
                            }
                        }
                    }

                    @Override
                    @MainThread
                    public void onCompleted(Realm realm) {
                        result.processingDone(getLocalClass());
                        next.onNext(result);
                    }
                });
            }

            // A failed post does not hold back the upload mark, because new rows are chosen by id
            // rather than by time and are sent again on the next run.
            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable(String.format("Error while posting %ss to backend.", getLocalClass().getSimpleName()), error), "Error while posting %ss to backend.", getLocalClass().getSimpleName());
                result.networkDone(getLocalClass());
                result.error(getLocalClass(), error);
                next.onNext(result);
            }
        };
    }

    /**
     * Override this if you want to copy data from the result back into the local entity after something is added.
     *
     * @param src the entity returned by the backend.
     * @param dest the matching local entity.
     * @param result the running transfer result.
     */
    protected void copyResult(REMOTE_WRITEABLE_RESULT src, LOCAL dest, TransferResult result) {

    }

    /**
     * If patch returns false, no request went out and the callback will never fire, so networkDone
     * and next are called here to keep the chain moving. With nothing modified, it moves straight
     * on without a network step.
     */
    private void patchExistingEntities(TransferResult result, OnNextListener next) {
        RealmResults<LOCAL> modified = getModifiedEntities();

        if (modified.size() > 0) {
            result.networkStarted(getLocalClass());
            if (!patch(transferToRemote(modified), patchCallback(result, next))) {
                result.networkDone(getLocalClass());
                next.onNext(result);
            }
        } else {
            next.onNext(result);
        }
    }

    /**
     * Same shape as the patch step, applied to rows without a remote id.
     */
    private void postNewEntities(TransferResult result, OnNextListener next) {
        RealmResults<LOCAL> newEntities = getNewEntities();

        if (newEntities.size() > 0) {
            result.networkStarted(getLocalClass());
            if (!post(transferToRemote(newEntities), postCallback(result, next))) {
                result.networkDone(getLocalClass());
                next.onNext(result);
            }
        } else {
            next.onNext(result);
        }
    }

    /**
     * A mark of 0, as when nothing was ever uploaded under this key, selects every synced row
     * whose modified value is above 0.
     */
    @NonNull
    protected RealmResults<LOCAL> getModifiedEntities() {
        // select local records that already exist remotely and were modified since the last upload
        return realm().where(getLocalClass()).greaterThan("id", 0).greaterThan("modified", lastTouched(UPLOAD)).findAll();
    }

    /**
     * not().greaterThan picks id 0 and negative ids alike.
     */
    @NonNull
    protected RealmResults<LOCAL> getNewEntities() {
        // select local records that have no remote ID yet
        return realm().where(getLocalClass()).not().greaterThan("id", 0).findAll();
    }

    /**
     * Stores the backend's clock from TimeInterceptor.remoteTime rather than the device clock, so
     * the mark is on the same clock as the modified values that the replies write back. apply
     * writes the change in the background.
     */
    protected void touch(String entityId) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        long time = TimeInterceptor.remoteTime();
        editor.putLong(getTouchPrefKey(entityId), time);
        editor.apply();
    }

    /**
     * Returns 0 when no mark was ever stored for this shop, direction and class.
     */
    protected long lastTouched(String entityId) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastTouched = settings.getLong(getTouchPrefKey(entityId), 0);

        return lastTouched;
    }

    /**
     * The key has the form "<current shop id>:<direction>:<local class simple name>"; for example,
     * shop 7 uploading gives 7:upload:<class name>. Each shop therefore keeps separate marks.
     */
    private String getTouchPrefKey(String entityId) {
        return String.format("%s:%s:%s", mShopManager.getCurrentShopId(), entityId, getLocalClass().getSimpleName());
    }

    /**
     * Return false when no request is sent; returning true promises that the callback will run,
     * because the chain waits on it. post follows the same contract.
     */
    protected abstract boolean patch(List<REMOTE_WRITEABLE> remote, Callback<List<REMOTE_WRITEABLE_RESULT>> callback);

    protected abstract boolean post(List<REMOTE_WRITEABLE> remote, Callback<List<REMOTE_WRITEABLE_RESULT>> callback);
}
