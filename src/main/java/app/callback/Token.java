/*
 * Declares no methods; TokenReceiver.onToken receives instances of it.
 */
package app.callback;

public interface Token {
}
