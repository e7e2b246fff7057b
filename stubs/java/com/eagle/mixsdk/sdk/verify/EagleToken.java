// Stand-in for the Eagle mix SDK's login token: there is no sign-in service here, so the ids and
// user names come from the account name, with a fresh token string and the time of login.
package com.eagle.mixsdk.sdk.verify;

import java.util.UUID;

public class EagleToken {
    private final String account;
    private final String token = UUID.randomUUID().toString();
    private final long registerTime = System.currentTimeMillis();

    public EagleToken(String account) {
        this.account = account;
    }

    public boolean getIsOld() {
        return false;
    }

    public int getUserID() {
        return account.hashCode() & Integer.MAX_VALUE;
    }

    public String getSdkUserID() {
        return "sdk" + getUserID();
    }

    public String getUsername() {
        return account;
    }

    public String getSdkUsername() {
        return "sdk_" + account;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return "";
    }

    public boolean getIsActivated() {
        return true;
    }

    public boolean isOpenBindMobile() {
        return false;
    }

    public boolean isBindMobile() {
        return false;
    }

    public long getRegisterTime() {
        return registerTime;
    }
}
