package com.draviria.merchant.app.transfer;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.common.RealmManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Adds deletion sync on top of paginated transfers. Local rows flagged deleted are pushed to the
 * backend, and deletions reported by the backend are kept locally as rows flagged deleted.
 */
public abstract class BaseTransferPaginatedDeletable<
		LOCAL extends RealmObject & TransferableDeletable,
		REMOTE_READABLE extends TransferableReadable,
		REMOTE_WRITEABLE extends TransferableWriteable,
		REMOTE_WRITEABLE_RESULT extends TransferableReadable
	> extends BaseTransferPaginated<LOCAL, REMOTE_READABLE, REMOTE_WRITEABLE, REMOTE_WRITEABLE_RESULT> {

	/**
	 * Keys passed to touch() and lastTouched(). DELETE_UP also sets the lower bound on "modified"
	 * for pending local deletions.
	 */
	protected static final String DELETE_DOWN = "delete-down";
	protected static final String DELETE_UP = "delete-up";

	/**
	 * Set when a deletion in the current upstream chain fails, so DELETE_UP is not moved past it.
	 */
	private boolean mDeleteUpFailed;

	protected BaseTransferPaginatedDeletable(Context context, Backend backend, RealmManager realmManager) {
		super(context, backend, realmManager);
	}

	/**
	 * Delete all pending deleted entities, one by one.
	 */
	public void deleteUpstream() {
		// Uses a no-op listener for callers that don't need the result.
		deleteUpstream(new OnTransferCompleteListener() {
			@Override
			public void onResult(@NonNull TransferResult result) {}
		});
	}

	public void deleteDownstream(OnTransferCompleteListener callback) {
		TransferResult result = new TransferResult();
		result.networkStarted(getLocalClass());

		// False means no request was made, so no Retrofit callback will ever fire. The result is
		// reported here so the caller still gets exactly one onResult.
		if (!getDeleted(getDeletedCallback(result, callback))) {
			result.networkDone(getLocalClass());
			result.done();
			callback.onResult(result);
		}
	}

	public void deleteUpstream(OnTransferCompleteListener callback) {
		TransferResult result = new TransferResult();
		RealmResults<LOCAL> deletedEntities = getDeletedEntities();
		mDeleteUpFailed = false;

		// If there is at least one pending entity, delete it
		// and chain the rest to #deleteCallback()
		if (deletedEntities.size() > 0) {
			result.networkStarted(getLocalClass());
			// Deletions run strictly one at a time. Each response starts the next one, and the
			// chain begins at index 1 because index 0 is sent here.
			if (!delete(deletedEntities.get(0), deleteCallback(deletedEntities, 1, result, callback))) {
				result.networkDone(getLocalClass());
				deleteFrom(deletedEntities, 1, result, callback);
			}
		}
		// If there is nothing to delete, call back immediately
		else {
			result.done();
			callback.onResult(result); // nothing to do
		}
	}

	private Callback<List<REMOTE_READABLE>> getDeletedCallback(
		final TransferResult result,
		final OnTransferCompleteListener callback
	) {
		return new Callback<List<REMOTE_READABLE>>() {

			@Override
			public void success(final List<REMOTE_READABLE> deletedEntities, Response response) {
				result.networkDone(getLocalClass());
				result.processingStarted(getLocalClass());

				mRealmManager.transaction(new RealmManager.RealmTransaction() {
					@WorkerThread
					@Override
					public void run(Realm realm) {
						for (REMOTE_READABLE remoteEntity : deletedEntities) {
							LOCAL localEntity = realm
								.where(getLocalClass())
								.equalTo("id", remoteEntity.getId())
								.findFirst();

							// If the deleted entity was already in the local db, we mark it as deleted
							// but keep it in there
							if (localEntity != null) {
								result.deleted(getLocalClass());
								localEntity.setDeleted(true);
								localEntity.setModified(remoteEntity.getModified());
							}
							// Otherwise, we add it and mark it as deleted
							else {
								LOCAL newDeletedEntity = create(remoteEntity, result);
								newDeletedEntity.setDeleted(true);
								result.added(getLocalClass());
							}
						}
					}

					@MainThread
					@Override
					public void onCompleted(Realm realm) {
						result.processingDone(getLocalClass());
						// Touched only after the transaction has finished. A failed fetch leaves
						// DELETE_DOWN unchanged.
						touch(DELETE_DOWN);
						result.done();
						callback.onResult(result);
					}
				});
			}

			@Override
			public void failure(RetrofitError error) {
				result.networkDone(getLocalClass());
				result.error(getLocalClass(), error);
				result.done();
				Timber.e(
					new Throwable("Error while retrieving deleted " + getLocalClass().getSimpleName() + "s from backend.", error),
					"Error while retrieving deleted %ss from backend.",
					getLocalClass().getSimpleName()
				);
				callback.onResult(result);
			}
		};
	}

	/**
	 * pos is the index of the next entity to send. With 3 pending, the sends run 0 (pos 1), 1 (pos
	 * 2), 2 (pos 3), and then the chain finishes because size 3 is not greater than 3.
	 */
	private ResponseCallback deleteCallback(
			final RealmResults<LOCAL> deletedEntities,
			final int pos,
			final TransferResult result,
			final OnTransferCompleteListener callback
	) {
		return new ResponseCallback() {
			/**
			 * Recursively chain the deletion of pending deletions
			 */
			private void next() {
				deleteFrom(deletedEntities, pos, result, callback);
			}

			@Override
			public void success(Response response) {
				result.networkDone(getLocalClass());
				result.deleted(getLocalClass());
				next();
			}

			@Override
			public void failure(RetrofitError error) {
				result.networkDone(getLocalClass());
				result.error(getLocalClass(), error);
				mDeleteUpFailed = true;
				// A failed deletion does not stop the chain. The error is recorded and the
				// remaining entities are still sent.
				next();
			}
		};
	}

	/**
	 * Sends the deletion at pos, moving past entities that delete() ignores, and finishes the
	 * chain once none is left.
	 */
	private void deleteFrom(
			final RealmResults<LOCAL> deletedEntities,
			final int pos,
			final TransferResult result,
			final OnTransferCompleteListener callback
	) {
		// Proceed to the next deletion if we have more to go through
		for (int i = pos; deletedEntities.size() > i; i++) {
			result.networkStarted(getLocalClass());
			if (delete(deletedEntities.get(i), deleteCallback(deletedEntities, i + 1, result, callback))) {
				return;
			}
			result.networkDone(getLocalClass());
		}
		// Finish. DELETE_UP is touched once the chain ends, unless a deletion failed along the way.
		if (!mDeleteUpFailed) {
			touch(DELETE_UP);
		}
		result.done();
		callback.onResult(result);
	}

	@NonNull
	@Override
	protected RealmResults<LOCAL> getModifiedEntities() {
		// Rows flagged deleted are left out so normal uploads never resend them. Deletions go
		// through deleteUpstream instead. Only rows with a positive id are considered.
		return realm()
			.where(getLocalClass())
			.greaterThan("id", 0)
			.greaterThan("modified", lastTouched("upload"))
			.equalTo("deleted", false)
			.findAll();
	}

	@NonNull
	private RealmResults<LOCAL> getDeletedEntities() {
		// Pending deletions are rows flagged deleted whose "modified" is newer than the last
		// DELETE_UP touch, limited to positive ids.
		return realm()
			.where(getLocalClass())
			.greaterThan("id", 0)
			.greaterThan("modified", lastTouched(DELETE_UP))
			.equalTo("deleted", true)
			.findAll();
	}

	/**
	 * Get all deleted entities from the Backend.
	 *
	 * @param callback Retrofit callback.
	 *
	 * @return True if real call is made, false to ignore.
	 */
	protected abstract boolean getDeleted(Callback<List<REMOTE_READABLE>> callback);

	/**
	 * Delete an entity in the Backend.
	 *
	 * @param entity The entity to delete
	 * @param callback Retrofit callback chain.
	 *
	 * @return True if real call is made, false to ignore.
	 */
	protected abstract boolean delete(LOCAL entity, ResponseCallback callback);
}
