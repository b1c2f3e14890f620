/*
 * Declares no methods; SessionManager.attachListener and StatsTracker.addListener both take it.
 */
package app.callback;

public interface Listener {
}
