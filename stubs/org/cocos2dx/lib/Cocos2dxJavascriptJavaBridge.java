// Stand-in for the Cocos2d-x engine's Java-to-JS bridge. There is no JS engine: each
// script handed to evalString is logged and kept, so runs and tests can read what the
// game was told (getEvaluated) and start again (clear).
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = new CopyOnWriteArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
        EVALUATED.add(script);
        Log.i("Cocos2dxJsBridge", "evalString: " + script);
    }

    public static List<String> getEvaluated() {
        return new ArrayList<>(EVALUATED);
    }

    public static void clear() {
        EVALUATED.clear();
    }
}
