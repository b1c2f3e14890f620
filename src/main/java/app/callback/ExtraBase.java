/*
 * Declares no methods; ErrorReceiver.addExtra accepts instances of it.
 */
package app.callback;

public interface ExtraBase {
}
