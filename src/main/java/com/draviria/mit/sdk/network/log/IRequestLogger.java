package com.draviria.mit.sdk.network.log;

public interface IRequestLogger {

    /**
     * Run just before the request is send to the server.
     *
     * @param log The fulfilled log described to the request that occurred, but the response values will be
     *            null.
     */
    void onRequest(RequestLog log);

    /**
     * Gets the log after a successful request has been made. The log will include accurate responses.
     *
     * @return The log received after the request has been made.
     */
    RequestLog getLog();

}
