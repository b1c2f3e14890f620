/*
 * SdkAdapter whose only working path forwards named events to StatsReporter.trackSimple; its
 * lifecycle and payment callbacks do nothing, and init always reports success.
 */
package com.solvano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.analytics.session.StatsReporter;
import app.stats.lifecycle.SdkAdapter;

public class LocalEventSink extends SdkAdapter {
    public void onDestroy(Activity activity) {
    }

    public void pay(double d, double d2, int i) {
    }

    public void pay(double d, String str, int i, double d2, int i2) {
    }

    public boolean init(Context context) {
        return true;
    }

    public void event(Context context, String eventName) {
        event(context, eventName, "");
    }

    public void event(Context context, String eventName, String label) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A non-empty label becomes one entry keyed by the event name itself, so ("level",
            // "3") sends {level=3}; a null or empty label sends an empty map. Any Throwable is
            // printed and not rethrown.
            if (!TextUtils.isEmpty(label)) {
                params.put(eventName, label);
            }
            event(context, eventName, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Catches nothing itself, so a failure here reaches the caller unless it came through the
     * label overload.
     */
    public void event(Context context, String eventName, HashMap<String, String> params) {
        StatsReporter.getInstance().trackSimple(eventName, params);
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }
}
