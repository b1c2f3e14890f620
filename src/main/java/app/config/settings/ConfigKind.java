package app.config.settings;

// Which part of the configuration a state change is about.
public enum ConfigKind {
    MAIN,
    AD
}
