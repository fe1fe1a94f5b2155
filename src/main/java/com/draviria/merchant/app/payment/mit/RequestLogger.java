/*
 * Implements the payment SDK's request logger. The SDK takes a new RequestLog from getLog and
 * passes it to onRequest, which wraps it with the stored shop and transaction ids and posts it to
 * the backend asynchronously. Callers set the ids beforehand as mutable state, and each upload
 * only logs whether it succeeded or failed.
 */
package com.draviria.merchant.app.payment.mit;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.mit.sdk.network.log.IRequestLogger;
import com.draviria.mit.sdk.network.log.RequestLog;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

/**
 * Uploads every gateway request the payment SDK makes to the backend's request log, tagged with
 * the current shop and, while one is being paid, the transaction.
 */
@Singleton
public class RequestLogger implements IRequestLogger {

    private final Backend mBackend;

    /**
     * Stays 0 until setShopId is called. mTransactionId may be null and is then sent as null.
     */
    private long mShopId;
    private Long mTransactionId;

    @Inject
    public RequestLogger(Backend backend) {
        mBackend = backend;
    }

    public void setShopId(long shopId) {
        mShopId = shopId;
    }

    public void setTransactionId(Long transactionId) {
        mTransactionId = transactionId;
    }

    /**
     * A fresh log for each request.
     */
    @Override
    public RequestLog getLog() {
        return new RequestLog();
    }

    @Override
    public void onRequest(RequestLog log) {
        // The ids are read when the request is logged, so a later setter call does not change a
        // payload already built.
        com.draviria.merchant.app.backend.models.RequestLog payload =
                new com.draviria.merchant.app.backend.models.RequestLog(mShopId, mTransactionId, log);

        mBackend.api().sendRequestLog(payload, new Callback<com.draviria.merchant.app.backend.models.RequestLog>() {
            @Override
            public void success(com.draviria.merchant.app.backend.models.RequestLog requestLog, Response response) {
                Timber.d("Request log %d stored.", requestLog == null ? 0 : requestLog.id);
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.w(error, "Could not upload request log.");
            }
        });
    }
}
