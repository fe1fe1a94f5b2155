package com.draviria.merchant.app.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Generic callback receiving either a non-null success value or an optional error.
 */
public interface GenericListener<SUCCESS, ERROR> {
    /**
     * Success always carries a value. Failure may arrive without an error object, so a null error
     * is still a failure.
     */
    void onSuccess(@NonNull SUCCESS value);
    void onFailure(@Nullable ERROR error);
}
