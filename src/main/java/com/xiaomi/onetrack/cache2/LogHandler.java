/*
 * Runs posted Runnables one at a time, in posting order, on a single lazily started background
 * HandlerThread. It logs the caller's thread id on each post and when the thread is created.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogHandler {
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 236);
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 148);
    private static Handler handler;

    public static void ensureThread() {
        // Double-checked under the class lock so concurrent first calls start only one thread,
        // while later calls skip the lock.
        if (handler == null) {
            synchronized (LogHandler.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 251),
                            Base64DecryptUtils.decrypt(new byte[]{}, 116)
                                    + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                Base64DecryptUtils.decrypt(new byte[]{}, 181) + Thread.currentThread().getId());
        ensureThread();
        // Unlike TaskHandler, failures here are not caught and reach the caller.
        handler.post(runnable);
    }
}
