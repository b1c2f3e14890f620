/*
 * Session contract: integer state query, init, reset, pause, placement setter and Listener
 * attachment.
 */
package app.http.listener;

import app.callback.Listener;

public interface SessionManager {
    int getState();

    void init();

    void resetSession();

    void pauseSession();

    void setPlacement(String placement);

    void attachListener(Listener listener);
}
