package com.draviria.merchant.app.auth;

/**
 * Receives an AuthManager token request's outcome: the account email with its token, or the
 * failure cause.
 */
public interface AuthTokenListener {
    public void onTokenReceived(String email, String token);
    public void onFailure(Exception e);
}
