// Stand-in for the ad mediation SDK's tracker (obfuscated name kept). There is no ad
// server: each tracked event is logged and kept (getTracked).
package com.xiaomi.ad.mediation.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class rl {
    private static final List<Map<String, Object>> TRACKED = new CopyOnWriteArrayList<>();

    private rl() {
    }

    public static void b(Map<String, Object> params) {
        b("bid", params);
    }

    public static void b(String action, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(params);
        event.put("action", action);
        TRACKED.add(event);
        Log.d("MiMoTracker", String.valueOf(event));
    }

    public static List<Map<String, Object>> getTracked() {
        return new ArrayList<>(TRACKED);
    }
}
