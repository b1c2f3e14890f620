package app.ads.overlay;

/** Opens the debug panel plug-in (JS showYXDebugDialog). Minimal for now: the debug panel is joined later. */
public class PluginLoader {
    private static PluginLoader instance;

    public static PluginLoader getInstance() {
        if (instance == null) instance = new PluginLoader();
        return instance;
    }

    public void launchPlugin() {
    }
}
