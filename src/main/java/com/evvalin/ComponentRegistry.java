/*
 * Holds a static map from an interface class to a SparseArray of implementations keyed by int.
 * ToggleListener gets one ServiceBridge at key 0, created once at class load, and getComponentMap
 * returns that same map on every call.
 */
package com.evvalin;

import android.util.SparseArray;

import java.util.HashMap;

import app.http.listener.ToggleListener;
import app.events.locator.ComponentStore;
import app.bridge.ServiceBridge;

public final class ComponentRegistry implements ComponentStore {

  private static final HashMap<Class, SparseArray<Object>> registry;

  static {
    registry = new HashMap<>();

    SparseArray<Object> toggleListenerArr = new SparseArray<>();
    toggleListenerArr.put(0, new ServiceBridge());
    registry.put(ToggleListener.class, toggleListenerArr);

  }

  @Override
  public HashMap<Class, SparseArray<Object>> getComponentMap() {
    return registry;
  }

}
