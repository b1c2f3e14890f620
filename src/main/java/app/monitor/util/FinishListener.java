/*
 * Callback that WatchdogTask invokes once, after cancelling its schedule.
 */
package app.monitor.util;

public interface FinishListener {
    void onFinish();
}
