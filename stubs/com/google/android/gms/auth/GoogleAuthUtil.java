// Stand-in for Google sign-in's token call (a sign-in service, not rebuilt): an account of type
// "com.google" on the device gets the access token "gtoken:<account>"; any other name is refused.
// Point the backend replacement at the same token for the merchant's e-mail.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                return "gtoken:" + accountName;
            }
        }
        throw new GoogleAuthException("Unknown account " + accountName);
    }

    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
    }
}
