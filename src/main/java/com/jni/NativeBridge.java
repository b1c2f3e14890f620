package com.jni;

import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;

/**
 * Resolves an ad placement code to the mediation ad unit that the position is configured with.
 */
public class NativeBridge {
    public static String resolve(String placementCode) {
        AdInfo position = AdManager.getInstance().getPosition(placementCode);
        return position == null ? placementCode : position.getAdUnitId();
    }
}
