/*
 * Builds two Retrofit clients for one backend endpoint and one shared Jackson mapper, and manages
 * the cached backend session token. Only the authenticated client's OkHttp instance carries the
 * auth and time interceptors and the custom timeouts. login runs asynchronously: it gets a token
 * from AuthManager, exchanges it through the public check-token call, and then caches the backend
 * token, fails with a status-specific exception, or registers the merchant and starts over.
 * getToken is the blocking counterpart for background threads and reuses the cached token for up
 * to a day. logout clears the cache and posts a logged-out event.
 */
package com.draviria.merchant.app.backend;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.google.android.gms.auth.GoogleAuthException;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.auth.AuthTokenListener;
import com.draviria.merchant.app.backend.exception.AccountBannedException;
import com.draviria.merchant.app.backend.exception.AccountInactiveException;
import com.draviria.merchant.app.backend.exception.AccountIsProspectException;
import com.draviria.merchant.app.backend.exception.NoTokenReceivedException;
import com.draviria.merchant.app.backend.models.Authentication;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.backend.transport.AuthInterceptor;
import com.draviria.merchant.app.backend.transport.JacksonConverter;
import com.draviria.merchant.app.backend.transport.TimeInterceptor;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.merchant.MerchantManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

import timber.log.Timber;

@Singleton
public class Backend {

    /**
     * Timeouts are in seconds. They are applied only to the authenticated client below.
     */
    private static final long CONNECT_TIMEOUT = 30;
    private static final long READ_TIMEOUT = 120;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. getToken compares it against the age of
     * mToken.
     */
    private static final long TOKEN_LIFETIME = 24 * 60 * 60 * 1000;

    private final AuthManager mAuthManager;
    private final EventBus mBus;
    private final MerchantManager mMerchantManager;
    private final CurrencyManager mCurrencyManager;

    private BackendApiPublic mPublicApi;
    private BackendApi mApi;

    /**
     * Written by login's success path and by getToken, reset by logout. A null mToken always
     * forces a refresh.
     */
    private String mToken;
    private long mTokenReceived;

    @Inject
    public Backend(BackendConfig config, AuthManager authManager, EventBus bus, MerchantManager merchantManager, CurrencyManager currencyManager) {
        mAuthManager = authManager;
        mBus = bus;
        mMerchantManager = merchantManager;
        mCurrencyManager = currencyManager;

        // Java camelCase fields map to snake_case JSON names, e.g. userStatus to user_status. Null
        // and empty values are left out when serializing.
        ObjectMapper objectMapper = new ObjectMapper()
                .setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES)
                .setSerializationInclusion(JsonInclude.Include.NON_EMPTY);

        OkHttpClient okHttpClient = new OkHttpClient();
        // OkHttp runs application interceptors in the order they are added, so AuthInterceptor
        // sees each request before TimeInterceptor.
        okHttpClient.interceptors().add(new AuthInterceptor(this, mAuthManager));
        okHttpClient.interceptors().add(new TimeInterceptor());
        okHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        Logger logger = new Logger();

        // The public adapter gets a fresh OkHttpClient with no interceptors and default timeouts.
        // check-token and createMerchant therefore bypass AuthInterceptor, which is what lets
        // login obtain a token in the first place.
        RestAdapter backendPublicApi = new RestAdapter.Builder()
                .setEndpoint(config.url)
                .setConverter(new JacksonConverter(objectMapper))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(logger)
                .setClient(new OkClient(new OkHttpClient()))
                .build();

        RestAdapter backendApi = new RestAdapter.Builder()
                .setEndpoint(config.url)
                .setConverter(new JacksonConverter(objectMapper))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(logger)
                .setClient(new OkClient(okHttpClient))
                .build();

