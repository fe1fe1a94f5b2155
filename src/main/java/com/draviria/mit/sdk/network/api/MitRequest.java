/*
 * Performs one blocking form-encoded POST to the configured server for a given Action and turns
 * the reply into a response object. execute builds a new OkHttp client per call and adds a
 * LoggingInterceptor that fills a RequestLog with request and response details. It then marshals
 * the request with the action code, sends it, reads the body, hands the log to the IRequestLogger
 * when one is set, and unmarshals the body into the requested class. Each stage wraps its failure
 * in its own checked exception, so callers can tell marshalling, network and parsing errors apart.
 */
package com.draviria.mit.sdk.network.api;

import com.draviria.mit.sdk.config.MitConfig;
import com.draviria.mit.sdk.network.api.exception.EmptyResponseException;
import com.draviria.mit.sdk.network.api.exception.NetworkException;
import com.draviria.mit.sdk.network.api.exception.XmlMarshallException;
import com.draviria.mit.sdk.network.api.exception.XmlUnmarshallException;
import com.draviria.mit.sdk.network.log.IRequestLogger;
import com.draviria.mit.sdk.network.log.RequestLog;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okio.Buffer;

import timber.log.Timber;

public class MitRequest {

    private static final String URL_ENDPOINT = "/mpgsWeb/paymentRequestMAction.action";

    private final MitConfig mMitConfig;

    private final Proxy mProxy;

    private final IRequestLogger mRequestLogger;

    /**
     * Proxy and requestLogger may be null. With no logger, a local RequestLog is still filled but
     * never reported.
     */
    public MitRequest(MitConfig mitConfig, Proxy proxy, IRequestLogger requestLogger) {
        mMitConfig = mitConfig;
        mProxy = proxy;
        mRequestLogger = requestLogger;
    }

    public static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Timeouts in seconds, read on every execute call and shared by all instances. A value of zero
     * or less leaves the client's default in place.
     */
    public static int CONNECT_TIMEOUT = 30;
    public static int READ_TIMEOUT = 60;

    /**
     * The log is created first so that marshalling and the interceptor can both write to it. Once
     * the call is attempted, the logger gets it exactly once: after a failed call, after a failed
     * body read, or after a successful read and before unmarshalling. Marshalling and
     * unmarshalling failures are not reported to the logger.
     */
    public <T extends BaseTO> T execute(BaseTO requestTO, Action action, Class<? extends T> responseClass)
        throws XmlMarshallException, XmlUnmarshallException, NetworkException, EmptyResponseException, SocketTimeoutException {

        final RequestLog log;
        if (mRequestLogger != null) {
            // The logger supplies the log object that is later handed back to it through
            // onRequest.
            log = mRequestLogger.getLog();
        } else {
            log = new RequestLog();
        }

        OkHttpClient client = new OkHttpClient();
        client.interceptors()
              .add(new LoggingInterceptor(log));

        if (CONNECT_TIMEOUT > 0) {
            client.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        }

        if (READ_TIMEOUT > 0) {
            client.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        }

        final String requestBody;
        try {
            // Any failure while building the body, checked or unchecked, becomes
            // XmlMarshallException, and nothing has been sent at this point.
            requestBody = requestTO.toRequestBody(action.code(), log);
        } catch (Exception e) {
            throw new XmlMarshallException(e);
        }


        // Taken before the proxy and request are set up, so the logged duration covers sending,
        // reading and unmarshalling.
        final long fetchStartTimestamp = System.currentTimeMillis();

        final String responseBody;

        if (mProxy != null) {
            client.setProxy(mProxy);
        }

        // The fixed endpoint path is appended directly to the base URL from MitConfig, with no
        // separator added.
        final Request request = new Request.Builder()
            .url(mMitConfig.getUrl() + URL_ENDPOINT)
            .post(RequestBody.create(CONTENT_TYPE, requestBody))
            .build();

        final Response urlResponse;

        try {
            // Blocks the calling thread until a response arrives or an error occurs.
            // SocketTimeoutException is an IOException, so a timeout here is wrapped as
            // NetworkException rather than thrown directly.
            urlResponse = client.newCall(request)
                .execute();
        } catch (IOException e) {
            if (mRequestLogger != null) {
                log.setResponseError(e);
                mRequestLogger.onRequest(log);
            }
            throw new NetworkException(e);
        }

        try {
            ResponseBody responseString = urlResponse.body();
            // string() reads the whole body into memory, and a failure while reading is reported
            // the same way as a failed call.
            responseBody = responseString.string();
            log.setResponseBody(responseBody);
        } catch (IOException e) {
            if (mRequestLogger != null) {
                log.setResponseError(e);
                mRequestLogger.onRequest(log);
            }
            throw new NetworkException(e);
        }


        // On the success path the log now holds the request data, response code, headers and body.
        if (mRequestLogger != null) {
            mRequestLogger.onRequest(log);
        }

        final T responseTO;
        try {
            // On failure the raw body travels inside XmlUnmarshallException so the unparsed reply
            // can be inspected.
            responseTO = BaseTO.unmarshall(responseClass, responseBody);
            Timber.i("Fetched and unmarshalled response in %d ms.", System.currentTimeMillis() - fetchStartTimestamp);
        } catch (Exception e) {
            throw new XmlUnmarshallException(e, responseBody);
        }

        return responseTO;
    }

    /**
     * Builds a client that accepts any server certificate and any host name.
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            }};

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setSslSocketFactory(sslSocketFactory);
            okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This is used to intercept request and fill log's fields
     */
    private static class LoggingInterceptor implements Interceptor {

        private final RequestLog mLog;

        public LoggingInterceptor(RequestLog log) {
            mLog = log;
        }

        /**
         * Records method, URL, request length, headers and body before proceeding, then the
         * response code and headers afterwards. The response body is left unread so that execute
         * can consume it, and I/O errors are recorded on the log and rethrown unchanged.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                Request request = chain.request();

                /**
                 * Intercept Request
                 */
                Request requestCopy = request.newBuilder()
                    .build();

                // The request body is written into a separate buffer only to capture its text for
                // the log.
                Buffer reqBodyBuffer = new Buffer();
                requestCopy.body()
                    .writeTo(reqBodyBuffer);

                mLog.setRequestLength(request.body().contentLength());
                mLog.setMethod(request.method());
                mLog.setUrl(request.url()
                    .toString());
                for (String headerName : requestCopy.headers()
                    .names()) {
                    mLog.addRequestHeader(headerName, requestCopy.headers()
                        .get(headerName));
                }
                mLog.setRequestBody(reqBodyBuffer.readUtf8());

                // The response is returned as received, so its body is still available to execute.
                Response response = chain.proceed(request);

                /**
                * Intercept Response
                */
                Response responseCopy = response.newBuilder().build();
                mLog.setResponseCode(responseCopy.code());
                for (String headerName : responseCopy.headers()
                    .names()) {
                    mLog.addResponseHeader(headerName, responseCopy.headers()
                        .get(headerName));
                    
                }
                return response;
            } catch (IOException e) {
                mLog.setResponseError(e);
                throw e;
            }
        }
    }
}
