/*
 * Logs each request at verbose level before passing it on: method, URL, body length, headers and
 * body text. It then logs the response status code and headers and returns the response unchanged.
 */
package com.draviria.merchant.app.backend.transport;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.Buffer;

import timber.log.Timber;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        Request reqCopy = request.newBuilder().build();
        // The logged length is 0 when there is no body; otherwise it is whatever contentLength
        // reports.
        Timber.v(String.format("--> %s %s (%d bytes)", request.method(), request.url(), request.body() == null ? 0 : request.body().contentLength()));
        for (String header : reqCopy.headers().names()) {
            // Keep the auth token out of the log.
            String value = "Authorization".equalsIgnoreCase(header) ? "<redacted>" : reqCopy.headers().get(header);
            Timber.v("--> %s: %s", header, value);
        }
        Timber.v("-->");
        if (reqCopy.body() != null) {
            Buffer reqBodyBuffer = new Buffer();
            // The body is written into an in-memory Buffer so it can be logged as text, and the
            // bytes are decoded as UTF-8 whatever their content type.
            reqCopy.body().writeTo(reqBodyBuffer);
            Timber.v("--> %s", reqBodyBuffer.readUtf8());
        } else {
            Timber.v("--> {no body}");
        }

        Response response = chain.proceed(request);

        Response resCopy = response.newBuilder().build();
        Timber.v(String.format("<-- %d", resCopy.code()));
        // Response headers are logged without any redaction, and the response body is never read
        // here.
        for (String header : resCopy.headers().names()) {
            Timber.v(String.format("<-- %s: %s", header, resCopy.headers().get(header)));
        }

        return response;
    }

}
