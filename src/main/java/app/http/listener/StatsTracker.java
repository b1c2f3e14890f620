/*
 * Stats contract: init, flush, stop, a tag setter, Listener registration and an integer code
 * query.
 */
package app.http.listener;

import app.callback.Listener;

public interface StatsTracker {
    void init();

    void flushStats();

    void addListener(Listener listener);

    void setTag(String tag);

    int getCode();

    void stopStats();
}
