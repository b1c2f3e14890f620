package app.analytics.session;

import java.util.HashMap;

import app.assets.loader.AppLog2;

/** The local stats sink (com.solvano.LocalEventSink): keeps each event it is given in the app log. */
public final class StatsReporter {
    public static final String TAG = "StatsReporter";
    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }

    public void trackSimple(String eventName, HashMap<String, String> params) {
        AppLog2.logDebug(TAG, eventName + " " + params);
    }
}
