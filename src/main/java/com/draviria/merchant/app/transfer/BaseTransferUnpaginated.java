/*
 * Downloads a complete, unpaged list of remote entities in one backend call and writes it into
 * Realm. transferDownstream opens the network phase of a TransferResult and passes a Retrofit
 * callback to the subclass's get(). On success the callback closes the network phase, runs
 * transferToLocal inside a RealmManager transaction, then ends processing, touches the "download"
 * key and reports back. Failure and the case where get() makes no call both end the result and
 * report it right away, so the listener hears back exactly once per transfer.
 */
package com.draviria.merchant.app.transfer;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public abstract class BaseTransferUnpaginated<
		LOCAL extends RealmObject & Transferable,
		REMOTE_READABLE extends TransferableReadable,
		REMOTE_WRITEABLE extends TransferableWriteable,
		REMOTE_WRITEABLE_RESULT extends TransferableReadable
	> extends BaseTransferNetworked<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT> {

	protected BaseTransferUnpaginated(Context context, Backend backend, RealmManager realmManager) {
		super(context, backend, realmManager);
	}

	@Override
	public void transferDownstream(@NonNull final OnTransferCompleteListener callback) {
		final TransferResult transferResult = new TransferResult();

		transferResult.networkStarted(getLocalClass());

		// A false return means the subclass made no request, so nothing will ever call the
		// callback; the phase is closed and the listener is notified here instead.
		if (!get(callback(transferResult, callback))) {
			// Since we're not actually proceeding with the transfer, send back the result
			// so the current transfer tasks ends
			transferResult.networkDone(getLocalClass());
			transferResult.done();
			callback.onResult(transferResult);
		}
	}

	/**
	 * Builds a new callback for each transfer, so it is bound to that transfer's TransferResult
	 * and listener.
	 */
	private Callback<List<REMOTE_READABLE>> callback(final TransferResult transferResult, @NonNull final OnTransferCompleteListener callback) {
		return new Callback<List<REMOTE_READABLE>>() {
			@Override
			public void success(final List<REMOTE_READABLE> backendResult, Response response) {
				transferResult.networkDone(getLocalClass());

				transferResult.processingStarted(getLocalClass());

				// The Realm write in run() is marked as worker-thread code. onCompleted, which is
				// marked for the main thread, is where the listener gets called, after the write
				// has ended.
				mRealmManager.transaction(new RealmManager.RealmTransaction() {
					@WorkerThread
					@Override
					public void run(Realm realm) {
						// Write backend results into Realm
						transferToLocal(backendResult, transferResult);
					}

					@MainThread
					@Override
					public void onCompleted(Realm realm) {
						transferResult.processingDone(getLocalClass());
						// The "download" key is touched only here, after a successful write, so a
						// failed fetch never moves it forward.
						touch("download");
						transferResult.done();
						callback.onResult(transferResult);
					}
				});
			}

			@Override
			public void failure(RetrofitError error) {
				transferResult.networkDone(getLocalClass());
				transferResult.error(getLocalClass(), error);
				transferResult.done();

				// The RetrofitError is wrapped in a new Throwable so the log entry carries both
				// the entity's class name and the original cause.
				Timber.e(new Throwable("Error while fetching " + getLocalClass().getSimpleName() + "s.", error), "Error while fetching %ss.", getLocalClass().getSimpleName());

				callback.onResult(transferResult);
			}
		};
	}

	/**
	 * Get the items from the Backend.
	 *
	 * @return True if real call is made, false to ignore.
	 */
	protected abstract boolean get(Callback<List<REMOTE_READABLE>> callback);
}
