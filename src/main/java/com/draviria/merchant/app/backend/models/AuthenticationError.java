/*
 * Jackson-mapped error payload with a message, a numeric code and a list of detail entries. Each
 * entry gives a location, domain, message, reason and location type, and unknown properties are
 * ignored at both levels.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticationError {

    public String message;
    public int code;
    public List<Error> errors;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error {
        public String location;
        public String domain;
        public String message;
        public String reason;
        @JsonProperty("locationType")
        public String locationType;
    }
}
