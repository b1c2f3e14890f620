/*
 * Tracking and ad decisions keyed by a placement and a scene string. shouldShow and isEnabledFor
 * take the same five parameters, three boolean flags among them, and each returns a boolean.
 * requestTrack and requestAd report back through a LevelListener or a ProgressListener. Feature
 * lookups return a boolean or a double, and bindView attaches a View at an index.
 */
package app.http.listener;

import android.view.View;

import app.callback.LevelListener;
import app.callback.ProgressListener;

public interface TrackingBridge {
    void reportError(String placement, String scene, String errorType, String message);

    int selectOption(int width, Object options);

    void requestTrack(int code, String url, String payloadJson, LevelListener listener);

    boolean hasFeature(String feature);

    void release();

    double getDouble(String feature);

    boolean shouldShow(String placement, String scene, boolean withRefresh, boolean allowRefresh, boolean channelEnabled);

    void bindView(View view, int index, String placement, String scene);

    void requestAd(int flag, String placement, String scene, ProgressListener listener);

    boolean isEnabledFor(String placement, String scene, boolean withRefresh, boolean allowRefresh, boolean channelEnabled);
}
