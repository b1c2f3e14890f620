package com.bridge;

/**
 * The stats engine's bridge to the native event hooks (com.velvovik.EventBridge,
 * com.quavolia.NativeTracker). Their native library is not part of this build and the Java half
 * keeps no state, so starting the bridge has nothing to set up.
 */
public final class StatsBridge {
    private StatsBridge() {
    }

    public static void initBridge() {
    }
}
