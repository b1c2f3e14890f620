/*
 * Declares no members; implementers gain this type and nothing more.
 */
package app.lib.core.events.locator.listener;

public interface AdConfigProvider {
}
