/*
 * Holds a fixed, class-keyed table of prebuilt service instances that the ComponentStore contract
 * hands to its caller. The static initializer fills it once at class load: ClientSettings maps to
 * a ConfigLoader and SdkBridge maps to an SdkLauncher, each stored at index 0 of its own
 * SparseArray.
 */
package com.dalbenix;

import android.util.SparseArray;

import java.util.HashMap;

import app.config.settings.SdkLauncher;
import app.http.listener.ClientSettings;
import app.http.listener.SdkBridge;
import app.events.locator.ComponentStore;
import app.init.impl.ConfigLoader;

public final class ServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        HashMap hashMap = new HashMap();
        serviceMap = hashMap;
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new ConfigLoader());
        hashMap.put(ClientSettings.class, sparseArray);
        SparseArray launcher = new SparseArray();
        launcher.put(0, new SdkLauncher());
        hashMap.put(SdkBridge.class, launcher);
    }

    @Override // app.events.locator.ComponentStore
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Returns the shared static map itself, so any change made through it is seen by every
        // other caller.
        return serviceMap;
    }
}