        mPublicApi = backendPublicApi.create(BackendApiPublic.class);
        mApi = backendApi.create(BackendApi.class);
    }

    public BackendApi api() {
        return mApi;
    }

    public BackendApiPublic publicApi() {
        return mPublicApi;
    }

    /**
     * The outcome reaches backendTokenListener only: onTokenReceived with the backend token, or
     * onFailure. realmManager is passed through solely for merchant registration.
     */
    public void login(final AuthTokenListener backendTokenListener, final RealmManager realmManager) {
        AuthTokenListener googleTokenListener = new AuthTokenListener() {
            private void clearAuthToken() {
                if (mAuthManager.isLogged()) {
                    mAuthManager.logout();
                }
            }

            @Override
            public void onTokenReceived(final String email, final String token) {
                Callback<Authentication> authCallback = new Callback<Authentication>() {
                    @Override
                    public void success(Authentication authentication, Response response) {
                        if (authentication != null) {
                            if (authentication.token == null || authentication.token.isEmpty()) {
                                // No token: the user status tells why, unregistered users get created
                                switch (authentication.userStatus) {
                                    case 1:
                                        clearAuthToken();
                                        backendTokenListener.onFailure(new NoTokenReceivedException("No token received for status MERCHANT."));
                                        break;
                                    case 2:
                                        clearAuthToken();
                                        backendTokenListener.onFailure(new AccountIsProspectException());
                                        break;
                                    case 3:
                                        clearAuthToken();
                                        backendTokenListener.onFailure(new AccountInactiveException());
                                        break;
                                    case 4:
                                        clearAuthToken();
                                        backendTokenListener.onFailure(new AccountBannedException());
                                        break;
                                    case 5:
                                        clearAuthToken();
                                        backendTokenListener.onFailure(new NoTokenReceivedException("No token received for status UNKNOWN."));
                                        break;
                                    default:
                                        // On success registerUser starts login over, which fetches
                                        // a new token from AuthManager and calls check-token
                                        // again.
                                        registerUser(email, token, backendTokenListener, realmManager);
                                }

                                // Returning here keeps the caching code below from storing an
                                // empty or null token.
                                return;
                            }

                            Timber.d("Backend token obtained.");
                            // Filling the cache lets later getToken calls reuse this token for
                            // TOKEN_LIFETIME without another check-token request.
                            mToken = authentication.token;
                            mTokenReceived = System.currentTimeMillis();
                            backendTokenListener.onTokenReceived(email, mToken);
                            // The event is sticky, so subscribers that register later still
                            // receive the logged-in state.
                            mBus.postSticky(new AuthStatusChangedEvent(true, mAuthManager.getEmail()));
                        } else {
                            clearAuthToken();
                            backendTokenListener.onFailure(new IOException("Received authentication response is null."));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        clearAuthToken();
                        backendTokenListener.onFailure(error);
                    }
                };
                mPublicApi.authenticateByToken(token, authCallback);
            }

            @Override
            public void onFailure(Exception e) {
                clearAuthToken();
                backendTokenListener.onFailure(e);
            }
        };

        // An existing login only needs a token, otherwise AuthManager.login is started. Both paths
        // answer through googleTokenListener.
        if (mAuthManager.isLogged()) {
            Timber.d("Getting token in order to login..");
            mAuthManager.getToken(googleTokenListener);
        } else {
            Timber.d("Logging into backend...");
            mAuthManager.login(googleTokenListener);
        }
    }

    /**
     * The created merchant object is ignored, and login is simply rerun. Unlike the status
     * failures, a creation failure leaves the AuthManager login in place.
     */
    private void registerUser(String email, String accessToken, final AuthTokenListener backendTokenListener, final RealmManager realmManager) {
        mMerchantManager.createMerchant(accessToken, email, this, realmManager, new GenericListener<MerchantReadable, Exception>() {
            @Override
            public void onSuccess(@NonNull MerchantReadable merchant) {
                login(backendTokenListener, realmManager);
            }

            @Override
            public void onFailure(@Nullable Exception exception) {
                backendTokenListener.onFailure(exception);
            }
        });
    }

    /**
     * Blocking and for background threads only. It throws IllegalStateException when logged out or
     * when called on the main thread. Example: a token stored at time T is returned until T +
     * 86,400,000 ms. After that, a fresh AuthManager token is exchanged through the synchronous
     * check-token call, which can throw RetrofitError.
     */
    public String getToken() throws IOException, GoogleAuthException, RetrofitError {
        if (!mAuthManager.isLogged()) {
            throw new IllegalStateException("Cannot obtain token when logged out. ");
        }

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Must not run on main thread.");
        }

        // A non-null token is reused while it is strictly less than TOKEN_LIFETIME ms old.
        if (mToken != null && System.currentTimeMillis() - mTokenReceived < TOKEN_LIFETIME) {
            Timber.d("Returning still valid backend token.");
            return mToken;
        } else {
            Timber.d("Need new backend token, getting google access token first...");
            String accessToken = mAuthManager.getToken();

            Authentication authentication = mPublicApi.authenticateByToken(accessToken);
            // hasError is checked before the token, so an error response fails even if it also
            // carries a token. None of these failures touches AuthManager or the cached fields.
            if (authentication == null) {
                throw new IOException("No authentication result received.");
            } else if (authentication.hasError()) {
                throw new IOException("Error authenticating: " + authentication.error.message);
            } else if (authentication.token == null || authentication.token.isEmpty()) {
                throw new IOException("Received authentication did not contain a token.");
            } else {
                Timber.d("Backend token obtained.");
                // Unlike login, a refresh posts no AuthStatusChangedEvent.
                this.mToken = authentication.token;
                this.mTokenReceived = System.currentTimeMillis();

                return mToken;
            }
        }
    }

    public boolean isLogged() {
        return mAuthManager.isLogged();
    }

    /**
     * The AuthManager logout is skipped when already logged out, and everything else always runs.
     * Resetting mToken to null forces getToken to refresh after the next login.
     */
    public void logout() {
        if (mAuthManager.isLogged()) {
            mAuthManager.logout();
        }

        mCurrencyManager.unlockCurrency();

        mToken = null;
        mTokenReceived = 0;

        mBus.postSticky(new AuthStatusChangedEvent(false, null));
    }

    /**
     * Timber.tag applies only to the next log call, so the tag is set again before every message.
     */
    private final class Logger implements RestAdapter.Log {
        @Override
        public void log(String message) {
            Timber.tag("Network");
            Timber.d(message);
        }
    }

}
