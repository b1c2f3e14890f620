package app.ui.view.widget;

/** A panel whose listener {@link app.deeplink.ActivityView#setPanelListener} takes. */
public class Panel {
    public interface Listener {
    }
}
