/*
 * Single setter that takes a Tracker as the toggle listener.
 */
package app.http.listener;

import app.callback.Tracker;

public interface ToggleSetter {
    void setToggleListener(Tracker tracker);
}
