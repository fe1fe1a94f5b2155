/*
 * Runs Realm database writes for the current shop on a dedicated looper thread and reports
 * completion back on the caller's thread. Each thread gets its own Realm instance, cached by
 * thread id and tagged with the shop it was opened for. realm() reopens the instance when the
 * active shop changes. If the worker thread has died, the next transaction starts a new one, and a
 * thread closes its own Realm when its loop ends.
 */
package com.draviria.merchant.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.shop.ShopManager;

import io.realm.Realm;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class RealmManager {

    private final App mApplication;
    private final ShopManager mShopManager;
    private RealmThread mRealmThread;
    /**
     * Realm instances keyed by Linux thread id. They are only read and written inside synchronized
     * methods, because SparseArray has no locking of its own.
     */
    private final SparseArray<Realm> mRealm = new SparseArray<>();
    /**
     * Shop id each cached Realm was opened for, under the same thread-id key as mRealm. realm()
     * uses it to spot a shop switch.
     */
    private final SparseArray<Long> mShopId = new SparseArray<>();


    /**
     * Worker thread with its own Looper. Its Handler is published to other threads through a
     * one-shot latch.
     */
    private class RealmThread extends Thread {
        public volatile Handler handler;
        private final CountDownLatch mReady = new CountDownLatch(1);

        /**
         * Blocks until run() has created the handler or the thread has ended. If the thread failed
         * before creating it, or the wait is interrupted, this returns null.
         */
        private Handler awaitHandler() {
            try {
                mReady.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        public RealmThread() {
            super("realm");
        }

        @Override
        public void run() {
            try {
                Looper.prepare();

                handler = new Handler();
                // Released only after handler is assigned. Because the field is volatile, a waiter
                // released here sees the non-null handler.
                mReady.countDown();

                Looper.loop();
            } catch (Exception e) {
                Timber.e(e, "Realm thread closed unintentionally.");
            } finally {
                // Releases the latch again so waiters never hang if Looper.prepare or Handler
                // creation threw. Extra countDown calls on a spent latch do nothing.
                mReady.countDown();
                // Runs on this worker thread, so it closes the Realm that this thread's
                // transactions opened.
                closeRealm();
            }
        }
    }

    /**
     * run is invoked on the worker inside an open write transaction. onCompleted follows on the
     * thread that submitted the transaction.
     */
    public static interface RealmTransaction {
        @WorkerThread
        void run(Realm realm);

        @MainThread
        void onCompleted(Realm realm);
    }

    public static interface RealmTransactionWithResult<RESULT> {
        @WorkerThread
        RESULT run(@NonNull Realm realm);

        @MainThread
        void onCompleted(@NonNull Realm realm, @Nullable RESULT result);
    }

    @Inject
    public RealmManager(App application, ShopManager shopManager) {
        mApplication = application;
        mShopManager = shopManager;

        mRealmThread = new RealmThread();
        mRealmThread.start();
    }

    @MainThread
    public RealmManager transaction(final RealmTransaction transaction) {
        // A worker that died, for example because its loop threw, is replaced before posting.
        if (!mRealmThread.isAlive()) {
            mRealmThread = new RealmThread();
            mRealmThread.start();
        }

        final Handler callbackHandler = new Handler();

        mRealmThread.awaitHandler().post(new Runnable() {
            @Override
            public void run() {
                final Realm realm = realm();

                realm.beginTransaction();

                try {
                    transaction.run(realm);
                    realm.commitTransaction();
                } catch (Exception e) {
                    Timber.e(e, "Error executing Realm transaction.");
                    realm.cancelTransaction();
                }

                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // realm() is evaluated on the callback thread here, so onCompleted gets
                        // that thread's own instance, not the worker's.
                        transaction.onCompleted(realm());
                    }
                });
            }
        });

        return this;
    }

    @MainThread
    public <RESULT> RealmManager transaction(final RealmTransactionWithResult<RESULT> transaction) {
        if (!mRealmThread.isAlive()) {
            mRealmThread = new RealmThread();
            mRealmThread.start();
        }

        final Handler callbackHandler = new Handler();

        mRealmThread.awaitHandler().post(new Runnable() {
            @Override
            public void run() {
                final Realm realm = realm();

                RESULT res = null;

                realm.beginTransaction();

                try {
                    res = transaction.run(realm);
                    realm.commitTransaction();
                } catch (Exception e) {
                    Timber.e(e, "Error executing Realm transaction.");
                    realm.cancelTransaction();
                }

                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final locals.
                final RESULT r = res;

                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        transaction.onCompleted(realm(), r);
                    }

                });
            }
        });

        return this;
    }

    /**
     * Returns this thread's cached Realm, opening it on first use. For example, thread 1234 first
     * calling with shop 5 opens shop.5.realm and records 5. If the shop later becomes 7, the old
     * instance is closed and shop.7.realm is opened in its place.
     */
    protected synchronized @NonNull Realm realm() {
        int tid = android.os.Process.myTid();

        Realm r = mRealm.get(tid);

        if (r == null) {
            Timber.i("Creating Realm instance for shop %d on thread %d (%s).", mShopManager.getInternalShopId(), tid, Thread.currentThread().getName());

            mRealm.put(tid, getRealmInstance());
            mShopId.put(tid, mShopManager.getInternalShopId());
        } else {
            if (mShopManager.getInternalShopId() != mShopId.get(tid)) { // Wrong Realm for shop; need to close and re-create.
                Timber.i("New shop, switching Realm instance from shop %d to %d on thread %d.",
                        mShopId.get(tid), mShopManager.getInternalShopId(), tid);

                r.close();
                mRealm.remove(tid);
                mRealm.put(tid, getRealmInstance());
                mShopId.remove(tid);
                mShopId.put(tid, mShopManager.getInternalShopId());
            }
        }

        return mRealm.get(tid);
    }

    /**
     * Called when a worker thread ends. If that thread never opened a Realm, it logs an error and
     * does nothing else.
     */
    private synchronized void closeRealm() {
        int tid = android.os.Process.myTid();

        Realm realm = mRealm.get(tid);

        if (realm == null) {
            Timber.e(new IllegalStateException(), "Uh, you're trying to close a non-yet-created Realm instance. Serious?");
        } else {
            realm.close();
            mRealm.remove(tid);
            mShopId.remove(tid);

            Timber.i("Realm for thread %d closed.", tid);
        }
    }

    /**
     * A schema mismatch deletes the shop's database file, clears the stored transfer timestamps
     * that referred to it, and opens a fresh file. Any other failure falls back to Realm's default
     * database.
     */
    private @NonNull Realm getRealmInstance() {
        String rfn = getRealmFile();

        try {
            Timber.i("Opening Realm instance from %s...", rfn);

            return Realm.getInstance(mApplication, rfn);
        } catch (RealmMigrationNeededException e) { // DB format changed, and we have no migration path.
            File file = new File(mApplication.getFilesDir(), getRealmFile());

            if (file.delete()) {
                // The database was recreated, so reset the stored transfer timestamps.
                SharedPreferences settings = mApplication.getSharedPreferences("transfer-timestamps", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.apply();

                return Realm.getInstance(mApplication, getRealmFile());
            } else {
                // This throw escapes the method. An exception thrown inside one catch is not
                // handled by the sibling catch (Exception) below.
                throw new RuntimeException(String.format("Cannot delete Realm database at %s after schema change.", file.getAbsolutePath()));
            }
        } catch (Exception e) {
            Timber.e(e, "Error instantiating Realm for file %s.", rfn);
            return Realm.getInstance(mApplication);
        }
    }

    /**
     * One file per shop, named from the internal shop id; shop 42 gives "shop.42.realm".
     */
    private String getRealmFile() {
        return String.format("shop.%d.realm", mShopManager.getInternalShopId());
    }
}
