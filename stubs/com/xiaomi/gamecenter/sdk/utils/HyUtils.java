// Stand-in for the game-center SDK's shared thread pool (daemon threads).
package com.xiaomi.gamecenter.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HyUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "mi-sdk-pool");
        thread.setDaemon(true);
        return thread;
    });

    private HyUtils() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
