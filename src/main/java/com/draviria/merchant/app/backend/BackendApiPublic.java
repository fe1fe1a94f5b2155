/*
 * Declares the unauthenticated endpoints, served by Backend's client without interceptors.
 * check-token has a blocking overload, used by getToken off the main thread, and an async callback
 * overload used by login. createMerchant passes the access token as a query parameter.
 */
package com.draviria.merchant.app.backend;

import com.draviria.merchant.app.backend.models.Authentication;
import com.draviria.merchant.app.backend.models.MerchantReadable;
import com.draviria.merchant.app.backend.models.MerchantWriteable;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface BackendApiPublic {

    @GET("/api/v1/auth/check-token")
    Authentication authenticateByToken(@Query("access_token") String token);

    @GET("/api/v1/auth/check-token")
    void authenticateByToken(@Query("access_token") String token, Callback<Authentication> callback);

    @POST("/api/v1/merchant")
    void createMerchant(@Query("access_token") String accessToken, @Body MerchantWriteable merchant, Callback<MerchantReadable> cb);

}
