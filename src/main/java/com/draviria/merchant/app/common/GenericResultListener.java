package com.draviria.merchant.app.common;

import android.support.annotation.Nullable;

/**
 * Generic callback receiving a result and an error in a single call.
 */
public interface GenericResultListener<T, ERROR> {
    /**
     * Both arguments may be null in one call. This interface does not define which combination
     * means success.
     */
    void onResult(@Nullable T value, @Nullable ERROR errorMessage);
}
