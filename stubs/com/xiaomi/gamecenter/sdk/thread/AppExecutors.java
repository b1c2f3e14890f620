// Stand-in for the game-center SDK's executors: one background (daemon) thread.
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private final Executor background = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "mi-sdk-background");
        thread.setDaemon(true);
        return thread;
    });

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor backgroundExecutor() {
        return background;
    }
}
