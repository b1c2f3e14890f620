package app.monitor.util;

import java.util.concurrent.ScheduledFuture;

/** Run again and again until it is told to stop; then it stops its schedule and tells its listener once. */
public class WatchdogTask implements Runnable {
    private volatile boolean forceStop;
    private volatile ScheduledFuture<?> future;
    private FinishListener listener;
    private boolean finished;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!forceStop || finished) {
            return;
        }
        finished = true;
        if (future != null) {
            future.cancel(false);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
