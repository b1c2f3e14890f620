// Stand-in for the Cocos2d-x engine's helper: runs a task on the "GL thread", which in
// this stand-in is the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public final class Cocos2dxHelper {
    private static final Handler GL_THREAD = new Handler(Looper.getMainLooper());

    private Cocos2dxHelper() {
    }

    public static void runOnGLThread(Runnable task) {
        GL_THREAD.post(task);
    }
}
