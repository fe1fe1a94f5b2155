package app.qpos.bridge;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.collections.CollectionsKt;

/**
 * Succeeds at once with an empty list; getOtaVersions uses it.
 */
final class EmptyListSingle<T>
implements SingleOnSubscribe {
    public static final EmptyListSingle INSTANCE = new EmptyListSingle();

    @Override
    public final void subscribe(SingleEmitter emitter) {
        emitter.onSuccess(CollectionsKt.emptyList());
    }
}
