/*
 * OkHttp interceptor that fetches a token from Backend for every request and adds it as an
 * Authorization header of the form "Token <token>". Any token failure is wrapped in an
 * IOException, so the HTTP stack reports it like a network failure. A network IOException on the
 * first attempt triggers exactly one resend of the same authenticated request.
 */
package com.draviria.merchant.app.backend.transport;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * Interceptor that adds authentication header.
 */
public class AuthInterceptor implements Interceptor {

    final Backend mBackend;
    final AuthManager mAuthManager;

    public AuthInterceptor(Backend backend, AuthManager authManager) {
        mBackend = backend;
        mAuthManager = authManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        /**
         * Append authentication data.
         */
        String token;
        try {
            token = mBackend.getToken();
        } catch (GooglePlayServicesAvailabilityException e) {
            // GooglePlayServicesAvailabilityException is a GoogleAuthException subclass, so it
            // must be caught before the broader catch below. It is rethrown without logging.
            throw new IOException("Error retrieving token (Google Play Services not available).", e);
        } catch (IllegalStateException | RetrofitError | GoogleAuthException e) {
            Timber.e(e, "Error retrieving auth token for %s %s", request.method(), request.urlString());
            throw new IOException("Error retrieving token.", e);
        }

        /**
         * Perform request; on a network error retry once with the authenticated request.
         */
        Response response;
        // header() replaces any Authorization header already on the request instead of adding a
        // second one.
        Request authenticatedRequest = request.newBuilder().header("Authorization", String.format("Token %s", token)).build();
        // Only IOException is retried. If the second proceed fails, that failure propagates to the
        // caller, and HTTP error responses such as 401 are returned as-is.
        try {
            response = chain.proceed(authenticatedRequest);
        } catch (IOException e) {
            Timber.e(e, "Network error (%s %s)", request.method(), request.urlString());
            // The retry sends the request with the Authorization header added above.
            response = chain.proceed(authenticatedRequest);
        }

        return response;
    }

}
