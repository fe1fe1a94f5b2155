/*
 * Maps each request operation to the numeric code that MitRequest passes into the request body
 * builder.
 */
package com.draviria.mit.sdk.network.api;

public enum Action {

    SIGN(2),
    SEND_RECEIPT_BY_EMAIL(3),
    CANCEL(923),
    PAYMENT_WALKER_CHIP(924),
    PAYMENT_WALKER_SWIPE(925),
    GET_TRANSACTIONS(928);

    private final int mCode;

    Action(int code) {
        mCode = code;
    }

    public int code() {
        return mCode;
    }
}
