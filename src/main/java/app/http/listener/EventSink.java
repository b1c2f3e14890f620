/*
 * Receives key/value properties, a user id, named events with JSON payload strings and a
 * session-end notice.
 */
package app.http.listener;

public interface EventSink {
    void onProperty(String key, String value);

    void onUserId(String userId);

    void onEvent(String name, String payloadJson);

    void onSessionEnd();
}
