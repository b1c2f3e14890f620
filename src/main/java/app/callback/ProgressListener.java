/*
 * Callback receiving an integer progress; TrackingBridge.requestAd takes it as listener.
 */
package app.callback;

public interface ProgressListener {
    void onProgressed(int progress);
}
