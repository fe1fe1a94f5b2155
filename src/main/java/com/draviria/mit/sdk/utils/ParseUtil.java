/*
 * Converts strings to int, double or Date and returns the caller's default instead of throwing on
 * null or malformed input. The Hashtable overloads first check the key and return the default when
 * it is absent.
 */
package com.draviria.mit.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class ParseUtil {
    public static int parseInt(String value, int defaultValue) {
        int response;
        try {
            // Integer.parseInt does not trim, so " 7" and "1.5" both give the default, while "-12"
            // parses.
            response = Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            response = defaultValue;
        }
        return response;
    }

    public static double parseDouble(String value, double defaultValue) {
        double response;
        try {
            // Double.parseDouble trims whitespace and accepts exponents, so " 1e3 " yields 1000.0.
            response = Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            response = defaultValue;
        }
        return response;
    }

    public static Date parseDate(String value, SimpleDateFormat format, Date defaultValue) {
        Date response;
        try {
            // DateFormat.parse(String) needs only a leading match, so text after a valid date is
            // ignored.
            response = format.parse(value);
        } catch (ParseException | NullPointerException e) {
            response = defaultValue;
        }
        return response;
    }

    public static int parseInt(Hashtable<String, String> info, String key, int defaultValue) {
        int response = defaultValue;

        // A null key makes Hashtable.containsKey throw NullPointerException outside the try, so
        // the default is not returned.
        if (info.containsKey(key)) {
            try {
                response = Integer.parseInt(info.get(key));
            } catch (NumberFormatException | NullPointerException e) {
                response = defaultValue;
            }
        }
        return response;
    }

    public static double parseDouble(Hashtable<String, String> info, String key, double defaultValue) {
        double response = defaultValue;

        if (info.containsKey(key)) {
            try {
                response = Double.parseDouble(info.get(key));
            } catch (NumberFormatException | NullPointerException e) {
                response = defaultValue;
            }
        }
        return response;
    }
}
