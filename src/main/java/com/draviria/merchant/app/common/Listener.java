package com.draviria.merchant.app.common;

import android.support.annotation.NonNull;

/**
 * Generic callback receiving a non-null result.
 */
public interface Listener<T> {
    /**
     * There is no failure path here. Implementations only hear about non-null results.
     */
    void onResult(@NonNull T value);
}
