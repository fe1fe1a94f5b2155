package app.qpos.bridge;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.concurrent.Callable;

/**
 * Completes at once. startOtaUpdate defers to it, so nothing reaches the device.
 */
final class CompleteCallable<V>
implements Callable<CompletableSource> {
    public static final CompleteCallable INSTANCE = new CompleteCallable();

    CompleteCallable() {
    }

    @Override
    public final CompletableSource call() {
        return Completable.complete();
    }
}
