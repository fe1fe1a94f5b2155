/*
 * Callback base for a processor: progress, messages and the pre-post check have defaults, while
 * onSuccess and onFailure must be implemented.
 */
package com.draviria.mit.sdk.processor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ProcessorListener<RESULT> {
    public void onProgress(@NonNull Progress progress) {
    }

    public void onProgress(double percentage) {
    }

    public void onMessage(@NonNull Message message) {
    }

    /**
     * An override must call onSuccess or onFailure on callback, or nothing is posted.
     */
    public void beforePostingData(PostingListener<Exception> callback) {
        callback.onSuccess();
    }

    public abstract void onSuccess(@NonNull RESULT result);

    public abstract void onFailure(@NonNull Error error, @Nullable RESULT result);

    public interface PostingListener<ERROR> {
        void onSuccess();
        void onFailure(@Nullable ERROR error);
    }
}
