// Stand-in for the game-center SDK's account refresh after a payment: it re-reads the
// signed-in account of the platform stand-in and logs it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

public final class SDKAccountUtil {
    private SDKAccountUtil() {
    }

    public static void refreshAccount(Activity activity) {
        MiAccountInfo account = MiCommplatform.appInfo.getAccount();
        Logger.i(Logger.DEF_TAG, "account refreshed: " + (account == null ? "none" : account.getUid()));
    }
}
