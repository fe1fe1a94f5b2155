/*
 * Mutable holder for a profile image URL and its default flag.
 */
package com.draviria.merchant.app.auth.model;

public class PersonImage {
    public String url;
    public boolean isDefault;

    public PersonImage() {
    }
}
