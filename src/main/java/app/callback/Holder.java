/*
 * Declares no methods; AdController.setHolder takes an instance of it.
 */
package app.callback;

public interface Holder {
}
