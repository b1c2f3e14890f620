package app.assets.loader;

import android.os.Handler;

import app.events.MessageDispatcher;

// Runs work on the main thread through the app's main-looper handler.
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        return MessageDispatcher.getInstance();
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }
}
