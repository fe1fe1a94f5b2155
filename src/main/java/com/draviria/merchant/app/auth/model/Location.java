/*
 * Plain data holder for a geolocation lookup result. Every field is public and mutable, and the
 * coordinates lat and lon are kept as strings rather than numbers.
 */
package com.draviria.merchant.app.auth.model;

public class Location {
    public String as;
    public String city;
    public String country;
    public String countryCode;
    public String isp;
    public String lat;
    public String lon;
    public boolean mobile;
    public String org;
    public String query;
    public String region;
    public String regionName;
    public String reverse;
    public String status;
    public String timezone;
    public String zip;
}
