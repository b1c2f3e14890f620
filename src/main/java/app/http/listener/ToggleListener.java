/*
 * Callback for a boolean toggle change and for a close event.
 */
package app.http.listener;

public interface ToggleListener {
    void onClose();

    void onToggle(boolean checked);
}
