/*
 * Configuration contract: fetchConfig returns a JSONObject for an id and phase, with a force flag.
 * Other methods report payments through a CodeListener, log events with a JSON payload string and
 * clear a cache. They also answer per-channel, per-placement and per-scene checks.
 */
package app.http.listener;

import org.json.JSONObject;

import app.callback.CodeListener;

public interface ConfigService {
    void reportPayment(CodeListener listener, int amount, String currency, String event);

    void clearCache();

    void logEvent(int code, String type, String payloadJson);

    boolean isEnabled(String channel);

    JSONObject fetchConfig(String id, String phase, boolean force);

    boolean canResume();

    boolean checkPermission(boolean reload, String placement, String scene);

    int getStatus(String placement, String scene);
}
