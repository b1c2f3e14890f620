package app.box.core.sdk.service;

/**
 * The SDK's config service as the box config reads it: the config JSON that
 * {@link app.remote.config.RemoteConfig} loaded.
 */
public interface ConfigService {
    String getConfigJson();
}
