// Stand-in for the ad mediation SDK's tracker (obfuscated name kept). There is no ad
// server: each tracked event is logged.
package com.xiaomi.ad.mediation.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class rl {
    private rl() {
    }

    public static void b(Map<String, Object> params) {
        b("bid", params);
    }

    public static void b(String action, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(params);
        event.put("action", action);
        Log.d("MiMoTracker", String.valueOf(event));
    }
}
