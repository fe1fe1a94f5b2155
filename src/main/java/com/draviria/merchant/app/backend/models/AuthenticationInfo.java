/*
 * Jackson-mapped extra authentication details, holding one flag and one count read from JSON;
 * unknown properties are ignored.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticationInfo {

    @SuppressWarnings("unused")
    public boolean prospectCreated;
    @SuppressWarnings("unused")
    public int prospectLogins;

}
