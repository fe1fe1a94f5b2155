/*
 * Data holder for a user profile with a nested name and image. The getters substitute fallback
 * values, so toString never prints a null name or a null image object.
 */
package com.draviria.merchant.app.auth.model;

public class Person {
    public String displayName;
    public String kind;
    public String id;
    public String gender;

    public PersonName name;

    public boolean verified;
    public String objectType;
    public boolean isPlusUser;
    public int circledByCount;
    public String etag;
    public PersonImage image;

    public Person() { }

    public String getFirstName() {
        // A null name object, a null given name and an empty given name all yield "unknown".
        // getLastName applies the same three checks to familyName.
        if (name == null || name.givenName == null || name.givenName.isEmpty()) {
            return "unknown";
        }
        return name.givenName;
    }

    public String getLastName() {
        if (name == null || name.familyName == null || name.familyName.isEmpty()) {
            return "unknown";
        }
        return name.familyName;
    }

    public String getAvatarUrl() {
        // Yields an empty string only when image itself is null. An image whose url is null still
        // returns null.
        return image != null ? image.url : "";
    }

    @Override
    public String toString() {
        // Example: given name "Ann", no family name, id "42", no image gives "Ann unknown (42),
        // image: ".
        return String.format("%s %s (%s), image: %s", getFirstName(), getLastName(), id, getAvatarUrl());
    }
}
