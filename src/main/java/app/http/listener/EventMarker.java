/*
 * Empty marker interface; implementing it adds a type but no behaviour.
 */
package app.http.listener;

public interface EventMarker {
}
