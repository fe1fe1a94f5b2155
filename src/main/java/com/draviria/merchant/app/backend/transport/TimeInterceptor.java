/*
 * Measures the offset between the server's Date response header and the device clock on each
 * response, and stores it in the shared static TIME_BEHIND. remoteTime then adds that offset to
 * the device clock to give server time in seconds.
 */
package com.draviria.merchant.app.backend.transport;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class TimeInterceptor implements Interceptor {

    public static long TIME_BEHIND = 0;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = chain.proceed(chain.request());

        // Read after proceed returns, so the offset is measured at the moment the response reaches
        // this interceptor.
        long localTime = System.currentTimeMillis();

        try {

            // Calculate difference between server time and device time.

            String timeString = response.header("Date");

            if (timeString != null) {

                // Requests run on several threads, and one SimpleDateFormat is not thread-safe.
                Date serverTime;
                synchronized (DATE_FORMAT) {
                    serverTime = DATE_FORMAT.parse(timeString);
                }

                // Positive when the device clock is behind. For example, a server 5,000 ms ahead
                // gives TIME_BEHIND 5000. A missing or unparseable header leaves the previous
                // value in place.
                TIME_BEHIND = serverTime.getTime() - localTime;

            } else {

                Timber.w("Could not retrieve server time from response header.");

            }

        } catch (ParseException e) {

            Timber.e(e, "Error parsing server time.", e);

        }

        return response;
    }

    /**
     * Return server time in UNIX time (i.e., seconds since 1970-01-01T00:00:00Z).
     */
    public static long remoteTime() {

        long remoteTime = System.currentTimeMillis();

        remoteTime += TimeInterceptor.TIME_BEHIND;

        // For example, 10,000 ms now plus an offset of 1,600 gives round(11.6) = 12 seconds.
        // Before any response has been seen the offset is 0, so this returns plain device time.
        return Math.round(remoteTime / 1000d);

    }

}
