// Stand-in for Google sign-in (a sign-in service, not rebuilt): a refused token request.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
