package app.config.settings;

// What happened to a part of the configuration. The callers name the one event "the config is
// there" three ways; the aliases keep their == checks true for it.
public enum ConfigEvent {
    COMPLETED;

    public static final ConfigEvent READY = COMPLETED;
    public static final ConfigEvent LOADED = COMPLETED;
}
