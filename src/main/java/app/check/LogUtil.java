/*
 * Sends the environment checks' messages to the app log under one tag; errors are logged without a
 * throwable.
 */
package app.check;

import app.assets.loader.AppLog2;

/**
 * Log of the environment checks.
 */
public class LogUtil {
    private static final String TAG = "SecurityChecks";

    public static void logInfo(String msg) {
        AppLog2.logInfo(TAG, msg);
    }

    public static void logError(String msg) {
        AppLog2.logError(TAG, msg, null);
    }
}
