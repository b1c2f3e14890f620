package app.stats.lifecycle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.assets.loader.AppLog2;

/**
 * The stats engine's centre for key-behaviour events ({@link ConfigLoader#keyBehaviorEvent} through
 * {@link AnalyticsManager#event}): it holds the events that come before the engine starts and records
 * each one in the app log from then on.
 */
public class EventCenter {
    public static final String TAG = "EventCenter";
    private static final EventCenter instance = new EventCenter();

    private final ArrayList<Map.Entry<String, HashMap<String, String>>> held = new ArrayList<>();
    private boolean started;

    public static EventCenter getInstance() {
        return instance;
    }

    public synchronized void start() {
        started = true;
        for (Map.Entry<String, HashMap<String, String>> entry : held) {
            record(entry.getKey(), entry.getValue());
        }
        held.clear();
    }

    public synchronized void dispatchEvent(String event, HashMap<String, String> params) {
        if (started) {
            record(event, params);
        } else {
            held.add(new AbstractMap.SimpleEntry<>(event, new HashMap<>(params)));
        }
    }

    private void record(String event, HashMap<String, String> params) {
        AppLog2.logDebug(TAG, event + " " + params);
    }
}
