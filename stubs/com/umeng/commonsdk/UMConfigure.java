// Stand-in for the Umeng common SDK's configuration (not served by a registry): each call
// is logged as one line.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    private UMConfigure() {
    }

    private static void record(String call) {
        Log.i("UMConfigure", call);
    }

    public static void preInit(Context context, String appKey, String channel) {
        record("preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        record("setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        record("setProcessEvent " + enabled);
    }
}
