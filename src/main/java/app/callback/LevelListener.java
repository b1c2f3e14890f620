/*
 * Callback receiving one integer level; TrackingBridge.requestTrack accepts it as listener.
 */
package app.callback;

public interface LevelListener {
    void onLevel(int level);
}
