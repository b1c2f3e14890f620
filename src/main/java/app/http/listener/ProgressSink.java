/*
 * Receives progress with a description, failure text, timeouts and a level, besides init.
 */
package app.http.listener;

public interface ProgressSink {
    void init();

    void onProgress(int progress, String description);

    void onFailure(String errorInfo);

    void onTimeout();

    void setLevel(int level);
}
