package app.core.model;

/** An item that {@link app.deeplink.ActivityView#handleItem} takes. */
public class DataItem {
}
