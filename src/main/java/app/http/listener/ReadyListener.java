/*
 * Single no-argument readiness callback.
 */
package app.http.listener;

public interface ReadyListener {
    void onReady();
}
