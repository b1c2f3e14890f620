// Stand-in for the game-center SDK's logger: writes to the Android log.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public final class Logger {
    public static final String DEF_TAG = "MiGameSDK";

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
