package com.draviria.mit.sdk.network.log;

/**
 * The data representation of a log.
 */
public class RequestLog {

    private String mMethod;
    private String mUrl;

    private String mRequestHeaders = "";
    private String mRequestBody;
    private String mRequestBodyPlain;
    private long mRequestLength;

    private Integer mResponseCode;
    private String mResponseHeaders = "";
    private String mResponseBody;
    private String mResponseError;
    private long mResponseLength;

    /**
     * Adds a request header to the log.
     */
    public RequestLog addRequestHeader(String key, String value) {
        mRequestHeaders += String.format("%s: %s\n", key, value);
        return this;
    }

    /**
     * Adds a response header to the log.
     */
    public RequestLog addResponseHeader(String key, String value) {
        mResponseHeaders += String.format("%s: %s\n", key, value);
        return this;
    }

    /**
     * Sets the response error using an exception.
     */
    public void setResponseError(Exception error) {
        mResponseError = error.getMessage();
    }

    // --------------------------------------------------- [Accessors] -------------------------------------------------

    /**
     * The HTTP method used to submit the request.
     */
    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    /**
     * The absolute URL where the request was made.
     */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * The HTTP headers sent in the request.
     */
    public String getRequestHeaders() {
        return mRequestHeaders;
    }

    public void setRequestHeaders(String requestHeaders) {
        this.mRequestHeaders = requestHeaders;
    }

    /**
     * The request body after encoding.
     */
    public String getRequestBody() {
        return mRequestBody;
    }

    public void setRequestBody(String requestBody) {
        this.mRequestBody = requestBody;
    }

    public String getRequestBodyPlain() {
        return mRequestBodyPlain;
    }

    public void setRequestBodyPlain(String requestBodyPlain) {
        this.mRequestBodyPlain = requestBodyPlain;
    }

    public long getRequestLength() {
        return mRequestLength;
    }

    public void setRequestLength(long requestLength) {
        this.mRequestLength = requestLength;
    }

    /**
     * The status code returned by the server upon receiving the request.
     */
    public Integer getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.mResponseCode = responseCode;
    }

    /**
     * The HTTP headers received as a response to the request.
     */
    public String getResponseHeaders() {
        return mResponseHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.mResponseHeaders = responseHeaders;
    }

    /**
     * The response body.
     */
    public String getResponseBody() {
        return mResponseBody;
    }

    public void setResponseBody(String responseBody) {
        this.mResponseBody = responseBody;
    }

    /**
     * The error response, if any.
     */
    public String getResponseError() {
        return mResponseError;
    }

    public void setResponseError(String responseError) {
        this.mResponseError = responseError;
    }

    public long getResponseLength() {
        return mResponseLength;
    }

    public void setResponseLength(long responseLength) {
        this.mResponseLength = responseLength;
    }
}
