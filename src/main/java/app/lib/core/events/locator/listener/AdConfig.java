/*
 * Empty interface: no methods or constants, only a type to implement.
 */
package app.lib.core.events.locator.listener;

public interface AdConfig {
}
