package com.draviria.merchant.app.common;

import android.support.annotation.Nullable;

/**
 * Generic callback receiving either an optional success value or an optional error.
 */
public interface GenericNullableListener<SUCCESS, ERROR> {
    /**
     * Unlike GenericListener, success may carry null, so a null value alone does not mean failure.
     */
    void onSuccess(@Nullable SUCCESS value);
    void onFailure(@Nullable ERROR error);
}
