/*
 * Downloads remote changes page by page. Starting from page 1, each page is requested with the
 * time of the last completed download and saved into Realm in a transaction. The next page is
 * requested only after that transaction completes. One TransferResult collects counts across all
 * pages. The download mark moves to the backend's clock only after the last page succeeds, and a
 * failure ends the run with no new mark.
 */
package com.draviria.merchant.app.transfer;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.transport.PaginatedList;
import com.draviria.merchant.app.common.RealmManager;

import io.realm.Realm;
import io.realm.RealmObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public abstract class BaseTransferPaginated<LOCAL extends RealmObject & Transferable, REMOTE_READABLE extends TransferableReadable, REMOTE_WRITEABLE extends TransferableWriteable, REMOTE_WRITEABLE_RESULT extends TransferableReadable> extends BaseTransferNetworked<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT> {

    /**
     * Items per request unless getPageSize is overridden.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    public BaseTransferPaginated(Context context, Backend backend, RealmManager realmManager) {
        super(context, backend, realmManager);
    }

    @Override
    public void transferDownstream(@NonNull final OnTransferCompleteListener callback) {
        // Read once, so every page in this run asks for changes since the same mark.
        final long lastTouched = lastTouched(DOWNLOAD);
        TransferResult result = new TransferResult();

        // networkStarted is recorded before each request; page numbers start at 1.
        result.networkStarted(getLocalClass());
        get(1, getPageSize(), lastTouched, paginatedCallback(1, result, lastTouched, callback));
    }

    /**
     * Each page gets a new callback that carries its own page number, so page + 1 names the next
     * request.
     */
    private Callback<PaginatedList<REMOTE_READABLE>> paginatedCallback(final int page, final TransferResult result, final long lastTouched, final OnTransferCompleteListener callback) {
        return new Callback<PaginatedList<REMOTE_READABLE>>() {
            @Override
            public void success(final PaginatedList<REMOTE_READABLE> paginatedResult, Response response) {
                result.networkDone(getLocalClass());
                result.processingStarted(getLocalClass());

                mRealmManager.transaction(new RealmManager.RealmTransaction() {
                    @Override
                    @WorkerThread
                    public void run(Realm realm) {
                        // Runs the create, update or skip logic of transferToLocal on every item
                        // of the page inside the write transaction.
                        transferToLocal(paginatedResult.results, result);
                    }

                    @Override
                    @MainThread
                    public void onCompleted(Realm realm) {
                        result.processingDone(getLocalClass());

                        // The next page is requested from onCompleted, after this page is
                        // committed, so pages are stored strictly in order.
                        if (paginatedResult.hasNext()) {
                            result.networkStarted(getLocalClass());
                            get(page + 1, getPageSize(), lastTouched, paginatedCallback(page + 1, result, lastTouched, callback));
                        } else {
                            // Reached only after the last page, so a failed page leaves the old
                            // mark in place and the next run fetches again from it.
                            touch(DOWNLOAD);
                            result.done();
                            callback.onResult(result);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure ends the whole run: there are no further pages and no new mark, and
                // the listener gets the partial result while rows from earlier pages stay stored.
                result.networkDone(getLocalClass());
                result.error(getLocalClass(), error);
                result.done();
                Timber.e(new Throwable("Error while fetching " + getLocalClass().getSimpleName() + "s.", error), "Error while fetching %ss.", getLocalClass().getSimpleName());
                callback.onResult(result);
            }
        };
    }

    /**
     * Called before each request; subclasses may override it to change the page size.
     */
    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * since is the download mark, which is 0 on the first download for this shop and class.
     */
    protected abstract void get(int page, int pageSize, long since, Callback<PaginatedList<REMOTE_READABLE>> callback);
}
