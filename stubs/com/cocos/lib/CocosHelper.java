// Stand-in for the Cocos Creator engine's helper: runs a task on the "game thread",
// which in this stand-in is the main looper.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public final class CocosHelper {
    private static final Handler GAME_THREAD = new Handler(Looper.getMainLooper());

    private CocosHelper() {
    }

    public static void runOnGameThread(Runnable task) {
        GAME_THREAD.post(task);
    }
}
