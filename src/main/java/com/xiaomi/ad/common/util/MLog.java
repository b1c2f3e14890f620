package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * The ad SDK's log: writes to the Android log.
 */
public final class MLog {
    private MLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
