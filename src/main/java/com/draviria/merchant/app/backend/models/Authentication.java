/*
 * Jackson-mapped result of an authentication call, holding a status code, a token and optional
 * error and info objects. hasError reports only whether an error object is present, without
 * looking at userStatus or token.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Authentication {

    /**
     * Indicates the current status of the merchant account.
     *
     * May be one of:
     * <ul>
     *     <li><b>USER_STATUS_MERCHANT</b></li>
     *     <li><b>USER_STATUS_PROSPECT</b></li>
     *     <li><b>USER_STATUS_MERCHANT_INACTIVE</b></li>
     *     <li><b>USER_STATUS_MERCHANT_BANNED</b></li>
     *     <li><b>USER_STATUS_UNKNOWN</b></li>
     * </ul>
     */
    public static final int USER_STATUS_MERCHANT = 1;
    public static final int USER_STATUS_PROSPECT = 2;
    public static final int USER_STATUS_MERCHANT_INACTIVE = 3;
    public static final int USER_STATUS_MERCHANT_BANNED = 4;
    public static final int USER_STATUS_UNKNOWN = 5;

    /**
     * Expected to hold one of the USER_STATUS constants, but nothing checks this. An absent field
     * reads as 0, which matches none of them.
     */
    public int userStatus;
    public String token;
    public AuthenticationError error;
    public AuthenticationInfo info;

    public boolean hasError() {
        return error != null;
    }

    @Override
    public String toString() {
        return String.format("status = %s, token = %s", userStatus, token);
    }

}
