/*
 * Non-instantiable holder for two native entry points, one taking an id, period, type and event
 * name.
 */
package com.quavolia;

public final class NativeTracker {

    private NativeTracker() {
    }

    public static native void LRKq();

    public static native void ooo0ooO(int id, int period, int type, String eventName);
}
