package app.assets.locator;

import java.util.HashMap;

/**
 * Holds the event store that crash-log page events go to
 * (app.analytics.event.EventReporter.reportPageEvent); while none is set they are dropped.
 */
public final class AdInfo {
    public static EventStore cacheDbHelper;

    private AdInfo() {
    }

    public interface EventStore {
        void trackEvent(String event, HashMap<String, Object> params);
    }
}
