// Stand-in for the Umeng common SDK's configuration (not served by a registry): each call
// is logged and kept as one line (getRecorded).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UMConfigure {
    private static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private UMConfigure() {
    }

    private static void record(String call) {
        RECORDED.add(call);
        Log.i("UMConfigure", call);
    }

    public static List<String> getRecorded() {
        return new ArrayList<>(RECORDED);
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
