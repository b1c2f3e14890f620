package app.bridge;

import app.assets.loader.AppLog2;
import app.http.listener.ToggleListener;

// Receives the approve dialog's events: keeps the switch state and logs the close.
public class ServiceBridge implements ToggleListener {
    private boolean checked;

    @Override
    public void onClose() {
        AppLog2.logInfo("ServiceBridge", "approve dialog closed, checked=" + checked);
    }

    @Override
    public void onToggle(boolean checked) {
        this.checked = checked;
    }
}
