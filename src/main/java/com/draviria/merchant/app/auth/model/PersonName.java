/*
 * Mutable holder for a person's given and family name.
 */
package com.draviria.merchant.app.auth.model;

public class PersonName {
    public String familyName;
    public String givenName;

    public PersonName() { }
}
