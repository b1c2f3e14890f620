package app.stats.lifecycle;

import android.util.SparseArray;

import java.util.HashMap;

import app.events.locator.ComponentStore;
import app.http.listener.SplashAd;

/** The stats module's service registry (its @ServiceImpl classes): the stats lifecycle hook. */
public final class StatsServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> lifecycle = new SparseArray<>();
        lifecycle.put(0, new EventFilter());
        registry.put(SplashAd.class, lifecycle);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return registry;
    }
}
