// Stand-in for the game-center SDK's link to the game-center app's payment service. That
// app is not on this machine: binding finds no service, the link reports "not connected",
// and the service answers every payment as not paid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

public final class SDKConnection {
    public static final int NOT_CONNECTED = -1;

    private SDKConnection() {
    }

    public interface Service {
        int miUniPay(MiBuyInfo buyInfo, int sdkVersion, Object extra);
    }

    public static void bindService(Activity activity) {
        Logger.i(Logger.DEF_TAG, "no game-center service to bind for " + activity.getPackageName());
    }

    public static int checkConnection() {
        return NOT_CONNECTED;
    }

    public static Service getService() {
        return (buyInfo, sdkVersion, extra) -> -18003;
    }
}
