package app.monitor.util;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.ScheduledFuture;

import app.config.settings.SdkCore;

/** While a sign-in runs, notes each time that no game screen is in front, until it is stopped. */
public class ForegroundWatcher implements Runnable {
    private volatile ScheduledFuture<?> future;
    private volatile boolean stopped;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void stopWatching(boolean stop) {
        stopped = stop;
        if (stop && future != null) {
            future.cancel(false);
        }
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        Activity activity = SdkCore.getDefault().getCurrentActivity();
        if (activity == null || !activity.hasWindowFocus()) {
            Log.d("ForegroundWatcher", "game not in front during sign-in");
        }
    }
}
