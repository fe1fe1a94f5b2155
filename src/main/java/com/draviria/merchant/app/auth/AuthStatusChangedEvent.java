/*
 * Immutable snapshot of login state that AuthManager posts as a sticky event; email is null when
 * logged out.
 */
package com.draviria.merchant.app.auth;

public class AuthStatusChangedEvent {

    public final boolean isLogged;
    public final String email;

    public AuthStatusChangedEvent(boolean isLogged, String email) {

        this.isLogged = isLogged;
        this.email = email;
    }
}
