/*
 * Runs Runnables on one lazily created background HandlerThread kept in static state for the whole
 * process. Both post methods ensure the handler exists before handing the task to its looper.
 * Tasks therefore run one at a time in posting order, and delayed tasks run after their delay.
 */
package com.xiaomi.onetrack.maintenance.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class BackgroundExecutor {

    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 252);
    private static Handler handler;

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 223);

    /**
     * The second check inside the class lock lets two racing callers start only one thread; the
     * thread is started before getLooper so that a looper exists.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Unlike post, errors here are caught and logged, so a failed schedule drops the task without
     * the caller seeing an exception.
     */
    public static void postDelayed(Runnable runnable, long delayTime) {
        try {
            ensureHandler();
            handler.postDelayed(runnable, delayTime);
        } catch (Throwable e) {
            Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 75), e.getMessage());
        }
    }
}
