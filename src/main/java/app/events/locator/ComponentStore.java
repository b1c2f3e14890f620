/*
 * Exposes a per-class map of integer-keyed sparse arrays of components.
 */
package app.events.locator;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentStore {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
