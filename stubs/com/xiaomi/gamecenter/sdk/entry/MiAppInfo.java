// Stand-in for the game-center SDK's app info: the app id and the account signed in to it.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private volatile MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
