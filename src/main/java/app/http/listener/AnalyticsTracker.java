/*
 * Contract for reporting a named screen, with string parameters, under a Context.
 */
package app.http.listener;

import android.content.Context;

import java.util.HashMap;

public interface AnalyticsTracker {
    void trackScreen(Context context, String name, HashMap<String, String> params);
}
