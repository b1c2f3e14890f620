// Stand-in for the game-center SDK's per-app account lookup (the SDK's own spelling is
// kept): an app id has an account type while an account is signed in to it.
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String appId) {
        boolean signedIn = MiCommplatform.appInfo.getAccount() != null
                && TextUtils.equals(appId, MiCommplatform.appInfo.getAppId());
        return signedIn ? AccountType.APP_ACCOUNT : null;
    }
}
