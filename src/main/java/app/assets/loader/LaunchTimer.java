package app.assets.loader;

import android.os.SystemClock;

// Measures the time since the app's session started (KvStore.init starts it).
public final class LaunchTimer {
    private static final LaunchTimer sharedInstance = new LaunchTimer();

    private long startRealtime = SystemClock.elapsedRealtime();

    public static LaunchTimer getSharedInstance() {
        return sharedInstance;
    }

    public void init() {
        startRealtime = SystemClock.elapsedRealtime();
    }

    /** The wall-clock time (ms) at which the session started. */
    public static long getLaunchTimeMillis() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - sharedInstance.startRealtime);
    }

    public int getSessionSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - startRealtime) / 1000);
    }
}
