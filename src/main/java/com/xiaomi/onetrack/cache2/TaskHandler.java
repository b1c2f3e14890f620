/*
 * Queues Runnables, immediately or after a delay, onto one lazily created background
 * HandlerThread, so all tasks run serially on that thread. Errors while starting the thread or
 * posting are logged rather than thrown to the caller.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class TaskHandler {
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 140);
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 47);
    private static Handler handler;

    private static void ensureThread() {
        // The null check is repeated inside the class lock so that two first callers do not each
        // start a thread.
        if (handler == null) {
            synchronized (TaskHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        try {
            ensureThread();
            handler.post(runnable);
        } catch (Throwable e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 111), e.getMessage());
        }

    }

    public static void postDelayed(Runnable runnable, long delay) {
        try {
            ensureThread();
            // delay is passed to Handler.postDelayed, which counts milliseconds.
            handler.postDelayed(runnable, delay);
        } catch (Throwable e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 215), e.getMessage());
        }
    }
}
