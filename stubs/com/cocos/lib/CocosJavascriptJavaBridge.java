// Stand-in for the Cocos Creator engine's Java-to-JS bridge. There is no JS engine: each
// script handed to evalString is logged and kept, so runs and tests can read what the
// game was told (getEvaluated) and start again (clear).
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CocosJavascriptJavaBridge {
    private static final List<String> EVALUATED = new CopyOnWriteArrayList<>();

    private CocosJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
        EVALUATED.add(script);
        Log.i("CocosJsBridge", "evalString: " + script);
    }

    public static List<String> getEvaluated() {
        return new ArrayList<>(EVALUATED);
    }

    public static void clear() {
        EVALUATED.clear();
    }
}
