/*
 * Static table from interface classes to SparseArrays of implementations keyed by index, built
 * once at class load.
 */
package app.stats.lifecycle;

import android.util.SparseArray;

import com.app.events.EventDispatcher;

import java.util.HashMap;

import app.events.locator.ComponentStore;
import app.http.listener.AnalyticsTracker;
import app.http.listener.SplashAd;

/** The analytics and stats module's service registry: the stats lifecycle hook and the event tracker. */
public final class StatsServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> lifecycle = new SparseArray<>();
        // Slot 0 is the index lookups use for the single implementation of each interface.
        lifecycle.put(0, new EventFilter());
        registry.put(SplashAd.class, lifecycle);
        SparseArray<Object> tracker = new SparseArray<>();
        // The tracker slot holds EventDispatcher's shared instance, so every lookup reaches the
        // same object.
        tracker.put(0, EventDispatcher.getInstance());
        registry.put(AnalyticsTracker.class, tracker);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Returns the same map object each call, not a copy.
        return registry;
    }
}
