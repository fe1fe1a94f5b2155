package com.draviria.mit.sdk.config;

/**
 * Credentials of one merchant at the gateway: user, password and branch. The password travels
 * RC4-encrypted (see BusinessTO).
 */
public class MerchantConfig {
    private final String mUser;
    private final String mPassword;
    private final String mBranch;

    public MerchantConfig(String user, String password, String branch) {
        mUser = user;
        mPassword = password;
        mBranch = branch;
    }

    public String getUser() {
        return mUser;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getBranch() {
        return mBranch;
    }

    public MerchantConfig copy() {
        return new MerchantConfig(mUser, mPassword, mBranch);
    }
}
