package com.dalbenix;

import android.util.SparseArray;

import java.util.HashMap;

import app.http.listener.ClientSettings;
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
    }

    @Override // app.events.locator.ComponentStore
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return serviceMap;
    }
}
